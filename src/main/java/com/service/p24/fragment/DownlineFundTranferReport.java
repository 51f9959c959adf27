/*
 * A ReportList for transfers to downline users: the constructor sets the endpoint and title, and
 * adapter() maps the fetched JSON array to DownlineFundTransferAdapter rows.
 */
package com.service.p24.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.p24.Adapter.DownlineFundTransferAdapter;
import com.service.p24.Config;
import com.service.p24.Model.DownlineFundTransferModel;

import java.util.ArrayList;

/**
 * The balance transfers the user made to its downline users.
 */
public class DownlineFundTranferReport extends ReportList {

    public DownlineFundTranferReport() {
        url = Config.DOWNLINE_FUND_TRANSFER_REPORT;
        title = "Balance Transfer Report";
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(String mainArray) {
        // Parsed with a TypeToken so each element becomes a DownlineFundTransferModel;
        // getActivity() supplies the adapter's context.
        ArrayList<DownlineFundTransferModel> list = new Gson().fromJson(mainArray, new TypeToken<ArrayList<DownlineFundTransferModel>>() {}.getType());
        return new DownlineFundTransferAdapter(list, getActivity());
    }
}
