/*
 * Lists the complaints of downline users and lets the user set an upline note and a status on each
 * one, then send them to the server. Each bind fills the row's labels, shows the admin-note block
 * only when that note is non-empty, and fills the status spinner with three fixed choices,
 * preselecting the model's admin status. The update button posts the row's transaction number, its
 * typed note and its spinner value, together with login values from preferences. A "success" reply
 * shows a toast and sends a local broadcast so that a listener can reload the list. Several fields
 * are shared by all rows and are overwritten by each bind or click.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.p24.Config;
import com.service.p24.Model.ComplainViewModel;
import com.service.p24.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownlineComplinUpdateAdapter extends RecyclerView.Adapter<DownlineComplinUpdateAdapter.MyViewHolder> {

    Context context;

    SharedPreferences prefs_register;
    /**
     * txnId and upLinenote hold the values of the row clicked last; they are set just before its
     * request is built.
     */
    String u_id, log_code, txnId, upLinenote;
    /**
     * status is written by whichever row's spinner fired last; the update click sets it again from
     * the clicked row's spinner, so an update sends the value shown on that row.
     */
    String cuurentdate, amt, pref, status;
    String packagid;
    /**
     * A single list reused by every bind: it is cleared and refilled with the same three entries
     * in the same order, so every spinner's adapter sees the same choices and positions.
     */
    List<String> categories = new ArrayList<String>();

    /**
     * Holds the row's labels, the editable note, the status spinner, the update button and the
     * admin-note block, which is shown or hidden per row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txnNo, userName, userType, complainType, complainSubject, complainNotes, txnDate, complainAdminNotes, complainto;
        EditText uplineNotes;
        Spinner spnOperatorcomissiontype;
        RelativeLayout update_btn;
        LinearLayout complain_admin_not_layout;

        public MyViewHolder(View view) {
            super(view);
            txnNo = (TextView) view.findViewById(R.id.txnNo);
            userName = (TextView) view.findViewById(R.id.userName);
            userType = (TextView) view.findViewById(R.id.userType);
            complainType = (TextView) view.findViewById(R.id.complainType);
            complainSubject = (TextView) view.findViewById(R.id.complainSubject);
            complainNotes = (TextView) view.findViewById(R.id.complainNotes);
            txnDate = (TextView) view.findViewById(R.id.txnDate);
            complainAdminNotes = (TextView) view.findViewById(R.id.complainAdminNotes);
            complainto = (TextView) view.findViewById(R.id.complainto);
            uplineNotes = (EditText) view.findViewById(R.id.uplineNotes);
            spnOperatorcomissiontype = (Spinner) view.findViewById(R.id.spnOperatorcomissiontype);
            update_btn = (RelativeLayout) view.findViewById(R.id.update_btn);
            complain_admin_not_layout = (LinearLayout) view.findViewById(R.id.complain_admin_not_layout);
        }
    }

    private List<ComplainViewModel> complainViewModels;

    public DownlineComplinUpdateAdapter(List<ComplainViewModel> complainViewModels, Context context) {
        this.complainViewModels = complainViewModels;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.downline_complain_view, parent, false);
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Login values are read again on each bind, with an empty default, and the update request
        // uses them.
        prefs_register = this.context.getSharedPreferences("Register Details", context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        final ComplainViewModel complainViewModel = complainViewModels.get(position);

        holder.txnNo.setText("TXN No. :" + complainViewModel.getTxnNo());
        holder.userName.setText("User Name :" + complainViewModel.getUserName());
        holder.userType.setText("User Type :" + complainViewModel.getUserType());
        holder.complainto.setText("Complaib To :" + complainViewModel.getComplain_to());
        holder.complainType.setText("Complain Type :" + complainViewModel.getComplainType());
        holder.complainSubject.setText("Complain Subject :" + complainViewModel.getComplainSubject());
        holder.complainNotes.setText("Complain Note :" + complainViewModel.getComplainNotes());
        holder.txnDate.setText("Date And Time :" + complainViewModel.getTxnDate());

        // The admin note must not be null, since equals is called on it; only an empty string
        // hides the block.
        if(!complainViewModel.getComplainAdminNotes().equals("")){
            holder.complain_admin_not_layout.setVisibility(View.VISIBLE);
            holder.complainAdminNotes.setText("Admin Note :" + complainViewModel.getComplainAdminNotes());
        }
        else {
            // Needed because a recycled holder may still show the block from an earlier row.
            holder.complain_admin_not_layout.setVisibility(View.GONE);
        }
        // Resetting the note from the model means text typed but not sent is lost when the row is
        // rebound.
        holder.uplineNotes.setText(complainViewModel.getUplinenote());

        categories.clear();
        categories.add("Processing");
        categories.add("Solved");
        categories.add("Reopen");

        // Each bind builds its own adapter around the shared categories list.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.spnOperatorcomissiontype.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();

        String compareValue = complainViewModel.getAdminStatus();
        if (compareValue != null) {
            // Matching is exact and case-sensitive: "Solved" gives position 1, while a value not
            // among the three choices yields -1 from getPosition.
            int spinnerPosition = dataAdapter.getPosition(compareValue);
            holder.spnOperatorcomissiontype.setSelection(spinnerPosition);
        }

        // The listener only records the choice in the shared status field; the update click reads
        // the spinner itself.
        holder.spnOperatorcomissiontype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                status = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        holder.update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The note is read when the button is clicked, so the text currently in the box is
                // sent, not the model's value.
                upLinenote = holder.uplineNotes.getText().toString();
                // The status sent is the one shown on this row's spinner.
                status = holder.spnOperatorcomissiontype.getSelectedItem().toString();
                txnId = complainViewModel.getTxnNo();

                // Sends the row's transaction number with the note and status as "uplineNotes" and
                // "uplineStatus"; the login values come from the latest bind.
                AndroidNetworking.post(Config.REPORT_COMPLAIN_DOWNLINE_UPDATE)
                        .addBodyParameter("UserId", u_id)
                        .addBodyParameter("LoginCode", log_code)
                        .addBodyParameter("txnNo", txnId)
                        .addBodyParameter("uplineNotes", upLinenote)
                        .addBodyParameter("uplineStatus", status)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // This local status hides the field of the same name, so the
                                    // field keeps the spinner value that was just sent.
                                    String status = response.getString("status");

                                    if (status.equals("success")) {

                                        Toast.makeText(context, status, Toast.LENGTH_LONG).show();

                                        // Reaches only receivers registered with
                                        // LocalBroadcastManager for this action in the same
                                        // process; it is sent only after a successful update.
                                        Intent intent = new Intent("message_complain_intent");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                    } else {
                                        // Uses the server's "statusMsg" when present, otherwise
                                        // the status text.
                                        Toast.makeText(context, response.optString("statusMsg", status), Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }

                            // Failures show a message, and no refresh broadcast is sent.
                            @Override
                            public void onError(ANError anError) {
                                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                            }
                        });

            }
        });
    }

    @Override
    public int getItemCount() {

        // Reads the live list size, so the list must change only together with a notification to
        // the adapter.
        return complainViewModels.size();
    }
}
