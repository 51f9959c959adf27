/*
 * Lets a user look up a money-transfer customer by mobile number, shows that customer's limits and
 * beneficiary list, and adds new beneficiaries through a full-screen dialog. A search posts the
 * typed number with the stored user id and login code. The reply's status code decides what
 * happens: the list is shown, a prompt leads to customer registration, or only the customer
 * details and a message are shown. The add dialog loads the bank list, checks four text fields,
 * and posts the new beneficiary with the customer mobile saved by the last successful search. A
 * successful add sends a local broadcast that this fragment listens for from onCreate to
 * onDestroy, and that broadcast repeats the last search so the list refreshes.
 */
package com.service.p24.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.p24.Adapter.ListBeneAdapter;
import com.service.p24.Adapter.SpinnerBmtBankAdapter;
import com.service.p24.Config;
import com.service.p24.Model.ListBeneModel;
import com.service.p24.Model.SpinnerBankDmtModel;
import com.service.p24.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBeneficiary extends Fragment {
    /**
     * Two preference files are used. Register details supplies the credentials for every request,
     * and DMT_CUSTOMER_DETAILS receives the customer name and mobile after each search reply with
     * status 001 or 003.
     */
    SharedPreferences prefs_register, dmt_customerDetails;
    private RecyclerView rv_benelist;
    ArrayList<ListBeneModel> listBeneModels;
    ListBeneAdapter listBeneAdapter;
    private EditText mobile_number, bene_ifsc, bene_ac_no, bene_mob_no, bene_n;
    private Button search_btn, add_bene_btn, submitbene_btn;
    private TextView use_limit, total_limit;
    /**
     * Holds the number exactly as last typed into the search box, so the broadcast refresh can
     * repeat the same search.
     */
    String serch_mobile;
    Dialog add_bene_dialog;
    /**
     * cust_mobile is set only by search replies with status 001 or 003 and stays null before that;
     * the add request sends it as mobileNumber.
     */
    String u_id, log_code, amt, cust_mobile;
    String cuurentdate, pref;

    ArrayList<SpinnerBankDmtModel> bankModels = new ArrayList<>();
    SpinnerBmtBankAdapter spinnerBmtBankAdapter;
    private Spinner spnBankType;
    /**
     * selectedBank keeps the bank id as parsed from JSON, and selectbankid is its int truncation,
     * for example 45.0 becomes 45. The int is 0 until a bank is first selected, and it keeps its
     * value when the dialog is opened again.
     */
    double selectedBank;
    int selectbankid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than with the view ties the receiver to the fragment's
        // whole life, and it must stay paired with the unregister in onDestroy using the same
        // receiver instance.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(beneMessageReceiver,  new IntentFilter("message_subject_Beneficiary"));

    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(beneMessageReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bene_view, container, false);
        // Each view creation starts with an empty list; getBene replaces it wholesale on a 001
        // reply.
        listBeneModels = new ArrayList<>();
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        dmt_customerDetails = getActivity().getSharedPreferences("DMT_CUSTOMER_DETAILS", Context.MODE_PRIVATE);
        // Credentials are read once per view creation and fall back to empty strings when missing;
        // every request in this fragment sends them.
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        rv_benelist = view.findViewById(R.id.rv_benelist);
        mobile_number = view.findViewById(R.id.mobile_number);
        search_btn = view.findViewById(R.id.search_btn);
        add_bene_btn = view.findViewById(R.id.add_bene_btn);
        total_limit = view.findViewById(R.id.total_limit);
        use_limit = view.findViewById(R.id.use_limit);

        add_bene_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click and the field points to the latest one, so
                // both the back arrow and a successful submit dismiss the most recently opened
                // dialog.
                add_bene_dialog = new Dialog(getActivity(), R.style.AppBaseTheme);
                add_bene_dialog.setContentView(R.layout.add_bene_dialog);
                bene_ac_no = add_bene_dialog.findViewById(R.id.bene_ac_no);
                bene_mob_no = add_bene_dialog.findViewById(R.id.bene_mob_no);
                bene_n = add_bene_dialog.findViewById(R.id.bene_n);
                bene_ifsc = add_bene_dialog.findViewById(R.id.bene_ifsc);
                submitbene_btn = add_bene_dialog.findViewById(R.id.submitbene_btn);
                spnBankType = add_bene_dialog.findViewById(R.id.spnBankType);
                ImageView back2 = (ImageView) add_bene_dialog.findViewById(R.id.back2);

                back2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        add_bene_dialog.dismiss();
                    }
                });


                // The bank list is fetched again each time the dialog opens. Until it arrives, the
                // spinner has no adapter and no selection listener. A failed request is told to
                // the user, and the spinner stays empty.
                AndroidNetworking.post(Config.DMT_GET_BENEFICIARY_BANK_LIST)
                        .setPriority(Priority.HIGH).build().getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Clearing first keeps a reopened dialog from listing each bank twice,
                            // since bankModels is shared across openings.
                            bankModels.clear();
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                SpinnerBankDmtModel spinnerBankModel = new SpinnerBankDmtModel();
                                spinnerBankModel.setBankname(jsonObject.getString("bankname"));
                                // If any entry lacks bankid or holds a non-number, getDouble
                                // throws and the loop stops. The adapter is then never attached,
                                // even though bankModels keeps the entries parsed so far.
                                spinnerBankModel.setBankid(jsonObject.getDouble("bankid"));
                                bankModels.add(spinnerBankModel);
                            }
                            spinnerBmtBankAdapter = new SpinnerBmtBankAdapter(getActivity(),
                                    android.R.layout.simple_spinner_dropdown_item, bankModels);
                            spnBankType.setAdapter(spinnerBmtBankAdapter);
                            spinnerBmtBankAdapter.notifyDataSetChanged();

                            // The listener is set only after the adapter, and it reads the chosen
                            // model from the spinner rather than indexing bankModels by position.
                            spnBankType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    SpinnerBankDmtModel myModel = (SpinnerBankDmtModel) parent.getSelectedItem();
                                    selectedBank = myModel.getBankid();
                                    // The cast truncates toward zero, so a bankid of 7.9 would be
                                    // sent as 7.
                                    selectbankid = (int) selectedBank;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                    }
                });

                submitbene_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fields are checked in a fixed order and only the first empty one gets an
                        // error per click; for example, with both account and IFSC empty only the
                        // account field is flagged. Text is not trimmed, so a single space passes.
                        if (bene_ac_no.getText().toString().isEmpty()) {
                            bene_ac_no.setError("Field is Required");
                        } else if (bene_mob_no.getText().toString().isEmpty()) {
                            bene_mob_no.setError("Field is Required");
                        } else if (bene_n.getText().toString().isEmpty()) {
                            bene_n.setError("Field is Required");
                        } else if (bene_ifsc.getText().toString().isEmpty()) {
                            bene_ifsc.setError("Field is Required");
                        } else {
                            String bene_ac = bene_ac_no.getText().toString();
                            String bene_mob = bene_mob_no.getText().toString();
                            String name = bene_n.getText().toString();
                            String ifsc = bene_ifsc.getText().toString();

                            // The bankname parameter carries the numeric bank id as a string, not
                            // the bank's display name.
                            AndroidNetworking.post(Config.DMT_NEW_ADD_BENEFICIARY)
                                    .addBodyParameter("UserId", u_id)
                                    .addBodyParameter("LoginCode", log_code)
                                    .addBodyParameter("bankname", String.valueOf(selectbankid))
                                    .addBodyParameter("beneaccno", bene_ac)
                                    .addBodyParameter("benemobile", bene_mob)
                                    .addBodyParameter("benename", name)
                                    .addBodyParameter("mobileNumber", cust_mobile)
                                    .addBodyParameter("ifsc", ifsc)
                                    .setPriority(Priority.HIGH).build().getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    // A reply after the user has left has no screen to show it on.
                                    if (getActivity() == null) return;
                                    try {
                                        // Only status 001 counts as success. Any other code shows
                                        // the server message in a dialog, and a reply without a
                                        // message key throws and is only logged.
                                        if (response.getString("statuscode").equals("001")) {
                                            String statusMsg = response.getString("message");
                                            Toast.makeText(getActivity(), statusMsg, Toast.LENGTH_SHORT).show();
                                            // The action string matches the filter registered in
                                            // onCreate, so this fragment's own receiver picks it
                                            // up and reruns the search.
                                            Intent intent = new Intent("message_subject_Beneficiary");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                            // The dialog closes only on success; after a failure
                                            // it stays open with the entered values, so the user
                                            // can correct and resend.
                                            add_bene_dialog.dismiss();
                                        } else {
                                            String statusmsg = response.getString("message");
                                            // The alert is not cancelable, so only its Ok button
                                            // closes it.
                                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                            alertDialog.setMessage(statusmsg);
                                            alertDialog.setCancelable(false);
                                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            alertDialog.dismiss();
                                                        }
                                                    });

                                            alertDialog.show();
                                        }
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });

                add_bene_dialog.show();
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is taken as typed, even when empty, and stored so that later refreshes
                // search the same number.
                serch_mobile = mobile_number.getText().toString();
                getBene(serch_mobile);
            }
        });

        return view;
    }

    /**
     * Each broadcast repeats the search with serch_mobile, which is the typed number rather than
     * cust_mobile. If no search has run yet, it passes null.
     */
    public BroadcastReceiver beneMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getBene(serch_mobile);
        }
    };

    /**
     * Posts the credentials and mobile number, then checks the status code with three separate
     * comparisons: 001, 002 and 003. A reply with any other code leaves the screen as it was.
     */
    private void getBene(String mob) {
        AndroidNetworking.post(Config.DMT_GET_BENEFICIARY_DETAILS)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("mobileNumber", mob)
                .setPriority(Priority.HIGH).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getString throws when a key is absent; the catch at the end logs the
                    // exception and skips the rest of the handling.
                    String status = response.getString("statuscode");
                    if (status.equals("001")) {

                        // The name is the two parts joined by one space, for example "A" and "B"
                        // become "A B".
                        String customer_name = response.getString("custfirstname")  + " " + response.getString("custlastname");
                        cust_mobile = response.getString("custmobile");
                        String totallimit = response.getString("total_limit");
                        String useLimit = response.getString("used_limit");
                        // Limits are shown as received with a rupee sign in front, for example
                        // "Total Limit :₹25000".
                        total_limit.setText("Total Limit :"+"\u20B9" + totallimit);
                        use_limit.setText("Use Limit :"+"\u20B9" +useLimit);

                        SharedPreferences.Editor ed = dmt_customerDetails.edit();
                        ed.putString("CUSTOMER_NAME", customer_name);
                        ed.putString("CUSTOMER_MOBILE", cust_mobile);
                        // apply writes to disk in the background, but reads of these preferences
                        // in the same process see the new values at once.
                        ed.apply();

                        // Clearing the old list has no lasting effect, because the field is
                        // reassigned to a new list that Gson parses. If "Data" is the JSON literal
                        // null, Gson returns null, which stands for no beneficiaries.
                        listBeneModels.clear();
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<ListBeneModel>>() {
                        }.getType();
                        // Gson maps each JSON object in the Data string to ListBeneModel by field
                        // name. A Data value that is not valid JSON throws a Gson exception, which
                        // the JSONException catch does not handle.
                        listBeneModels = gson.fromJson((response.getString("Data")), listType);
                        if (listBeneModels == null) listBeneModels = new ArrayList<>();
                        // A new adapter and layout manager are attached on every successful search
                        // instead of updating the existing ones.
                        listBeneAdapter = new ListBeneAdapter(listBeneModels, getActivity());
                        rv_benelist.setAdapter(listBeneAdapter);
                        listBeneAdapter.notifyDataSetChanged();
                        LinearLayoutManager historymanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        rv_benelist.setLayoutManager(historymanager);
                        rv_benelist.setItemAnimator(new DefaultItemAnimator());
                        rv_benelist.setNestedScrollingEnabled(true);
                        // The add button is made visible only in the 001 and 003 branches, which
                        // are also the only places that set cust_mobile for the add request.
                        add_bene_btn.setVisibility(View.VISIBLE);
                    }

                    if (status.equals("002")) {
                        String statusmsg = response.getString("message");
                        // getActivity is used without a null check here, unlike the add request's
                        // reply handler.
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setMessage(statusmsg);
                        alertDialog.setCancelable(false);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Go DMT Registration",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Fragment fm = new CustomerDmtRegistration();
                                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                        // Swaps the registration screen into the host activity's
                                        // contentPanel container under the tag Data_fragment; the
                                        // button's handler relies on the fragment still being
                                        // attached when it is pressed.
                                        fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Data_fragment")
                                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                                        alertDialog.dismiss();
                                    }
                                });

                        // The negative button only closes the prompt, leaving the search box ready
                        // for another number.
                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,  "Go search",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }

                    // Status 003 updates the limits and saved customer details as 001 does, but
                    // leaves the beneficiary list as it was. It shows the same message twice,
                    // first as a toast and then in a dialog.
                    if (status.equals("003")) {
                        String customer_name = response.getString("custfirstname")  + " " + response.getString("custlastname");
                        cust_mobile = response.getString("custmobile");
                        String totallimit = response.getString("total_limit");
                        String useLimit = response.getString("used_limit");
                        total_limit.setText("Total Limit :"+"\u20B9" + totallimit);
                        use_limit.setText("Use Limit :"+"\u20B9" +useLimit);

                        SharedPreferences.Editor ed = dmt_customerDetails.edit();
                        ed.putString("CUSTOMER_NAME", customer_name);
                        ed.putString("CUSTOMER_MOBILE", cust_mobile);
                        ed.apply();

                        String statusmsg = response.getString("message");
                        Toast.makeText(getActivity(), statusmsg, Toast.LENGTH_LONG).show();
                        add_bene_btn.setVisibility(View.VISIBLE);

                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setMessage(statusmsg);
                        alertDialog.setCancelable(false);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                });

                        alertDialog.show();
                    }
                } catch (JSONException ex) {
                    // An exception partway through a branch keeps the steps already done. For
                    // example, a 001 reply without Data still has its limits shown and its
                    // customer saved, while the list is left unchanged.
                    ex.printStackTrace();
                }
            }

            // Search failures show nothing to the user and leave the current list and limits on
            // screen.
            @Override
            public void onError(ANError anError) {

            }
        });
    }

}
