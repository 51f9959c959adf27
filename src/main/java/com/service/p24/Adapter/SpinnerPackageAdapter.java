/*
 * Labels each package in the spinner with its name, and getItem still returns the PackageNameModel
 * behind the chosen row.
 */
package com.service.p24.Adapter;

import android.content.Context;

import com.service.p24.Model.PackageNameModel;

import java.util.ArrayList;

/**
 * Spinner of package names.
 */
public class SpinnerPackageAdapter extends LabelSpinnerAdapter<PackageNameModel> {

    public SpinnerPackageAdapter(Context context, int resource, ArrayList<PackageNameModel> objects) {
        super(context, resource, objects);
    }

    @Override
    protected String label(PackageNameModel item) {
        // The same text appears in the closed spinner and in each drop-down row.
        return item.getName();
    }
}
