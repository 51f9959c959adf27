/*
 * Lists the user's packages, one row per ViewMypackageModel, with a view button and a delete
 * button on each row. The view button opens a full-screen dialog of the package's detail lines,
 * and the delete button asks the server to remove the package. Both requests post the user id and
 * login code read from the "Register Details" preferences on every bind. The view flow sets the
 * shared package_id field and calls getPacakageManagementDetails to fill the dialog's
 * RecyclerView. While the dialog is open, a local receiver refetches the details whenever
 * "message_package_intent" is broadcast, and a successful delete removes the row and broadcasts
 * "package_intent".
 */
package com.service.p24.Adapter;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.service.p24.Config;
import com.service.p24.Model.PackageManagementDetailsModel;
import com.service.p24.Model.ViewMypackageModel;
import com.service.p24.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewMypackageAdapter extends RecyclerView.Adapter<ViewMypackageAdapter.MyViewHolder> {
    /**
     * Holds the caller's list itself rather than a copy, so the removal after a successful delete
     * changes the caller's list too.
     */
    private List<ViewMypackageModel> viewMypackageModels;
    Context context;
    /**
     * Refreshed on every bind and read later by both the delete request and the details request;
     * both become empty strings if the keys are missing.
     */
    String u_id,log_code;
    SharedPreferences prefs_register;
    /**
     * Created empty on each view click, then replaced by the parsed list on each successful
     * details fetch.
     */
    ArrayList<PackageManagementDetailsModel> packageManagementDetailsModels;
    PackageManagementDetailsAdapter packageManagementDetailsAdapter;
    /**
     * Found in the dialog before the fetch starts, because the fetch's response writes its adapter
     * and layout manager into it.
     */
    RecyclerView rv_package_management_details;
    Dialog dialogpackageDetails;
    /**
     * Recreated at the end of every bind, so a click registers whichever receiver the most recent
     * bind created.
     */
    BroadcastReceiver massage_packagedetails;
    /**
     * Read by getPacakageManagementDetails; every bind overwrites it, so the click must set it
     * again before fetching.
     */
    String package_id;
    String cuurentdate,pref,amt;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView package_id, service_type, package_name, date_time;
      RelativeLayout view_btn,delete_btn;

        public MyViewHolder(View view) {
            super(view);
            package_id = (TextView) view.findViewById(R.id.package_id);
            service_type = (TextView) view.findViewById(R.id.service_type);
            package_name = (TextView) view.findViewById(R.id.package_name);
            date_time = (TextView) view.findViewById(R.id.date_time);
            view_btn=(RelativeLayout)view.findViewById(R.id.view_btn);
            delete_btn=(RelativeLayout)view.findViewById(R.id.delete_btn);
        }
    }


    public ViewMypackageAdapter(List<ViewMypackageModel> viewMypackageModels, Context context) {
        this.viewMypackageModels = viewMypackageModels;
        this.context = context;
    }

    @Override
    public ViewMypackageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_my_package_list, parent, false);
        // Replaced with the parent's context, which the dialog, toasts and broadcasts use from
        // then on.
        context = parent.getContext();
        return new ViewMypackageAdapter.MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        prefs_register=context.getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        final ViewMypackageModel viewMypackageModel = viewMypackageModels.get(position);

        holder.package_id.setText("Package Id:"+viewMypackageModel.getPackage_id());
        // After this line the field holds the most recently bound row's id, not necessarily the id
        // of the row the user taps.
        package_id=viewMypackageModel.getPackage_id();
        holder.service_type.setText("Service Type:"+viewMypackageModel.getService_type());
        holder.package_name.setText("Package Name:"+viewMypackageModel.getPackage_name());
        holder.date_time.setText("Date and Time:"+viewMypackageModel.getDate_time());

       holder.view_btn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
           // A new dialog is built on every click and replaces the field, so the backpress handler
           // dismisses the newest dialog.
           dialogpackageDetails=new Dialog(context, R.style.AppBaseTheme);
            // Must exist before the fetch, because a successful response calls clear() on this
            // list.
            packageManagementDetailsModels=new ArrayList<PackageManagementDetailsModel>();
               // Registers on every click, and this dialog's dismissal unregisters it.
               final BroadcastReceiver detailsReceiver = massage_packagedetails;
               LocalBroadcastManager.getInstance(context).registerReceiver(detailsReceiver, new IntentFilter("message_package_intent"));
               dialogpackageDetails.setOnDismissListener(new DialogInterface.OnDismissListener() {
                   @Override
                   public void onDismiss(DialogInterface dialog) {
                       LocalBroadcastManager.getInstance(context).unregisterReceiver(detailsReceiver);
                   }
               });

               // The content must be set first, because the lookups below search the dialog's own
               // view.
               dialogpackageDetails.setContentView(R.layout.package_management_detail_list);
               rv_package_management_details = (RecyclerView) dialogpackageDetails.findViewById(R.id.rv_package);
             final ImageView   backpress=(ImageView)dialogpackageDetails.findViewById(R.id.backpress);

               // show the details of the clicked package, not the last bound one
               package_id=viewMypackageModel.getPackage_id();
               // The request is asynchronous, so the dialog is shown below before any details
               // arrive and fills in when the response lands.
               getPacakageManagementDetails();
               backpress.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       // Dismissing fires the dismiss listener above, which unregisters this
                       // click's receiver.
                       dialogpackageDetails.dismiss();

                   }
               });

               dialogpackageDetails.show();

           }
       });


        holder.delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The delete is keyed by the model's getId(), not by its package id.
                AndroidNetworking.post(Config.PACKAGE_DELETE)
                        .addBodyParameter("UserId",u_id)
                        .addBodyParameter("LoginCode",log_code)
                        .addBodyParameter("packId",viewMypackageModel.getId())
                        .setPriority(Priority.HIGH)
                        .build()

                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    String status=response.getString("status");

                                    // Any other status changes nothing and shows no toast.
                                    if(status.equals("success")){

                                        // Removes the deleted package itself, as an earlier
                                        // removal may have moved it from the bound position.
                                        viewMypackageModels.remove(viewMypackageModel);
                                        // Redraws every row, and getItemCount now reflects the
                                        // shorter list.
                                        notifyDataSetChanged();


                                        Toast.makeText(context, status, Toast.LENGTH_LONG).show();

                                        // Tells other local listeners that the package list has
                                        // changed.
                                        Intent intent = new Intent("package_intent");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                    }


                                } catch (JSONException e) {
                                    // If the response has no "status" key, nothing is removed and
                                    // the row stays.
                                    e.printStackTrace();
                                }


                            }

                            @Override
                            public void onError(ANError anError) {
                                // Any request failure shows a short toast and leaves the list
                                // unchanged.
                                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                            }
                        });

            }
        });


        // Created after the click listeners, but clicks happen later, so they see this receiver.
        // It refetches the details using whatever package_id holds at the time of the broadcast.
        massage_packagedetails= new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getPacakageManagementDetails();
            }
        };
    }

    @Override
    public int getItemCount() {
        return viewMypackageModels.size();
    }

    /**
     * Posts UserId, LoginCode and packageId. On "success" it parses "main_array" into a new list
     * and installs a fresh adapter and a vertical layout manager on the dialog's RecyclerView.
     */
    private void getPacakageManagementDetails() {
        AndroidNetworking.post(Config.EDIT_PACKAGE_MANAGEMENT_DETAILS_VIEW)
                .addBodyParameter("UserId",u_id)
                .addBodyParameter("LoginCode",log_code)
                .addBodyParameter("packageId",package_id)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getString("status").equals("success")) {

                                // This empties only the old list object, which the parsed list
                                // replaces on the next line but one.
                                packageManagementDetailsModels.clear();
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<PackageManagementDetailsModel>>() {
                                }.getType();
                                // "main_array" is read as a string and parsed by Gson as a JSON
                                // array of detail models.
                                packageManagementDetailsModels = gson.fromJson(jsonObject.getString("main_array"), listType);
                                // A new adapter is built on every fetch, so a broadcast refresh
                                // rebuilds the whole detail list.
                                packageManagementDetailsAdapter = new PackageManagementDetailsAdapter(packageManagementDetailsModels, context);
                                rv_package_management_details.setAdapter(packageManagementDetailsAdapter);
                                packageManagementDetailsAdapter.notifyDataSetChanged();
                                LinearLayoutManager likeManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

                                rv_package_management_details.setLayoutManager(likeManager);
                                rv_package_management_details.setItemAnimator(new DefaultItemAnimator());
                                rv_package_management_details.setNestedScrollingEnabled(true);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures are ignored, so the dialog keeps its previous contents, which are
                    // empty on the first fetch.
                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

}
