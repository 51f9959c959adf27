/*
 * Shows the logged-in user's profile and routes to the complaint and notification screens.
 * onCreateView reads the stored id, login code and user type. It wires four buttons, each of which
 * replaces the content panel through show. It then starts one VIEW_PROFILE request, and when the
 * answer arrives it fills the five profile text views.
 */
package com.service.p24.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.p24.Config;
import com.service.p24.MainActivity;
import com.service.p24.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's profile from VIEW_PROFILE, with buttons to file a complaint, the complaint lists and
 * the notifications. Downline complaints are offered to a distributor only.
 */
public class ProfileHome extends Fragment {

    SharedPreferences prefs_register;
    String u_id, log_code, user_type;
    private TextView profile_name, profile_business, profile_mobile, profile_email, profile_address;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_home, container, false);
        // Values come from the "Register Details" preferences; a missing key yields "", which is
        // still sent to the server.
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        user_type = prefs_register.getString("USER_TYPE", "");
        ((MainActivity) getActivity()).setTitle("Profile");

        profile_name = view.findViewById(R.id.profile_name);
        profile_business = view.findViewById(R.id.profile_business);
        profile_mobile = view.findViewById(R.id.profile_mobile);
        profile_email = view.findViewById(R.id.profile_email);
        profile_address = view.findViewById(R.id.profile_address);
        Button complain_btn = view.findViewById(R.id.complain_btn);
        Button my_complain_btn = view.findViewById(R.id.my_complain_btn);
        Button downline_complain_btn = view.findViewById(R.id.downline_complain_btn);
        Button notification_btn = view.findViewById(R.id.notification_btn);

        // Only user type "2" reveals the downline complaints button; for any other type the button
        // keeps the layout's visibility.
        if (user_type.equals("2")) {
            downline_complain_btn.setVisibility(View.VISIBLE);
        }

        complain_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty "TXN ID" opens the form as a general complaint.
                Fragment fm = new ComplainApply();
                Bundle bundle = new Bundle();
                bundle.putString("TXN ID", "");
                fm.setArguments(bundle);
                show(fm);
            }
        });
        my_complain_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false picks the user's own complaint list.
                show(ComplainReport.of(false));
            }
        });
        downline_complain_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true picks the downline list; this button is reachable only when the check above
                // made it visible.
                show(ComplainReport.of(true));
            }
        });
        notification_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new NotificationReport each time, so its list is fetched again on every visit.
                show(new NotificationReport());
            }
        });

        getProfile(u_id, log_code);
        return view;
    }

    /**
     * replace swaps out whatever is in contentPanel; with no back-stack entry, Back does not
     * return to this profile.
     */
    private void show(Fragment fm) {
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.contentPanel, fm)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
    }

    /**
     * The answer arrives in a callback after onCreateView has returned, so the text views fill in
     * some time after the screen appears.
     */
    private void getProfile(String user_id, String login_code) {
        AndroidNetworking.post(Config.VIEW_PROFILE)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Fields are filled in order; a missing key throws part way, leaving
                            // the earlier views set and the rest at their layout text.
                            if (response.getString("status").equals("success")) {
                                profile_name.setText(response.getString("YourName"));
                                profile_business.setText(response.getString("BusinessName"));
                                // Mobile and email get a "Mobile :" or "Email :" prefix with no
                                // space after the colon.
                                profile_mobile.setText("Mobile :" + response.getString("MobileNumber"));
                                profile_email.setText("Email :" + response.getString("Email"));
                                // Joins four fields: Address "12 Main Rd", City "Pune", State "MH"
                                // and PIN "411001" give "12 Main Rd, Pune, MH, Pin 411001".
                                profile_address.setText(response.getString("Address") + ", " + response.getString("City")
                                        + ", " + response.getString("State") + ", Pin " + response.getString("PIN"));
                            }
                        } catch (JSONException e) {
                            // A JSONException is only logged; no message is shown.
                            e.printStackTrace();
                        }
                    }

                    // Network errors leave the profile views at their layout text, and nothing is
                    // reported.
                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }
}
