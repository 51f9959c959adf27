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
import android.widget.TextView;
import android.widget.Toast;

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
import com.service.p24.Adapter.ComplainViewAdapter;
import com.service.p24.Adapter.DownlineComplinUpdateAdapter;
import com.service.p24.Config;
import com.service.p24.Model.ComplainViewModel;
import com.service.p24.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's own complaints (ComplainViewAdapter) or, with "DOWNLINE", the complaints filed by the
 * user's downline (DownlineComplinUpdateAdapter), reloaded when a row's update is broadcast.
 */
public class ComplainReport extends Fragment {

    SharedPreferences prefs_register;
    String u_id, log_code;
    boolean downline;
    ArrayList<ComplainViewModel> complainViewModels = new ArrayList<>();
    private RecyclerView rv_profile_list;

    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getComplains(u_id, log_code);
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
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("message_complain_intent"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_list, container, false);
        downline = getArguments().getBoolean("DOWNLINE");
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        ((TextView) view.findViewById(R.id.list_title)).setText(downline ? "Downline Complaints" : "My Complaints");
        rv_profile_list = view.findViewById(R.id.rv_profile_list);
        getComplains(u_id, log_code);
        return view;
    }

    private void getComplains(String user_id, String login_code) {
        AndroidNetworking.post(downline ? Config.REPORT_COMPLAIN_DOWNLINE : Config.VIEW_COMPLAIN)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("success")) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<ComplainViewModel>>() {}.getType();
                                complainViewModels = gson.fromJson(response.getString("main_array"), listType);
                                RecyclerView.Adapter adapter = downline
                                        ? new DownlineComplinUpdateAdapter(complainViewModels, getActivity())
                                        : new ComplainViewAdapter(complainViewModels, getActivity());
                                rv_profile_list.setAdapter(adapter);
                                rv_profile_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                rv_profile_list.setItemAnimator(new DefaultItemAnimator());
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
