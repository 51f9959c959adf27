package com.service.p24.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.service.p24.Adapter.DownlineFundTransferAdapter;
import com.service.p24.Config;
import com.service.p24.Model.DownlineFundTransferModel;
import com.service.p24.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The balance transfers the user made to its downline users.
 */
public class DownlineFundTranferReport extends Fragment {

    SharedPreferences prefs_register;
    String u_id, log_code;
    private RecyclerView rv_report;
    ArrayList<DownlineFundTransferModel> transferModels = new ArrayList<>();

    public DownlineFundTranferReport() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_list, container, false);
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        ((TextView) view.findViewById(R.id.report_title)).setText("Balance Transfer Report");
        rv_report = view.findViewById(R.id.rv_report);
        rv_report.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_report.setItemAnimator(new DefaultItemAnimator());
        getTransfers();
        return view;
    }

    private void getTransfers() {
        AndroidNetworking.post(Config.DOWNLINE_FUND_TRANSFER_REPORT)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("success")) {
                                Type listType = new TypeToken<ArrayList<DownlineFundTransferModel>>() {}.getType();
                                transferModels = new Gson().fromJson(response.getString("main_array"), listType);
                                rv_report.setAdapter(new DownlineFundTransferAdapter(transferModels, getActivity()));
                            } else {
                                Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_LONG).show();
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
