/*
 * ReportList does the fetching and display. This subclass only sets url and title in its
 * constructor and, in adapter, maps the raw main array JSON text to PackageModel rows.
 */
package com.service.p24;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.p24.Adapter.PackageAdapter;
import com.service.p24.Config;
import com.service.p24.Model.PackageModel;
import com.service.p24.fragment.ReportList;

import java.util.ArrayList;

/**
 * Lists the commission rows of every package assigned to the user.
 */
public class MyPackage extends ReportList {

    public MyPackage() {
        url = Config.MY_PACKAGE;
        title = "My Package";
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(String mainArray) {
        // The TypeToken keeps the generic element type, so Gson builds PackageModel objects rather
        // than maps.
        ArrayList<PackageModel> list = new Gson().fromJson(mainArray, new TypeToken<ArrayList<PackageModel>>() {}.getType());
        return new PackageAdapter(list, getActivity());
    }
}
