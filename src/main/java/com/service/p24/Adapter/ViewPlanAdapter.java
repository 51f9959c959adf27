/*
 * Binds plan rows from a list of ViewPlan_Model items into the view_plan_list layout, showing an
 * amount, a description and a validity line for each plan. Apart from the list and its context,
 * the adapter keeps no state.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.ViewPlan_Model;
import com.service.p24.R;

import java.util.List;

public class ViewPlanAdapter extends RecyclerView.Adapter<ViewPlanAdapter.MyViewHolder> {
    /**
     * Holds the caller's list as given; the row count follows its size.
     */
    private List<ViewPlan_Model> viewPlan_models;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView viewpland_validity,offertalktimevalid,desc,viewpland_details,rs,last_update;
        LinearLayout offer_layout;
        public MyViewHolder(View view) {
            super(view);

            offertalktimevalid=(TextView)view.findViewById(R.id.validity);
            desc = (TextView) view.findViewById(R.id.desc);
            // Points at the same R.id.desc view as desc, so the description is set through this
            // field.
            viewpland_details=(TextView)view.findViewById(R.id.desc);
            rs = (TextView) view.findViewById(R.id.rs);
            last_update=(TextView)view.findViewById(R.id.last_update);
             offer_layout = (LinearLayout) view.findViewById(R.id.offer_layout);


        }
    }


    public ViewPlanAdapter(List<ViewPlan_Model> viewPlan_models, Context context) {
        this.viewPlan_models = viewPlan_models;
        this.context = context;
    }

    @Override
    public ViewPlanAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_plan_list, parent, false);
        // Replaced with the parent's context, which is used to read the currency string during
        // binding.
        context = parent.getContext();
        return new ViewPlanAdapter.MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewPlanAdapter.MyViewHolder holder, int position) {
        final ViewPlan_Model viewPlan_model = viewPlan_models.get(position);

        // Produces the currency string, then a space, then the model's last-update value, all
        // shown in the R.id.validity view.
        holder.offertalktimevalid.setText(context.getResources().getString(R.string.currency) + " "+viewPlan_model.getLast_update());
        holder.rs.setText(context.getResources().getString(R.string.currency) + " "+viewPlan_model.getRs());
        holder.viewpland_details.setText(viewPlan_model.getDesc());
        // Labels the model's validity with "Validity : " and shows it in the R.id.last_update
        // view.
        holder.last_update.setText("Validity : "+ viewPlan_model.getValidity());


        holder.offer_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPlan_model.getRs();
            }
        });

    }

    @Override
    public int getItemCount() {
        return viewPlan_models.size();

    }

}
