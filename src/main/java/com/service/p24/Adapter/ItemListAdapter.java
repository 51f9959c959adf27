/*
 * Gives TileAdapter the icon resource id and display name of each service entry, so the shared
 * tile layout and binding render the service grid.
 */
package com.service.p24.Adapter;

import android.content.Context;

import com.service.p24.Model.ItemListClass;

import java.util.ArrayList;

/**
 * Service tiles: icon and name of each ItemListClass.
 */
public class ItemListAdapter extends TileAdapter<ItemListClass> {

    public ItemListAdapter(ArrayList<ItemListClass> itemListClasses, Context context) {
        super(itemListClasses, context);
    }

    @Override
    protected int image(ItemListClass item) {
        // Must be a drawable resource id, because TileAdapter hands it to setImageResource
        // unchecked.
        return item.getImage_item();
    }

    @Override
    protected String name(ItemListClass item) {
        return item.getItem_name();
    }
}
