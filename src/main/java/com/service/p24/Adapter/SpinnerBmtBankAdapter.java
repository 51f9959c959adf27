package com.service.p24.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.service.p24.Model.SpinnerBankDmtModel;

import java.util.ArrayList;

/**
 * Spinner of DMT banks, labelled with the bank name. The resource must be a layout whose root is a
 * TextView; getItem returns the model.
 */
public class SpinnerBmtBankAdapter extends ArrayAdapter<SpinnerBankDmtModel> {

    public SpinnerBmtBankAdapter(Context context, int resource, ArrayList<SpinnerBankDmtModel> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setText(getItem(position).getBankname());
        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(getItem(position).getBankname());
        return label;
    }
}
