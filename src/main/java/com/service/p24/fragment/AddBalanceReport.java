package com.service.p24.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.p24.Adapter.AddRevertAdapter;
import com.service.p24.Config;
import com.service.p24.Model.AddRevertModel;

import java.util.ArrayList;

/**
 * The balance credited to the user's wallet. TransactionStory is the same list of reversals.
 */
public class AddBalanceReport extends ReportList {

    public AddBalanceReport() {
        // url and title are ReportList fields, set in the constructor so they are in place before
        // the fragment is shown.
        url = Config.ADD_BALANCE_REPORT;
        title = "Add Balance Report";
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(String mainArray) {
        // The TypeToken keeps AddRevertModel as the element type; without it Gson would build map
        // rows.
        ArrayList<AddRevertModel> list = new Gson().fromJson(mainArray, new TypeToken<ArrayList<AddRevertModel>>() {}.getType());
        return new AddRevertAdapter(list, getActivity());
    }
}
