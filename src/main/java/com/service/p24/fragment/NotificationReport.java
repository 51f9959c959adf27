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
import com.service.p24.Adapter.NotificationList;
import com.service.p24.Config;
import com.service.p24.Model.NotificationModel;
import com.service.p24.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** The user's notifications from VIEW_NOTIFICATION, one NotificationList row each. */
public class NotificationReport extends Fragment {

    SharedPreferences prefs_register;
    String u_id, log_code;
    ArrayList<NotificationModel> notificationModels = new ArrayList<>();
    private RecyclerView rv_profile_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_list, container, false);
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        ((TextView) view.findViewById(R.id.list_title)).setText("Notifications");
        rv_profile_list = view.findViewById(R.id.rv_profile_list);
        getNotifications(u_id, log_code);
        return view;
    }

    private void getNotifications(String user_id, String login_code) {
        AndroidNetworking.post(Config.VIEW_NOTIFICATION)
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
                                Type listType = new TypeToken<ArrayList<NotificationModel>>() {}.getType();
                                notificationModels = gson.fromJson(response.getString("main_array"), listType);
                                rv_profile_list.setAdapter(new NotificationList(notificationModels, getActivity()));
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
