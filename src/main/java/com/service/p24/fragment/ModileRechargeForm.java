/*
 * Runs a mobile recharge form. On view creation it reads the user id and login code from
 * preferences and requests the operator and circle lists, which fill two spinners. Selecting an
 * operator fetches a plan code into selectedOperatorPlan, and selecting a circle sets
 * selectedCircle and mandetoryselectedCircle. The plan and offer dialogs read these fields and
 * copy a tapped amount into the amount field. The recharge button checks the number and circle,
 * posts the recharge, and shows a success, failure or pending dialog; each of those dialogs
 * returns to Home and sends a local broadcast.
 */
package com.service.p24.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;
import com.service.p24.Adapter.OfferListAdapter;
import com.service.p24.Adapter.SpinnerAdapter;
import com.service.p24.Adapter.SpinnerCircleAdapter;
import com.service.p24.Adapter.ViewPlanAdapter;
import com.service.p24.ClickListener;
import com.service.p24.Config;
import com.service.p24.MainActivity;
import com.service.p24.Model.CircleModel;
import com.service.p24.Model.OfferModel;
import com.service.p24.Model.OperatorModel;
import com.service.p24.Model.RecyclerTouchListener;
import com.service.p24.Model.Tab_Model;
import com.service.p24.Model.ViewPlan_Model;
import com.service.p24.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single fragment holds all form state in fields, and its network callbacks write those fields
 * and rebind views asynchronously; later requests read whatever the earlier replies last stored.
 */
public class ModileRechargeForm extends Fragment {

    /**
     * Opened in onCreateView to read USER_ID and LOGIN_CODE; either one is "" when the preference
     * is missing.
     */
    SharedPreferences prefs_register;
    @SuppressLint("StaticFieldLeak")
    private static String TAG = ModileRechargeForm.class.getSimpleName();
    /**
     * Value of the selected OperatorModel; sent as "operator" in the recharge request and shown as
     * the offer dialog title.
     */
    String selectedOperator = "";
    /**
     * First value of the selected CircleModel; the plan dialog shows it as its title and sends it
     * as "circle" in each plan request.
     */
    String selectedCircle = "";
    /**
     * Operator code returned by MplanOperator. Plan and offer requests send it as "operator", so
     * it stays "" until the first MplanOperator reply arrives.
     */
    String selectedOperatorPlan = "";
    /**
     * Second value of the selected CircleModel. The recharge button refuses to submit while it is
     * "", and getRecharge sends it as "mCircle".
     */
    String mandetoryselectedCircle = "";
    /**
     * Name of the selected operator, compared by exact text to decide whether simpleCheckBox is
     * shown.
     */
    String selectedOPS = "";
    Fragment fm;
    /**
     * Backing array for the single placeholder item built by setOperatorList.
     */
    private String[] optCodes;
    private ProgressDialog progressDialog;
    /**
     * Progress dialog shared by getRecharge, makeGetPlanRequest and getOfferList; each call
     * replaces it with a new instance before showing it.
     */
    private SimpleArcDialog mDialog;

    RecyclerView offer_list;
    /**
     * Rows of the offer dialog, cleared and refilled by getOfferList. The offer tap handler
     * indexes into this list by adapter position.
     */
    ArrayList<OfferModel> offerModels;
    OfferListAdapter offerListAdapter;
    /**
     * Shown only for one operator name. Its checked state becomes the "is_stv" value in
     * getRecharge.
     */
    CheckBox simpleCheckBox;

    @SuppressLint("StaticFieldLeak")
    RadioGroup radioGroup;
    RadioButton prepaid, postpaid;

    @SuppressLint("StaticFieldLeak")
    private EditText txtSearch, coupon_txt, amt_text, spnSate;

    @SuppressLint("StaticFieldLeak")
    private Button cancel_btn, recharge_btn, apply_btn, offer;

    /**
     * Request code passed to the contact picker and matched in onActivityResult.
     */
    private static final int GET_CONTACT_NUMBER = 1;
    private ImageButton contact_list, back_fragment;
    /**
     * mob is copied from the number field when recharge is tapped; stv is set to "true" or "false"
     * by getRecharge just before the request.
     */
    int mNum = 0;
    String mob, amt, opr,stv;
    int seg;
    @SuppressLint("StaticFieldLeak")
    private Spinner spnOperator, spnCircle;

    public static final int mobOffer = 1; // mobile offer
    public static final int mobViewPlan = 1;  // mobile view plan

    ViewPlanAdapter viewPlanAdapter;
    RecyclerView rv_subcategory;
    @SuppressLint("StaticFieldLeak")
    Dialog dialog,dialogOffer;
    @SuppressLint("StaticFieldLeak")
    private TextView retun_msg;

    /**
     * u_id and log_code come from prefs_register and are sent with the list and recharge requests.
     * getcat_id holds the title of the last selected plan tab.
     */
    String vPaln,u_id,getcat_id;
    String log_code;

    /**
     * Both lists are replaced whole by the Gson result when the operator or circle reply succeeds.
     */
    ArrayList<OperatorModel> optCodeList = new ArrayList<>();
    ArrayList<CircleModel> circleModels = new ArrayList<>();
    /**
     * Parallel lists: the tab at position i carries the title stored at index i of cat_menu_id,
     * and that title is sent as the plan category.
     */
    private List<Tab_Model> category_modelList = new ArrayList<>();
    private List<String> cat_menu_id = new ArrayList<>();

    @SuppressLint("StaticFieldLeak")
    private TextView view_plan;
    /**
     * Rows of the plan dialog, cleared and refilled by makeGetPlanRequest. The plan tap handler
     * indexes into this list.
     */
    ArrayList<ViewPlan_Model> models;

    @SuppressLint("StaticFieldLeak")
    private TabLayout tab_cat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the form, reads credentials, binds views and wires every click handler, then
        // starts the operator and circle requests whose replies complete the spinners.
        View view = inflater.inflate(R.layout.float_mobile_recharge,container,false);

        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");

        // Created once for each view. The request replies clear and refill these same instances,
        // and the tap handlers read them.
        models = new ArrayList<>();
        offerModels = new ArrayList<>();

        radioGroup = (RadioGroup) view.findViewById(R.id.radiogrp);
        prepaid = (RadioButton) view.findViewById(R.id.prepaid);
        postpaid = (RadioButton) view.findViewById(R.id.postpaid);

        txtSearch = (EditText) view.findViewById(R.id.txtSearch);
        coupon_txt = (EditText) view.findViewById(R.id.coupon_txt);
        amt_text = (EditText) view.findViewById(R.id.amt_text);
        offer = (Button) view.findViewById(R.id.offer);
        apply_btn = (Button) view.findViewById(R.id.apply_btn);
        cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        recharge_btn = (Button) view.findViewById(R.id.recharge_btn);
        contact_list = (ImageButton) view.findViewById(R.id.contact_list);
        back_fragment = (ImageButton) view.findViewById(R.id.back_fragment);
        spnOperator = (Spinner) view.findViewById(R.id.spnOperator);
        spnCircle = (Spinner) view.findViewById(R.id.spnCircle);
        spnSate = (EditText) view.findViewById(R.id.spnSate);
        view_plan = (TextView) view.findViewById(R.id.view_plan);

        simpleCheckBox = view.findViewById(R.id.simpleCheckBox);


        // Each tap builds a fresh plan dialog and reassigns tab_cat and rv_subcategory, so
        // makeGetPlanRequest, which binds to those fields, always fills the dialog that opened
        // last.
        view_plan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog = new Dialog(getActivity(), R.style.AppBaseTheme);
                dialog.setContentView(R.layout.fragment_view_plan);

                ImageView back2 = (ImageView) dialog.findViewById(R.id.back2);
                TextView opTitle2 = (TextView) dialog.findViewById(R.id.opTitle2);


                tab_cat = (TabLayout) dialog.findViewById(R.id.tab_cat);
                rv_subcategory = (RecyclerView) dialog.findViewById(R.id.rv_subcategory);

                dialog.show();
                opTitle2.setText(selectedCircle);

                back2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Both lists are cleared before refilling so they hold exactly the nine categories
                // again on every open; without the clear, repeated opens would append duplicates
                // and shift the indexes.
                category_modelList.clear();
                cat_menu_id.clear();
                category_modelList.add(new Tab_Model("TOPUP"));
                category_modelList.add(new Tab_Model("3G/4G"));
                category_modelList.add(new Tab_Model("2G"));
                category_modelList.add(new Tab_Model("SMS"));
                category_modelList.add(new Tab_Model("FULLTT"));
                category_modelList.add(new Tab_Model("RATE CUTTER"));
                category_modelList.add(new Tab_Model("COMBO"));
                category_modelList.add(new Tab_Model("Romaing"));
                category_modelList.add(new Tab_Model("FRC"));

                // Each category is added to cat_menu_id and as a tab in the same order, which
                // keeps tab position and list index aligned.
                for ( int i=0;i<category_modelList.size();i++){
                    cat_menu_id.add(category_modelList.get(i).getTabTitle());
                    tab_cat.addTab(tab_cat.newTab().setText(category_modelList.get(i).getTabTitle()));
                }

                // Adding the first tab selects it before the listener below is attached, so no
                // selection callback fires for it; the first category is requested here directly
                // instead.
                makeGetPlanRequest("TOPUP");

                tab_cat.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Maps tab position to category text; for example, position 1 gives
                        // "3G/4G", which becomes the "plan" parameter.
                        getcat_id = cat_menu_id.get(tab.getPosition());
                        makeGetPlanRequest(getcat_id);

                        Toast.makeText(getActivity(),getcat_id,Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) { }
                    // Tapping the current tab again reloads the same category.
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        getcat_id = cat_menu_id.get(tab.getPosition());
                        makeGetPlanRequest(getcat_id);
                    }
                });

                // A tap copies the "rs" value of the row at that position from models into the
                // amount field, then closes the plan dialog.
                rv_subcategory.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                        rv_subcategory, new ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {

                        String amt = models.get(position).getRs();
                        amt_text.setText(amt);

                        dialog.dismiss();
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

            }
        });


        ((MainActivity) getActivity()).setTitle("Mobile Recharge");


        // Replaces the content panel with Home and hides the keyboard using the tapped button's
        // window token.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               Fragment fm =new Home();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.contentPanel, fm,"Mobile_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        // Opens the system contact picker; the chosen contact comes back through onActivityResult
        // under GET_CONTACT_NUMBER.
        contact_list.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // Limiting the type to phone items makes the returned URI point at a phone row,
                // which is where onActivityResult reads the NUMBER column.
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(intent, GET_CONTACT_NUMBER);
            }
        });

        // Each tap builds a fresh offer dialog titled with selectedOperator and requests offers
        // for the current number and plan code.
        offer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                dialogOffer = new Dialog(getActivity(), R.style.AppBaseTheme);
                dialogOffer.setContentView(R.layout.activity_offer_list);

                ImageView back = (ImageView) dialogOffer.findViewById(R.id.back);
                TextView opTitle = (TextView) dialogOffer.findViewById(R.id.opTitle);

                    opTitle.setText(selectedOperator);

                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogOffer.dismiss();
                        }
                    });


                offer_list = (RecyclerView) dialogOffer.findViewById(R.id.offer_list);
                dialogOffer.show();
                // Called after offer_list is assigned, because the reply binds its adapter to that
                // field.
                getOfferList();
                offer_list.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                        offer_list, new ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {

                        // The position indexes offerModels, whose order matches the adapter built
                        // from it; the row's "rs" becomes the amount.
                        String amt = offerModels.get(position).getRs();
                        amt_text.setText(amt);
                        dialogOffer.dismiss();

                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

                }


        });

        // Same navigation as cancel, with the "Home_fragment" tag.
        back_fragment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Fragment fm =new Home();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.contentPanel, fm,"Home_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        // Both lists are requested in parallel on every view creation; the spinners stay empty,
        // and the selection fields stay "", until the replies arrive.
        getOperatorList(u_id,log_code);
        getCircleList(u_id,log_code);

        // Validates the number length and the circle, then submits. The button is disabled first
        // so a second tap cannot send another request while one is pending.
        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                String mobile_number = txtSearch.getText().toString();
                mob = txtSearch.getText().toString();
                String rech_amt = amt_text.getText().toString();
                String sateCode = spnSate.getText().toString();

                recharge_btn.setEnabled(false);

                // Only the length is checked; for example, "98765" is rejected, while any text of
                // 10 or more characters passes.
                if(mobile_number.length()  < 10) {
                    Toast.makeText(getActivity(), "Not Less Than 10 Digits", Toast.LENGTH_LONG).show();
                    recharge_btn.setEnabled(true);
                }
                else if (mandetoryselectedCircle.equals("")) {
                    Toast.makeText(getActivity(), "Circle Field Is Required",Toast.LENGTH_LONG).show();
                    recharge_btn.setEnabled(true);
                }
                else {

                    getRecharge(u_id, log_code, mobile_number, mandetoryselectedCircle, rech_amt,selectedOperator);
                    // The green background marks a pending submission; every handled reply and the
                    // network error restore button_background.
                    recharge_btn.setBackgroundResource(R.drawable.geen_backround);
                }
            }
        });

        return view;
    }

    @SuppressLint("Range")
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Only the contact picker result is handled, and only when it returns RESULT_OK.
        switch (reqCode) {
            case (GET_CONTACT_NUMBER):
                if (resultCode == Activity.RESULT_OK) {
                    // The field is cleared first, so it stays empty if the cursor has no row.
                    txtSearch.getText().clear();
                    Uri contactData = data.getData();
                    @SuppressLint("Recycle")
                    Cursor c = getActivity().managedQuery(contactData, null, null, null, null);
                    // Only the first row of the picked contact is read.
                    if (c.moveToFirst()) {
                        int phoneIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                        String num = c.getString(phoneIndex);
                        // Strips spaces, every "+91", every "+0", then leading zeros. For example,
                        // "+91 98765 43210" becomes "+919876543210", then "9876543210"; "098765
                        // 43210" becomes "09876543210", then "9876543210".
                        String pPhone_ph = num.replace(" ", "");
                        String pmno = pPhone_ph.replace("+91", "");
                        String mpno = pmno.replace("+0", "");

                        String numremo = removeZero(mpno);
                        txtSearch.setText(numremo);

                    }
                }
        }
    }

    /**
     * Returns str without its leading '0' characters: "00123" gives "123", "000" gives "", and ""
     * stays "". Zeros after the first non-zero character are kept.
     */
    private String removeZero(String str) {
        // Count leading zeros
        int i = 0;
        while (i < str.length() && str.charAt(i) == '0')
            i++;

        // Convert str into StringBuffer as Strings
        // are immutable.
        // then remove the leading zeros from beginning
        // of the string
        StringBuffer sb = new StringBuffer(str);
        sb.replace(0, i, "");

        return sb.toString(); // return in String
    }


    /**
     * Fills spnOperator with a single "Select Operator" item, using spinner_item for the closed
     * view and the platform dropdown layout for the list.
     */
    private void setOperatorList() {
        optCodes = new String[]{
                "Select Operator"
        };
        ArrayAdapter aaPinCode = new ArrayAdapter(getActivity(), R.layout.spinner_item, optCodes);
        aaPinCode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnOperator.setAdapter(aaPinCode);

    }

    /**
     * Posts the user id, login code and service to the operator endpoint. On a "success" status it
     * parses "main_array" into OperatorModel objects, binds them to spnOperator and attaches the
     * selection listener; any other status shows a toast.
     */
    private void getOperatorList(String user_id, String login_code) {
        AndroidNetworking.post(Config.MOBILE_PREPAID_RECHARGE_OPERATOR)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .addBodyParameter("Service", "Mobile")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            if (response.getString("status").equals("success")) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<OperatorModel>>() {}.getType();

                                // main_array is read as text and parsed by Gson into a typed list;
                                // the TypeToken keeps the element type that erasure would
                                // otherwise lose.
                                optCodeList = gson.fromJson(response.getString("main_array"), listType);

                                SpinnerAdapter aa = new SpinnerAdapter(getActivity(),android.R.layout.simple_spinner_dropdown_item,optCodeList);

                                spnOperator.setAdapter(aa);

                                // A Spinner reports its initial position once laid out, so the
                                // first operator is selected, and MplanOperator runs, without any
                                // user action.
                                spnOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                                    {
                                        OperatorModel myModel = (OperatorModel)parent.getSelectedItem();
                                        selectedOperator = myModel.getValue();
                                        selectedOPS = myModel.getName();

                                        // Only an exact match shows the checkbox. Hiding it does
                                        // not change its checked state, and getRecharge reads
                                        // isChecked either way.
                                        if (selectedOPS.equals("RELIANCE JIO")){
                                            simpleCheckBox.setVisibility(View.VISIBLE);
                                        }else {
                                            simpleCheckBox.setVisibility(View.GONE);
                                        }

                                        // Every operator selection requests a new plan code, which
                                        // overwrites selectedOperatorPlan when the reply arrives.
                                        MplanOperator(selectedOperator);

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            } else {
                                Toast.makeText(getActivity(),"No Data Found",Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {

                    }
                });
    }

    /**
     * Loads the circle list into spnCircle in the same way as the operator list. Selecting a
     * circle fills selectedCircle and mandetoryselectedCircle.
     */
    private void getCircleList(String user_id, String login_code) {
        AndroidNetworking.post(Config.MPLAN_CIRCLE_FILTER)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .addBodyParameter("Service", "Mobile")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            if (response.getString("status").equals("success")) {


                                Gson gson = new Gson();

                                Type listType = new TypeToken<ArrayList<CircleModel>>() {}.getType();

                                // As with operators, the spinner's initial report selects the
                                // first circle once the list is bound, which fills
                                // mandetoryselectedCircle with that circle's second value.
                                circleModels = gson.fromJson(response.getString("main_array"), listType);

                                SpinnerCircleAdapter aa = new SpinnerCircleAdapter(getActivity(),android.R.layout.simple_spinner_dropdown_item,circleModels);
                                spnCircle.setAdapter(aa);

                                spnCircle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                                    {
                                        CircleModel myModel = (CircleModel)parent.getSelectedItem();
                                        selectedCircle = myModel.getValue();
                                        mandetoryselectedCircle = myModel.getValue2();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            } else {
                                Toast.makeText(getActivity(),"No Data Found",Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {

                    }
                });
    }

    /**
     * Shows the progress dialog and turns the checkbox into "true" or "false", then posts the
     * recharge. The reply's "status" picks one of three result dialogs, and each path closes the
     * progress dialog and restores the button.
     */
    private void getRecharge(String usr_id, String logCode, String mob_num, String mob_circle, String rchg_amt,String optValue) {

        mDialog = new SimpleArcDialog(getActivity());
        mDialog.setConfiguration(new ArcConfiguration(getActivity()));
        mDialog.show();

        if (simpleCheckBox.isChecked()){
            stv = "true";
        }else {
            stv = "false";
        }

        AndroidNetworking.post(Config.MOBILE_PREPAID_RECHARGE_SUBMIT)
                .addBodyParameter("UserId", usr_id)
                .addBodyParameter("LoginCode", logCode)
                .addBodyParameter("Service", "Mobile")
                .addBodyParameter("Amount", rchg_amt)
                .addBodyParameter("mCircle", mob_circle)
                .addBodyParameter("Mobile", mob_num)
                .addBodyParameter("STV", "0")
                .addBodyParameter("is_stv", stv)
                .addBodyParameter("operator", optValue)
                .addBodyParameter("ServiceType", "Recharge")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Both keys are read before anything else, so a reply missing either
                            // one raises JSONException here, before the inputs are cleared.
                            String statusMsg = response.getString("statusMsg");
                            String statusAlart = response.getString("status");

                            // The number, amount and state fields are cleared for every reply that
                            // has both keys, whatever its status.
                            txtSearch.getText().clear();
                            amt_text.getText().clear();
                            spnSate.getText().clear();

                            // Matching is exact and case-sensitive; "Error" and "Failed" share the
                            // failure dialog.
                            if (statusAlart.equals("Error") || statusAlart.equals("Failed")) {
                                mDialog.dismiss();
                                ShowErrorDialog(statusMsg);
                                recharge_btn.setEnabled(true);
                                recharge_btn.setBackgroundResource(R.drawable.button_background);

                            }
                            if (statusAlart.equals("Success")) {
                                mDialog.dismiss();
                                ShowSuccessDialog(statusMsg);
                                recharge_btn.setEnabled(true);
                                recharge_btn.setBackgroundResource(R.drawable.button_background);

                            }

                            if(statusAlart.equals("On process")) {
                                mDialog.dismiss();
                                ShowPendingDialog(statusMsg);
                                recharge_btn.setEnabled(true);
                                recharge_btn.setBackgroundResource(R.drawable.button_background);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // On a network failure the progress dialog is closed and the button
                        // re-enabled, so the recharge can be tried again.
                        mDialog.dismiss();
                        recharge_btn.setEnabled(true);
                        recharge_btn.setBackgroundResource(R.drawable.button_background);
                        if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Shows statusMsg in the success layout. Its OK button replaces the content with Home, hides
     * the keyboard, sends the local broadcast and dismisses the dialog.
     */
    private void ShowSuccessDialog(String msg) {
        // android.R.id.content is looked up inside this fragment's view and passed only as the
        // inflation parent, with attach set to false.
        ViewGroup viewGroup = getView().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.sucess_dialog, viewGroup, false);
        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);

        retun_msg = (TextView) dialogView.findViewById(R.id.retun_msg);
        retun_msg.setText(msg);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fm =new Home();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.contentPanel, fm,"Home_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Sent through LocalBroadcastManager, so only receivers registered with it in this
                // process for "message_subject_intent" get it.
                Intent intent = new Intent("message_subject_intent");
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
    /**
     * Same flow as ShowSuccessDialog, using the fail layout and its error text view.
     */
    private void ShowErrorDialog(String msg_error) {
        ViewGroup viewGroup = getView().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.fail_dialog, viewGroup, false);

        TextView retun_msg_error  = (TextView)dialogView.findViewById(R.id.retun_msg_error);
        retun_msg_error.setText(msg_error);

        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fm =new Home();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.contentPanel, fm,"Home_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);



                Intent intent = new Intent("message_subject_intent");
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Same flow as ShowSuccessDialog, using the pending layout. The keyboard is hidden using
     * dialogView's window token instead of the button's.
     */
    private void ShowPendingDialog(String pen_msg) {
        ViewGroup viewGroup = getView().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.pending_dialog, viewGroup, false);

        TextView pending_msg  = (TextView)dialogView.findViewById(R.id.pending_msg);
        pending_msg.setText(pen_msg);

        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fm =new Home();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.contentPanel, fm,"Home_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);

                Intent intent = new Intent("message_subject_intent");
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Posts the operator value and stores the reply's "mplan" in selectedOperatorPlan. The reply
     * is asynchronous, so a plan or offer request sent earlier still uses the previous code, which
     * is "" at first.
     */
    private void MplanOperator(String mOprator) {
        AndroidNetworking.post(Config.MPLAN_OPREATOR)
                .addBodyParameter("operator", mOprator)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // A reply without "mplan" throws here and leaves the previous code in
                            // place.
                            selectedOperatorPlan = response.getString("mplan");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {

                    }
                });
    }

    /**
     * Fetches plans for one category into models and rebinds rv_subcategory. The progress dialog
     * shown for this request is closed by its reply, whatever the status, or a Volley error.
     */
    private void makeGetPlanRequest(String plan) {

        mDialog = new SimpleArcDialog(getActivity());
        mDialog.setConfiguration(new ArcConfiguration(getActivity()));
        mDialog.show();
        // A later tab's request replaces mDialog; each reply closes its own.
        final SimpleArcDialog planDialog = mDialog;


        // Each call builds its own Volley queue; the finished listener below stops it.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        StringRequest postRequest = new StringRequest(Request.Method.POST, Config.MOBILIE_MPLAN_VPLAN,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.d("Response", response);

                        try {

                            JSONObject jsonObject = new JSONObject(response);

                        // Plans are replaced only on "success". For any other status, models and
                        // the list keep the previous category's rows, although the dialog still
                        // closes.
                        if (jsonObject.getString("status").equals("success")) {

                            models.clear();

                                JSONArray jsonArray = jsonObject.getJSONArray("main_array");


                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                    ViewPlan_Model offerModel = new ViewPlan_Model();
                                    offerModel.setRs(jsonObject1.getString("rs"));
                                    offerModel.setDesc(jsonObject1.getString("desc"));
                                    offerModel.setValidity(jsonObject1.getString("validity"));
                                    offerModel.setLast_update(jsonObject1.getString("rs"));

                                    models.add(offerModel);

                                }
                                // A new adapter over models is set on each success, then the
                                // vertical layout manager is set, so the list uses the latest
                                // rows.
                                viewPlanAdapter = new ViewPlanAdapter(models, getActivity());
                                rv_subcategory.setAdapter(viewPlanAdapter);
                                viewPlanAdapter.notifyDataSetChanged();

                                LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                rv_subcategory.setLayoutManager(manager);
                                rv_subcategory.setItemAnimator(new DefaultItemAnimator());
                                rv_subcategory.setNestedScrollingEnabled(true);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after parsing or after a JSONException, so the progress dialog
                        // closes in both cases.
                        planDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        planDialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The plan code from MplanOperator is sent here, not selectedOperator.
                params.put("operator",selectedOperatorPlan);
                params.put("Mobile",txtSearch.getText().toString());
                params.put("plan",plan);
                params.put("circle",selectedCircle);
                return params;
            }

        };
        queue.add(postRequest);
        // The queue is built for this one request and stopped once it has finished.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                queue.stop();
            }
        });
    }

    /**
     * Shows the progress dialog and posts the typed number with selectedOperatorPlan. On "success"
     * it rebuilds offerModels and binds them to offer_list; any other status shows a custom "No
     * Data Found.." toast. A network error closes the progress dialog and shows a short toast.
     */
    private void getOfferList() {

        mDialog = new SimpleArcDialog(getActivity());
        mDialog.setConfiguration(new ArcConfiguration(getActivity()));
        mDialog.show();

            AndroidNetworking.post(Config.MOBILIE_MPLAN_ROFFER)
                    .addBodyParameter("Mobile", txtSearch.getText().toString())
                    .addBodyParameter("operator", selectedOperatorPlan)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                if (response.getString("status").equals("success")) {

                                    // The old offers are dropped only on success, so a failed
                                    // reply leaves the previous offers in offerModels.
                                    offerModels.clear();

                                    JSONArray jsonArray = response.getJSONArray("main_array");


                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                        OfferModel offerModel = new OfferModel();
                                        // Only "desc" and "rs" are kept per offer; a row missing
                                        // either key throws, and the list is not rebound.
                                        offerModel.setDesc(jsonObject1.getString("desc"));
                                        offerModel.setRs(jsonObject1.getString("rs"));

                                        offerModels.add(offerModel);

                                    }

                                    offerListAdapter = new OfferListAdapter(offerModels, getActivity());
                                    offer_list.setAdapter(offerListAdapter);
                                    offerListAdapter.notifyDataSetChanged();

                                    LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                    offer_list.setLayoutManager(manager);
                                    offer_list.setItemAnimator(new DefaultItemAnimator());
                                    offer_list.setNestedScrollingEnabled(true);


                                    // Dismissed inside each status branch, so a JSONException
                                    // thrown before this point leaves the progress dialog showing.
                                    mDialog.dismiss();
                                } else {
                                    mDialog.dismiss();
                                    LayoutInflater inflater = getLayoutInflater();
                                    // The toast uses a custom layout inflated under the fragment's
                                    // custom_toast_layout view; its text is set before the toast
                                    // is shown.
                                    View toastLayout = inflater.inflate(R.layout.toast_massege, (ViewGroup)getView().findViewById(R.id.custom_toast_layout));

                                    TextView toastMessage= (TextView)toastLayout.findViewById(R.id.custom_toast_message);
                                    toastMessage.setText("No Data Found..");

                                    Toast toast = new Toast(getActivity());
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.setView(toastLayout);
                                    toast.show();



                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(ANError error) {
                            // Uses mDialog as it is now, which may be the dialog of a later
                            // request if another one started since this one.
                            mDialog.dismiss();
                            if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                        }
                    });

    }

}
