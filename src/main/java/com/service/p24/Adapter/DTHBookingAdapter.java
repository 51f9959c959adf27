/*
 * Lists DTH packages and lets the user book one. Each bound row shows the package fields with
 * labels and the currency sign, and its book button opens a customer-details dialog. Tapping OK in
 * that dialog sends the typed details, the row's package data and the login values held in the
 * adapter to the booking endpoint. Only a "success" reply closes that dialog; any other status, a
 * reply that cannot be read, or a network error shows a toast and leaves it open for another try.
 */
package com.service.p24.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.p24.Config;
import com.service.p24.Model.DTHBookingModel;
import com.service.p24.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DTHBookingAdapter extends RecyclerView.Adapter<DTHBookingAdapter.MyViewHolder> {

    /**
     * Replaced in onCreateViewHolder by the parent's context, so once a holder exists, the dialogs
     * and toasts use the RecyclerView's context rather than the one given to the constructor.
     */
    Context context;
    /**
     * Shared by every row; sendDTHBooking takes the dialog held here when OK is tapped, and that
     * dialog is the one dismissed when its booking succeeds.
     */
    Dialog viwdialog;

    SharedPreferences prefs_register;
    /**
     * user_type, u_id and log_code are read again from preferences on every bind, with an empty
     * string for a missing key; the OK click reads them when it runs, so it sends the values from
     * the latest bind.
     */
    String user_type, u_id, log_code, amt;

    /**
     * Caches the row's six labels and its button so that a recycled row only needs new text and a
     * new listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView package_id, operator_name, package_name, package_details, package_amount, pay_amount;

        Button book_now;

        public MyViewHolder(View view) {
            super(view);
            package_id = (TextView) view.findViewById(R.id.package_id);
            operator_name = (TextView) view.findViewById(R.id.operator_name);
            package_name = (TextView) view.findViewById(R.id.package_name);
            package_details = (TextView) view.findViewById(R.id.package_details);
            package_amount = (TextView) view.findViewById(R.id.package_amount);
            pay_amount = (TextView) view.findViewById(R.id.pay_amount);
            book_now =  (Button) view.findViewById(R.id.book_now);

        }
    }

    private List<DTHBookingModel> dthBookingModels;

    /**
     * The list is kept as passed, not copied; binding and getItemCount read it directly, so the
     * caller must keep it in step with what the adapter has been told.
     */
    public DTHBookingAdapter(List<DTHBookingModel> dthBookingModels, Context context) {
        this.dthBookingModels = dthBookingModels;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dth_booking_details_list, parent, false);
        // Every holder created here refreshes the shared context, which later toasts and dialogs
        // use.
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        prefs_register = this.context.getSharedPreferences("Register Details", context.MODE_PRIVATE);
        user_type = prefs_register.getString("USER_TYPE", "");
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");

        // Final so the click listeners below keep this row's model even after the holder is
        // rebound to another position.
        final DTHBookingModel dthBookingModel = dthBookingModels.get(position);

        holder.package_id.setText("Package Id:" + dthBookingModel.getPackageId());
        holder.operator_name.setText("Operator Name:" + dthBookingModel.getOperatorName());
        holder.package_name.setText("Package Name:" + dthBookingModel.getPackageName());
        holder.package_details.setText("Package Details:" + dthBookingModel.getDetails());
        // Label, currency string and raw amount are joined with no space, so an amount of "299"
        // with currency C reads "Package Amount:C299".
        holder.package_amount.setText("Package Amount:" + context.getResources().getString(R.string.currency) +  dthBookingModel.getPackageAmount());
        holder.pay_amount.setText("Pay Amount:" + context.getResources().getString(R.string.currency) + dthBookingModel.getPayAmount());

        holder.book_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog and layout are built on each tap, so no typed text carries over
                // from an earlier attempt.
                viwdialog = new Dialog(context, R.style.AppTheme_PopupOverlay);
                viwdialog.setContentView(R.layout.dth_booking_customer_details);

                final EditText customer_name = (EditText) viwdialog.findViewById(R.id.customer_name);
                final EditText customer_phone = (EditText) viwdialog.findViewById(R.id.customer_phone);
                final EditText customer_address = (EditText) viwdialog.findViewById(R.id.customer_address);
                final EditText customer_pincode = (EditText) viwdialog.findViewById(R.id.customer_pincode);
                Button buttonOk = (Button) viwdialog.findViewById(R.id.buttonOk);

                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The inputs are taken as typed, with no checks, so an empty field is sent
                        // as an empty parameter.
                        final String cust_name = customer_name.getText().toString();
                        final String cust_number = customer_phone.getText().toString();
                        final String cust_add = customer_address.getText().toString();
                        final String cust_pin = customer_pincode.getText().toString();

                        // Arguments go in the order that sendDTHBooking declares: address, then
                        // pincode, then phone, so cust_number ends up as the "mobile" parameter.
                        sendDTHBooking(u_id, log_code, user_type, dthBookingModel.getPackageAmount(), dthBookingModel.getPayAmount(),cust_name, cust_add,cust_pin,cust_number,dthBookingModel.getOperatorName(),dthBookingModel.getPackageId(),dthBookingModel.getPackageName(),dthBookingModel.getDetails());
                    }

                });

                viwdialog.show();

            }
        });
    }

    @Override
    public int getItemCount() {
        return dthBookingModels.size();
    }


    /**
     * Maps each argument onto one form field of the POST, for example phg_amnt to "packageAmount"
     * and cus_name to "yourName", and lets the JSON reply decide whether the dialog closes.
     */
    private void sendDTHBooking(String user_id, String log_code, String user_type, String phg_amnt, String payAmount, String cus_name, String cus_address, String pin, String mobile, String oper_name, String pkg_id, String pkg_name, String pkg_details) {
        // The dialog whose OK sent this booking; a later one may be in the field by the reply.
        final Dialog bookingDialog = viwdialog;
        AndroidNetworking.post(Config.DTH_BOOKING_CONFIRM)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("UserType", user_type)
                .addBodyParameter("packageAmount", phg_amnt)
                .addBodyParameter("payAmount", payAmount)
                .addBodyParameter("yourName", cus_name)
                .addBodyParameter("address",cus_address)
                .addBodyParameter("pincode", pin)
                .addBodyParameter("mobile", mobile)
                .addBodyParameter("operatorName", oper_name)
                .addBodyParameter("packageId", pkg_id)
                .addBodyParameter("packageName", pkg_name)
                .addBodyParameter("details", pkg_details)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A reply with no "status" key throws here and is handled by the catch
                            // below.
                            String status = response.getString("status");

                            // The dialog is dismissed and the toast shown only on "success"; any
                            // other status leaves the dialog open with the server's message.
                            if (status.equals("success")) {

                                bookingDialog.dismiss();

                                Toast.makeText(context, status, Toast.LENGTH_LONG).show();
                            } else {
                                // Falls back to the status text itself when the reply has no
                                // "statusMsg".
                                Toast.makeText(context, response.optString("statusMsg", status), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Shows the parse failure to the user; the dialog stays open.
                            Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // On a network failure the dialog stays open and the error is shown.
                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
