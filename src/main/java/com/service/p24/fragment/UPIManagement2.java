/*
 * Lets a logged-in user top up a wallet by paying through a UPI app and then reporting that
 * payment to the server. When the view is created, it reads the user id and login code from the
 * "Register Details" preferences, fetches the wallet balance and four payee VPAs from the server,
 * and wires up the submit button. A valid submit opens a picker dialog, and each card in it
 * launches one UPI app with a pay intent. onActivityResult maps the returned request code back to
 * that app and posts the amount and the app's reply to Config.ADD_BALANCE_UPI. Confirming the
 * success alert broadcasts "message_subject_intent", which this fragment's own receiver turns into
 * a fresh balance fetch.
 */
package com.service.p24.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.p24.Config;
import com.service.p24.R;

import org.json.JSONException;
import org.json.JSONObject;

public class UPIManagement2 extends Fragment {

    final int UPI_PAYMENT = 0;
    /**
     * Package names passed to Intent.setPackage, so each pay intent resolves only inside that one
     * app; if the app is absent, startActivityForResult throws ActivityNotFoundException and the
     * card shows a toast instead.
     */
    String GOOGLE_PAY_PACKAGE_NAME = "com.google.android.apps.nbu.paisa.user", PHONEPE_PACKAGE_NAME = "com.phonepe.app", PAYTM_PACKAGE_NAME="net.one97.paytm";
    /**
     * Request code for the gpay card; onActivityResult matches on it to choose that card's
     * payThrough label.
     */
    int GOOGLE_PAY_REQUEST_CODE = 123;

    /**
     * Opened in onCreateView and read once there for USER_ID and LOGIN_CODE.
     */
    SharedPreferences prefs_register;
    private CardView bhim, gpay, phonepe, paytm;
    private EditText amount;
    private TextView  responce, responce_, wallet_balance;
    private String payeeAddress;
    private String payeeName, transactionNote, currencyUnit;
    String payeeMCC;
    /**
     * Amount text captured when an app card is clicked; onActivityResult later sends this same
     * string as AddBalance, so it has to be written before the pay intent starts, which each card
     * handler does first.
     */
    private String amount_of;
    private Button btn_submit;
    /**
     * Millisecond count as a decimal string, used as the tr parameter (and also as tid for the
     * first card); refreshed on every valid submit so two payments a moment apart carry different
     * references.
     */
    String transactionId;
    String amt;
    /**
     * Picker dialog built on each valid submit; the server-response handlers dismiss it, and the
     * cards that lead to those handlers are only reachable through a submit, so it is set by then.
     */
    Dialog dialog;
    ImageView back2;
    /**
     * trxt holds the paying app's "response" extra and is posted as Remarks; u_id and log_code are
     * the credentials sent in every request body in this fragment.
     */
    String trxt,u_id,log_code,user_type,getaddress,txnAmt;

    /**
     * Payee VPAs, one per app card, assigned together by getVPA's response; a card clicked before
     * that response arrives uses the initial value.
     */
    String googleVPA="",PaytmVPA="",PhonePeVPA="",BhimVPA="";
    /**
     * Whole-rupee part of the entered amount, recomputed from the text on each submit click.
     */
    int IntrgerAmount;
    /**
     * Both balances from the last successful getWalletValue response; only mainwallet is shown on
     * screen.
     */
    String ecomwallet, mainwallet;
    /**
     * These three codes and GOOGLE_PAY_REQUEST_CODE must all differ, since onActivityResult checks
     * each with its own if and the matching code alone decides which payThrough label is posted.
     */
    private static final int REQ_UPIPAYMENT = 1;
    private static final int REQ_UPIPAYMENT_PHONEPE = 2;
    private static final int REQ_UPIPAYMENT_PAYTM = 3;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy with the same receiver object, so balance
        // refreshes arrive for exactly the lifetime of this fragment instance.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("message_subject_intent"));
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no refresh request starts from a broadcast once
        // the fragment is being torn down.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so this must
     * remain even though it does nothing.
     */
    public UPIManagement2() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_u_p_i_management2, container, false);

        // Credentials are read before getWalletValue and getVPA run below, because both requests
        // send u_id and log_code in their bodies.
        prefs_register = getActivity().getSharedPreferences(
                "Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");

        amount = (EditText) v.findViewById(R.id.amount);
        btn_submit = (Button) v.findViewById(R.id.btn_submit);
        wallet_balance = (TextView) v.findViewById(R.id.wallet_balance);


        // Initial reference only; the submit handler overwrites it before each payment launch.
        transactionId = String.valueOf(System.currentTimeMillis());
        // Both requests are asynchronous, so the balance text and the VPA fields are filled some
        // time after this method has returned the view.
        getWalletValue();
        getVPA();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field is no amount; a decimal one is checked by its whole rupees.
                IntrgerAmount = 0;
                if(!amount.getText().toString().equals("")){

                    // The cast truncates toward zero: "250.75" parses to 250.75 and becomes 250,
                    // while "0.5" becomes 0 and is rejected below. Only this check uses the
                    // integer; the pay URI carries the raw text.
                    IntrgerAmount = (int) Double.parseDouble(amount.getText().toString());
                }

                // Any whole-rupee amount below one, including an empty field, skips the dialog and
                // goes to the toast in the else branch.
                if (IntrgerAmount>=1) {
                    // Each payment gets its own transaction reference.
                    transactionId = String.valueOf(System.currentTimeMillis());
                    // A new Dialog is built on each valid submit and stored in the field, so the
                    // response handlers in onActivityResult dismiss the most recent one.
                    dialog = new Dialog(getActivity(),R.style.AppBaseTheme);
                    dialog.setContentView(R.layout.upi_dialog);
                    back2 = (ImageView) dialog.findViewById(R.id.back2);
                    bhim = (CardView) dialog.findViewById(R.id.bhim);
                    gpay = (CardView) dialog.findViewById(R.id.gpay);
                    phonepe = (CardView) dialog.findViewById(R.id.phonepe);
                    paytm = (CardView) dialog.findViewById(R.id.paytm);

                    // The back arrow only closes the picker; no intent is launched and
                    // transactionId keeps its new value for the next attempt.
                    back2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    bhim.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Payee fields are set at click time, so the VPA used is whatever
                            // getVPA has stored by the moment the card is tapped.
                            payeeAddress = BhimVPA;
                            payeeName = "Sample Pay";
                            amount_of = amount.getText().toString();
                            transactionNote = "Ok";
                            currencyUnit = "INR";
                            payeeMCC = "4814";
                            // This query is built by string concatenation, so each value goes in
                            // exactly as written, whereas the other three cards use
                            // appendQueryParameter, which percent-encodes values. This card also
                            // sends tid alongside tr, both equal to transactionId.
                            Uri uri =
                                    Uri.parse("upi://pay?pa="+payeeAddress+"&pn="+payeeName+"&mc="+payeeMCC+"&tid="+transactionId+"&tr="+transactionId+"&tn="+transactionNote+"&am="+amount_of+"&cu="+currencyUnit);
                            Intent upiPayIntent = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                // setClassName names one exact activity; when it cannot be
                                // resolved, startActivityForResult throws
                                // ActivityNotFoundException, which the catch turns into a toast.
                                upiPayIntent.setClassName("in.org.npci.upiapp", "in.org.npci.upiapp.HomeActivity");
                                startActivityForResult(upiPayIntent, REQ_UPIPAYMENT);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getActivity(),"UPI Payment App Not Installed",Toast.LENGTH_SHORT).show();
                            }


                        }
                    });
                    gpay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Read again at click time, so an edit made after submit but before
                            // this tap is what gets paid and later posted as AddBalance.
                            amount_of = amount.getText().toString();
                            // Uri.Builder encodes each value; mc is sent empty and tn is a fixed
                            // note, so only pa, tr and am change between payments.
                            Uri uri = Uri.parse("upi://pay").buildUpon()
                                    .appendQueryParameter("pa", googleVPA)
                                    .appendQueryParameter("pn", "Sample Pay")
                                    .appendQueryParameter("mc", "")
                                    .appendQueryParameter("tr", transactionId)
                                    .appendQueryParameter("tn", "Ok")
                                    .appendQueryParameter("am", amount_of)
                                    .appendQueryParameter("cu", "INR")
                                    .build();

                            try {

                                Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
                                upiPayIntent.setData(uri);

                                // Restricting the intent to one package bypasses the system
                                // chooser; the result comes back under GOOGLE_PAY_REQUEST_CODE.
                                upiPayIntent.setPackage(GOOGLE_PAY_PACKAGE_NAME);
                                startActivityForResult(upiPayIntent, GOOGLE_PAY_REQUEST_CODE);
                            }catch (ActivityNotFoundException e){
                                Toast.makeText(getActivity(),"UPI Payment App Not Installed",Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    phonepe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            amount_of = amount.getText().toString();
                            // Same URI shape as the gpay card; only the payee VPA, the target
                            // package and the request code differ.
                            Uri uri = Uri.parse("upi://pay").buildUpon()
                                    .appendQueryParameter("pa", PhonePeVPA)
                                    .appendQueryParameter("pn", "Sample Pay")
                                    .appendQueryParameter("mc", "")
                                    .appendQueryParameter("tr", transactionId)
                                    .appendQueryParameter("tn", "Ok")
                                    .appendQueryParameter("am", amount_of)
                                    .appendQueryParameter("cu", "INR")
                                    .build();

                            try {

                                Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
                                upiPayIntent.setData(uri);
                                upiPayIntent.setPackage(PHONEPE_PACKAGE_NAME);
                                startActivityForResult(upiPayIntent, REQ_UPIPAYMENT_PHONEPE);
                            }catch (ActivityNotFoundException e){
                                Toast.makeText(getActivity(),"UPI Payment App Not Installed",Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    paytm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            amount_of = amount.getText().toString();
                            // Same URI shape again, with the payee taken from PaytmVPA and the
                            // result returned under REQ_UPIPAYMENT_PAYTM.
                            Uri uri = Uri.parse("upi://pay").buildUpon()
                                    .appendQueryParameter("pa", PaytmVPA)
                                    .appendQueryParameter("pn", "Sample Pay")
                                    .appendQueryParameter("mc", "")
                                    .appendQueryParameter("tr", transactionId)
                                    .appendQueryParameter("tn", "Ok")
                                    .appendQueryParameter("am", amount_of)
                                    .appendQueryParameter("cu", "INR")
                                    .build();

                            try {

                                Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
                                upiPayIntent.setData(uri);
                                upiPayIntent.setPackage(PAYTM_PACKAGE_NAME);
                                startActivityForResult(upiPayIntent, REQ_UPIPAYMENT_PAYTM);
                            }catch (ActivityNotFoundException e){
                                Toast.makeText(getActivity(),"UPI Payment App Not Installed",Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    // The dialog stays open while the UPI app runs; the result handlers dismiss it
                    // once the server has answered.
                    dialog.show();
                }
                else {
                    Toast.makeText(getActivity(), "Minimum Amount 500 Required", Toast.LENGTH_SHORT).show();
                }
            }
        });


        return v;
    }

    // Refreshes the wallet balance whenever a balance update is broadcast.
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The success path below sends this same action after a top-up, so the displayed
            // balance is refetched from the server rather than adjusted locally.
            getWalletValue();

        }
    };

    /**
     * Each of the four blocks handles one request code. Only RESULT_OK with non-null data leads to
     * a server post; a non-OK result is just logged, and OK with null data does nothing. The
     * blocks differ only in their payThrough label.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // The codes are distinct, so exactly one block at most runs, even though they are separate
        // ifs rather than else-ifs.
        super.onActivityResult(requestCode, resultCode, data);
        if (REQ_UPIPAYMENT == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
                    // The paying app's reply in the "response" extra is posted unparsed as
                    // Remarks; getStringExtra gives null when the app set no such extra.
                    trxt = data.getStringExtra("response");


                    // Posts the amount captured when the card was clicked; the server's apiStatus
                    // alone decides which dialog or toast follows.
                    AndroidNetworking.post(Config.ADD_BALANCE_UPI)
                            .addBodyParameter("UserId", u_id)
                            .addBodyParameter("LoginCode", log_code)
                            .addBodyParameter("AddBalance", amount_of)

                            .addBodyParameter("payThrough", "BHIM")
                            .addBodyParameter("Remarks", trxt)
                            .setPriority(Priority.HIGH).build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        String apiStatus = response.getString("apiStatus");
                                        // Only the exact string "SUCCESS" counts. Any other value,
                                        // for example "FAILED", yields the toast text "UPI
                                        // PaymentFAILED", since no separator is added.
                                        if (apiStatus.equals("SUCCESS")) {
                                            dialog.dismiss();
new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                     .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Clearing only happens when the success alert is confirmed,
                                    // so dismissing it another way leaves the amount in place.
                                    amount.getText().clear();


                                    Intent intent = new Intent("message_subject_intent");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    // Delivered to mMessageReceiver, which calls getWalletValue so
                                    // the new balance appears.
                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                    btn_submit.setEnabled(true);
                                    sDialog.dismiss();

                                }
                            })
                                    .show();

                                        } else {
                                            // On any non-success status the amount is cleared and
                                            // the picker closed, so the user must enter the amount
                                            // again.
                                            amount.getText().clear();

                                            dialog.dismiss();
                                            Toast.makeText(getActivity(), "UPI Payment" + apiStatus, Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (JSONException e) {
                                        // A response without an apiStatus key lands here; the
                                        // error is only printed, and no dialog or toast is shown.
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    // The null check skips the toast when the fragment is no
                                    // longer attached by the time the request fails.
                                    if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            } else {
                // A cancelled or failed payment in the app is only logged; nothing is posted to
                // the server and the picker stays open.
                Log.d("ContentValues", "UPI Payment failed");
            }
        } if (GOOGLE_PAY_REQUEST_CODE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
                    trxt = data.getStringExtra("response");
                    // Same flow as the first block, reporting this payment under its own
                    // payThrough label.
                    AndroidNetworking.post(Config.ADD_BALANCE_UPI)
                            .addBodyParameter("UserId", u_id)
                            .addBodyParameter("LoginCode", log_code)
                            .addBodyParameter("AddBalance", amount_of)

                            .addBodyParameter("payThrough", "GooglePay")
                            .addBodyParameter("Remarks", trxt)
                            .setPriority(Priority.HIGH).build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        String apiStatus = response.getString("apiStatus");
                                        if (apiStatus.equals("SUCCESS")) {
                                            dialog.dismiss();
                                            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sDialog) {
                                                            amount.getText().clear();
                                                            Intent intent = new Intent("message_subject_intent");
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                            btn_submit.setEnabled(true);
                                                            sDialog.dismiss();

                                                        }
                                                    })
                                                    .show();

                                        } else {
                                            amount.getText().clear();

                                            dialog.dismiss();
                                            Toast.makeText(getActivity(), "UPI Payment" + apiStatus, Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            } else {
                Log.d("ContentValues", "UPI Payment failed");
            }
        } if (REQ_UPIPAYMENT_PHONEPE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
                    trxt = data.getStringExtra("response");
                    // Same flow again, with a PhonePe-specific payThrough label and request code.
                    AndroidNetworking.post(Config.ADD_BALANCE_UPI)
                            .addBodyParameter("UserId", u_id)
                            .addBodyParameter("LoginCode", log_code)
                            .addBodyParameter("AddBalance", amount_of)

                            .addBodyParameter("payThrough", "PhonePe")
                            .addBodyParameter("Remarks", trxt)
                            .setPriority(Priority.HIGH).build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        String apiStatus = response.getString("apiStatus");
                                        if (apiStatus.equals("SUCCESS")) {
                                            dialog.dismiss();
                                            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sDialog) {
                                                            amount.getText().clear();
                                                            Intent intent = new Intent("message_subject_intent");
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                            btn_submit.setEnabled(true);
                                                            sDialog.dismiss();

                                                        }
                                                    })
                                                    .show();

                                        } else {
                                            amount.getText().clear();

                                            dialog.dismiss();
                                            Toast.makeText(getActivity(), "UPI Payment" + apiStatus, Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            } else {
                Log.d("ContentValues", "UPI Payment failed");
            }
        } if (REQ_UPIPAYMENT_PAYTM == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
                    trxt = data.getStringExtra("response");
                    // Same flow, reached through REQ_UPIPAYMENT_PAYTM.
                    AndroidNetworking.post(Config.ADD_BALANCE_UPI)
                            .addBodyParameter("UserId", u_id)
                            .addBodyParameter("LoginCode", log_code)
                            .addBodyParameter("AddBalance", amount_of)

                            .addBodyParameter("payThrough", "Paytm")
                            .addBodyParameter("Remarks", trxt)
                            .setPriority(Priority.HIGH).build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        String apiStatus = response.getString("apiStatus");
                                        if (apiStatus.equals("SUCCESS")) {
                                            dialog.dismiss();
                                            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sDialog) {
                                                            amount.getText().clear();
                                                            Intent intent = new Intent("message_subject_intent");
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                            btn_submit.setEnabled(true);
                                                            sDialog.dismiss();

                                                        }
                                                    })
                                                    .show();

                                        } else {
                                            amount.getText().clear();

                                            dialog.dismiss();
                                            Toast.makeText(getActivity(), "UPI Payment" + apiStatus, Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            } else {
                Log.d("ContentValues", "UPI Payment failed");
            }
        }
    }

    /**
     * Fetches both wallet balances from Config.WALLET_AMOUNT and writes the main one into
     * wallet_balance. It is called from onCreateView and from every "message_subject_intent"
     * broadcast.
     */
    private void getWalletValue(){
        AndroidNetworking.post(Config.WALLET_AMOUNT)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)

                .setPriority(Priority.HIGH).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // This endpoint signals success with a lowercase "success" under a
                            // status key, unlike the apiStatus key of the top-up endpoint; any
                            // other status leaves the text unchanged.
                            String status = response.getString("status");
                            if (status.equals("success")){
                                mainwallet = response.getString("MainWallet");
                                ecomwallet = response.getString("ShoppingWallet");

                                // For example, a MainWallet of "150" shows as "Wallet Balance
                                // :150", with no space after the colon.
                                wallet_balance.setText("Wallet Balance :"+ mainwallet);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network errors are ignored, so the previously shown balance stays on screen.
                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Loads the payee VPA for each of the four app cards from Config.API_UPI_LIST; the card
     * handlers read these fields at click time.
     */
    private void getVPA(){
        AndroidNetworking.post(Config.API_UPI_LIST)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .setPriority(Priority.HIGH).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // All four getString calls run before any field is assigned, so if any
                            // key is missing, the JSONException skips every assignment and all
                            // four VPAs keep their earlier values.
                            String bhimAddress = response.getString("BHIMUPI");
                            String googleAddress = response.getString("GOOGLEPAY");
                            String phonePeAddress = response.getString("PHONEPE");
                            String paytmAddress = response.getString("PAYTM");

                            BhimVPA= bhimAddress;
                            googleVPA= googleAddress;
                            PhonePeVPA= phonePeAddress;
                            PaytmVPA=paytmAddress;
                         }  catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // On failure the VPA fields are left as they were, and the cards still launch
                    // with those values.
                    @Override
                    public void onError(ANError anError) {
                  }
                });
    }
}
