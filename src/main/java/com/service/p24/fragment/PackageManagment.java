/*
 * Loads two package lists for the logged-in user from two endpoints, posting the stored user id
 * and login code to each. getPackages makes the shared request and fills a RecyclerView, and each
 * caller passes a Rows that parses main_array into its own model list and adapter. A local
 * broadcast receiver is registered for two actions in onCreate and removed in onDestroy. A
 * broadcast of either action reloads both lists.
 */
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
    private RecyclerView rv_my_package, rv_assign_package;

    /**
     * Reloads both lists for either action; the requests use u_id and log_code, which are set in
     * onCreateView, so a broadcast before the view exists would post with them still unset.
     */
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
        // Registering in onCreate ties the receiver to the fragment's lifetime rather than to its
        // view's.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(packageMessageReceiver, new IntentFilter("package_intent"));
        // The same receiver under a second filter, so both actions lead to the same reload.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(packageMessageReceiver, new IntentFilter("Assigned_Package_Edit"));
    }

    @Override
    public void onDestroy() {
        // One unregister call removes the receiver under both of its filters.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(packageMessageReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_managment, container, false);
        ((MainActivity) getActivity()).setTitle("Package Management");
        // Credentials are read again each time the view is created; absent keys give empty
        // strings, which are still sent.
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        rv_my_package = view.findViewById(R.id.rv_my_package);
        rv_assign_package = view.findViewById(R.id.rv_assign_package);
        // First load of both lists; the two requests run independently and may finish in either
        // order.
        getMyPackages();
        getAssignPackages();
        return view;
    }

    private void getMyPackages() {
        getPackages(Config.PACKAGE_MANAGEMENT_LIST, rv_my_package, new Rows() {
            @Override
            public RecyclerView.Adapter<?> adapter(String mainArray) {
                // Gson needs the TypeToken's generic type to build ViewMypackageModel objects; the
                // adapter gets the activity as its context.
                Type listType = new TypeToken<ArrayList<ViewMypackageModel>>() {
                }.getType();
                ArrayList<ViewMypackageModel> models = new Gson().fromJson(mainArray, listType);
                return new ViewMypackageAdapter(models, getActivity());
            }
        });
    }

    private void getAssignPackages() {
        getPackages(Config.ASSIGN_PACKAGE_DETAILS, rv_assign_package, new Rows() {
            @Override
            public RecyclerView.Adapter<?> adapter(String mainArray) {
                Type listType = new TypeToken<ArrayList<AssignPackageDetailsModel>>() {
                }.getType();
                ArrayList<AssignPackageDetailsModel> models = new Gson().fromJson(mainArray, listType);
                return new AssignPackageDetailsAdapter(models, getActivity());
            }
        });
    }

    /** Makes the adapter for one list's rows from main_array (a JSON array text). */
    private interface Rows {
        RecyclerView.Adapter<?> adapter(String mainArray);
    }

    /** Fills list from url's main_array. */
    private void getPackages(String url, final RecyclerView list, final Rows rows) {
        // Posts UserId and LoginCode at high priority; the answer is handled in the callback,
        // which works on the list passed in.
        AndroidNetworking.post(url)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only status "success" fills the list; any other status, or a missing
                            // key, leaves the list showing its previous rows.
                            if (response.getString("status").equals("success")) {
                                // A fresh adapter replaces the old one on every reload, so a
                                // refresh after a broadcast rebuilds all rows.
                                list.setAdapter(rows.adapter(response.getString("main_array")));
                                // The layout manager and animator are set again on every success;
                                // until the first success sets one, the list lays out nothing.
                                list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                list.setItemAnimator(new DefaultItemAnimator());
                            }
                        } catch (JSONException e) {
                            // A JSONException from getString is only logged, and the list stays as
                            // it was.
                            e.printStackTrace();
                        }
                    }

                    // Network failures are ignored, with no message and no retry.
                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }
}
