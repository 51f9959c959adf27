/*
 * A ReportList of the user's downline users: the constructor sets the endpoint and title, and
 * adapter() decodes the fetched JSON array into ViewUserModel rows for ViewUserAdapter.
 */
package com.service.p24.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.p24.Adapter.ViewUserAdapter;
import com.service.p24.Config;
import com.service.p24.Model.ViewUserModel;

import java.util.ArrayList;

/**
 * The user's downline users; a row's pay button opens FundTransfer for that user.
 */
public class FundTransferDownline extends ReportList {

    public FundTransferDownline() {
        url = Config.VIEW_DOWNLINE_USER;
        title = "Add Fund Down Line";
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(String mainArray) {
        // The TypeToken keeps the list's element type, so Gson creates ViewUserModel objects.
        ArrayList<ViewUserModel> list = new Gson().fromJson(mainArray, new TypeToken<ArrayList<ViewUserModel>>() {}.getType());
        return new ViewUserAdapter(list, getActivity());
    }
}
