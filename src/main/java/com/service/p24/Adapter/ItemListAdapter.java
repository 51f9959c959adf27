package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.ItemListClass;
import com.service.p24.R;

import java.util.ArrayList;

/**
 * Service tiles: icon and name of each ItemListClass, shown in a grid. Taps are handled by
 * RecyclerTouchListener.
 */
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.MyViewHolder> {

    private ArrayList<ItemListClass> itemListClasses;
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

    public ItemListAdapter(ArrayList<ItemListClass> itemListClasses, Context context) {
        this.itemListClasses = itemListClasses;
        this.context = context;
    }

    @Override
    public ItemListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_tile, parent, false);
        return new ItemListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemListAdapter.MyViewHolder holder, int position) {
        ItemListClass item = itemListClasses.get(position);
        holder.tile_img.setImageResource(item.getImage_item());
        holder.tile_name.setText(item.getItem_name());
    }

    @Override
    public int getItemCount() {
        return itemListClasses.size();
    }
}
