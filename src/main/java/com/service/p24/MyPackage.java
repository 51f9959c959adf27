package com.service.p24;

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
import com.service.p24.Adapter.PackageAdapter;
import com.service.p24.Model.PackageModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the commission rows of every package assigned to the user.
 */
public class MyPackage extends Fragment {

    SharedPreferences prefs_register;
    String u_id;
    String log_code;
    ArrayList<PackageModel> packageModels;
    PackageAdapter packageAdapter;
    private RecyclerView rv_package;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_report, container, false);
        ((MainActivity) getActivity()).setTitle("My Package");
        ((TextView) view.findViewById(R.id.report_title)).setText("My Package");
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        rv_package = view.findViewById(R.id.rv_report);
        getMyPackage();
        return view;
    }

    private void getMyPackage() {
        AndroidNetworking.post(Config.MY_PACKAGE)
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
                                Type listType = new TypeToken<ArrayList<PackageModel>>() {
                                }.getType();
                                packageModels = new Gson().fromJson(response.getString("main_array"), listType);
                                packageAdapter = new PackageAdapter(packageModels, getActivity());
                                rv_package.setAdapter(packageAdapter);
                                rv_package.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                rv_package.setItemAnimator(new DefaultItemAnimator());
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
