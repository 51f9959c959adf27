/*
 * A ReportList for Google Play recharges: the constructor fixes the endpoint and title, and
 * adapter() converts the fetched JSON array into GooglePlayRechargeAdapter rows.
 */
package com.service.p24.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.p24.Adapter.GooglePlayRechargeAdapter;
import com.service.p24.Config;
import com.service.p24.Model.GooglePlayRechargeModel;

import java.util.ArrayList;

/**
 * Lists the user's Google Play recharges, newest first, as the server sends them.
 */
public class GooglePlayRechargeReoprt extends ReportList {

    public GooglePlayRechargeReoprt() {
        url = Config.GOOGLE_PLAY_RECHARGE_REPORT;
        title = "Google Play Recharge Report";
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(String mainArray) {
        // Decoded through a TypeToken, so the elements are GooglePlayRechargeModel objects rather
        // than generic maps; getActivity() gives the adapter its context.
        ArrayList<GooglePlayRechargeModel> list = new Gson().fromJson(mainArray, new TypeToken<ArrayList<GooglePlayRechargeModel>>() {}.getType());
        return new GooglePlayRechargeAdapter(list, getActivity());
    }
}
