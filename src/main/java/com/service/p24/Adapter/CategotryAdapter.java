package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.CategoryModel;
import com.service.p24.R;

import java.util.ArrayList;

/**
 * Category tiles: image and name of each CategoryModel, shown in a grid. Taps are handled by
 * RecyclerTouchListener.
 */
public class CategotryAdapter extends RecyclerView.Adapter<CategotryAdapter.MyViewHolder> {

    private ArrayList<CategoryModel> categoryModels;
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

    public CategotryAdapter(ArrayList<CategoryModel> categoryModels, Context context) {
        this.categoryModels = categoryModels;
        this.context = context;
    }

    @Override
    public CategotryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_tile, parent, false);
        return new CategotryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategotryAdapter.MyViewHolder holder, int position) {
        CategoryModel item = categoryModels.get(position);
        holder.tile_img.setImageResource(item.getImage_cat());
        holder.tile_name.setText(item.getCat_nmae());
    }

    @Override
    public int getItemCount() {
        return categoryModels.size();
    }
}
