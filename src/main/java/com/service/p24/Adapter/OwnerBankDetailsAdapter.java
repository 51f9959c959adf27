/*
 * Lists the user's own bank account records and lets each one be edited in a dialog and sent to
 * the server. onBindViewHolder fills a row from OwnBankDetailsModel and wires its edit button to
 * open a dialog prefilled with that record. The dialog's OK button collects the fields and calls
 * updateData, which posts them along with the user id and login code read from the "Register
 * Details" preferences. On a success reply a local broadcast with the action "message_bank_intent"
 * is sent. The dialog, the preference values and the context live in adapter fields shared by all
 * rows, so the reply acts on the last dialog opened.
 */
package com.service.p24.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.p24.Config;
import com.service.p24.Model.OwnBankDetailsModel;
import com.service.p24.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OwnerBankDetailsAdapter extends RecyclerView.Adapter<OwnerBankDetailsAdapter.MyViewHolder> {

    private List<OwnBankDetailsModel> ownBankDetailsModels;
    Context context;
    SharedPreferences prefs_register;
    /**
     * Filled again from preferences on every bind; u_id and log_code are what updateData sends as
     * UserId and LoginCode.
     */
    String user_type, u_id, log_code,amt;
    /**
     * Holds only the most recently opened edit dialog. A new click replaces it, and both the OK
     * handler and the server reply dismiss whatever it holds at that moment.
     */
    Dialog viwdialog;

    public OwnerBankDetailsAdapter(List<OwnBankDetailsModel> ownBankDetailsModels, Context context) {
        this.ownBankDetailsModels = ownBankDetailsModels;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView  bank_ac_name,bank_ac_no,ifsc_ac_no,branch_name,bank_name,date_time,mobile_number,email;
        RelativeLayout edit_ac_btn;

        public MyViewHolder(View view) {
            super(view);
            bank_ac_name = (TextView) view.findViewById(R.id.bank_ac_name);
            bank_ac_no = (TextView) view.findViewById(R.id.bank_ac_no);
            ifsc_ac_no = (TextView) view.findViewById(R.id.ifsc_ac_no);
            branch_name = (TextView) view.findViewById(R.id.branch_name);
            bank_name = (TextView) view.findViewById(R.id.bank_name);
            date_time = (TextView) view.findViewById(R.id.date_time);
            email = (TextView) view.findViewById(R.id.email);
            mobile_number = (TextView) view.findViewById(R.id.mobile_number);
            edit_ac_btn = (RelativeLayout) view.findViewById(R.id.edit_ac_btn);

        }
    }

    @Override
    public OwnerBankDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.own_bank_details_view, parent, false);
        context = parent.getContext();

        return new OwnerBankDetailsAdapter.MyViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(OwnerBankDetailsAdapter.MyViewHolder holder, int position) {
        // Preferences are read on every bind, so changed login values are picked up the next time
        // a row is bound. Missing keys give empty strings, which are then sent unchanged.
        prefs_register = context.getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        user_type = prefs_register.getString("USER_TYPE", "");
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");

        // final so the click listeners below can capture the record of this bind; each rebind sets
        // new listeners for the holder's new record.
        final OwnBankDetailsModel ownBankDetailsModel = ownBankDetailsModels.get(position);
        holder.bank_ac_name.setText("Bank A/C Name:"+ownBankDetailsModel.getAccount_holder());
        holder.bank_ac_no.setText("Bank A/C Number:"+ownBankDetailsModel.getAccount_no());
        holder.ifsc_ac_no.setText("IFSC Code:"+ownBankDetailsModel.getIfsc());
        holder.branch_name.setText("Branch Name:"+ownBankDetailsModel.getBranch_name());
        holder.bank_name.setText("Bank Name:"+ownBankDetailsModel.getBank_name());
        holder.date_time.setText("Date Time:"+ownBankDetailsModel.getTxnDateTime());
        holder.mobile_number.setText("Mobile No.:"+ownBankDetailsModel.getMobile());
        holder.email.setText("Email:"+ownBankDetailsModel.getEmail());




        holder.edit_ac_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new Dialog is built on each click with the context taken in
                // onCreateViewHolder. It is then filled with the record's current values, so the
                // user edits from what the row shows.
                viwdialog=new Dialog(context,R.style.AppTheme_PopupOverlay);
                viwdialog.setContentView(R.layout.edit_own_bank_details);
                final EditText bank_ac_name=(EditText) viwdialog.findViewById(R.id.bank_ac_name);
                final EditText bank_ac_no=(EditText) viwdialog.findViewById(R.id.bank_ac_no);
                final EditText bank_ifsc=(EditText) viwdialog.findViewById(R.id.bank_ifsc);
                final EditText bank_branch=(EditText) viwdialog.findViewById(R.id.bank_branch);
                final EditText bank_name=(EditText) viwdialog.findViewById(R.id.bank_name);
                final EditText mobile_no=(EditText) viwdialog.findViewById(R.id.mobile_no);
                final EditText email=(EditText) viwdialog.findViewById(R.id.email);

                bank_ac_name.setText(ownBankDetailsModel.getAccount_holder());
                bank_ac_no.setText(ownBankDetailsModel.getAccount_no());
                bank_ifsc.setText(ownBankDetailsModel.getIfsc());
                bank_branch.setText(ownBankDetailsModel.getBranch_name());
                bank_name.setText(ownBankDetailsModel.getBank_name());
                mobile_no.setText(ownBankDetailsModel.getMobile());
                email.setText(ownBankDetailsModel.getEmail());

                Button buttonOk=(Button)viwdialog.findViewById(R.id.buttonOk);
                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Read when OK is pressed, so they hold whatever the user typed. Empty
                        // fields are sent as empty strings without any checks.
                        final String bankac_name = bank_ac_name.getText().toString();
                        final String bankac_number = bank_ac_no.getText().toString();
                        final String bankifsc = bank_ifsc.getText().toString();
                        final String bankbran = bank_branch.getText().toString();
                        final String bankname = bank_name.getText().toString();
                        final String mob = mobile_no.getText().toString();
                        final String mail = email.getText().toString();
                        // The record id is sent as editId so the server knows which entry to
                        // change.
                        final String eId = ownBankDetailsModel.getId();

                        updateData(u_id, log_code,eId, bankac_name, bankac_number, bankifsc,bankbran,bankname,mob,mail);
                        // The dialog closes as soon as the request is queued, before any reply
                        // arrives; the outcome appears only as a toast.
                        viwdialog.dismiss();
                    }
                });
                viwdialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per record; an empty list shows nothing.
        return ownBankDetailsModels.size();
    }

    private void updateData(String user_id, String log_code, String edId, String bacname, String bankacnum, String bnkifsc, String brnch, String bnkname, String mob, String mail) {
        // Sends every value as a form body parameter to Config.OWN_BANK_EDIT_DETAILS at high
        // priority. The reply is parsed as a JSON object and handled by the listener below.
        AndroidNetworking.post(Config.OWN_BANK_EDIT_DETAILS)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("editId", edId)
                .addBodyParameter("BankACName", bacname)
                .addBodyParameter("BankACNo", bankacnum)
                .addBodyParameter("IFSCCode", bnkifsc)
                .addBodyParameter("BranchName", brnch)
                .addBodyParameter("BankName", bnkname)
                .addBodyParameter("Mobile", mob)
                .addBodyParameter("Email", mail)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Any status other than "success", or a missing key that throws
                            // JSONException, is shown to the user.
                            String status = response.getString("status");
                            if (status.equals("success")) {
                                // viwdialog is the dialog last opened, which the OK handler has
                                // normally closed already.
                                viwdialog.dismiss();
                                Toast.makeText(context, "Update Your Details", Toast.LENGTH_LONG).show();
                                // Receivers registered with LocalBroadcastManager for the action
                                // "message_bank_intent" get this broadcast within the app.
                                Intent intent = new Intent("message_bank_intent");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            } else {
                                // Shows statusMsg when the reply has it and the raw status
                                // otherwise; for example, {"status":"failed"} shows "failed".
                                Toast.makeText(context, response.optString("statusMsg", status), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Every failure the networking library reports lands here with one fixed
                        // message; the error details are not shown.
                        Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
