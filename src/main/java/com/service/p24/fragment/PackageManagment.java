package com.service.p24.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.p24.Adapter.AssignPackageDetailsAdapter;
import com.service.p24.Adapter.ViewMypackageAdapter;
import com.service.p24.Config;
import com.service.p24.MainActivity;
import com.service.p24.Model.AssignPackageDetailsModel;
import com.service.p24.Model.ViewMypackageModel;
import com.service.p24.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's own packages (view details, delete) and the packages assigned to its downline users
 * (edit); both lists reload after a delete or an edit.
 */
public class PackageManagment extends Fragment {

    SharedPreferences prefs_register;
    String u_id, log_code;
    ArrayList<ViewMypackageModel> viewMypackageModels;
    ArrayList<AssignPackageDetailsModel> assignPackageDetailsModels;
    ViewMypackageAdapter viewMypackageAdapter;
    AssignPackageDetailsAdapter assignPackageDetailsAdapter;
    private RecyclerView rv_my_package, rv_assign_package;

    public BroadcastReceiver packageMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getMyPackages();
            getAssignPackages();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(packageMessageReceiver, new IntentFilter("package_intent"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(packageMessageReceiver, new IntentFilter("Assigned_Package_Edit"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(packageMessageReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_managment, container, false);
        ((MainActivity) getActivity()).setTitle("Package Management");
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        rv_my_package = view.findViewById(R.id.rv_my_package);
        rv_assign_package = view.findViewById(R.id.rv_assign_package);
        getMyPackages();
        getAssignPackages();
        return view;
    }

    private void getMyPackages() {
        AndroidNetworking.post(Config.PACKAGE_MANAGEMENT_LIST)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("success")) {
                                Type listType = new TypeToken<ArrayList<ViewMypackageModel>>() {
                                }.getType();
                                viewMypackageModels = new Gson().fromJson(response.getString("main_array"), listType);
                                viewMypackageAdapter = new ViewMypackageAdapter(viewMypackageModels, getActivity());
                                rv_my_package.setAdapter(viewMypackageAdapter);
                                rv_my_package.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                rv_my_package.setItemAnimator(new DefaultItemAnimator());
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

    private void getAssignPackages() {
        AndroidNetworking.post(Config.ASSIGN_PACKAGE_DETAILS)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("success")) {
                                Type listType = new TypeToken<ArrayList<AssignPackageDetailsModel>>() {
                                }.getType();
                                assignPackageDetailsModels = new Gson().fromJson(response.getString("main_array"), listType);
                                assignPackageDetailsAdapter = new AssignPackageDetailsAdapter(assignPackageDetailsModels, getActivity());
                                rv_assign_package.setAdapter(assignPackageDetailsAdapter);
                                rv_assign_package.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                rv_assign_package.setItemAnimator(new DefaultItemAnimator());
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
