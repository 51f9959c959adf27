/*
 * Commission report screen: a ReportList set up with the commission endpoint and title, whose
 * adapter hook turns the report's JSON array into ComissionListAdapter rows.
 */
package com.service.p24.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.p24.Adapter.ComissionListAdapter;
import com.service.p24.Config;
import com.service.p24.Model.ComissionListModel;

import java.util.ArrayList;

/**
 * The commissions credited to the user, each with the transaction it was earned on.
 */
public class CommissionList extends ReportList {

    public CommissionList() {
        url = Config.COMMISSION_REPORT;
        title = "Commission Report";
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(String mainArray) {
        // Gson needs the TypeToken subclass to keep the ArrayList<ComissionListModel> element type
        // at runtime; a raw ArrayList would give untyped maps.
        ArrayList<ComissionListModel> list = new Gson().fromJson(mainArray, new TypeToken<ArrayList<ComissionListModel>>() {}.getType());
        return new ComissionListAdapter(list, getActivity());
    }
}
