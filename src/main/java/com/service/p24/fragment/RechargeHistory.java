package com.service.p24.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.p24.Adapter.RechargeHistoryListAdapter;
import com.service.p24.Config;
import com.service.p24.Model.RechargeHistoryModel;

import java.util.ArrayList;

/**
 * The user's recharges and bill payments with their status; each row files a complaint or prints
 * the receipt.
 */
public class RechargeHistory extends ReportList {

    /**
     * Sets url and title before ReportList's onCreateView, which posts to url and shows title in
     * two places.
     */
    public RechargeHistory() {
        url = Config.RECHARGE_HISTORY;
        title = "Recharge/Utility Report";
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(String mainArray) {
        // One RechargeHistoryModel per element of main_array, in the server's order. The adapter
        // adds the complaint and print actions to each row.
        ArrayList<RechargeHistoryModel> list = new Gson().fromJson(mainArray, new TypeToken<ArrayList<RechargeHistoryModel>>() {}.getType());
        return new RechargeHistoryListAdapter(list, getActivity());
    }
}
