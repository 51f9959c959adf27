/*
 * Gives TileAdapter the icon resource id and name of each report entry, so the report menu uses
 * the same tile layout and binding as the other grids.
 */
package com.service.p24.Adapter;

import android.content.Context;

import com.service.p24.Model.ItemHistoryModel;

import java.util.ArrayList;

/**
 * Report tiles: icon and name of each ItemHistoryModel.
 */
public class ItemListHistoryAdapter extends TileAdapter<ItemHistoryModel> {

    public ItemListHistoryAdapter(ArrayList<ItemHistoryModel> itemHistoryModels, Context context) {
        super(itemHistoryModels, context);
    }

    @Override
    protected int image(ItemHistoryModel item) {
        // Must be a drawable resource id, because TileAdapter sets it on the tile's ImageView
        // without checks.
        return item.getImage_item();
    }

    @Override
    protected String name(ItemHistoryModel item) {
        return item.getItem_name();
    }
}
