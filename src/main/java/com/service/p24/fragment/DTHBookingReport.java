package com.service.p24.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.p24.Adapter.DTHBookReportAdapter;
import com.service.p24.Config;
import com.service.p24.Model.DTHBookReportModel;
import com.service.p24.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that lists the logged-in user's DTH package bookings, newest first, each with its status
 * badge.
 */
public class DTHBookingReport extends Fragment {

    SharedPreferences prefs_register;
    String u_id, log_code;
    ArrayList<DTHBookReportModel> dthBookReportModels;
    DTHBookReportAdapter dthBookReportAdapter;
    private RecyclerView rv_dth_report;

    public DTHBookingReport() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_d_t_h_booking_report, container, false);
        dthBookReportModels = new ArrayList<>();
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        rv_dth_report = view.findViewById(R.id.rv_dth_report);
        getDthBookReport(u_id, log_code);
        return view;
    }

    private void getDthBookReport(String user_id, String login_code) {
        AndroidNetworking.post(Config.VIEW_DTH_BOOKING_REPORT)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("status");
                            if (status.equals("success")) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<DTHBookReportModel>>() {
                                }.getType();
                                dthBookReportModels = gson.fromJson(response.getString("main_array"), listType);
                                dthBookReportAdapter = new DTHBookReportAdapter(dthBookReportModels, getActivity());
                                rv_dth_report.setAdapter(dthBookReportAdapter);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                rv_dth_report.setLayoutManager(linearLayoutManager);
                                rv_dth_report.setItemAnimator(new DefaultItemAnimator());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }
}
