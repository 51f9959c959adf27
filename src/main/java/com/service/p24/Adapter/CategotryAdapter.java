/*
 * Gives TileAdapter the drawable resource id and display name of each category, so the shared tile
 * layout and binding render the category grid.
 */
package com.service.p24.Adapter;

import android.content.Context;

import com.service.p24.Model.CategoryModel;

import java.util.ArrayList;

/**
 * Category tiles: image and name of each CategoryModel.
 */
public class CategotryAdapter extends TileAdapter<CategoryModel> {

    public CategotryAdapter(ArrayList<CategoryModel> categoryModels, Context context) {
        super(categoryModels, context);
    }

    @Override
    protected int image(CategoryModel item) {
        // Must be a drawable resource id, because TileAdapter passes it straight to
        // setImageResource.
        return item.getImage_cat();
    }

    @Override
    protected String name(CategoryModel item) {
        return item.getCat_nmae();
    }
}
