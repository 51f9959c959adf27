package com.service.p24.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.p24.Adapter.FundRequestAdapter;
import com.service.p24.Config;
import com.service.p24.Model.FundRequestModel;

import java.util.ArrayList;

/**
 * The user's balance requests with their status. DownLineFundRequestReport is the same list for
 * the requests of the user's downline.
 */
public class FundRequestHistory extends ReportList {

    /**
     * Subclasses run after this and replace both values.
     */
    public FundRequestHistory() {
        url = Config.FUND_REQUEST_HISTORY;
        title = "Balance Request Report";
    }

    /**
     * DownLineFundRequestReport inherits this adapter, so its endpoint must return the same
     * FundRequestModel array shape.
     */
    @Override
    protected RecyclerView.Adapter<?> adapter(String mainArray) {
        ArrayList<FundRequestModel> list = new Gson().fromJson(mainArray, new TypeToken<ArrayList<FundRequestModel>>() {}.getType());
        return new FundRequestAdapter(list, getActivity());
    }
}
