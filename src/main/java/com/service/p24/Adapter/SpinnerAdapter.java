package com.service.p24.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.service.p24.Model.OperatorModel;

import java.util.ArrayList;

/**
 * Spinner of operators (or complaint types), labelled with the name. The resource must be a layout
 * whose root is a TextView; getItem returns the model.
 */
public class SpinnerAdapter extends ArrayAdapter<OperatorModel> {

    public SpinnerAdapter(Context context, int resource, ArrayList<OperatorModel> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setText(getItem(position).getName());
        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(getItem(position).getName());
        return label;
    }
}
