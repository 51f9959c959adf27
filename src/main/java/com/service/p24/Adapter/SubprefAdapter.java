/*
 * Shows SubPrefModel items as a checkbox list and keeps each model's selected flag matching its
 * checkbox. The list is held in a static field, so other code can read the choices through the
 * class, and each new adapter replaces that list for every reader.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.SubPrefModel;
import com.service.p24.R;

import java.util.ArrayList;

public class SubprefAdapter extends RecyclerView.Adapter<SubprefAdapter.MyViewHolder>  {
    /**
     * The constructor assigns this through this, so it holds the list of the most recently built
     * adapter.
     */
    public static ArrayList<SubPrefModel> subPrefModels;
    Context context;

    public SubprefAdapter(ArrayList<SubPrefModel> subPrefModels,Context context) {

        this.subPrefModels = subPrefModels;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_pref_list, parent, false);
        context = parent.getContext();
        return new SubprefAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        SubPrefModel subPrefModel=subPrefModels.get(position);
        holder.prefer_txt.setText(subPrefModel.getSub_pref_name());
        // The checkbox is set from the model on every bind, so a recycled row never keeps an
        // earlier row's tick.
        holder.check_pref.setChecked(subPrefModels.get(position).getSelected());
        // The tag carries the bound position to the click handler below.
        holder.check_pref.setTag(position);

        holder.check_pref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer pos=(Integer) holder.check_pref.getTag();
                // Flips the model's flag to match the checkbox, which has already toggled itself
                // when onClick runs.
                if(subPrefModels.get(pos).getSelected()){
                    subPrefModels.get(pos).setSelected(false);
                }else{
                    subPrefModels.get(pos).setSelected(true);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return subPrefModels.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView prefer_txt;
        CheckBox check_pref;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            prefer_txt = itemView.findViewById(R.id.prefer_txt);
            check_pref = itemView.findViewById(R.id.check_pref);

        }
    }
}
