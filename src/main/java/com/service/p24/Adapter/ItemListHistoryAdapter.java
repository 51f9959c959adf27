package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.ItemHistoryModel;
import com.service.p24.R;

import java.util.ArrayList;

/**
 * Report tiles: icon and name of each ItemHistoryModel, shown in a grid. Taps are handled by
 * RecyclerTouchListener.
 */
public class ItemListHistoryAdapter extends RecyclerView.Adapter<ItemListHistoryAdapter.MyViewHolder> {

    private ArrayList<ItemHistoryModel> itemHistoryModels;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView tile_img;
        TextView tile_name;

        public MyViewHolder(View view) {
            super(view);
            tile_img = (ImageView) view.findViewById(R.id.tile_img);
            tile_name = (TextView) view.findViewById(R.id.tile_name);
        }
    }

    public ItemListHistoryAdapter(ArrayList<ItemHistoryModel> itemHistoryModels, Context context) {
        this.itemHistoryModels = itemHistoryModels;
        this.context = context;
    }

    @Override
    public ItemListHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_tile, parent, false);
        return new ItemListHistoryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemListHistoryAdapter.MyViewHolder holder, int position) {
        ItemHistoryModel item = itemHistoryModels.get(position);
        holder.tile_img.setImageResource(item.getImage_item());
        holder.tile_name.setText(item.getItem_name());
    }

    @Override
    public int getItemCount() {
        return itemHistoryModels.size();
    }
}
