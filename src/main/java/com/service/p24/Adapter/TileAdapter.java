/*
 * Base for icon-and-name grids. It holds the item list and inflates item_list_tile for each row.
 * When a row is bound, it asks the subclass for that item's drawable id and display text.
 * Subclasses supply only image and name, so the layout, view lookup and count live in one place.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.R;

import java.util.ArrayList;

/**
 * Tiles of an icon and a name, shown in a grid; each subclass names its model's image and name.
 * Taps are handled by RecyclerTouchListener.
 */
public abstract class TileAdapter<T> extends RecyclerView.Adapter<TileAdapter.MyViewHolder> {

    /**
     * Held by reference, so the caller must notify the adapter after changing it.
     */
    private ArrayList<T> items;
    Context context;

    /**
     * Static, so one holder type serves every generic subclass without referring to an adapter
     * instance.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView tile_img;
        TextView tile_name;

        public MyViewHolder(View view) {
            super(view);
            tile_img = (ImageView) view.findViewById(R.id.tile_img);
            tile_name = (TextView) view.findViewById(R.id.tile_name);
        }
    }

    TileAdapter(ArrayList<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Must return a valid drawable resource id, because onBindViewHolder passes it to
     * setImageResource unchecked.
     */
    protected abstract int image(T item);

    protected abstract String name(T item);

    @Override
    public TileAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_tile, parent, false);
        return new TileAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TileAdapter.MyViewHolder holder, int position) {
        T item = items.get(position);
        // The image and name are asked for on every bind, since recycled tiles must be overwritten
        // each time.
        holder.tile_img.setImageResource(image(item));
        holder.tile_name.setText(name(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
