/*
 * Micro ATM report: a ReportList whose constructor names the MICRO_ATM_REPORT endpoint and title,
 * and whose adapter turns the returned main_array into MicroAtmModel rows.
 */
package com.service.p24.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.p24.Adapter.MicroAtmAdapter;
import com.service.p24.Config;
import com.service.p24.Model.MicroAtmModel;

import java.util.ArrayList;

/**
 * Lists the user's micro ATM transactions, newest first, as the server sends them.
 */
public class MPOSReport extends ReportList {

    public MPOSReport() {
        url = Config.MICRO_ATM_REPORT;
        title = "MicroAtm Report";
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(String mainArray) {
        // The anonymous TypeToken keeps ArrayList<MicroAtmModel> as the runtime type, so Gson
        // builds typed rows rather than maps.
        ArrayList<MicroAtmModel> list = new Gson().fromJson(mainArray, new TypeToken<ArrayList<MicroAtmModel>>() {}.getType());
        return new MicroAtmAdapter(list, getActivity());
    }
}
