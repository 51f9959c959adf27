/*
 * Lists DTH packages for booking. onCreateView reads the user type, id and login code from the
 * "Register Details" preferences and at once POSTs them to Config.DTH_BOOKING_LIST. Gson turns the
 * reply's main_array into DTHBookingModel objects, which are shown in a RecyclerView. A range
 * spinner offers two ordering labels but only shows the chosen one in a toast; it does not reorder
 * the list. The back button puts Home into the contentPanel container, and showTheDthBook builds a
 * customer-details dialog whose OK button only closes it.
 */
package com.service.p24.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.p24.Adapter.DTHBookingAdapter;
import com.service.p24.Config;
import com.service.p24.MainActivity;
import com.service.p24.Model.DTHBookingModel;
import com.service.p24.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DTHBooking extends Fragment {

    DTHBookingAdapter dthBookingAdapter;
    private Spinner spnOperatorDth, spnOperatorDth_packname, spnOperatorDth_range;
    SharedPreferences prefs_register;
    String user_type, u_id, log_code;
    /**
     * Labels for the range spinner. The position the spinner reports indexes this array directly.
     */
    String[] range = {"Low to high Price", "High to Low Price"};
    private Button recharge_btn;
    ArrayList<DTHBookingModel> dthBookingModels;
    private ImageButton back_fragment;
    private RecyclerView dth_book_details;
    String amt;
    private TextView retun_msg;
    int minVal;

    /**
     * Empty public constructor for the framework to re-create the fragment.
     */
    public DTHBooking() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.float_dth_booking, container, false);
        ((MainActivity) getActivity()).setTitle("DTH Package Booking");
        dthBookingModels = new ArrayList<>();
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        user_type = prefs_register.getString("USER_TYPE", "");
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        spnOperatorDth = view.findViewById(R.id.spnOperatorDth);
        spnOperatorDth_packname = view.findViewById(R.id.spnOperatorDth_packname);
        spnOperatorDth_range = view.findViewById(R.id.spnOperatorDth_range);
        dth_book_details = view.findViewById(R.id.dth_book_details);
        // Raw ArrayAdapter over the fixed range labels, using the platform's simple spinner
        // layouts.
        ArrayAdapter ad = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, range);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnOperatorDth_range.setAdapter(ad);
        spnOperatorDth_range.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Only shows the selected label; the choice triggers no sorting and no request.
                Toast.makeText(getActivity(), range[position], Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The list request is sent on every onCreateView, and its reply fills dth_book_details
        // later, in the callback.
        getDTH(u_id, log_code, user_type);

        back_fragment = view.findViewById(R.id.back_fragment);
        back_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fm = new Home();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // replace removes this fragment from contentPanel. With no addToBackStack, the
                // back key does not return here. The tag "Home_fragment" lets the Home fragment be
                // found by tag later.
                fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Home_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                // Hides the soft keyboard with the clicked button's window token, which belongs to
                // the same window as any focused field.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            }
        });

        return view;

    }

    /**
     * HIGH priority POST. Only a "success" status updates the list, other statuses leave it as it
     * was, and a network failure shows a toast.
     */
    private void getDTH(String user_id, String Login_Code, String uType) {
        AndroidNetworking.post(Config.DTH_BOOKING_LIST)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", Login_Code)
                .addBodyParameter("UserType", uType)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("status");
                            if (status.equals("success")) {
                                // clear empties the previous list object, but the next lines
                                // assign the list that Gson builds to the field, so each adapter
                                // receives a new list.
                                dthBookingModels.clear();
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<DTHBookingModel>>() {
                                }.getType();
                                // getString on an array value returns its JSON text. Gson maps
                                // that text onto DTHBookingModel fields by name, using the
                                // TypeToken's generic list type.
                                dthBookingModels = gson.fromJson(response.getString("main_array"), listType);
                                dthBookingAdapter = new DTHBookingAdapter(dthBookingModels, getActivity());
                                dth_book_details.setAdapter(dthBookingAdapter);
                                dthBookingAdapter.notifyDataSetChanged();
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                dth_book_details.setLayoutManager(linearLayoutManager);
                                dth_book_details.setItemAnimator(new DefaultItemAnimator());
                                dth_book_details.setNestedScrollingEnabled(true);


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The null check skips the toast once the fragment is no longer attached,
                        // because getActivity then returns null.
                        if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //  Customer Details for Booking
    private void showTheDthBook() {
        final AlertDialog alertDialog;
        // The parent serves only for layout parameters during inflation; attachToRoot is false, so
        // the view goes into the dialog alone.
        ViewGroup viewGroup = getView().findViewById(android.R.id.content);
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dth_booking_customer_details, viewGroup, false);
        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        // alertDialog is final so the OK listener can refer to it, and it must be assigned here,
        // before the listener that captures it is created.
        alertDialog = builder.create();
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
