/*
 * Labels each DMT bank in the spinner with its bank name, while getItem still returns the full
 * model for the selection.
 */
package com.service.p24.Adapter;

import android.content.Context;

import com.service.p24.Model.SpinnerBankDmtModel;

import java.util.ArrayList;

/**
 * Spinner of DMT banks, labelled with the bank name.
 */
public class SpinnerBmtBankAdapter extends LabelSpinnerAdapter<SpinnerBankDmtModel> {

    public SpinnerBmtBankAdapter(Context context, int resource, ArrayList<SpinnerBankDmtModel> objects) {
        super(context, resource, objects);
    }

    @Override
    protected String label(SpinnerBankDmtModel item) {
        // Used for both the closed spinner and its drop-down rows.
        return item.getBankname();
    }
}
