package com.service.p24.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner of models, each shown by the label its subclass names. The resource must be a layout
 * whose root is a TextView; getItem returns the model.
 */
public abstract class LabelSpinnerAdapter<T> extends ArrayAdapter<T> {

    LabelSpinnerAdapter(Context context, int resource, ArrayList<T> objects) {
        super(context, resource, objects);
    }

    /**
     * This text is used for both the closed spinner and its drop-down rows. It replaces
     * ArrayAdapter's toString text.
     */
    protected abstract String label(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds only while the layout root is a TextView. ArrayAdapter also requires that
        // root when no field id is given.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(label(getItem(position)));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(label(getItem(position)));
        return view;
    }
}
