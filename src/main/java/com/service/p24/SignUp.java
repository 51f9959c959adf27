/*
 * Runs the sign-up screen: it collects a new user's details, loads the subscription plans for the
 * chosen user type and posts the registration to the server. Choosing a spinner entry maps the
 * label to a code and calls getSubscription, which refills subscriptionModels and rebuilds the
 * horizontal plan list. Tapping a plan stores its charge and duration in sendAmt and sendDuration.
 * The sign-up button checks the eight text fields in order, copies them into String fields and
 * calls startPayment, whose getParams reads those fields along with the stored plan. The server's
 * status then selects a dialog whose confirm button clears the form and opens Login.
 */
package com.service.p24;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.p24.Adapter.SubscriptionAdapter;
import com.service.p24.Model.RecyclerTouchListener;
import com.service.p24.Model.SubscriptionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUp extends AppCompatActivity {

    /**
     * Label of the current spinner entry, either "Distributor" or "Retailer", since uType has only
     * those two.
     */
    String userType;
    /**
     * Code sent to the server for the user type: "2" for Distributor and "3" for Retailer. It
     * stays null until the spinner first reports a selection.
     */
    String selectedUserType;
    private Spinner spnUserType;
    private EditText user_name, business_name, mobile_number, email_add, address, pin_code, state, city;
    /**
     * Copies of the form text, taken only after every field passes the empty check; getParams
     * reads them when the request body is built.
     */
    String uName, bNam, mob_Num, e_add, only_address, pin, state_in, city_in;
    /**
     * Spinner labels in display order; index 0, "Distributor", is shown first.
     */
    String[] uType = {"Distributor", "Retailer"};
    SharedPreferences prefs_register;
    /**
     * u_id and log_code are read from preferences in onCreate, with "" when the key is absent; mob
     * is not assigned anywhere in this class.
     */
    String u_id, mob, log_code;
    private Button signup_btn;
    private CheckBox check_seure;
    private TextView note;
    private RecyclerView subscription_list;
    /**
     * Filled by getSubscription and read by the plan tap handler. Tap positions index into this
     * same list, so it must match what the adapter shows.
     */
    ArrayList<SubscriptionModel> subscriptionModels;
    SubscriptionAdapter subscriptionAdapter;
    private TextView tr_con;
    /**
     * Plan chosen by the last tap; both stay "" until a plan is tapped.
     */
    String sendAmt = "", sendDuration = "", amt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Private preferences file named "Register Details", read only for the two stored values
        // below.
        prefs_register = getSharedPreferences("Register Details", MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        subscriptionModels = new ArrayList<SubscriptionModel>();

        spnUserType = (Spinner) findViewById(R.id.spnUserType);
        user_name = (EditText) findViewById(R.id.user_name);
        business_name = (EditText) findViewById(R.id.business_name);
        mobile_number = (EditText) findViewById(R.id.mobile_number);
        email_add = (EditText) findViewById(R.id.email_add);
        address = (EditText) findViewById(R.id.address);
        pin_code = (EditText) findViewById(R.id.pin_code);
        state = (EditText) findViewById(R.id.state);
        city = (EditText) findViewById(R.id.city);
        signup_btn = (Button) findViewById(R.id.signup_btn);
        check_seure = (CheckBox) findViewById(R.id.check_seure);
        note = (TextView) findViewById(R.id.note);

        tr_con = (TextView) findViewById(R.id.tr_con);
        // Opening the terms page finishes this activity, so anything typed into the form is gone
        // if the user comes back.
        tr_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoPrivacyPolicy = new Intent(SignUp.this, PrivacyPolicy.class);
                startActivity(gotoPrivacyPolicy);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });
        // The terms link is enabled while the box is checked and disabled when it is unchecked.
        check_seure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean ck = ((CheckBox) view).isChecked();
                if (ck == true) {
                    tr_con.setEnabled(true);
                } else {
                    tr_con.setEnabled(false);
                }
            }
        });

//------------Subscription List
        subscription_list = findViewById(R.id.subscription_list);
        // Any tap on a row records that row's plan. The last tap wins, and a new plan list does
        // not reset the earlier choice.
        subscription_list.addOnItemTouchListener(new RecyclerTouchListener(this, subscription_list, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // If the second plan is tapped, sendAmt gets that model's "charge" value and
                // sendDuration its "chargeDetails" value, as stored by getSubscription.
                sendAmt = subscriptionModels.get(position).getAmount_subscription();
                sendDuration = subscriptionModels.get(position).getDuration();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // ------------Dropdown------------//
        ArrayAdapter<String> aa = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, uType);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spnUserType.setAdapter(aa);
        // The spinner also reports its starting selection, so the plans for "Distributor" are
        // requested once the screen is laid out.
        spnUserType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                userType = spnUserType.getSelectedItem().toString();
                // Two separate checks cover the only two labels. For example, choosing "Retailer"
                // sets "3" and then calls getSubscription("3").
                if (userType.equals("Distributor")) {
                    selectedUserType = "2";
                }
                if (userType.equals("Retailer")) {
                    selectedUserType = "3";
                }
                // Each selection sends a new request. A successful reply replaces the list, so the
                // shown plans follow the latest type that got an answer.
                getSubscription(selectedUserType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        signup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks stop at the first empty field and mark only that one. If the name and
                // email are both empty, only the name shows an error until it is filled.
                if (user_name.getText().toString().isEmpty()) {
                    user_name.setError("Field is Required");
                } else if (business_name.getText().toString().isEmpty()) {
                    business_name.setError("Field is Required");
                } else if (mobile_number.getText().toString().isEmpty()) {
                    mobile_number.setError("Field Is Required");
                } else if (email_add.getText().toString().isEmpty()) {
                    email_add.setError("Field is Required");
                } else if (address.getText().toString().isEmpty()) {
                    address.setError("Field Is Required");
                } else if (pin_code.getText().toString().isEmpty()) {
                    pin_code.setError("Field is Required");
                } else if (state.getText().toString().isEmpty()) {
                    state.setError("Field is Required");
                } else if (city.getText().toString().isEmpty()) {
                    city.setError("Field is Required");
                } else {
                    // The values are copied here because startPayment builds its parameters from
                    // these fields, not from the views.
                    uName = user_name.getText().toString();
                    bNam = business_name.getText().toString();
                    mob_Num = mobile_number.getText().toString();
                    e_add = email_add.getText().toString();
                    only_address = address.getText().toString();
                    pin = pin_code.getText().toString();
                    state_in = state.getText().toString();
                    city_in = city.getText().toString();

                    // The amount is passed as an argument, while the duration is read by getParams
                    // from sendDuration.
                    startPayment(sendAmt);
                    signup_btn.setEnabled(true);
                }
            }
        });
    }

    /**
     * Posts the user type code as the "userType" body field and, when "status" is "success",
     * rebuilds the plan list from "main_array". Any other status, a parse failure or a network
     * error leaves the current list and adapter as they were.
     */
    private void getSubscription(String UsType) {
        AndroidNetworking.post(Config.REGISTRATION_SUBSCRIPTION)
                .addBodyParameter("userType", UsType)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString throws JSONException if "status" is missing; the catch
                            // below only prints it.
                            String subStatus = response.getString("status");
                            if (subStatus.equals("success")) {
                                // Clearing before the loop keeps repeated selections from adding
                                // the same plans twice.
                                subscriptionModels.clear();
                                // If one element lacks either key, the exception stops the loop,
                                // and the list keeps the plans added before that element but is
                                // not handed to a new adapter.
                                JSONArray jsonArray = response.getJSONArray("main_array");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    SubscriptionModel subscriptionModel = new SubscriptionModel();
                                    // Server field "chargeDetails" becomes the duration and
                                    // "charge" becomes the amount; the tap handler reads them back
                                    // under those names.
                                    subscriptionModel.setDuration(jsonObject1.getString("chargeDetails"));
                                    subscriptionModel.setAmount_subscription(jsonObject1.getString("charge"));
                                    subscriptionModels.add(subscriptionModel);
                                }
                                // A new adapter is built on the shared list for each successful
                                // reply, and a horizontal layout manager and animator are set
                                // again each time.
                                subscriptionAdapter = new SubscriptionAdapter(subscriptionModels, SignUp.this);
                                subscription_list.setAdapter(subscriptionAdapter);
                                subscriptionAdapter.notifyDataSetChanged();
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(SignUp.this, LinearLayoutManager.HORIZONTAL, false);
                                subscription_list.setLayoutManager(mLayoutManager);
                                subscription_list.setItemAnimator(new DefaultItemAnimator());
                                subscription_list.setNestedScrollingEnabled(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Failures are ignored, so the previous plans, if any, stay on screen.
                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Posts the registration form plus the selected plan to Config.SIGNUP and shows a dialog that
     * depends on the "status" in the reply.
     */
    public void startPayment(String amount) {
        // A new queue is built on every call, so each sign-up tap gets its own queue; it is
        // stopped once its request has finished.
        RequestQueue queue = Volley.newRequestQueue(SignUp.this);
        // StringRequest sends getParams as a form-encoded POST body and hands the raw reply text
        // to onResponse.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Config.SIGNUP, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only "success", "already" and "error" get a dialog; any other status shows
                    // nothing and leaves the form filled in. A missing "status" key goes to the
                    // catch below.
                    String status = jsonObject.getString("status");

                    // Three separate checks rather than else-if; at most one matches because the
                    // status holds one value.
                    if (status.equals("success")) {
                        new SweetAlertDialog(SignUp.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(status)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Confirming clears all eight fields, opens Login and
                                        // finishes this activity, so Back from Login does not
                                        // return here.
                                        user_name.getText().clear();
                                        business_name.getText().clear();
                                        mobile_number.getText().clear();
                                        email_add.getText().clear();
                                        address.getText().clear();
                                        pin_code.getText().clear();
                                        state.getText().clear();
                                        city.getText().clear();
                                        Intent intentLogin = new Intent(SignUp.this, Login.class);
                                        startActivity(intentLogin);
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                        finish();
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                    // Warning dialog for "already". Its confirm does the same as on success: it
                    // clears the form and moves to Login.
                    if (status.equals("already")) {
                        new SweetAlertDialog(SignUp.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(status + "exsist")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        user_name.getText().clear();
                                        business_name.getText().clear();
                                        mobile_number.getText().clear();
                                        email_add.getText().clear();
                                        address.getText().clear();
                                        pin_code.getText().clear();
                                        state.getText().clear();
                                        city.getText().clear();
                                        Intent intentLogin = new Intent(SignUp.this, Login.class);
                                        startActivity(intentLogin);
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                        finish();
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                    // Error dialog. Its confirm also clears the form and moves to Login, so the
                    // user does not stay on this screen to retry.
                    if (status.equals("error")) {
                        new SweetAlertDialog(SignUp.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(status)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        user_name.getText().clear();
                                        business_name.getText().clear();
                                        mobile_number.getText().clear();
                                        email_add.getText().clear();
                                        address.getText().clear();
                                        pin_code.getText().clear();
                                        state.getText().clear();
                                        city.getText().clear();
                                        Intent intentLogin = new Intent(SignUp.this, Login.class);
                                        startActivity(intentLogin);
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                        finish();
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON, or lacks "status", is shown as a long toast
                    // with the parser's message, and the form is kept.
                    Toast.makeText(getApplicationContext(),
                            "Error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure only a short toast appears; the form stays filled
                // in, so the user can tap sign up again.
                Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the request body, so the field values are the
                // ones copied at the last valid tap. "charge" comes from the amount argument and
                // "chargeDetails" from sendDuration, and both are "" if no plan was tapped.
                Map<String, String> params = new HashMap<>();
                params.put("YourName", uName);
                params.put("UserType", selectedUserType);
                params.put("BusinessName", bNam);
                params.put("Mobile", mob_Num);
                params.put("Email", e_add);
                params.put("Address", only_address);
                params.put("PIN", pin);
                params.put("State", state_in);
                params.put("City", city_in);
                params.put("charge", amount);
                params.put("chargeDetails", sendDuration);
                return params;
            }
        };
        queue.add(postRequest);
        // The listener is added after the request is queued. It clears the whole cache of this
        // per-call queue whenever any request finishes, and stops the queue's threads.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                // Runs on the first request to finish, whether it succeeded or failed, which is
                // the only request this queue ever gets.
                queue.getCache().clear();
                queue.stop();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always leads to Login with no transition animation, and this activity is finished
        // so it is not kept on the stack.
        Intent goLogin = new Intent(SignUp.this, Login.class);
        startActivity(goLogin);
        overridePendingTransition(0, 0);
        finish();
    }


}
