/*
 * Shows the user's service wallet balances (AEPS, micro ATM, Aadhaar Pay and settlement) and lets
 * the user move each service balance into the settlement wallet. Balances come from a POST to
 * Config.WALLET_AMOUNT. Each transfer is a POST to Config.ADD_TRANSFER_BALANCE_SETTLEMENT_WALLET
 * whose "val" parameter names the source wallet. Both requests send the user id and login code
 * that onCreateView reads from the "Register Details" preferences. Once the user confirms the
 * result dialog of a transfer, a local "message_subject_intent" broadcast is sent. The fragment's
 * own receiver catches it and calls getWalletValue again, so the labels reload. The submit button
 * swaps this screen for AepsSettelmentRequest.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;
import com.service.p24.Config;
import com.service.p24.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SettlementWallet extends Fragment {
    /**
     * The three transfer buttons differ only in the "val" string their handlers post; submit_btn
     * navigates instead of calling the network.
     */
    private Button submit_btn, aeps_pay, mpos_pay, aaddhar_pay_btn;
    /**
     * Any local broadcast with action "message_subject_intent" in this process starts a full
     * balance re-fetch, including the broadcasts this fragment sends itself after a transfer
     * dialog is confirmed.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            getWalletValue();
        }
    };
    SharedPreferences prefs_register;
    String userName, user_type, log_code, u_id, device_id, Login_name;
    /**
     * Balances are kept as the raw strings the server returns, not parsed numbers, and are
     * overwritten on every successful fetch.
     */
    String mainwallet, settleWallet, aepsWall, microatmwallet, aadharpaywallet, aadharpayholding, permit_recharge;
    /**
     * retun_msg is reassigned each time one of the two custom dialogs is built, so it refers to
     * whichever dialog was inflated last.
     */
    private TextView aeps_wall_amt, mpos_wall_amt, aadharpay_wall_amt, settle_wall_amt, holding_aadharamount,retun_msg;

    /**
     * Android recreates fragments through this no-argument constructor (for example after a
     * configuration change), so state must come from preferences or arguments rather than
     * constructor parameters.
     */
    public SettlementWallet() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered in onCreate rather than onCreateView, so it is tied to the
        // fragment instance, not to each inflated view, and unregistered in onDestroy.
        // LocalBroadcastManager only delivers broadcasts sent from inside this app's process.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mMessageReceiver, new IntentFilter("message_subject_intent"));
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in onCreate, so the
        // receiver never outlives the fragment instance.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Reads credentials, binds the four balance labels and four buttons, attaches the click
     * handlers, then starts the first balance fetch before returning the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settlement_wallet, container, false);
        // Missing keys default to an empty string, and that empty value is posted unchanged as
        // UserId or LoginCode in every request.
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        user_type = prefs_register.getString("USER_TYPE", "");
        submit_btn = (Button) view.findViewById(R.id.submit_btn);

        aadharpay_wall_amt = (TextView) view.findViewById(R.id.aadharpay_wall_amt);
        mpos_wall_amt = (TextView) view.findViewById(R.id.mpos_wall_amt);
        aeps_wall_amt = (TextView) view.findViewById(R.id.aeps_wall_amt);
        settle_wall_amt = (TextView) view.findViewById(R.id.settle_wall_amt);
        holding_aadharamount = (TextView) view.findViewById(R.id.holding_aadharamount);

        aaddhar_pay_btn = (Button) view.findViewById(R.id.aaddhar_pay_btn);
        mpos_pay = (Button) view.findViewById(R.id.mpos_pay);
        aeps_pay = (Button) view.findViewById(R.id.aeps_pay);


        // Transfers the AEPS balance by posting val "aeps". No amount is sent; the request carries
        // only the user id, login code and source name.
        aeps_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new loader dialog is created per click and is closed only from this request's
                // own callbacks.
                final SimpleArcDialog mDialog = new SimpleArcDialog(getActivity());
                mDialog.setConfiguration(new ArcConfiguration(getActivity()));
                mDialog.show();
                AndroidNetworking.post(Config.ADD_TRANSFER_BALANCE_SETTLEMENT_WALLET)
                        .addBodyParameter("UserId", u_id)
                        .addBodyParameter("LoginCode", log_code)
                        .addBodyParameter("val", "aeps")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // The comparison is exact and case-sensitive: any status other
                                    // than "success" takes the error branch. A missing "status"
                                    // key throws JSONException, which the catch block below only
                                    // logs.
                                    if (response.getString("status").equals("success")) {
                                        // Both result dialogs send the same refresh broadcast from
                                        // their confirm button, so the balances reload after a
                                        // failed transfer as well as a successful one, but only
                                        // once the user taps confirm.
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        Intent intent = new Intent("message_subject_intent");
                                                        // Intent flags play no part in IntentFilter
                                                        // matching; the receiver matches on the action
                                                        // string alone.
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                        // LocalBroadcastManager.sendBroadcast queues
                                                        // delivery on the main looper, so getWalletValue
                                                        // runs after this click handler returns, not inside
                                                        // it.
                                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                        sDialog.dismiss();

                                                    }
                                                }).show();
                                        // The loader is closed in both branches right after the
                                        // result dialog is shown, so the two do not compete for
                                        // the screen for long.
                                        mDialog.dismiss();
                                    }else {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        Intent intent = new Intent("message_subject_intent");
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                        sDialog.dismiss();

                                                    }
                                                }).show();
                                        mDialog.dismiss();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(ANError anError) {
                                // A network or HTTP failure closes the loader and is told. No
                                // refresh broadcast is sent, so the displayed balances stay as
                                // they were.
                                mDialog.dismiss();
                                if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });

        // Same flow as the AEPS handler but posts val "microatm"; the matching balance shown in
        // mpos_wall_amt comes from the "MicroatmWallet" key.
        mpos_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SimpleArcDialog mDialog = new SimpleArcDialog(getActivity());
                mDialog.setConfiguration(new ArcConfiguration(getActivity()));
                mDialog.show();
                AndroidNetworking.post(Config.ADD_TRANSFER_BALANCE_SETTLEMENT_WALLET)
                        .addBodyParameter("UserId", u_id)
                        .addBodyParameter("LoginCode", log_code)
                        .addBodyParameter("val", "microatm")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    if (response.getString("status").equals("success")) {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        Intent intent = new Intent("message_subject_intent");
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                        sDialog.dismiss();

                                                    }
                                                }).show();
                                        mDialog.dismiss();
                                    }else {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        Intent intent = new Intent("message_subject_intent");
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                        sDialog.dismiss();

                                                    }
                                                }).show();
                                        mDialog.dismiss();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(ANError anError) {
                                // Same failure handling as the AEPS handler: the loader closes, a
                                // toast shows if the fragment is still attached, and no refresh is
                                // triggered.
                                mDialog.dismiss();
                                if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        // Same flow again with val "aadharpay"; its balance label is filled from the
        // "AadharpayWallet" key.
        aaddhar_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SimpleArcDialog mDialog = new SimpleArcDialog(getActivity());
                mDialog.setConfiguration(new ArcConfiguration(getActivity()));
                mDialog.show();
                AndroidNetworking.post(Config.ADD_TRANSFER_BALANCE_SETTLEMENT_WALLET)
                        .addBodyParameter("UserId", u_id)
                        .addBodyParameter("LoginCode", log_code)
                        .addBodyParameter("val", "aadharpay")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    if (response.getString("status").equals("success")) {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        Intent intent = new Intent("message_subject_intent");
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                        sDialog.dismiss();

                                                    }
                                                }).show();
                                        mDialog.dismiss();
                                    }else {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        Intent intent = new Intent("message_subject_intent");
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                        sDialog.dismiss();
                                                    }
                                                }).show();
                                        mDialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(ANError anError) {
                                mDialog.dismiss();
                                // The getActivity() check avoids building a toast with a null
                                // context when the response arrives after the fragment has been
                                // detached.
                                if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        // Opens the settlement request screen inside the activity's contentPanel container under
        // the tag "Mobile_post_fragment".
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Fragment fm = new AepsSettelmentRequest();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // No addToBackStack call is made, so the replaced fragment is removed and
                // destroyed, and onDestroy unregisters its receiver; pressing back will not return
                // here through the fragment back stack.
                fragmentManager.beginTransaction()
                        .replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }
        });



        // all wallet value get
        getWalletValue();

        return view;
    }

    /**
     * Posts the credentials to Config.WALLET_AMOUNT and, on a "success" status, writes four
     * labels, each prefixed with the rupee sign. It is called once from onCreateView and again on
     * every "message_subject_intent" broadcast.
     */
    private void getWalletValue() {
        AndroidNetworking.post(Config.WALLET_AMOUNT)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Any status other than "success" leaves every label and stored
                            // balance as it was.
                            if (response.getString("status").equals("success")) {
                                mainwallet = response.getString("MainWallet");
                                // Each key is read with getString, so if any one of these five
                                // keys is missing, a JSONException is thrown before any label is
                                // updated.
                                settleWallet = response.getString("SettlementWallet");
                                aepsWall = response.getString("AepsWallet");
                                microatmwallet = response.getString("MicroatmWallet");
                                aadharpaywallet = response.getString("AadharpayWallet");

                                // The server string is shown verbatim after the rupee sign
                                // (U+20B9), with no number formatting: for example, an
                                // "AepsWallet" value of "1250.5" displays as "₹1250.5".
                                aeps_wall_amt.setText("\u20B9" + aepsWall);
                                mpos_wall_amt.setText("\u20B9" + microatmwallet);
                                aadharpay_wall_amt.setText("\u20B9" + aadharpaywallet);
                                settle_wall_amt.setText("\u20B9" + settleWallet);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Failures are ignored here: the labels keep their last values and no message
                    // is shown.
                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }
    /**
     * Builds an AlertDialog from the sucess_dialog layout with a fixed message and an OK button
     * that only closes it.
     */
    private void ShowSuccessDialog() {
        // Create custom dialog object
        ViewGroup viewGroup = getView().findViewById(android.R.id.content);
        // With attachToRoot false, the parent is used only to resolve the root's layout
        // parameters; the dialog view is not added to it.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.sucess_dialog, viewGroup, false);
        retun_msg = (TextView) dialogView.findViewById(R.id.retun_msg);
        retun_msg.setText("Successfully Transfer!");
        // Initialize the views for completion
        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);

        // Create and show the AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        // The dialog is created before the OK listener is attached so that the listener can
        // capture the final alertDialog reference and dismiss it.
        final AlertDialog alertDialog = builder.create();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Mirrors ShowSuccessDialog but inflates fail_dialog and sets a message asking the user to add
     * wallet balance.
     */
    private void ShowErrorDialog() {
        // Create custom dialog object
        ViewGroup viewGroup = getView().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.fail_dialog, viewGroup, false);
        // Initialize the views for completion
        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);
        retun_msg = (TextView) dialogView.findViewById(R.id.retun_msg);
        retun_msg.setText("Please, Add More Wallet Balance..");
        // Create and show the AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

}
