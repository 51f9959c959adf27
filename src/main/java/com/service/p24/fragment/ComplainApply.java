/*
 * Shows a form for filing a complaint and sends it to the server. onCreateView reads the user's
 * id, login code and type from shared preferences and looks at the "TXN ID" argument. A non-empty
 * id fixes the form to a recharge complaint about that transaction; an empty id shows a spinner of
 * complaint types, filled by getComplainList. The submit button checks the fields, sends to ADMIN
 * for user type "1" and to UPLINE otherwise, then shows a result dialog from submitComplain.
 * selectedComplain is shared state: the spinner listener writes it and the submit handler reads
 * it.
 */
package com.service.p24.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.p24.Adapter.SpinnerAdapter;
import com.service.p24.Config;
import com.service.p24.Model.OperatorModel;
import com.service.p24.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplainApply extends Fragment {
    private ImageButton back_fragment;

    TextView retun_msg;
    private Button recharge_btn;
    private EditText complain_subject,complain_details,complain_issue;
    /**
     * strtext holds the transaction id passed in, and complainto is set by the submit handler just
     * before each submitComplain call.
     */
    String strtext,u_id,log_code,user_type,complainto;
    SharedPreferences prefs_register;
    TextView complain_type_text,txt_issue;
    /**
     * Written by the spinner's selection listener and sent as the complaint type in general mode.
     * It stays at its initial value if the type list never loads or nothing is picked.
     */
    String selectedComplain="";
    String rechargeComplain="";
    String amt;
    private RelativeLayout spnLayout,spnLayout_issue;
    /**
     * Replaced as a whole when the complaint-type list arrives, so it never mixes entries from two
     * responses.
     */
    ArrayList<OperatorModel> optCodeList=new ArrayList<>();
    private Spinner complainSpn;
    private String[] optCodes;
    /**
     * These two literals are the only values ever sent as the complainTo parameter.
     */
    String Upline ="UPLINE";
    String Admin ="ADMIN";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View v=inflater.inflate(R.layout.float_complain_apply,container,false);
      // The caller must supply the "TXN ID" key, since strtext is compared with equals below; an
      // empty string picks general mode.
      strtext=getArguments().getString("TXN ID");
        // All three values fall back to an empty string when the preferences hold no registration.
        // The login code is sent with each request, beside the user id.
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID","");
        log_code=prefs_register.getString("LOGIN_CODE","");
        user_type=prefs_register.getString("USER_TYPE","");

      back_fragment=(ImageButton)v.findViewById(R.id.back_fragment);
      complainSpn=(Spinner)v.findViewById(R.id.complainSpn);
      complain_type_text=(TextView)v.findViewById(R.id.complain_type_text);
      txt_issue=(TextView)v.findViewById(R.id.txt_issue);
      complain_details=(EditText)v.findViewById(R.id.complain_details);
      complain_subject=(EditText)v.findViewById(R.id.complain_subject);
      complain_issue=(EditText)v.findViewById(R.id.complain_issue);
      spnLayout=(RelativeLayout)v.findViewById(R.id.spnLayout);
        spnLayout_issue=(RelativeLayout)v.findViewById(R.id.spnLayout_issue);

        // A transaction id means a recharge complaint; otherwise the user picks a complaint type
        if (!strtext.equals("")){
            complainSpn.setVisibility(View.GONE);
            complain_type_text.setVisibility(View.GONE);
            spnLayout.setVisibility(View.GONE);
            complain_issue.setVisibility(View.VISIBLE);
            txt_issue.setVisibility(View.VISIBLE);
            spnLayout_issue.setVisibility(View.VISIBLE);
            complain_subject.setText(strtext);
            complain_issue.setText("Recharge Complain");
        }else {
            complainSpn.setVisibility(View.VISIBLE);
            complain_type_text.setVisibility(View.VISIBLE);
            spnLayout.setVisibility(View.VISIBLE);
            complain_issue.setVisibility(View.GONE);
            txt_issue.setVisibility(View.GONE);
            spnLayout_issue.setVisibility(View.GONE);
            // In general mode the hidden issue field is emptied so that the recharge check in the
            // submit handler can't match.
            complain_issue.getText().clear();
        }

      recharge_btn=(Button)v.findViewById(R.id.recharge_btn);

        // Going back swaps in the profile screen in the same container and hides the keyboard,
        // since the view that was tapped may hold the input focus.
        back_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fm = new ProfileHome();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Profile_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        // The type list is fetched only once, when the view is created; without a connection the
        // spinner stays empty until the fragment is opened again.
        if (haveNetworkConnection()) {

            getComplainList(u_id,log_code);

        }else {
            Snackbar.make(v, "No Internet Connection.....", Snackbar.LENGTH_SHORT).show();
        }

        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String subject_complain=complain_subject.getText().toString();
                String complain_note=complain_details.getText().toString();
                String complainissue=complain_issue.getText().toString();
                // The button is disabled before any check so that repeated taps can't send
                // duplicates. Every path below, and both network callbacks, turn it back on.
                recharge_btn.setEnabled(false);

                if (haveNetworkConnection()) {

                                // Only the subject and details are required; the complaint type is
                                // not checked here.
                                if (!subject_complain.equals("") && !complain_note.equals("")) {

                                    // The issue text tells the two modes apart: onCreateView puts
                                    // "Recharge Complain" there for a transaction and clears it
                                    // otherwise. So a transaction complaint sends that fixed text
                                    // as its type, and a general one sends the spinner's value.
                                    if (complainissue.equals("Recharge Complain")){
                                        rechargeComplain =complainissue;
                                        // A user type of "1" routes the complaint to ADMIN; any
                                        // other value, including an empty one, routes it to
                                        // UPLINE.
                                        if (user_type.equals("1")){
                                            complainto =Admin;
                                            submitComplain(u_id,log_code,rechargeComplain,subject_complain,complain_note,complainto);
                                        }else {
                                            complainto =Upline;
                                            submitComplain(u_id,log_code,rechargeComplain,subject_complain,complain_note,complainto);
                                        }

                                    }else {
                                        if (user_type.equals("1")){
                                            complainto =Admin;
                                            submitComplain(u_id,log_code,selectedComplain,subject_complain,complain_note,complainto);
                                        }else {
                                            complainto =Upline;
                                            submitComplain(u_id,log_code,selectedComplain,subject_complain,complain_note,complainto);
                                        }
                                    }

                                } else {

                                    Toast toast =Toast.makeText(getActivity(),"Field is Empty",Toast.LENGTH_LONG);
                                    toast.getView().setBackgroundColor(Color.parseColor("#F6AE2D"));
                                    toast.show();
                                    recharge_btn.setEnabled(true);

                                }


                    }else {
                    Snackbar.make(v, "No Internet Connection.....", Snackbar.LENGTH_SHORT).show();
                    recharge_btn.setEnabled(true);
                }


            }
        });



        return v;
    }


    /**
     * Sends the complaint as form fields in a single POST. The reply is handled on the callback,
     * which shows a dialog for the status and turns the submit button back on.
     */
    private void submitComplain(String usr_id,String logCode,String complain_type,String complain_sub,String complaindetails,String complain_to) {

        AndroidNetworking.post(Config.COMPLAIN_SUBMIT)
                .addBodyParameter("UserId", usr_id)
                .addBodyParameter("LoginCode", logCode)
                .addBodyParameter("complainTo", complain_to)
                .addBodyParameter("complainType", complain_type)
                .addBodyParameter("complainSubject", complain_sub)
                .addBodyParameter("complainNotes", complaindetails)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A reply after the user has left the form has no view to show it in.
                        if (getView() == null) return;
                        try {
                            String statusAlart = response.getString("status");
                            // Both fields are cleared once a status is read, before it is checked,
                            // so a rejected complaint also empties the form. In transaction mode
                            // this also removes the transaction id from the subject.
                            complain_subject.getText().clear();
                            complain_details.getText().clear();

                            // Only the exact status "success" counts as registered; any other
                            // value shows the failure dialog.
                            if (statusAlart.equals("success")) {

                                ShowSuccessDialog();
                                recharge_btn.setEnabled(true);

                            } else {

                                ShowErrorDialog();
                                recharge_btn.setEnabled(true);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            recharge_btn.setEnabled(true);
                            Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }


                    @Override
                    public void onError(ANError error) {
                        // On a network or HTTP error the message is shown and the button comes
                        // back.
                        recharge_btn.setEnabled(true);
                        if (getActivity() != null) Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * Loads the complaint types for this user and binds them to the spinner. Only a "success"
     * status fills the list.
     */
    private void getComplainList(String user_id, String login_code) {
        AndroidNetworking.post(Config.ALL_COMPLAIN_FILTER)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String statusAlart = response.getString("status");

                            if (statusAlart.equals("success")) {

                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<OperatorModel>>() {}.getType();
                                // The "main_array" field is read as a JSON string and mapped by
                                // Gson into OperatorModel entries for the adapter.
                                optCodeList = gson.fromJson(response.getString("main_array"),listType);
                                SpinnerAdapter aa = new SpinnerAdapter(getActivity(),
                                        android.R.layout.simple_spinner_dropdown_item,
                                        optCodeList);
                                complainSpn.setAdapter(aa);

                                // The listener is attached only after the adapter is set. Each
                                // change of selection stores the chosen entry's value in
                                // selectedComplain for the submit handler.
                                complainSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                        OperatorModel myModel = (OperatorModel) parent.getSelectedItem();
                                        selectedComplain = myModel.getValue();
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                            } else {

                                // On any other status the spinner gets no adapter, so the user
                                // sees no types to pick from.
                                Toast.makeText(getActivity(),"No Data Found",Toast.LENGTH_LONG).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }


                    // A failed request is ignored: nothing is shown, and the spinner stays empty.
                    @Override
                    public void onError(ANError error) {
                    }

                });
    }

    /**
     * Builds and shows the success dialog, whose only button closes it. It is called only from the
     * response handler after the fragment's view has been checked, so getView() here has a view.
     */
    private void  ShowSuccessDialog(){
        // The dialog view is inflated with attachToRoot false, so this parent is used for layout
        // parameters only and the view is never added to it.
        ViewGroup viewGroup = (ViewGroup) getView().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.sucess_dialog, viewGroup, false);
        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);
        retun_msg=(TextView)dialogView.findViewById(R.id.retun_msg);
        retun_msg.setText("Complain Registered!!");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

            }
        });
        alertDialog.show();

    }

    /**
     * Same as the success dialog, but with the failure layout and message. The message view is set
     * through a local lookup rather than the retun_msg field.
     */
    private void  ShowErrorDialog(){
        ViewGroup viewGroup = (ViewGroup) getView().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.fail_dialog, viewGroup, false);
        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);
        ((TextView)dialogView.findViewById(R.id.retun_msg)).setText("Complain Not Registered!!!!");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

            }
        });
        alertDialog.show();

    }

    /**
     * Reports a connection when any network of type WIFI or MOBILE is connected. For example,
     * Wi-Fi off and mobile data up gives false for Wi-Fi and true for mobile, so the result is
     * true. Networks of any other type name are never counted.
     */
    private boolean haveNetworkConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();


        for(NetworkInfo ni:netInfo)
        {
            // Type names are matched without regard to case, so "wifi" and "WIFI" both count.
            if(ni.getTypeName().equalsIgnoreCase("WIFI")) if(ni.isConnected()) haveConnectedWifi = true;
            if(ni.getTypeName().equalsIgnoreCase("MOBILE"))if(ni.isConnected()) haveConnectedMobile = true;
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

}
