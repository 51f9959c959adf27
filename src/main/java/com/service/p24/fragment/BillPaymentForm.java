/*
 * Shared body of the bill and recharge screens. A subclass passes the service code, title and
 * number label to the constructor, and onCreateView builds the form from them and requests the
 * operator list. Picking an operator stores its value in selectedOperator, which getRecharge later
 * sends with the number and amount. The submit reply clears the inputs and picks a result dialog
 * by status. OK on that dialog, like Back and Cancel, replaces this fragment with Home; OK also
 * broadcasts message_subject_intent.
 */
package com.service.p24.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;
import com.service.p24.Adapter.SpinnerAdapter;
import com.service.p24.Config;
import com.service.p24.MainActivity;
import com.service.p24.Model.OperatorModel;
import com.service.p24.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The bill / recharge form of one service (MobilePostPaid, LandLineFragment, PostPaidLand,
 * ElectricBill, DTHFragment): the service's operators, a number or customer id, an amount, and the
 * same submit and result dialogs as ModileRechargeForm, sent with the service's own "Service".
 */
public abstract class BillPaymentForm extends Fragment {

    /**
     * Fixed per subclass through the constructor. service is sent with both the operator request
     * and the submit, so one value labels both.
     */
    private final String service, title, numberLabel;
    SharedPreferences prefs_register;
    String u_id, log_code;
    /**
     * Starts empty and stays so until the spinner reports a selection, so a submit before the
     * operator list loads sends an empty operator.
     */
    String selectedOperator = "";
    /**
     * Replaced wholesale by the Gson result on each successful load, not appended to.
     */
    ArrayList<OperatorModel> optCodeList = new ArrayList<>();
    private EditText txtSearch, amt_text;
    private Button recharge_btn;
    private Spinner spnOperator;
    private SimpleArcDialog mDialog;

    /**
     * Package-private, so only classes in this package can extend the form.
     */
    BillPaymentForm(String service, String title, String numberLabel) {
        this.service = service;
        this.title = title;
        this.numberLabel = numberLabel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One shared layout serves every service; only the title, label and hint texts change.
        View view = inflater.inflate(R.layout.float_bill_payment, container, false);

        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");

        txtSearch = (EditText) view.findViewById(R.id.txtSearch);
        amt_text = (EditText) view.findViewById(R.id.amt_text);
        recharge_btn = (Button) view.findViewById(R.id.recharge_btn);
        spnOperator = (Spinner) view.findViewById(R.id.spnOperator);
        ImageButton back_fragment = (ImageButton) view.findViewById(R.id.back_fragment);
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);

        ((TextView) view.findViewById(R.id.bill_title)).setText(title);
        ((TextView) view.findViewById(R.id.number_label)).setText(numberLabel);
        // The hint and the required-field toast both reuse numberLabel; a label such as Customer
        // Id gives the toast Customer Id Field Is Required. The setTitle call below casts the
        // host, so the form must be shown inside MainActivity.
        txtSearch.setHint(numberLabel);
        ((MainActivity) getActivity()).setTitle(title);

        // One listener serves both Back and Cancel, so both leave without sending anything.
        View.OnClickListener goHome = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome(v);
            }
        };
        back_fragment.setOnClickListener(goHome);
        cancel_btn.setOnClickListener(goHome);

        getOperatorList();

        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = txtSearch.getText().toString();
                String rech_amt = amt_text.getText().toString();
                // Disabled before validation so a double tap cannot start two submits. Each
                // validation failure enables it again, and the network reply does the same for the
                // submit path.
                recharge_btn.setEnabled(false);
                // Checks run in order, number first, so with both fields empty only the number
                // message shows.
                if (number.isEmpty()) {
                    Toast.makeText(getActivity(), numberLabel + " Field Is Required", Toast.LENGTH_LONG).show();
                    recharge_btn.setEnabled(true);
                } else if (rech_amt.isEmpty()) {
                    Toast.makeText(getActivity(), "Amount Field Is Required", Toast.LENGTH_LONG).show();
                    recharge_btn.setEnabled(true);
                } else {
                    // The amount is passed as typed, with no numeric check before submission.
                    getRecharge(number, rech_amt);
                }
            }
        });

        return view;
    }

    private void getOperatorList() {
        // The prepaid recharge operator endpoint is shared by every service; only the Service
        // value differs between screens. IMMEDIATE priority ranks this lookup above the HIGH used
        // by the submit.
        AndroidNetworking.post(Config.MOBILE_PREPAID_RECHARGE_OPERATOR)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("Service", service)
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("success")) {
                                // main_array is read as text and parsed again by Gson into
                                // OperatorModel objects. A missing main_array throws
                                // JSONException, which is only logged, and the previous list
                                // stays.
                                optCodeList = new Gson().fromJson(response.getString("main_array"),
                                        new TypeToken<ArrayList<OperatorModel>>() {}.getType());
                                spnOperator.setAdapter(new SpinnerAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, optCodeList));
                                // A spinner reports its first item as selected once laid out, so
                                // selectedOperator normally gets the first operator without a tap.
                                spnOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Only the value is kept; the name is only what the
                                        // spinner shows.
                                        selectedOperator = ((OperatorModel) parent.getSelectedItem()).getValue();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            } else {
                                // Any status other than success leaves the spinner without
                                // operators.
                                Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    private void getRecharge(String number, String rech_amt) {
        // A new loading dialog is created for each submit and kept in mDialog so both reply paths
        // can dismiss it.
        mDialog = new SimpleArcDialog(getActivity());
        mDialog.setConfiguration(new ArcConfiguration(getActivity()));
        mDialog.show();

        // Every service submits to the prepaid recharge endpoint. The number is sent as Mobile
        // whatever its label, and ServiceType is always Recharge.
        AndroidNetworking.post(Config.MOBILE_PREPAID_RECHARGE_SUBMIT)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("Service", service)
                .addBodyParameter("Amount", rech_amt)
                .addBodyParameter("Mobile", number)
                .addBodyParameter("operator", selectedOperator)
                .addBodyParameter("ServiceType", "Recharge")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The loader and button are restored before parsing, so a reply that
                        // throws still leaves the form usable.
                        mDialog.dismiss();
                        recharge_btn.setEnabled(true);
                        try {
                            String statusMsg = response.getString("statusMsg");
                            String status = response.getString("status");
                            // Inputs are cleared for every reply that has both keys, failed ones
                            // too; they stay only when a key is missing and getString throws
                            // first.
                            txtSearch.getText().clear();
                            amt_text.getText().clear();
                            // Status is matched exactly and case-sensitively: Error and Failed
                            // give the fail dialog, Success gives the success dialog, and On
                            // process gives the pending one. Any other status, including success
                            // in lower case, shows no dialog.
                            if (status.equals("Error") || status.equals("Failed")) {
                                showResult(R.layout.fail_dialog, R.id.retun_msg_error, statusMsg);
                            }
                            if (status.equals("Success")) {
                                showResult(R.layout.sucess_dialog, R.id.retun_msg, statusMsg);
                            }
                            if (status.equals("On process")) {
                                showResult(R.layout.pending_dialog, R.id.pending_msg, statusMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // A network failure closes the loader and re-enables the button with no
                        // message, and the inputs are kept.
                        mDialog.dismiss();
                        recharge_btn.setEnabled(true);
                    }
                });
    }

    /** The success, failed or pending dialog; OK returns to Home, which reloads its balances. */
    private void showResult(int layout, int msgId, String msg) {
        // Each call inflates a fresh view. msgId differs per layout, while every layout passed
        // here must contain a view with id buttonOk.
        View dialogView = LayoutInflater.from(getActivity()).inflate(layout, null, false);
        ((TextView) dialogView.findViewById(msgId)).setText(msg);
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
        dialogView.findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens first, then the broadcast, then the dismiss. The intent
                // carries no extras, so receivers react only to its action name.
                goHome(v);
                Intent intent = new Intent("message_subject_intent");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private void goHome(View v) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Replaces whatever is in contentPanel with a new Home without adding to the back stack,
        // so Back does not return to this form.
        fragmentManager.beginTransaction().replace(R.id.contentPanel, new Home(), "Home_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The tapped view only supplies the window token for hiding the keyboard, so any attached
        // view works.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
