/*
 * Base for the report screens: a subclass sets url and title in its constructor and supplies
 * adapter. onCreateView reads the stored credentials, shows the title, prepares the RecyclerView
 * and calls getReport. getReport posts to url and, on a "success" status, hands main_array to the
 * subclass's adapter.
 */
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
import com.service.p24.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A titled report list filled from one endpoint's main_array, for every report screen. Each names
 * its endpoint, its title and the adapter for its rows.
 */
public abstract class ReportList extends Fragment {

    /**
     * Set by each subclass's constructor and read in onCreateView and getReport, so it must be set
     * before the view is created.
     */
    protected String url;
    protected String title;
    SharedPreferences prefs_register;
    String u_id, log_code;
    private RecyclerView rv_report;

    /** The adapter showing the rows of main_array (a JSON array text). */
    protected abstract RecyclerView.Adapter<?> adapter(String mainArray);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_list, container, false);
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        // The same title goes to the activity's title and to the report_title view in the layout.
        getActivity().setTitle(title);
        ((TextView) view.findViewById(R.id.report_title)).setText(title);
        rv_report = view.findViewById(R.id.rv_report);
        // The layout manager is set before the request, so the adapter can be attached whenever
        // the answer arrives.
        rv_report.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_report.setItemAnimator(new DefaultItemAnimator());
        getReport();
        return view;
    }

    /**
     * Posts the stored credentials to url; the list changes only if the answer has status
     * "success".
     */
    void getReport() {
        AndroidNetworking.post(url)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Each success replaces the adapter; how rows look depends only on the
                            // subclass's adapter method.
                            if (response.getString("status").equals("success")) {
                                rv_report.setAdapter(adapter(response.getString("main_array")));
                            } else {
                                // Any status other than "success" shows "No Data Found"; the list
                                // keeps what it showed before, which is nothing on the first load.
                                Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A missing status or main_array key is only logged, with no toast.
                            e.printStackTrace();
                        }
                    }

                    // Network failures show nothing, and the list stays as it was.
                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }
}
