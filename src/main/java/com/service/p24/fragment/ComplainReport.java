/*
 * One report screen with two modes chosen by the "DOWNLINE" argument: the flag picks the endpoint
 * and title in onCreate, and the adapter type when rows are built. Instances should come from
 * of(), because onCreate reads the argument bundle unconditionally. A local broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, re-runs the inherited getReport() so the
 * list is fetched again.
 */
package com.service.p24.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.p24.Adapter.ComplainViewAdapter;
import com.service.p24.Adapter.DownlineComplinUpdateAdapter;
import com.service.p24.Config;
import com.service.p24.Model.ComplainViewModel;

import java.util.ArrayList;

/**
 * The user's own complaints (ComplainViewAdapter) or, with "DOWNLINE", the complaints filed by the
 * user's downline (DownlineComplinUpdateAdapter), reloaded when a row's update is broadcast.
 */
public class ComplainReport extends ReportList {

    /**
     * Set once in onCreate and read later by adapter(), so it always matches the url chosen there.
     */
    boolean downline;

    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getReport();
        }
    };

    public static ComplainReport of(boolean downline) {
        ComplainReport fm = new ComplainReport();
        Bundle bundle = new Bundle();
        bundle.putBoolean("DOWNLINE", downline);
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created without of(), getArguments() is null and this throws; a bundle lacking the key
        // gives false, which means the user's own complaints.
        downline = getArguments().getBoolean("DOWNLINE");
        url = downline ? Config.REPORT_COMPLAIN_DOWNLINE : Config.VIEW_COMPLAIN;
        title = downline ? "Downline Complaints" : "My Complaints";
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("message_complain_intent"));
    }

    @Override
    public void onDestroy() {
        // Pairs with the onCreate registration so no refresh reaches a destroyed fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(String mainArray) {
        ArrayList<ComplainViewModel> list = new Gson().fromJson(mainArray, new TypeToken<ArrayList<ComplainViewModel>>() {}.getType());
        return downline
                ? new DownlineComplinUpdateAdapter(list, getActivity())
                : new ComplainViewAdapter(list, getActivity());
    }
}
