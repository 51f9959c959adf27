/*
 * Bank account screen: onCreateView binds a seven-field form and a vertical list, then getBankList
 * loads the saved accounts and replaces the list's adapter with one built from the response.
 * addBank posts the form and, on success, clears it and reloads the list the same way. A local
 * receiver on "message_bank_intent", live from onCreate to onDestroy, also calls getBankList, so a
 * broadcast from elsewhere refreshes the list. Both requests carry the user ID and login code read
 * from "Register Details" in onCreateView.
 */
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
import android.widget.Button;
import android.widget.EditText;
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
import com.service.p24.Adapter.OwnerBankDetailsAdapter;
import com.service.p24.Config;
import com.service.p24.Model.OwnBankDetailsModel;
import com.service.p24.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/** The user's settlement bank accounts (editable rows) and a form to add one. */
public class InsertAepsBank extends Fragment {

    SharedPreferences prefs_register;
    String u_id, log_code;
    private EditText ac_name_bank, ac_no_bank, ac_ifsc_bank, ac_branch_bank, bank_name_details, mobile_bank, email_bank;
    private Button add_bank_btn;
    private RecyclerView rv_bank_list;
    /**
     * Starts empty and is replaced, not updated, by each successful load; the adapter below is
     * rebuilt alongside it.
     */
    ArrayList<OwnBankDetailsModel> ownBankDetailsModels = new ArrayList<>();
    OwnerBankDetailsAdapter ownerBankDetailsAdapter;

    // OwnerBankDetailsAdapter sends this after a row is edited.
    public BroadcastReceiver mMessageReceiverBank = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from the server with the same request as the first load.
            getBankList();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than onCreateView, so it lasts for the fragment's life and
        // not just for each view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiverBank, new IntentFilter("message_bank_intent"));
    }

    @Override
    public void onDestroy() {
        // Must mirror the onCreate registration; without it, LocalBroadcastManager keeps a
        // reference to this receiver and to the destroyed fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiverBank);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_insert_aeps_bank, container, false);
        // Missing keys give empty strings, which are sent unchanged.
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        ac_name_bank = view.findViewById(R.id.ac_name_bank);
        ac_no_bank = view.findViewById(R.id.ac_no_bank);
        ac_ifsc_bank = view.findViewById(R.id.ac_ifsc_bank);
        ac_branch_bank = view.findViewById(R.id.ac_branch_bank);
        bank_name_details = view.findViewById(R.id.bank_name_details);
        mobile_bank = view.findViewById(R.id.mobile_bank);
        email_bank = view.findViewById(R.id.email_bank);
        add_bank_btn = view.findViewById(R.id.add_bank_btn);
        rv_bank_list = view.findViewById(R.id.rv_bank_list);
        // A vertical, non-reversed linear layout; the RecyclerView lays out nothing until a layout
        // manager is set.
        rv_bank_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_bank_list.setItemAnimator(new DefaultItemAnimator());

        add_bank_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks go in field order and stop at the first empty one, marking only it; the
                // account number, IFSC, mobile and email get no format checks.
                if (ac_name_bank.getText().toString().isEmpty()) {
                    ac_name_bank.setError("Field is Required");
                } else if (ac_no_bank.getText().toString().isEmpty()) {
                    ac_no_bank.setError("Field is Required");
                } else if (ac_ifsc_bank.getText().toString().isEmpty()) {
                    ac_ifsc_bank.setError("Field is Required");
                } else if (ac_branch_bank.getText().toString().isEmpty()) {
                    ac_branch_bank.setError("Field is Required");
                } else if (bank_name_details.getText().toString().isEmpty()) {
                    bank_name_details.setError("Field is Required");
                } else if (mobile_bank.getText().toString().isEmpty()) {
                    mobile_bank.setError("Field is Required");
                } else if (email_bank.getText().toString().isEmpty()) {
                    email_bank.setError("Field is Required");
                } else {
                    addBank();
                }
            }
        });
        // Runs after every view is bound, because the response handler sets the adapter on
        // rv_bank_list.
        getBankList();
        return view;
    }

    private void getBankList() {
        AndroidNetworking.post(Config.API_AEPS_DTAILS_BANK)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only an exact "success" loads rows; any other status, or a network
                            // error, leaves the current list in place and shows nothing.
                            if (response.getString("status").equals("success")) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<OwnBankDetailsModel>>() {
                                }.getType();
                                // The TypeToken keeps the element type so Gson yields
                                // OwnBankDetailsModel objects; a missing "main_array" makes
                                // getString throw, and the list stays as it was.
                                ownBankDetailsModels = gson.fromJson(response.getString("main_array"), listType);
                                // A fresh adapter for each load replaces the old one on the
                                // RecyclerView, which redraws every row.
                                ownerBankDetailsAdapter = new OwnerBankDetailsAdapter(ownBankDetailsModels, getActivity());
                                rv_bank_list.setAdapter(ownerBankDetailsAdapter);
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

    private void addBank() {
        // Disabled until a callback runs, so repeated taps cannot add the same account twice.
        add_bank_btn.setEnabled(false);
        // Field values are read when the request is built, so edits made after the tap do not
        // change what is sent.
        AndroidNetworking.post(Config.API_AEPS_INSERT_BANK)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("BankACName", ac_name_bank.getText().toString())
                .addBodyParameter("BankACNo", ac_no_bank.getText().toString())
                .addBodyParameter("IFSCCode", ac_ifsc_bank.getText().toString())
                .addBodyParameter("BranchName", ac_branch_bank.getText().toString())
                .addBodyParameter("BankName", bank_name_details.getText().toString())
                .addBodyParameter("Mobile", mobile_bank.getText().toString())
                .addBodyParameter("Email", email_bank.getText().toString())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Re-enabled before parsing, so the form stays usable even when the
                        // response lacks a key.
                        add_bank_btn.setEnabled(true);
                        try {
                            if (response.getString("status").equals("success")) {
                                ac_name_bank.getText().clear();
                                ac_no_bank.getText().clear();
                                ac_ifsc_bank.getText().clear();
                                ac_branch_bank.getText().clear();
                                bank_name_details.getText().clear();
                                mobile_bank.getText().clear();
                                // Clearing happens only on success, so a rejected entry stays on
                                // screen for the user to correct.
                                email_bank.getText().clear();
                                // Reloads so the new account appears; the refreshed list comes
                                // from the server, not from the form values.
                                getBankList();
                            }
                            // Shown for success and failure alike; if "statusMsg" is missing,
                            // getString throws and nothing is shown.
                            Toast.makeText(getActivity(), response.getString("statusMsg"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A network failure only restores the button; no message is shown and the
                        // form keeps its text.
                        add_bank_btn.setEnabled(true);
                    }
                });
    }
}
