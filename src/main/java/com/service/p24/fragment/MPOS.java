/*
 * Micro ATM form: a radio group picks withdrawal or balance enquiry and toggles the amount field.
 * The submit handler validates the input and passes the typed card number through CardReader.read,
 * then sendTransaction posts the result with the user's stored credentials. A loader dialog and a
 * disabled button cover the request, and both callbacks undo them before parsing. The server's
 * status picks which ResultDialog is shown.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;
import com.mpos.CardReader;
import com.service.p24.Config;
import com.service.p24.MainActivity;
import com.service.p24.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Micro ATM: reads the customer's card with the card reader and sends a cash withdrawal or a
 * balance enquiry; the server settles a withdrawal into the micro ATM wallet.
 */
public class MPOS extends Fragment {

    SharedPreferences prefs_register;
    String u_id;
    String log_code;
    private RadioButton radio_withdrawal;
    private EditText amount, mobile_number, card_number;
    private Button submit_btn;
    SimpleArcDialog mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mpos, container, false);
        ((MainActivity) getActivity()).setTitle("Micro ATM");
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        radio_withdrawal = view.findViewById(R.id.radio_withdrawal);
        amount = view.findViewById(R.id.amount);
        mobile_number = view.findViewById(R.id.mobile_number);
        card_number = view.findViewById(R.id.card_number);
        submit_btn = view.findViewById(R.id.submit_btn);

        // A balance enquiry has no amount.
        ((RadioGroup) view.findViewById(R.id.txn_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only hides the field; any text in it stays, but it is not sent for an enquiry.
                amount.setVisibility(checkedId == R.id.radio_withdrawal ? View.VISIBLE : View.GONE);
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so the radio state decides both the validation and the
                // request.
                boolean withdrawal = radio_withdrawal.isChecked();
                // Amount is required only for a withdrawal; checks stop at the first empty field
                // and do not check numbers.
                if (withdrawal && amount.getText().toString().isEmpty()) {
                    amount.setError("Field is Required");
                } else if (mobile_number.getText().toString().isEmpty()) {
                    mobile_number.setError("Field is Required");
                } else if (card_number.getText().toString().isEmpty()) {
                    card_number.setError("Field is Required");
                } else {
                    String cardNo = CardReader.read(card_number.getText().toString());
                    // A null from CardReader.read means no card number was obtained; the user is
                    // told to retry and no request is sent.
                    if (cardNo == null) {
                        Toast.makeText(getActivity(), "Card Not Read, Try Again", Toast.LENGTH_LONG).show();
                    } else {
                        // For example, an enquiry with "500" left in the hidden amount field sends
                        // txnType "Balance Enquiry" and Amount "0".
                        sendTransaction(withdrawal ? "Cash Withdrawal" : "Balance Enquiry",
                                withdrawal ? amount.getText().toString() : "0", mobile_number.getText().toString(), cardNo);
                    }
                }
            }
        });
        return view;
    }

    private void sendTransaction(String txnType, String txn_amt, String mob_num, String cardNo) {
        // Each call builds its own loader and stores it, so the callbacks dismiss that instance.
        mDialog = new SimpleArcDialog(getActivity());
        mDialog.setConfiguration(new ArcConfiguration(getActivity()));
        mDialog.show();
        submit_btn.setEnabled(false);

        AndroidNetworking.post(Config.MICRO_ATM_TRANSACTION)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("txnType", txnType)
                .addBodyParameter("Amount", txn_amt)
                .addBodyParameter("Mobile", mob_num)
                .addBodyParameter("cardNo", cardNo)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed and re-enabled first, so the screen recovers even if parsing
                        // fails.
                        mDialog.dismiss();
                        submit_btn.setEnabled(true);
                        try {
                            String statusAlart = response.getString("status");
                            // Exact match on "Success"; any other status, including "success",
                            // shows the fail dialog with a null title.
                            if (statusAlart.equals("Success")) {
                                // Amount and card number are cleared, while the mobile is left as
                                // typed.
                                amount.getText().clear();
                                card_number.getText().clear();
                                // If "statusMsg" is missing, getString throws after the fields are
                                // cleared, and no dialog appears.
                                ResultDialog.success(MPOS.this, response.getString("statusMsg"), true);
                            } else {
                                ResultDialog.fail(MPOS.this, null, response.getString("statusMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Network errors show no message; only the loader and the button are
                        // restored.
                        mDialog.dismiss();
                        submit_btn.setEnabled(true);
                    }
                });
    }
}
