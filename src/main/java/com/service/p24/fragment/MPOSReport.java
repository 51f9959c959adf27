package com.service.p24.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.service.p24.Adapter.MicroAtmAdapter;
import com.service.p24.Config;
import com.service.p24.MainActivity;
import com.service.p24.Model.MicroAtmModel;
import com.service.p24.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's micro ATM transactions, newest first, as the server sends them.
 */
public class MPOSReport extends Fragment {

    SharedPreferences prefs_register;
    String u_id;
    String log_code;
    ArrayList<MicroAtmModel> microAtmModels;
    MicroAtmAdapter microAtmAdapter;
    private RecyclerView rv_report;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_report, container, false);
        ((MainActivity) getActivity()).setTitle("MicroAtm Report");
        ((TextView) view.findViewById(R.id.report_title)).setText("MicroAtm Report");
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        rv_report = view.findViewById(R.id.rv_report);
        getReport();
        return view;
    }

    private void getReport() {
        AndroidNetworking.post(Config.MICRO_ATM_REPORT)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("status");
                            if (status.equals("success")) {
                                Type listType = new TypeToken<ArrayList<MicroAtmModel>>() {
                                }.getType();
                                microAtmModels = new Gson().fromJson(response.getString("main_array"), listType);
                                microAtmAdapter = new MicroAtmAdapter(microAtmModels, getActivity());
                                rv_report.setAdapter(microAtmAdapter);
                                rv_report.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                rv_report.setItemAnimator(new DefaultItemAnimator());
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
