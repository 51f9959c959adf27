package com.service.p24.Adapter;

import android.content.Context;

import com.service.p24.Model.ShortListModel;

import java.util.ArrayList;

/**
 * Main filter preferences, one name per row, in the same row as the sort choices. Taps are handled
 * by RecyclerTouchListener.
 */
public class MainPrefAdapter extends ShortListAdapter {

    public MainPrefAdapter(ArrayList<ShortListModel> shortListModels, Context context) {
        // Reuses ShortListAdapter's row layout and binding unchanged, so rows show each model's
        // pricing name.
        super(shortListModels, context);
    }
}
