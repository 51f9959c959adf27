/*
 * Collects a new customer's name, mobile number, OTP, date of birth, address, pincode and state,
 * and posts them to the registration endpoint in Config. onCreateView reads a user id and login
 * code from the "Register Details" preferences, and every request here sends them. It then loads
 * the state list through getSate; the spinner's selection fills selectedState, which submit
 * requires. The OTP button opens a dialog that posts a mobile number to a verification endpoint.
 * After a successful registration the form is cleared and the alert's OK button swaps the content
 * panel to AddBeneficiary.
 */
package com.service.p24.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.p24.Adapter.SpinnerStateAdapter;
import com.service.p24.Config;
import com.service.p24.Model.SpinnerStateModel;
import com.service.p24.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerDmtRegistration extends Fragment {

    /**
     * cust_mob is bound in sendOTP to the dialog's mobile field, not to the form; the form's
     * mobile number lives in cust_mob_line.
     */
    private EditText cust_mob,cust_f_name,cust_l_name,address,pincode,otp,dob_dmt,cust_mob_line;
    private TextView resend_btn;
    private Button verify_btn,send_btn_otp,submitt_btn;
    /**
     * Both fall back to "" when the preference is missing, and are then sent blank rather than
     * blocking any request.
     */
    String u_id, log_code;
    /**
     * selectedState holds the "statecode" value of the spinner item chosen last.
     */
    private String selectedState,StatusCode,Message;
    SharedPreferences prefs_register;
    SpinnerStateAdapter stateAdapter;
    private String mob_number;

    /**
     * Filled only by getSate, which appends to it without clearing first.
     */
    ArrayList<SpinnerStateModel> spinnerStateModels = new ArrayList<>();
    Dialog dialogsendOtpCustomer;
    String selectedOperatorName;

    /**
     * Zero-padded month and day strings, rebuilt inside the date picker callback.
     */
    String mon, dayy,amt;
    Calendar calendar;
    /**
     * Today's date, captured once in onCreateView and used as the picker's opening date; month is
     * 0-based, as Calendar.MONTH is.
     */
    int year;
    int month;
    int dayOfMonth;
    DatePickerDialog datePickerDialog;


    private Spinner spnstateType;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater,
        ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_dmt_registration, container, false);

        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");

        // Captured when the view is created, so a picker opened after midnight still starts on the
        // earlier day.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        spnstateType = view.findViewById(R.id.spnstateType);
        cust_f_name = view.findViewById(R.id.cust_f_name);
        cust_l_name = view.findViewById(R.id.cust_l_name);
        otp = view.findViewById(R.id.otp);
        dob_dmt = view.findViewById(R.id.dob_dmt);
        address = view.findViewById(R.id.address);
        pincode = view.findViewById(R.id.pincode);
        submitt_btn = view.findViewById(R.id.submitt_btn);
        cust_mob_line = view.findViewById(R.id.cust_mob_line);

        dob_dmt.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The onDateSet parameters shadow the year, month and dayOfMonth fields, so a
                // chosen date is never stored back and the picker reopens on today each time.
                datePickerDialog = new DatePickerDialog(getActivity(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override public void onDateSet(DatePicker view, int year, int monthOfYear,
                            int dayOfMonth) {

                            // DatePicker months are 0-based, so March arrives as 2 and becomes 3.
                            int  monthy= monthOfYear+1;

                            int  daay= dayOfMonth;

                            // Zero-pad day and month to build a dd-MM-yyyy date
                            if (monthy < 10 && daay < 10) {
                                // 5 March 1990 gives "05-03-1990".
                                mon = "0" + monthy;
                                dayy = "0" + daay;
                                dob_dmt.setText(dayy + "-" + mon + "-" + year);
                            } else if (monthy < 10) {
                                mon = "0" + monthy;
                                // 15 March 1990 gives "15-03-1990".
                                dob_dmt.setText(daay + "-" + mon + "-" + year);
                            } else if (daay < 10) {
                                dayy = "0" + daay;
                                // 5 November 1990 gives "05-11-1990".
                                dob_dmt.setText(dayy + "-" + monthy + "-" + year);
                            } else {
                                // 15 November 1990 needs no padding and gives "15-11-1990".
                                dob_dmt.setText(daay + "-" + monthy + "-" + year);
                            }
                        }
                    }, year, month, dayOfMonth);
                datePickerDialog.show();
            }
        });

        submitt_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                // The local cust_mob shadows the field of the same name and takes its text from
                // cust_mob_line.
                String cust_f_nam = cust_f_name.getText().toString();
                String cust_l_nam = cust_l_name.getText().toString();
                String cust_mob = cust_mob_line.getText().toString();
                String Otp = otp.getText().toString();
                String db = dob_dmt.getText().toString();
                String add = address.getText().toString();
                String pin = pincode.getText().toString();

                // Every text field must be non-empty, and a state picked: selectedState is null
                // until the state list has loaded and a spinner item has been selected.
                if (cust_f_nam.equals("") || cust_l_nam.equals("") ||
                    cust_mob.equals("") || Otp.equals("")||db.equals("")||add.equals("")|| pin.equals("")
                        || selectedState == null) {

                    // Only emptiness is checked; the mobile number, pincode and date pass on in
                    // whatever form they were typed.
                    Toast.makeText(getActivity(),"Please, Input Data ",Toast.LENGTH_SHORT).show();
                } else {

                    // Sends the form data to the registration endpoint. A network failure is shown
                    // in onError.
                    AndroidNetworking.post(Config.DMT_CUSTPMER_REGISTRATION)
                        .addBodyParameter("UserId", u_id)
                        .addBodyParameter("LoginCode", log_code)
                        .addBodyParameter("mobileNumber", cust_mob)
                        .addBodyParameter("cust_f_name", cust_f_nam)
                        .addBodyParameter("otp", Otp)
                        .addBodyParameter("pincode", pin)
                        .addBodyParameter("cust_l_name", cust_l_nam)
                        .addBodyParameter("Dob", db)
                        .addBodyParameter("Address", add)
                        .addBodyParameter("StateCode", selectedState)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override public void onResponse(JSONObject response) {
                                try {



                                    // getString throws JSONException if "status" or "RESP_MSG" is
                                    // missing; its message is shown to the user.
                                    String status1 = response.getString("status");
                                    // Any status other than exactly "success", including a
                                    // different letter case, takes the failure branch.
                                    if (status1.equals("success")) {
                                        String statusMgs = response.getString("RESP_MSG");

                                        // The spinner is not reset, so selectedState keeps the
                                        // last state for the next submission.
                                        cust_f_name.getText().clear();
                                        cust_l_name.getText().clear();
                                        cust_mob_line.getText().clear();
                                        otp.getText().clear();
                                        dob_dmt.getText().clear();
                                        address.getText().clear();
                                        pincode.getText().clear();


                                        // Not cancelable, so the only way to close it is OK, which
                                        // also navigates away.
                                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                        alertDialog.setMessage(statusMgs);
                                        alertDialog.setCancelable(false);


                                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {


                                                // The fragment is replaced without addToBackStack,
                                                // so Back does not return to this form.
                                                Fragment fm = new AddBeneficiary();
                                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                                fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Data_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

                                                alertDialog.dismiss();
                                            }
                                        });
                                        alertDialog.show();

                                    } else {
                                        String statusMgs = response.getString("RESP_MSG");

                                        // The server message is shown twice, once as a toast and
                                        // once in the dialog below.
                                        Toast.makeText(getActivity(),statusMgs,Toast.LENGTH_SHORT).show();

                                        // The form is cleared on failure too, so the user must
                                        // re-enter every field, the OTP included.
                                        cust_f_name.getText().clear();
                                        cust_l_name.getText().clear();
                                        cust_mob_line.getText().clear();
                                        otp.getText().clear();
                                        dob_dmt.getText().clear();
                                        address.getText().clear();
                                        pincode.getText().clear();


                                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                        alertDialog.setMessage(statusMgs);
                                        alertDialog.setCancelable(false);


                                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {


                                                // On failure OK only closes the dialog and leaves
                                                // the user on the empty form.
                                                alertDialog.dismiss();


                                            }
                                        });
                                        alertDialog.show();
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Reached when "status" or "RESP_MSG" is missing or cannot be
                                    // read as a string.
                                    Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override public void onError(ANError error) {
                                // The null check covers a response that arrives after the fragment
                                // has left its activity.
                                if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                            }
                        });

                }
            }
        });



        send_btn_otp = view.findViewById(R.id.send_btn_otp);
        send_btn_otp.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                sendOTP();
            }
        });
        // Called on each view creation, so the state list is requested again every time the view
        // is rebuilt.
        getSate();
        return  view;
    }

    /**
     * Posts the stored credentials and expects a JSON array of objects with "statecode" and
     * "statename". Each object becomes a SpinnerStateModel, and the list is then bound to the
     * spinner with a listener that records the selected code.
     */
    private void getSate() {

        AndroidNetworking.post(Config.DMT_STATE)
            .addBodyParameter("UserId",u_id)
            .addBodyParameter("LoginCode",log_code)
            .setPriority(Priority.HIGH)
            .build()
            .getAsJSONArray(new JSONArrayRequestListener() {
                @Override public void onResponse(JSONArray response) {

                    try {
                        // If any item lacks a key, getString throws and the loop stops; items
                        // added before it remain in the list, but the adapter and listener below
                        // are never set.
                        for (int i = 0; i < response.length(); i++) {

                            JSONObject jsonObject = response.getJSONObject(i);
                            SpinnerStateModel spinnerStateModel = new SpinnerStateModel();

                            spinnerStateModel.setStateid(jsonObject.getString("statecode"));
                            spinnerStateModel.setStatename(jsonObject.getString("statename"));
                            spinnerStateModels.add(spinnerStateModel);


                        }
                        // This local stateAdapter shadows the field, which stays null.
                        SpinnerStateAdapter stateAdapter = new SpinnerStateAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerStateModels);
                        spnstateType.setAdapter(stateAdapter);
                        stateAdapter.notifyDataSetChanged();

                        // The listener is attached only after the adapter, so selectedState can
                        // only come from this list.
                        spnstateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override public void onItemSelected(AdapterView<?> parent, View view,
                                int position, long id) {
                                // The cast holds because the adapter is built from
                                // SpinnerStateModel items.
                                SpinnerStateModel myModel = (SpinnerStateModel) parent.getSelectedItem();
                                selectedState = myModel.getStateid();
                            }

                            @Override public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } catch (JSONException e) {
                        // A parse error is only logged; the spinner stays empty, and submit keeps
                        // refusing because selectedState is still null.
                        e.printStackTrace();
                    }
                }

                @Override public void onError(ANError error) {
                    if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                }
            });

    }

    /**
     * Builds a new dialog on each call and rebinds cust_mob, verify_btn and resend_btn to its
     * views. Only the verify button gets a listener here, and it posts the typed mobile number
     * with the stored credentials.
     */
    private void sendOTP(){

        dialogsendOtpCustomer = new Dialog(getActivity(),R.style.AppBaseTheme);
        dialogsendOtpCustomer.setContentView(R.layout.customer_veryfyotp);

        cust_mob = dialogsendOtpCustomer.findViewById(R.id.cust_mob);
        verify_btn = dialogsendOtpCustomer.findViewById(R.id.verify_btn);
        resend_btn = dialogsendOtpCustomer.findViewById(R.id.resend_btn);

        verify_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                // Read when the button is pressed and not checked, so an empty number is posted
                // as-is.
                mob_number = cust_mob.getText().toString();

                // Only the mobile number goes out here; the OTP itself is entered in the form's
                // otp field and sent with the registration.
                AndroidNetworking.post(Config.Airtel_OTP_Customer_Verification)
                    .addBodyParameter("UserId",u_id)
                    .addBodyParameter("LoginCode",log_code)
                    .addBodyParameter("mobileNumber",mob_number)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                String  status = response.getString("status");
                                // Success closes the dialog; a failure shows the server message
                                // and leaves the dialog open so the user can try again.
                                if (status.equals("success")){
                                    String statusMgs = response.getString("RESP_MSG");
                                    Toast.makeText(getActivity(),statusMgs,Toast.LENGTH_SHORT).show();
                                    dialogsendOtpCustomer.dismiss();

                                }else {

                                    String statusMgs = response.getString("RESP_MSG");
                                    Toast.makeText(getActivity(),statusMgs,Toast.LENGTH_SHORT).show();


                                }

                            } catch (JSONException e) {
                                // A malformed response is only logged, so the user sees nothing
                                // and the dialog stays open.
                                e.printStackTrace();
                            }
                        }

                        // A network failure gives no feedback, and the dialog stays open.
                        @Override public void onError(ANError error) {

                        }
                    });

            }
        });

        // Only a successful verification closes this dialog from code.
        dialogsendOtpCustomer.show();
    }
}
