/*
 * Builds the form in onCreateView. It reads the saved user id, login code and user type, and fills
 * the payment mode spinner with five fixed choices. The submit button checks that amount,
 * reference and remark are non-empty, disables itself and calls sendRequest, which posts
 * everything to FUND_REQUEST_SUBMIT. The reply re-enables the button, clears the fields on success
 * and shows a ResultDialog either way; a network error only re-enables the button.
 */
package com.service.p24.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Balance request: amount, payment mode, reference and remark, sent to the admin by an admin and
 * to the upline by anyone else.
 */
public class AddFundRequest extends Fragment {

    SharedPreferences prefs_register;
    String u_id, log_code, user_type;
    private EditText amount, reference_no, remarks;
    private Spinner payment_mode;
    private Button submit_btn;

    public AddFundRequest() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_fund_request, container, false);
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        // A missing user type defaults to empty, which the submit handler treats like any
        // non-admin type.
        user_type = prefs_register.getString("USER_TYPE", "");
        amount = (EditText) v.findViewById(R.id.amount);
        reference_no = (EditText) v.findViewById(R.id.reference_no);
        remarks = (EditText) v.findViewById(R.id.remarks);
        payment_mode = (Spinner) v.findViewById(R.id.payment_mode);
        submit_btn = (Button) v.findViewById(R.id.submit_btn);

        // The spinner sends the label itself as paymentMode, so the text of each entry is exactly
        // what the server receives.
        List<String> modes = new ArrayList<>();
        modes.add("Cash");
        modes.add("IMPS");
        modes.add("NEFT");
        modes.add("UPI");
        modes.add("Cheque");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, modes);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        payment_mode.setAdapter(dataAdapter);

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amt = amount.getText().toString();
                String reference = reference_no.getText().toString();
                String remark = remarks.getText().toString();
                // Only exact emptiness is refused, so a value of just spaces passes.
                if (!amt.equals("") && !reference.equals("") && !remark.equals("")) {
                    // Disabling before the post stops a second tap from sending a duplicate while
                    // the first is in flight. Both onResponse and onError turn the button back on.
                    submit_btn.setEnabled(false);
                    // For example, user type "1" gives requestTo ADMIN, while "3" or an empty type
                    // gives UPLINE.
                    sendRequest(amt, payment_mode.getSelectedItem().toString(), reference, remark,
                            user_type.equals("1") ? "ADMIN" : "UPLINE");
                } else {
                    Toast.makeText(getActivity(), "Field is Empty", Toast.LENGTH_LONG).show();
                }
            }
        });
        return v;
    }

    private void sendRequest(String amt, String mode, String reference, String remark, String requestTo) {
        AndroidNetworking.post(Config.FUND_REQUEST_SUBMIT)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("amount", amt)
                .addBodyParameter("paymentMode", mode)
                .addBodyParameter("referenceNo", reference)
                .addBodyParameter("remarks", remark)
                .addBodyParameter("requestTo", requestTo)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Re-enabled first, before any key is read, so a malformed reply that
                            // throws still leaves the button usable.
                            submit_btn.setEnabled(true);
                            if (response.getString("status").equals("success")) {
                                // Fields are cleared only after the server accepts, so a rejected
                                // request keeps the typed values for another try.
                                amount.getText().clear();
                                reference_no.getText().clear();
                                remarks.getText().clear();
                                ResultDialog.success(AddFundRequest.this, "Request Sent!!", false);
                            } else {
                                // statusMsg is read only on failure. If it is missing, getString
                                // throws and the exception is just logged, so no dialog appears.
                                ResultDialog.fail(AddFundRequest.this, "Request Not Sent!!", response.getString("statusMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A network failure re-enables the button without any message, and the
                        // typed values remain.
                        submit_btn.setEnabled(true);
                    }
                });
    }
}
