package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.ShortListModel;
import com.service.p24.R;

import java.util.ArrayList;

/**
 * Main filter preferences, one name per row. Taps are handled by RecyclerTouchListener.
 */
public class MainPrefAdapter extends RecyclerView.Adapter<MainPrefAdapter.MyViewHolder> {

    private ArrayList<ShortListModel> shortListModels;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView short_name;

        public MyViewHolder(View view) {
            super(view);
            short_name = (TextView) view.findViewById(R.id.short_name);
        }
    }

    public MainPrefAdapter(ArrayList<ShortListModel> shortListModels, Context context) {
        this.shortListModels = shortListModels;
        this.context = context;
    }

    @Override
    public MainPrefAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.short_list_row, parent, false);
        return new MainPrefAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MainPrefAdapter.MyViewHolder holder, int position) {
        holder.short_name.setText(shortListModels.get(position).getPriceing_name());
    }

    @Override
    public int getItemCount() {
        return shortListModels.size();
    }
}
