/*
 * Labels each state in the spinner with its state name, keeping the full SpinnerStateModel
 * available through getItem.
 */
package com.service.p24.Adapter;

import android.content.Context;

import com.service.p24.Model.SpinnerStateModel;

import java.util.ArrayList;

/**
 * Spinner of states, labelled with the state name.
 */
public class SpinnerStateAdapter extends LabelSpinnerAdapter<SpinnerStateModel> {

    public SpinnerStateAdapter(Context context, int resource, ArrayList<SpinnerStateModel> objects) {
        super(context, resource, objects);
    }

    @Override
    protected String label(SpinnerStateModel item) {
        // LabelSpinnerAdapter writes this text into both the selected view and the drop-down rows.
        return item.getStatename();
    }
}
