/*
 * Recharge form: onCreateView loads the stored user ID and login code and wires a button that
 * validates the amount and mobile, after which getRecharge posts them. While a request runs, a
 * loader dialog is shown and the button is disabled. Both callbacks dismiss the dialog and
 * re-enable the button before doing anything else. The outcome is shown with ResultDialog.
 */
package com.service.p24.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;
import com.service.p24.Config;
import com.service.p24.MainActivity;
import com.service.p24.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buys a Google Play redeem code for the amount from the main wallet and shows the code in the
 * success dialog; a refusal (e.g. a short balance) shows its message in the fail dialog.
 */
public class Googleplayrecharge extends Fragment {

    SharedPreferences prefs_register;
    String u_id;
    String log_code;
    private EditText amount, mobile_number;
    private Button recharge_btn;
    SimpleArcDialog mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_googleplayrecharge, container, false);
        ((MainActivity) getActivity()).setTitle("Google Play Recharge");
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        amount = view.findViewById(R.id.amount);
        mobile_number = view.findViewById(R.id.mobile_number);
        recharge_btn = view.findViewById(R.id.recharge_btn);

        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first empty field, so only that field shows
                // an error; values are not trimmed or range-checked.
                if (amount.getText().toString().isEmpty()) {
                    amount.setError("Field is Required");
                } else if (mobile_number.getText().toString().isEmpty()) {
                    mobile_number.setError("Field is Required");
                } else {
                    getRecharge(amount.getText().toString(), mobile_number.getText().toString());
                }
            }
        });
        return view;
    }

    private void getRecharge(String rchg_amt, String mob_num) {
        // A new loader is built on each call and stored in mDialog, so the callbacks dismiss this
        // one.
        mDialog = new SimpleArcDialog(getActivity());
        mDialog.setConfiguration(new ArcConfiguration(getActivity()));
        mDialog.show();
        recharge_btn.setEnabled(false);

        AndroidNetworking.post(Config.GOOGLE_PLAY_RECHARGE)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("Amount", rchg_amt)
                .addBodyParameter("Mobile", mob_num)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed and re-enabled before parsing, so the form recovers even if
                        // the JSON lacks a key.
                        mDialog.dismiss();
                        recharge_btn.setEnabled(true);
                        try {
                            String statusAlart = response.getString("status");
                            // Matched exactly against "Success" with a capital S; "success" or any
                            // other value goes to the fail branch.
                            if (statusAlart.equals("Success")) {
                                // The fields are cleared before the message is built, so if
                                // "statusMsg" or "redeemCode" is missing, the inputs are gone,
                                // getString throws and no dialog appears.
                                amount.getText().clear();
                                mobile_number.getText().clear();
                                // For example, statusMsg "Done" and redeemCode "X1" show "Done",
                                // then a line break, then "Redeem Code : X1".
                                ResultDialog.success(Googleplayrecharge.this, response.getString("statusMsg") + "\nRedeem Code : " + response.getString("redeemCode"), true);
                            } else {
                                // A null title is passed; the body is the server's "statusMsg".
                                ResultDialog.fail(Googleplayrecharge.this, null, response.getString("statusMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        mDialog.dismiss();
                        recharge_btn.setEnabled(true);
                    }
                });
    }
}
