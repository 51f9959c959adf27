package com.service.p24.Adapter;

import android.content.Context;

import com.service.p24.Model.OperatorModel;

import java.util.ArrayList;

/**
 * Spinner of operators (or complaint types), labelled with the name.
 */
public class SpinnerAdapter extends LabelSpinnerAdapter<OperatorModel> {

    public SpinnerAdapter(Context context, int resource, ArrayList<OperatorModel> objects) {
        super(context, resource, objects);
    }

    @Override
    protected String label(OperatorModel item) {
        // Only the name is shown, but getItem still returns the whole OperatorModel.
        return item.getName();
    }
}
