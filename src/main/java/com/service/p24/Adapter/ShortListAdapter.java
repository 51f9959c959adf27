/*
 * Shows ShortListModel entries as RecyclerView rows from short_list_row. Each row shows only the
 * model's pricing name in its single TextView. MainPrefAdapter reuses this class without changes.
 * The list is read by reference for both the count and the binding.
 */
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
 * Sort choices, one name per row. Taps are handled by RecyclerTouchListener.
 */
public class ShortListAdapter extends RecyclerView.Adapter<ShortListAdapter.MyViewHolder> {

    /**
     * Not copied, so after adding or removing entries the caller must notify the adapter to keep
     * getItemCount and binding in step.
     */
    private ArrayList<ShortListModel> shortListModels;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView short_name;

        public MyViewHolder(View view) {
            super(view);
            short_name = (TextView) view.findViewById(R.id.short_name);
        }
    }

    public ShortListAdapter(ArrayList<ShortListModel> shortListModels, Context context) {
        this.shortListModels = shortListModels;
        this.context = context;
    }

    @Override
    public ShortListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.short_list_row, parent, false);
        return new ShortListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ShortListAdapter.MyViewHolder holder, int position) {
        // Only the pricing name is shown, and a null name leaves the row's text empty.
        holder.short_name.setText(shortListModels.get(position).getPriceing_name());
    }

    @Override
    public int getItemCount() {
        return shortListModels.size();
    }
}
