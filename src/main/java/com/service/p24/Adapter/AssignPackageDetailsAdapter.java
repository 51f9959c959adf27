/*
 * Lists users' assigned packages and lets the user change a row's package through a dialog.
 * Tapping a row stores that row's user and service type in adapter fields, opens a dialog with a
 * spinner, and calls getSelectedPackage to load the package choices from the server. Choosing a
 * package sets selectedPackage, and the dialog's submit button posts it together with the stored
 * login values. On success the dialog closes and a local broadcast announces the edit. All request
 * and dialog state lives in shared adapter fields, so only the most recently opened dialog's
 * values are used.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.p24.Config;
import com.service.p24.Model.AssignPackageDetailsModel;
import com.service.p24.Model.PackageNameModel;
import com.service.p24.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignPackageDetailsAdapter extends RecyclerView.Adapter<AssignPackageDetailsAdapter.MyViewHolder> {

    private List<AssignPackageDetailsModel> assignPackageDetailsModels;
    Context context;
    /**
     * Points at the spinner in the most recently opened dialog. getSelectedPackage fills whichever
     * spinner this holds when its response arrives.
     */
    Spinner spnOperatorusertype;
    /**
     * Request state shared by all rows and dialogs. u_id and log_code are read from preferences on
     * each bind, userID and ServiceTyPe come from the row clicked last, and selectedPackage comes
     * from that dialog's spinner.
     */
    String u_id, log_code, amt,pref,selectedPackage,cuurentdate,userID,ServiceTyPe;
    /**
     * Package choices for the spinner, replaced by a newly parsed list on each successful load.
     */
    ArrayList<PackageNameModel> optCodeList = new ArrayList<>();
    SharedPreferences prefs_register;

    public AssignPackageDetailsAdapter(List<AssignPackageDetailsModel> assignPackageDetailsModels, Context context) {
        this.assignPackageDetailsModels = assignPackageDetailsModels;
        this.context = context;
    }//constructor
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, user_id, role_id, service_type, package_name, date_name;
        RelativeLayout view_btn;
        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            user_id = itemView.findViewById(R.id.user_id);
            role_id = itemView.findViewById(R.id.role_id);
            service_type = itemView.findViewById(R.id.service_type);
            package_name = itemView.findViewById(R.id.package_name);
            date_name = itemView.findViewById(R.id.date_name);
            view_btn = itemView.findViewById(R.id.view_btn);
        }//MyViewHolder
    }//MyViewHolder

    @NonNull
    @Override
    public AssignPackageDetailsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.assign_package_details_view, viewGroup, false);
        context = viewGroup.getContext();
        return new AssignPackageDetailsAdapter.MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(@NonNull AssignPackageDetailsAdapter.MyViewHolder myViewHolder, int i) {
        // The stored user id and login code are read on every bind and default to empty strings
        // when absent. Both requests send them.
        prefs_register = context.getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        AssignPackageDetailsModel assignPackageDetailsModel = assignPackageDetailsModels.get(i);
        myViewHolder.name.setText("Name : " + assignPackageDetailsModel.getName());
        myViewHolder.user_id.setText("User Id : " + assignPackageDetailsModel.getUser_id());
        // These fields end up holding whichever row was bound last, so they must be set again
        // before they are sent.
        userID = assignPackageDetailsModel.getUser_id();
        myViewHolder.role_id.setText("Role Id : " + assignPackageDetailsModel.getRole_id());
        myViewHolder.service_type.setText("Service Type: " + assignPackageDetailsModel.getService_type());
        ServiceTyPe = assignPackageDetailsModel.getService_type();
        myViewHolder.package_name.setText("Package Name : " + assignPackageDetailsModel.getPackage_name());
        myViewHolder.date_name.setText("Date and Time :" + assignPackageDetailsModel.getDate_name());
        myViewHolder.view_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // use the clicked row's user, not the last one bound
                    userID = assignPackageDetailsModel.getUser_id();
                    ServiceTyPe = assignPackageDetailsModel.getService_type();
                    // This dialog's package is the one picked in its own spinner.
                    selectedPackage = null;

                    // Each dialog gets a freshly inflated layout. Its spinner is stored in the
                    // shared field before getSelectedPackage runs, so the response fills this
                    // dialog's spinner.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    View layout1 = LayoutInflater.from(context).inflate(R.layout.edit_assign_dialog_box, null);
                    spnOperatorusertype = layout1.findViewById(R.id.spnOperatorPackage);
                    Button sub_btn = layout1.findViewById(R.id.sub_btn);
                    builder.setView(layout1);
                    // The request runs asynchronously. The dialog is shown at once with an empty
                    // spinner, which fills in when the response arrives.
                    getSelectedPackage();
                    AlertDialog dialog = builder.create();
                    dialog.show();

                    sub_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // selectedPackage is set only by this dialog's spinner listener, so
                            // nothing is sent before the package list arrives.
                            if (selectedPackage == null) {
                                Toast.makeText(context, "No Data Found", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // The body carries the stored login values, the row's user id and the
                            // chosen package name. userID is read from the shared field when
                            // submit is pressed; it is not captured when the dialog opened.
                            AndroidNetworking.post(Config.EDIT_ASSIGN_PACKAGE)
                                    .addBodyParameter("UserId", u_id)
                                    .addBodyParameter("LoginCode", log_code)
                                    .addBodyParameter("UserProfileId", userID)
                                    .addBodyParameter("PackageName", selectedPackage)
                                    .setPriority(Priority.HIGH)
                                    .build()
                                    .getAsJSONObject(new JSONObjectRequestListener() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try {
                                                String status = response.getString("status");
                                                // Only a "success" status closes the dialog and
                                                // sends the broadcast; any other status leaves the
                                                // dialog open with the server's message.
                                                if (status.equals("success")) {
                                                    dialog.dismiss();
                                                    Toast.makeText(context, status, Toast.LENGTH_LONG).show();
                                                    // Receivers must register for the action string
                                                    // "Assigned_Package_Edit" to react to the change.
                                                    Intent intent = new Intent("Assigned_Package_Edit");
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                                } else {
                                                    // Falls back to the bare status when the response
                                                    // has no statusMsg.
                                                    Toast.makeText(context, response.optString("statusMsg", status), Toast.LENGTH_LONG).show();
                                                }
                                            } catch (JSONException e) {
                                                // Reached only when the response has no status
                                                // value; the dialog stays open.
                                                e.printStackTrace();
                                                Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                            }
                                        }@Override
                                        public void onError(ANError anError) {
                                            // On a network failure the dialog stays open and
                                            // selectedPackage is kept, so submit can be pressed
                                            // again.
                                            Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    });
            }
        });
    }

    @Override
    public int getItemCount() {
        return assignPackageDetailsModels.size();
    }
    /**
     * Loads the package names for the current userID and ServiceTyPe and attaches them to the
     * spinner held in spnOperatorusertype. It must run after the click handler has set those
     * fields and stored the dialog's spinner.
     */
    private void getSelectedPackage() {
        AndroidNetworking.post(Config.ASSIGN_PACKAGE_SELECTE_DATE)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("qeyIdV", userID)
                .addBodyParameter("qeyIdV2", ServiceTyPe)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("status");
                            // Any status other than success leaves the spinner empty.
                            // selectedPackage then stays null, and submit only shows "No Data
                            // Found".
                            if (status.equals("success")) {
                                optCodeList.clear();
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<PackageNameModel>>() {
                                }.getType();
                                // main_array is read as a JSON string and parsed by Gson into
                                // PackageNameModel objects. If the key is missing, a JSONException
                                // is thrown and only the stack trace is printed.
                                optCodeList = gson.fromJson(response.getString("main_array"), listType);
                                // A new spinner adapter is built on each load from the freshly
                                // parsed list.
                                SpinnerPackageAdapter aa = new SpinnerPackageAdapter(context,
                                        android.R.layout.simple_spinner_dropdown_item, optCodeList);
                                spnOperatorusertype.setAdapter(aa);

                                spnOperatorusertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Reads the chosen item back from the spinner and keeps
                                        // only its name, which the edit request sends as
                                        // PackageName.
                                        PackageNameModel myModel = (PackageNameModel) parent.getSelectedItem();
                                        selectedPackage = myModel.getName();
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            } else {
                                Toast.makeText(context, "No Data Found", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A missing status or main_array ends up here. Nothing is shown to the
                            // user, and the spinner stays empty.
                            e.printStackTrace();
                        }
                    }@Override
                    public void onError(ANError anError) {
                        Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}//class
