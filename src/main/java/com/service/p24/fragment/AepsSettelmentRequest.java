/*
 * Lets a user move the settlement wallet balance either to a bank account or to the main wallet,
 * and edit the bank account the settlement goes to. onCreateView reads the user id and login code
 * from shared preferences, then loads balances (getWalletValue) and bank details
 * (getBankDeatails). The bank path takes two steps: confirm_btn quotes a charge through
 * checkAepsCharge, which stores aepsSetteleCharge and aepsTotalAmt and reveals submit_btn, and
 * then submit posts those stored values. The wallet path posts directly with a zero charge.
 * Successful settlements and bank updates send local broadcasts that this same fragment receives,
 * which reload balances or bank details from the server.
 */
package com.service.p24.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.p24.Config;
import com.service.p24.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AepsSettelmentRequest extends Fragment {
    private RadioGroup radio_group;
    private RadioButton radio_wallet,radio_bank,rb;
    private TextView aeps_wallet_amount,leble_eligible,aeps_alocated_amount,account_holder,account_no,branch_name,bank_name,ifsc,mobile,email,error_massage;
    private EditText amount_input,amount_settelement,amount_settelement_total,bank_name_details,mobile_bank,email_bank;
    private EditText ac_no_bank,ac_name_bank,ac_ifsc_bank,ac_branch_bank;
    private Button submit_btn,update_bank,update,confirm_btn;
    /**
     * amt holds the amount read at submit time; string_eligible is the minimum settlement amount
     * set by getWalletValue; RadioSelected is null until a radio button is clicked, and its exact
     * text is sent as SettlementType and compared by equals in the submit handler.
     */
    String u_id, log_code,amt,mainwallet,settleWallet,string_eligible,RadioSelected;
    LinearLayout layout_eligible,settlement_chrg_layout,settlement_total_layout;
    CardView bank_details;
    SharedPreferences prefs_register;
    /**
     * Charge and total quoted by the last successful checkAepsCharge call, sent as-is with a bank
     * settlement; they stay null until a quote succeeds.
     */
    String aepsSetteleCharge,aepsTotalAmt;
    /**
     * Shown settlement balance: the whole-number balance when it reaches the eligible minimum,
     * otherwise 0.
     */
    int elgAmt;
    /**
     * Id of the bank record, taken from the last entry of main_array by either bank loader, and
     * sent as editId when updating.
     */
    String editBankId;
    /**
     * Stays null until the update button is first clicked; the bank receiver checks it before
     * filling the dialog fields.
     */
    Dialog dialogboxBankUpdatedEdetails;
    ImageView backpress_device;
    TextView retun_msg;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the Activity's LocalBroadcastManager so that broadcasts sent from this
        // fragment's own responses trigger data reloads, until onDestroy. One receiver reloads
        // balances, the other reloads bank details.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("message_subject_intent"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiverBank, new IntentFilter("message_bank_intent"));
    }

    @Override
    public void onDestroy() {
        // Unregisters the same two receiver objects registered in onCreate, pairing the calls over
        // the fragment's lifetime.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiverBank);
        super.onDestroy();
    }
    /**
     * Reached by the "message_subject_intent" broadcast that both settlement success paths send,
     * so balances are fetched again after each transfer.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getWalletValue();
        }};

    /**
     * Reached by the "message_bank_intent" broadcast that UpdateBanmkDetail sends after every
     * update response.
     */
    public BroadcastReceiver mMessageReceiverBank = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshes both the card view and the edit dialog fields. getBankDeatailsSecond
            // writes into the dialog's EditTexts, which exist only once the update dialog has been
            // opened, so it runs only then.
            getBankDeatails();
            if (dialogboxBankUpdatedEdetails != null) getBankDeatailsSecond();
        }};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aeps_settelment_request, container, false);
        // Both values default to an empty string when absent and are sent as UserId and LoginCode
        // with every request in this fragment.
        prefs_register = getActivity().getSharedPreferences("Register Details",
                Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        aeps_wallet_amount = (TextView) view.findViewById(R.id.aeps_wallet_amount);
        leble_eligible = (TextView) view.findViewById(R.id.leble_eligible);
        aeps_alocated_amount = (TextView) view.findViewById(R.id.aeps_alocated_amount);
        amount_input = (EditText) view.findViewById(R.id.amount_input);
        radio_group=(RadioGroup)view.findViewById(R.id.radio_group) ;
        radio_wallet =(RadioButton)view.findViewById(R.id.radio_wallet);
        radio_bank = (RadioButton)view.findViewById(R.id.radio_bank);
        submit_btn = (Button)view.findViewById(R.id.submit_btn);
        layout_eligible = (LinearLayout)view.findViewById(R.id.layout_eligible);
        account_holder = (TextView)view.findViewById(R.id.account_holder);
        account_no = (TextView)view.findViewById(R.id.account_no);
        branch_name = (TextView)view.findViewById(R.id.branch_name);
        bank_name = (TextView)view.findViewById(R.id.bank_name);
        ifsc = (TextView)view.findViewById(R.id.ifsc);
        mobile = (TextView)view.findViewById(R.id.mobile);
        email = (TextView)view.findViewById(R.id.e_mail);
        bank_details = (CardView)view.findViewById(R.id.bank_details);
        update_bank = (Button)view.findViewById(R.id.update_bank);
        confirm_btn = (Button)view.findViewById(R.id.confirm_btn);
        settlement_chrg_layout = (LinearLayout)view.findViewById(R.id.settlement_chrg_layout);
        settlement_total_layout = (LinearLayout)view.findViewById(R.id.settlement_total_layout);
        amount_settelement =  (EditText)view.findViewById(R.id.amount_settelement);
        amount_settelement_total =  (EditText)view.findViewById(R.id.amount_settelement_total);
        error_massage = (TextView)view.findViewById(R.id.error_massage);
        //Button Functionality
        update_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each click, and the dialog field references are
                // reassigned to its views, so later loads and updates work on the newest dialog.
                dialogboxBankUpdatedEdetails = new Dialog(getActivity(), R.style.AppBaseTheme);
                dialogboxBankUpdatedEdetails.setContentView(R.layout.update_aeps_bank_details);
                ac_no_bank =(EditText)dialogboxBankUpdatedEdetails.findViewById(R.id.ac_no_bank);
                ac_name_bank =(EditText)dialogboxBankUpdatedEdetails.findViewById(R.id.ac_name_bank);
                ac_ifsc_bank =(EditText)dialogboxBankUpdatedEdetails.findViewById(R.id.ac_ifsc_bank);
                ac_branch_bank = (EditText)dialogboxBankUpdatedEdetails.findViewById(R.id.ac_branch_bank);
                bank_name_details =(EditText)dialogboxBankUpdatedEdetails.findViewById(R.id.bank_name_details);
                mobile_bank = (EditText)dialogboxBankUpdatedEdetails.findViewById(R.id.mobile_bank);
                email_bank=(EditText)dialogboxBankUpdatedEdetails.findViewById(R.id.email_bank);
                backpress_device  = (ImageView)dialogboxBankUpdatedEdetails.findViewById(R.id.backpress_device);
                // Called only after the dialog's EditTexts are assigned above, because its
                // response writes into them.
                getBankDeatailsSecond();
                backpress_device.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogboxBankUpdatedEdetails.dismiss();
                    }
                });
                update =(Button) dialogboxBankUpdatedEdetails .findViewById(R.id.update);
                // Sends whatever is in the dialog fields at click time together with editBankId.
                update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UpdateBanmkDetail();
                    }
                });
                dialogboxBankUpdatedEdetails.show();
            }
        });
        // Initial loads; both requests run at the same time and fill their own views when they
        // return.
        getWalletValue();
        getBankDeatails();
        // Bank mode shows the eligible amount, the bank card and the confirm button, and hides
        // submit until checkAepsCharge has returned a charge.
        radio_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = ((RadioButton) view).isChecked();
                if(checked){
                    RadioSelected ="Settle to Bank";
                    layout_eligible.setVisibility(View.VISIBLE);
                    bank_details.setVisibility(View.VISIBLE);
                    confirm_btn.setVisibility(View.VISIBLE);
                    submit_btn.setVisibility(View.GONE);
                    // Both buttons' checked states are set here by hand, so the pair stays
                    // exclusive even apart from the RadioGroup.
                    radio_bank.setChecked(true);
                    radio_wallet.setChecked(false);
                }

            }
        });
        // Wallet mode has no charge step: it hides the bank rows and the quoted charge and total
        // and shows submit straight away.
        radio_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = ((RadioButton) view).isChecked();
                if(checked){
                    RadioSelected ="Settle to Wallet";
                    layout_eligible.setVisibility(View.GONE);
                    bank_details.setVisibility(View.GONE);
                    settlement_chrg_layout.setVisibility(View.GONE);
                    settlement_total_layout.setVisibility(View.GONE);
                    confirm_btn.setVisibility(View.GONE);
                    submit_btn.setVisibility(View.VISIBLE);
                    radio_bank.setChecked(false);
                    radio_wallet.setChecked(true);
                }
            }
        });
        // Quotes the charge for the amount currently typed and the selected type; only a
        // successful quote brings submit_btn back.
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String setAmt = amount_input.getText().toString();
                checkAepsCharge(setAmt,RadioSelected);
            }
        });
        amount_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Unless this equals check against string_eligible matches, any edit clears the
                // quoted charge and total and returns to the confirm step, so a changed amount has
                // to be quoted again before submit appears.
                if(!charSequence.equals(string_eligible)){
                    amount_settelement.getText().clear();
                    amount_settelement_total.getText().clear();
                    error_massage.setVisibility(View.GONE);
                    confirm_btn.setVisibility(View.VISIBLE);
                    submit_btn.setVisibility(View.GONE);
                    settlement_chrg_layout.setVisibility(View.GONE);
                    settlement_total_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the field likewise clears the quote and hides submit; clearing
                // amount_input after a successful settlement also passes through here.
                if(amount_input.getText().toString().isEmpty()){
                    amount_settelement.getText().clear();
                    amount_settelement_total.getText().clear();
                    error_massage.setVisibility(View.GONE);
                    confirm_btn.setVisibility(View.VISIBLE);
                    settlement_chrg_layout.setVisibility(View.GONE);
                    settlement_total_layout.setVisibility(View.GONE);
                    submit_btn.setVisibility(View.GONE);
                }
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled for the duration of the request to block duplicate settlement posts. It
                // is re-enabled in the success or "else" paths of onResponse, in onError, and when
                // no option has been chosen.
                submit_btn.setEnabled(false);
                amt =amount_input.getText().toString();

                // RadioSelected stays null until a radio button is clicked, so an option must be
                // chosen first.
                if(RadioSelected == null){
                    Toast.makeText(getActivity(), "Select Settle to Bank or Settle to Wallet", Toast.LENGTH_LONG).show();
                    submit_btn.setEnabled(true);
                    return;
                }
                // The two mode checks are separate ifs rather than an else-if chain; the strings
                // differ, so only one of them posts a request.
                if(RadioSelected.equals("Settle to Bank")){
                    // Both values are read as numbers, so a decimal amount is compared as it is.
                    double subnitAmt = Double.parseDouble(amt);
                    double eligibleAmount = Double.parseDouble(string_eligible);
                    // Example: string_eligible "500" and amount "750" gives 750 >= 500, so the
                    // request is posted; an amount of "400" shows the minimum-amount toast
                    // instead.
                    if(subnitAmt>=eligibleAmount){
                        // The bank settlement sends the charge and total from the last successful
                        // quote instead of recomputing them.
                        AndroidNetworking.post(Config.BALANCE_TRANSFER_WALLET_TO_WALLET)
                                .addBodyParameter("UserId", u_id)
                                .addBodyParameter("LoginCode", log_code)
                                .addBodyParameter("SettlementAmount", amt)
                                .addBodyParameter("SettlementType", RadioSelected)
                                .addBodyParameter("SettlementCharge", aepsSetteleCharge)
                                .addBodyParameter("SettlementTotalAmount", aepsTotalAmt)
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        if (getView() == null) return;   // the user has left the form

                                        try {
                                            // On success, clearing the amount resets the form to
                                            // the confirm step, and the broadcast lands in
                                            // mMessageReceiver, which refreshes the balances.
                                            if (response.getString("status").equals("success")) {
                                                submit_btn.setEnabled(true);
                                                amount_input.getText().clear();
                                                Intent intent = new Intent("message_subject_intent");
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                ShowSuccessDialog();

                                            } else {
                                                // For the bank path the server's message is read
                                                // from the custAlt key.
                                                String custAlt= response.getString("custAlt");
                                                ShowErrorDialog(custAlt);
                                                submit_btn.setEnabled(true);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        if (getView() == null) return;
                                        submit_btn.setEnabled(true);
                                        Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                                    }
                                });

                    }else{
                        Toast.makeText(getActivity(), "Minimum Eligible Amount Rs." +string_eligible+"Or More Than Rs."+string_eligible, Toast.LENGTH_LONG).show();

                    }

                }
                if(RadioSelected.equals("Settle to Wallet")){
                    // Wallet settlements carry a charge of "0" and a total equal to the amount,
                    // for example "750" gives SettlementTotalAmount "750".
                    AndroidNetworking.post(Config.BALANCE_TRANSFER_WALLET_TO_WALLET)
                            .addBodyParameter("UserId", u_id)
                            .addBodyParameter("LoginCode", log_code)
                            .addBodyParameter("SettlementAmount", amt)
                            .addBodyParameter("SettlementType", RadioSelected)
                            .addBodyParameter("SettlementCharge", "0")
                            .addBodyParameter("SettlementTotalAmount", amt)
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    if (getView() == null) return;   // the user has left the form

                                    try {
                                        if (response.getString("status").equals("success")) {
                                            submit_btn.setEnabled(true);
                                            amount_input.getText().clear();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                            ShowSuccessDialog();

                                        } else {
                                            // The wallet path shows the status value itself as the
                                            // error dialog's text.
                                            String custAlt= response.getString("status");
                                            ShowErrorDialog(custAlt);
                                            submit_btn.setEnabled(true);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onError(ANError anError) {
                                    if (getView() == null) return;
                                    submit_btn.setEnabled(true);
                                    Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                                }
                            });
                }

            }
        });

        return view;
    }

    //Get All Amount
    private void getWalletValue(){
        AndroidNetworking.post(Config.WALLET_AMOUNT)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .doNotCacheResponse()
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Nothing is updated unless status is "success".
                            if (response.getString("status").equals("success")) {
                                 // mainwallet is stored but not shown in this fragment.
                                 mainwallet = response.getString("MainWallet");
                                 settleWallet = response.getString("SettlementWallet");



                                // Reads the balance again with getInt, so a fractional balance is
                                // truncated. For example, 1234.75 gives i = 1234, while
                                // aeps_wallet_amount shows the untruncated "1234.75" string.
                                int i = response.getInt("SettlementWallet");
                                // The eligible minimum is kept as a string for the submit
                                // comparison and the toast, and parsed with parseInt for this
                                // check, which needs a whole-number string.
                                string_eligible = response.getString("SettlementEligibleAmount");
                                int eg = Integer.parseInt(string_eligible);
                                // Example: balance 1234 and eligible 500 gives elgAmt 1234 and
                                // shows "₹1234"; balance 300 gives elgAmt 0 and shows "₹0".
                                if(i >= eg)  {
                                    elgAmt = i;
                                    aeps_alocated_amount.setText("₹"+elgAmt);

                                }else{

                                   elgAmt = 0;
                                    aeps_alocated_amount.setText("₹"+elgAmt);
                                }

                                // The full balance string is shown whether or not it reaches the
                                // eligible minimum.
                                aeps_wallet_amount.setText("₹"+settleWallet);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                    }
                });



    }
    //Check Charge
    private void checkAepsCharge(String ch_amt,String settel_type){
        // Submit is held disabled until a quote arrives, so a settlement cannot go out with charge
        // values from an earlier amount.
        submit_btn.setEnabled(false);

        AndroidNetworking.post(Config.AEPS_SETTEL_CHARGE)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("SettlementAmount",ch_amt)
                .addBodyParameter("SettlementType",settel_type)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("status");
                            if (status.equals("success")) {
                                // These values are kept in fields because the bank submit handler
                                // sends them later as SettlementCharge and SettlementTotalAmount.
                                aepsSetteleCharge = response.getString("SettlementCharge");
                                aepsTotalAmt = response.getString("SettlementTotalAmount");
                                amount_settelement.setText(aepsSetteleCharge);
                                amount_settelement_total.setText(aepsTotalAmt);
                                error_massage.setVisibility(View.GONE);
                                settlement_chrg_layout.setVisibility(View.VISIBLE);
                                settlement_total_layout.setVisibility(View.VISIBLE);
                                submit_btn.setEnabled(true);
                                // Swaps confirm for submit, which completes the two-step bank
                                // flow.
                                confirm_btn.setVisibility(View.GONE);
                                submit_btn.setVisibility(View.VISIBLE);

                            }
                                // A separate check from the success branch; any status other than
                                // "success" or "error" leaves the form as it is, with submit still
                                // disabled.
                                if(status.equals("error")){
                                    String staErr = response.getString("statusMsg");
                                    error_massage.setVisibility(View.VISIBLE);
                                    error_massage.setText(staErr);
                                    amount_settelement.getText().clear();
                                    amount_settelement_total.getText().clear();
                                    settlement_chrg_layout.setVisibility(View.GONE);
                                    settlement_total_layout.setVisibility(View.GONE);
                                    // After an error quote, the user can only retry through
                                    // confirm_btn.
                                    submit_btn.setEnabled(false);
                                    confirm_btn.setVisibility(View.VISIBLE);
                                    submit_btn.setVisibility(View.GONE);

                                }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });

    }

    //Dialog Success and failure
    private void ShowSuccessDialog() {
        // The view group serves only as layout parent for inflation; attachToRoot is false, so the
        // dialog view is not added to it. getView must be non-null here, which both callers check
        // before reaching it.
        ViewGroup viewGroup = getView().findViewById(android.R.id.content);
        // Each call inflates a fresh layout and builds its own AlertDialog; the OK button
        // dismisses only that dialog.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.sucess_dialog, viewGroup, false);
        TextView retun_msg = (TextView) dialogView.findViewById(R.id.retun_msg);
        retun_msg.setText("Successfully Transfer!");

        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);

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
     * Same construction as the success dialog, using the fail layout and showing the message
     * passed in by the caller.
     */
    private void ShowErrorDialog(String custlt) {
        ViewGroup viewGroup = getView().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.fail_dialog, viewGroup, false);
        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);
        TextView retun_msg = (TextView) dialogView.findViewById(R.id.retun_msg_error);
        retun_msg.setText(custlt);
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
    //Get Bank Details
    private void getBankDeatails(){
        AndroidNetworking.post(Config.API_AEPS_DTAILS_BANK)
                .addBodyParameter("UserId",u_id)
                .addBodyParameter("LoginCode",log_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("success")) {
                                JSONArray jsonArray = response.getJSONArray("main_array");
                                // Each entry overwrites the same labels and editBankId, so when
                                // main_array holds several records the last one is shown and
                                // edited; an empty array leaves the card unchanged.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String ac_hold = jsonObject1.getString("account_holder");
                                    String ac_no = jsonObject1.getString("account_no");
                                    String b_nmae = jsonObject1.getString("branch_name");
                                    String bnk_nmae = jsonObject1.getString("bank_name");
                                    String ifs = jsonObject1.getString("ifsc");
                                    String mob = jsonObject1.getString("Mobile");
                                    String mail = jsonObject1.getString("Email");
                                    editBankId=jsonObject1.getString("id");
                                    account_holder.setText("ACCOUNT HOLDER :"+ac_hold);
                                    account_no.setText("ACCOUNT NO. :"+ac_no);
                                    branch_name.setText("BRANCH NAME :"+b_nmae);
                                    bank_name.setText("BANK Name :" +bnk_nmae);
                                    ifsc.setText("IFSC CODE :"+ifs);
                                    mobile.setText("MOBILE NO. :"+mob);
                                    email.setText("EMAIL NO.:"+mail);
                                }

                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Same request and parsing as getBankDeatails, but it fills the editable dialog fields so the
     * user starts from the stored values.
     */
    private void getBankDeatailsSecond(){
        AndroidNetworking.post(Config.API_AEPS_DTAILS_BANK)
                .addBodyParameter("UserId",u_id)
                .addBodyParameter("LoginCode",log_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("success")) {
                                JSONArray jsonArray = response.getJSONArray("main_array");
                                // As in getBankDeatails, later entries overwrite earlier ones, so
                                // the dialog shows the last record and editBankId points to it.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String ac_hold = jsonObject1.getString("account_holder");
                                    String ac_no = jsonObject1.getString("account_no");
                                    String b_nmae = jsonObject1.getString("branch_name");
                                    String bnk_nmae = jsonObject1.getString("bank_name");
                                    String ifs = jsonObject1.getString("ifsc");
                                    String mob = jsonObject1.getString("Mobile");
                                    String mail = jsonObject1.getString("Email");
                                    editBankId=jsonObject1.getString("id");
                                    ac_name_bank.setText(ac_hold);
                                    ac_no_bank.setText(ac_no);
                                    ac_ifsc_bank.setText(ifs);
                                    ac_branch_bank.setText(b_nmae);
                                    bank_name_details.setText(bnk_nmae);
                                    mobile_bank .setText(mob);
                                    email_bank.setText(mail);
                                }

                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }
    //Update Bank Details

    private void UpdateBanmkDetail(){
        // editBankId comes from the last bank-details load; it is null if no load has succeeded
        // yet.
        AndroidNetworking.post(Config.API_AEPS_UPDATE_BANK)
                .addBodyParameter("UserId",u_id)
                .addBodyParameter("LoginCode",log_code)
                .addBodyParameter("editId",editBankId)
                .addBodyParameter("BankACNo",ac_no_bank.getText().toString())
                .addBodyParameter("BankACName",ac_name_bank.getText().toString())
                .addBodyParameter("IFSCCode",ac_ifsc_bank.getText().toString())
                .addBodyParameter("BranchName",ac_branch_bank.getText().toString())
                .addBodyParameter("BankName",bank_name_details.getText().toString())
                .addBodyParameter("Mobile",mobile_bank.getText().toString())
                .addBodyParameter("Email",email_bank.getText().toString())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Both branches broadcast "message_bank_intent", so the card and the
                            // open dialog are reloaded from the server after any response,
                            // replacing what was typed with the stored values.
                            String statusAlart =   response.getString("status");
                            if(statusAlart.equals("success")){
                                Intent intent = new Intent("message_bank_intent");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                // The status is appended directly to "Update", so a success shows
                                // "Updatesuccess".
                                Toast.makeText(getActivity(),"Update"+statusAlart, Toast.LENGTH_LONG).show();
                            }else {
                                Intent intent = new Intent("message_bank_intent");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                Toast.makeText(getActivity(),""+statusAlart, Toast.LENGTH_LONG).show();
                            }

                        }catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }
}
