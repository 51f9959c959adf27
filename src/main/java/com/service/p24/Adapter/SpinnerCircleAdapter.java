/*
 * Labels each circle in the spinner with its name, while getItem returns the whole CircleModel for
 * the selection.
 */
package com.service.p24.Adapter;

import android.content.Context;

import com.service.p24.Model.CircleModel;

import java.util.ArrayList;

/**
 * Spinner of circles, labelled with the name.
 */
public class SpinnerCircleAdapter extends LabelSpinnerAdapter<CircleModel> {

    public SpinnerCircleAdapter(Context context, int resource, ArrayList<CircleModel> objects) {
        super(context, resource, objects);
    }

    @Override
    protected String label(CircleModel item) {
        // Shown in both the selected view and the drop-down list.
        return item.getName();
    }
}
