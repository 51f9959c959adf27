/*
 * Transfer form: onCreateView reads the stored user ID and login code, and the target mobile from
 * the arguments. The button posts those values together with the typed amount and remarks. The
 * button stays disabled while a request is in flight and is re-enabled on any response or network
 * error, so one tap sends at most one request. The result is shown through ResultDialog.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.p24.Config;
import com.service.p24.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Moves money from the user's main wallet to the downline user whose mobile arrives under "MOBILE".
 */
public class FundTransfer extends Fragment {

    SharedPreferences prefs_register;
    String u_id, log_code, mobile;
    private EditText amount, remarks;
    private Button transfer_btn;

    public FundTransfer() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fund_transfer, container, false);
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        // Callers must pass arguments: without them getArguments() is null and this throws; a
        // missing key leaves mobile null, shown as "Mobile :null".
        mobile = getArguments().getString("MOBILE");
        ((TextView) v.findViewById(R.id.transfer_mobile)).setText("Mobile :" + mobile);
        amount = (EditText) v.findViewById(R.id.amount);
        remarks = (EditText) v.findViewById(R.id.remarks);
        transfer_btn = (Button) v.findViewById(R.id.transfer_btn);

        transfer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amt = amount.getText().toString();
                String remark = remarks.getText().toString();
                // Only emptiness is checked: whitespace-only remarks or a non-numeric amount still
                // reach the server.
                if (!amt.equals("") && !remark.equals("")) {
                    // Disabled before the call so a second tap cannot send a duplicate transfer;
                    // both callbacks re-enable it.
                    transfer_btn.setEnabled(false);
                    transfer(amt, remark);
                } else {
                    Toast.makeText(getActivity(), "Field is Empty", Toast.LENGTH_LONG).show();
                }
            }
        });
        return v;
    }

    private void transfer(String amt, String remark) {
        AndroidNetworking.post(Config.FUND_TRANSFER_DOWNLINE)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("mobile", mobile)
                .addBodyParameter("amount", amt)
                .addBodyParameter("remarks", remark)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Re-enabled before parsing, so a JSONException from a missing key
                            // still leaves the form usable.
                            transfer_btn.setEnabled(true);
                            // The match is exact and case-sensitive: only "success" counts, and
                            // any other status, including "Success", takes the fail branch.
                            if (response.getString("status").equals("success")) {
                                amount.getText().clear();
                                remarks.getText().clear();
                                ResultDialog.success(FundTransfer.this, "Successfully Transfer!", false);
                            } else {
                                // If "statusMsg" is absent, getString throws and no dialog
                                // appears; the exception is only printed.
                                ResultDialog.fail(FundTransfer.this, "Transfer Failed", response.getString("statusMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Network failures show nothing; the button is restored so the user can
                        // retry.
                        transfer_btn.setEnabled(true);
                    }
                });
    }
}
