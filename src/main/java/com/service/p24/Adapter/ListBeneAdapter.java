/*
 * Shows a list of payees in a RecyclerView and runs two server flows from each row: a
 * one-time-code check that verifies an unverified payee, and a money transfer done through a
 * full-screen dialog. Each bound row reads login and customer values from two SharedPreferences
 * files when a button is tapped, and stores them in adapter fields that the nested network
 * callbacks and getCharge then read. The transfer has a required order: the amount is confirmed
 * first, getCharge fetches the charge and total and reveals the submit section, and submit posts
 * the amount, charge and total together. Because the dialog's views are adapter fields, each tap
 * on a pay button rebinds them to the newly created dialog, and getCharge always acts on that
 * latest dialog.
 */
package com.service.p24.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.p24.Config;
import com.service.p24.Model.ListBeneModel;
import com.service.p24.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter whose row listeners and helper share mutable fields, so the transfer dialog views and
 * login values always belong to the last pay or verify tap, not to a particular row.
 */
public class ListBeneAdapter extends RecyclerView.Adapter<ListBeneAdapter.MyViewHolder> {
    /**
     * Replaced in onCreateViewHolder by the parent's context, which the dialogs, toasts, image
     * loads and preference lookups below then use.
     */
    Context context;
    private List<ListBeneModel> listModels;

    /**
     * Looked up again on every bind; values are read from them only when a button is tapped, so a
     * tap sees what is stored at that moment.
     */
    SharedPreferences prefs_register,dmt_customerDetails;
    /**
     * u_id, log_code, dmt_cust_mob and dmt_customer_name are refilled from preferences on each tap
     * and read later by the nested callbacks and by getCharge.
     */
    String cuurentdate,u_id,log_code,pref,dmt_cust_mob,amt,dmt_customer_name;
    /**
     * Views of the transfer dialog opened most recently; they are reassigned each time a pay
     * button is tapped.
     */
    private EditText
            bene_naam
            ,bene_mobi_no
            ,bene_acc_no
            ,bene_ifsc_no
            ,tranfer_amt
            ,charge_amt
            ,total_amt;

    /**
     * confm_btn asks for the charge; submittrans_btn sits in total_section and sends the transfer.
     */
    private Button submittrans_btn,confm_btn;

    /**
     * Hidden until a charge is fetched for the current amount; holds the charge, total and submit
     * button.
     */
    private LinearLayout total_section;

    /**
     * Created anew on each pay tap; every alert in the transfer flow dismisses it when its confirm
     * button is pressed.
     */
    Dialog transaction_dalog;

    /**
     * Looks up a row's views once, so binding only sets text, images, visibility and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView bene_name,
                bene_acno,
                bene_mobile,
                bene_bank_name,
                bene_bank_ifsc,
                status_result;
        ImageView bank_img;
        Button status_btn, pay_btn;

        public MyViewHolder(View itemView) {
            super(itemView);
            bene_name = (TextView) itemView.findViewById(R.id.bene_name);
            bene_acno = (TextView) itemView.findViewById(R.id.bene_acno);
            bene_mobile = (TextView) itemView.findViewById(R.id.bene_mobile);
            bene_bank_name = (TextView) itemView.findViewById(R.id.bene_bank_name);
            bene_bank_ifsc = (TextView) itemView.findViewById(R.id.bene_bank_ifsc);
            status_result = (TextView) itemView.findViewById(R.id.status_result);
            bank_img = (ImageView) itemView.findViewById(R.id.bank_img);
            status_btn = (Button) itemView.findViewById(R.id.status_btn);
            pay_btn = (Button) itemView.findViewById(R.id.pay_btn);


        }
    }


    /**
     * Keeps the list reference it is given; getItemCount and the pay dialog read from it directly.
     */
    public ListBeneAdapter(List<ListBeneModel> listModels, Context context) {
        this.listModels = listModels;
        this.context = context;
    }

    /**
     * Inflates without attaching, because the RecyclerView adds the row itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_bene_view, parent, false);
        // From here on, the parent's context is the one that dialogs, toasts and image loads use.
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    /**
     * Fills one row and wires its two buttons; the listeners capture this row's model and
     * position.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        prefs_register = context.getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        dmt_customerDetails = context.getSharedPreferences("DMT_CUSTOMER_DETAILS", Context.MODE_PRIVATE);


        // Captured as final so the verify and transfer listeners send this payee's account, id and
        // bank details.
        final ListBeneModel listBeneModel = listModels.get(position);
        holder.bene_name.setText("Beneficiary Name :" + listBeneModel.getBenename());
        holder.bene_acno.setText("Bene A/C No. :" + listBeneModel.getBeneaccno());
        holder.bene_mobile.setText("Beneficiary Mobile Numner :" + listBeneModel.getBenemobile());
        holder.bene_bank_name.setText(listBeneModel.getBankname());
        // fit() scales the bank logo to the ImageView's bounds once they are measured.
        Picasso.with(context).load(listBeneModel.getUrl()).fit().into(holder.bank_img);
        holder.bene_bank_ifsc.setText("IFSC Code :" + listBeneModel.getIfsc());

        // A verified payee shows the status text and hides the verify button; "NV" does the
        // reverse, and any other status changes neither view.
        if (listBeneModel.getStatus().equals("V")) {
            holder.status_result.setVisibility(View.VISIBLE);
            holder.status_btn.setVisibility(View.GONE);
        }
        if (listBeneModel.getStatus().equals("NV")) {
            holder.status_result.setVisibility(View.GONE);
            holder.status_btn.setVisibility(View.VISIBLE);
        }
        // Starts verification: first asks the server to send a code to the customer's mobile, then
        // collects it in a dialog.
        holder.status_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read here, not at bind time, and kept in the fields so the second request nested
                // below sends the same values.
                u_id = prefs_register.getString("USER_ID", "");
                log_code = prefs_register.getString("LOGIN_CODE", "");
                dmt_cust_mob = dmt_customerDetails.getString("CUSTOMER_MOBILE", "");
                dmt_customer_name = dmt_customerDetails.getString("CUSTOMER_NAME", "");

                // First call sends only the login values and the customer mobile; only a "status"
                // of "success" opens the code dialog.
                AndroidNetworking.post(Config.Airtel_OTP_Customer_Verification)
                        .addBodyParameter("UserId", u_id)
                        .addBodyParameter("LoginCode", log_code)
                        .addBodyParameter("mobileNumber", dmt_cust_mob)
                        .setPriority(Priority.HIGH).build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Both branches show RESP_MSG; a missing key throws
                                    // JSONException, which is only printed.
                                    if (response.getString("status").equals("success")) {

                                        String statusMgs = response.getString("RESP_MSG");
                                        Toast.makeText(context, statusMgs, Toast.LENGTH_SHORT).show();


                                        // The code dialog is built from a custom layout; its
                                        // button is named recharge_btn but submits the code.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        LayoutInflater inflater = LayoutInflater.from(context);
                                        View customLayout = inflater.inflate(R.layout.otp_dialog_box, null);
                                        final EditText otp_text = customLayout.findViewById(R.id.otp_text);
                                        Button recharge_btn= customLayout.findViewById(R.id.recharge_btn);

                                        builder.setView(customLayout);
                                        // Created before the button listener is set so that the
                                        // listener can dismiss this same dialog.
                                        final AlertDialog dialog = builder.create();
                                        dialog.show();
                                        recharge_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // Read when the button is tapped, so whatever the
                                                // user has typed by then is sent.
                                                String OTP = otp_text.getText().toString();
                                                String sc_no = listBeneModel.getBeneaccno();
                                                String bene_mno = listBeneModel.getBenemobile();

                                                // Sends the code together with the payee's account
                                                // number, payee mobile and customer mobile, with the
                                                // login values from the first tap.
                                                AndroidNetworking.post(Config.DMT_BENE_VERIFY_OTP)
                                                        .addBodyParameter("UserId",u_id)
                                                        .addBodyParameter("LoginCode",log_code)
                                                        .addBodyParameter("beneaccno",sc_no)
                                                        .addBodyParameter("benemobile",bene_mno)
                                                        .addBodyParameter("mobileNumber", dmt_cust_mob)
                                                        .addBodyParameter("otp", OTP)
                                                        .setPriority(Priority.HIGH).build()
                                                        .getAsJSONObject(new JSONObjectRequestListener() {
                                                            @Override
                                                            public void onResponse(JSONObject response) {
                                                                try {
                                                                    // This response uses "StatusCode" and "Message",
                                                                    // unlike the "status" and "RESP_MSG" keys of the
                                                                    // first call; "001" means verified.
                                                                    if (response.getString("StatusCode").equals("001")) {

                                                                        String statusMsg = response.getString("Message");
                                                                        Toast.makeText(context, statusMsg, Toast.LENGTH_SHORT).show();
                                                                        // Local broadcast on the
                                                                        // "message_subject_Beneficiary" action, so a
                                                                        // receiver in the same app can react to the verified
                                                                        // payee.
                                                                        Intent intent = new Intent("message_subject_Beneficiary");
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                                                        dialog.dismiss();

                                                                    } else {
                                                                        String statusMsg = response.getString("Message");
                                                                        Toast.makeText(context, statusMsg, Toast.LENGTH_SHORT).show();
                                                                        dialog.dismiss();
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
                                        });
                                    } else {
                                        // A failed send keeps the row unchanged and only shows the
                                        // server's message.
                                        String statusMgs = response.getString("RESP_MSG");
                                        Toast.makeText(context, statusMgs, Toast.LENGTH_SHORT).show();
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
        });

        // Opens a new transfer dialog for this row and rebinds all shared dialog fields to it.
        holder.pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCharge sends these values, so they must be set before confirm is tapped.
                u_id = prefs_register.getString("USER_ID", "");
                log_code = prefs_register.getString("LOGIN_CODE", "");
                // Uses the AppBaseTheme style as the dialog's theme; the layout fills it with the
                // transfer form.
                transaction_dalog = new Dialog(context,R.style.AppBaseTheme);
                transaction_dalog.setContentView(R.layout.transaction_dalog);

                bene_naam = (EditText)transaction_dalog.findViewById(R.id.bene_naam);
                bene_mobi_no = (EditText)transaction_dalog.findViewById(R.id.bene_mobi_no);
                bene_acc_no = (EditText)transaction_dalog.findViewById(R.id.bene_acc_no);
                bene_ifsc_no = (EditText)transaction_dalog.findViewById(R.id.bene_ifsc_no);
                tranfer_amt = (EditText)transaction_dalog.findViewById(R.id.tranfer_amt);
                charge_amt = (EditText)transaction_dalog.findViewById(R.id.charge_amt);
                total_amt = (EditText)transaction_dalog.findViewById(R.id.total_amt);

                submittrans_btn = (Button) transaction_dalog.findViewById(R.id.submittrans_btn);
                confm_btn = (Button) transaction_dalog.findViewById(R.id.confm_btn);

                total_section = (LinearLayout)transaction_dalog.findViewById(R.id.total_section);
                ImageView back2 = transaction_dalog.findViewById(R.id.back2);

                // Prefilled from the position captured at bind time; these fields stay editable,
                // and submit sends what they hold.
                bene_naam.setText(listModels.get(position).getBenename());
                bene_mobi_no.setText(listModels.get(position).getBenemobile());
                bene_acc_no.setText(listModels.get(position).getBeneaccno());
                bene_ifsc_no.setText(listModels.get(position).getIfsc());

                // Closes the transfer dialog without sending anything.
                back2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        transaction_dalog.dismiss();
                    }
                });

                // First step of the transfer: fetches the charge for the typed amount.
                confm_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty amount sends no request and only hides the total section; for
                        // example, with the box cleared, nothing is posted.
                        final String getOrgAmt = tranfer_amt.getText().toString();
                        if (tranfer_amt.getText().toString().isEmpty()){
                            total_section.setVisibility(View.GONE);
                        } else {
                            // Disabled so one tap sends one charge request.
                            confm_btn.setEnabled(false);
                            // On success, getCharge hides this button and shows the total section.
                            // On failure or a network error it only re-enables it.
                            getCharge(getOrgAmt);
                        }
                    }

                });

                // Only afterTextChanged does work; the other two callbacks are required by
                // TextWatcher.
                tranfer_amt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    // Any change of the amount hides the charge and total fetched for the earlier
                    // amount, with the submit button among them, and brings back the confirm
                    // button.
                    @Override
                    public void afterTextChanged(Editable s) {
                        total_section.setVisibility(View.GONE);
                        confm_btn.setVisibility(View.VISIBLE);
                    }
                });


                // Second step: validates the form and posts the transfer with the fetched charge
                // and total.
                submittrans_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Preferences are read again so the request uses the current login and
                        // customer even if they changed after the dialog opened.
                        dmt_customer_name = dmt_customerDetails.getString("CUSTOMER_NAME", "");
                        u_id = prefs_register.getString("USER_ID", "");
                        log_code = prefs_register.getString("LOGIN_CODE", "");
                        dmt_cust_mob = dmt_customerDetails.getString("CUSTOMER_MOBILE", "");

                        // Checks run in order and stop at the first empty field, so only that one
                        // field gets an error; for example, with the name and amount both empty,
                        // only the name is marked.
                        if (bene_naam.getText().toString().isEmpty()) {
                            bene_naam.setError("Field is Required");
                        } else if (bene_mobi_no.getText().toString().isEmpty()) {
                            bene_mobi_no.setError("Field is Required");
                        } else if (bene_acc_no.getText().toString().isEmpty()) {
                            bene_acc_no.setError("Field is Required");
                        } else if (bene_ifsc_no.getText().toString().isEmpty()) {
                            bene_ifsc_no.setError("Field is Required");
                        } else if (tranfer_amt.getText().toString().isEmpty()) {
                            tranfer_amt.setError("Field is Required");
                        } else {
                            String ben_nam = bene_naam.getText().toString();
                            String ben_mob = bene_mobi_no.getText().toString();
                            String bene_acc = bene_acc_no.getText().toString();
                            String bene_ifsc = bene_ifsc_no.getText().toString();
                            String bene_amt = tranfer_amt.getText().toString();
                            // The charge and total are sent exactly as shown in the dialog, as
                            // returned by the charge check for this amount (a changed amount hides
                            // them and this button until confirmed again).
                            String dmtChrg = charge_amt.getText().toString();
                            String totalAmt = total_amt.getText().toString();
                            // One transfer per tap: the button stays disabled until it is answered.
                            submittrans_btn.setEnabled(false);

                            // Payee id, bank name and bank id come from the row model, not from
                            // the editable fields.
                            AndroidNetworking.post(Config.DMT_MONEY_TRANSFER)
                                    .addBodyParameter("UserId", u_id)
                                    .addBodyParameter("LoginCode", log_code)
                                    .addBodyParameter("benename", ben_nam)
                                    .addBodyParameter("beneid", String.valueOf(listBeneModel.getId()))
                                    .addBodyParameter("beneaccno", bene_acc)
                                    .addBodyParameter("benemobile", ben_mob)
                                    .addBodyParameter("ifsc", bene_ifsc)
                                    .addBodyParameter("bankname", String.valueOf(listBeneModel.getBankname()))
                                    .addBodyParameter("bankid", String.valueOf(listBeneModel.getBankid()))
                                    .addBodyParameter("mobileNumber", dmt_cust_mob)
                                    .addBodyParameter("amount", bene_amt)
                                    .addBodyParameter("dmtCharge", dmtChrg)
                                    .addBodyParameter("dmtTotalAmount", totalAmt)
                                    .addBodyParameter("custname", dmt_customer_name)
                                    .setPriority(Priority.HIGH).build()
                                    .getAsJSONObject(new JSONObjectRequestListener() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try {
                                                // Lower-case "statuscode" and "message" here; "001"
                                                // means the request was accepted and its results are
                                                // in "Data".
                                                if (response.getString("statuscode").equals("001")) {

                                                    // Each item in Data opens its own alert, so two
                                                    // items show two alerts stacked.
                                                    JSONArray jsonArray = response.getJSONArray("Data");
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                        String messagetext = jsonObject.getString("messagetext");
                                                        String benename = jsonObject.getString("benename");
                                                        String tranid = jsonObject.getString("tranid");
                                                        String rrn = jsonObject.getString("rrn");
                                                        String externalrefno = jsonObject.getString("externalrefno");
                                                        String amount = jsonObject.getString("amount");
                                                        String responsetimestamp = jsonObject.getString("responsetimestamp");

                                                        // Only the exact text "Success" gives the success
                                                        // alert; any other messagetext is shown as an error.
                                                        if (messagetext.equals("Success")) {

                                                           // Lists payee, transaction id, RRN, external
                                                           // reference, amount and response time, one per line.
                                                           new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                                                .setTitleText(messagetext +
                                                                       "\n\nBENEFICIARY :" + benename +
                                                                         "\nTRANSACTION ID:" + tranid +
                                                                          "\nRRN :" + rrn +
                                                                            "\nExternal refno :" + externalrefno +
                                                                              "\nAMOUNT :" + amount +
                                                                              "\nDATE AND TIME :" + responsetimestamp)
                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                    // Closing this alert also closes the transfer
                                                                    // dialog, leaving submit disabled with its dialog.
                                                                    @Override
                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                        sDialog.dismiss();
                                                                        transaction_dalog.dismiss();
                                                                    }
                                                                })
                                                                .show();
                                                        } else {
                                                            // Shows the server's messagetext as the error title
                                                            // and closes the transfer dialog on confirm.
                                                            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                                                    .setTitleText(messagetext)
                                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                        @Override
                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                            sDialog.dismiss();
                                                                            transaction_dalog.dismiss();
                                                                        }
                                                                    })
                                                                    .show();
                                                        }
                                                    }
                                                } else {
                                                    // Rejected request: shows "message" in an error
                                                    // alert, and confirming it closes the transfer
                                                    // dialog.
                                                    String stsMsg = response.getString("message");
                                                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                                            .setTitleText(stsMsg)
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    sDialog.dismiss();
                                                                    transaction_dalog.dismiss();
                                                                }
                                                            })
                                                            .show();
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                // A response that cannot be read leaves the dialog
                                                // open and allows another submit.
                                                submittrans_btn.setEnabled(true);
                                            }
                                        }

                                        // The transfer dialog stays open, the error is shown and
                                        // submit can be tapped again.
                                        @Override
                                        public void onError(ANError anError) {
                                            submittrans_btn.setEnabled(true);
                                            Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                                        }

                                    });
                        }
                    }
                });
                // Shown only after all listeners are wired, so every button works from the first
                // tap.
                transaction_dalog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Count follows the held list's current size.
        return listModels.size();
    }

    /**
     * Posts the amount with the login values held in the fields, and writes the result into the
     * charge and total fields of the latest transfer dialog.
     */
    private void getCharge(String amount) {
        AndroidNetworking.post(Config.DMR_CHARGE_CHECK)
                .addBodyParameter("UserId",u_id)
                .addBodyParameter("LoginCode",log_code)
                .addBodyParameter("dmtAmt",amount)
                .setPriority(Priority.HIGH).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Only on success is the confirm button hidden and the total section
                            // revealed. This is the state the text watcher resets when the amount
                            // changes.
                            if (response.getString("status").equals("success")){

                                // Enabled again before hiding, so the button works when the text
                                // watcher shows it after the amount changes.
                                confm_btn.setEnabled(true);
                                confm_btn.setVisibility(View.GONE);
                                total_section.setVisibility(View.VISIBLE);

                                // Shown as the server returned them; submit later sends these same
                                // strings as dmtCharge and dmtTotalAmount.
                                String charge = response.getString("dmtCharge");
                                String chargewithtotal = response.getString("dmtTotalAmt");

                                charge_amt.setText(charge);
                                total_amt.setText(chargewithtotal);
                            } else {
                                // The total section stays hidden, so submit cannot be reached
                                // until a charge request succeeds.
                                confm_btn.setEnabled(true);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Lets the user confirm again after the network failure.
                    @Override
                    public void onError(ANError anError) {
                        confm_btn.setEnabled(true);
                        Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
