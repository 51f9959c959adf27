package com.service.p24.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.service.p24.Model.SpinnerStateModel;

import java.util.ArrayList;

/**
 * Spinner of states, labelled with the state name. The resource must be a layout whose root is a
 * TextView; getItem returns the model.
 */
public class SpinnerStateAdapter extends ArrayAdapter<SpinnerStateModel> {

    public SpinnerStateAdapter(Context context, int resource, ArrayList<SpinnerStateModel> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setText(getItem(position).getStatename());
        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(getItem(position).getStatename());
        return label;
    }
}
