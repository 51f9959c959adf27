/*
 * A ReportList set up for DTH bookings: the constructor fixes the endpoint and title, and
 * adapter() turns the fetched JSON array into DTHBookReportAdapter rows.
 */
package com.service.p24.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.p24.Adapter.DTHBookReportAdapter;
import com.service.p24.Config;
import com.service.p24.Model.DTHBookReportModel;

import java.util.ArrayList;

/**
 * Fragment that lists the logged-in user's DTH package bookings, newest first, each with its
 * status badge.
 */
public class DTHBookingReport extends ReportList {

    public DTHBookingReport() {
        url = Config.VIEW_DTH_BOOKING_REPORT;
        title = "DTH Booking Report";
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(String mainArray) {
        // The anonymous TypeToken keeps the generic element type, so Gson builds
        // DTHBookReportModel objects, not maps.
        ArrayList<DTHBookReportModel> list = new Gson().fromJson(mainArray, new TypeToken<ArrayList<DTHBookReportModel>>() {}.getType());
        return new DTHBookReportAdapter(list, getActivity());
    }
}
