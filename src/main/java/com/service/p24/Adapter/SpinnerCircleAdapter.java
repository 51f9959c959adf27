package com.service.p24.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.service.p24.Model.CircleModel;

import java.util.ArrayList;

/**
 * Spinner of circles, labelled with the name. The resource must be a layout whose root is a
 * TextView; getItem returns the model.
 */
public class SpinnerCircleAdapter extends ArrayAdapter<CircleModel> {

    public SpinnerCircleAdapter(Context context, int resource, ArrayList<CircleModel> objects) {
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
