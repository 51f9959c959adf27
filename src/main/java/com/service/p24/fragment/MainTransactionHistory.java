/*
 * All-transactions report: a ReportList set to ALL_TRANSACTION_REPORT whose rows are
 * AllTransactionModel entries parsed from main_array and shown by AlltransactionReportAdapter.
 */
package com.service.p24.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.p24.Adapter.AlltransactionReportAdapter;
import com.service.p24.Config;
import com.service.p24.Model.AllTransactionModel;

import java.util.ArrayList;

/**
 * Every movement of the user's wallets, with the balance before and after.
 */
public class MainTransactionHistory extends ReportList {

    /**
     * url and title must be set here, before ReportList's onCreateView reads them to post the
     * request and set both titles.
     */
    public MainTransactionHistory() {
        url = Config.ALL_TRANSACTION_REPORT;
        title = "All Transaction Report";
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(String mainArray) {
        ArrayList<AllTransactionModel> list = new Gson().fromJson(mainArray, new TypeToken<ArrayList<AllTransactionModel>>() {}.getType());
        return new AlltransactionReportAdapter(list, getActivity());
    }
}
