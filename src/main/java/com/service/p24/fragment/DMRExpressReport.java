/*
 * Shows money-transfer report rows for a date range, fetched by POST from Config.VIEW_DMT_REPORT
 * with the user id and login code read from the "Register Details" preferences. When the view is
 * created it loads today's rows, with the same date as both bounds, through getDmrrportSecond.
 * After that the user picks two dates in DatePickerDialogs and presses search, which calls
 * getDmrTrport. Both response handlers share dmrExpressModels, total and tot: a successful
 * response clears them and refills them, then builds a new RecyclerView adapter and writes the
 * summed amount into total_amount. Every date pick enables the search button, and a successful
 * search disables it.
 */
package com.service.p24.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.p24.Adapter.DMRExpressAdapter;
import com.service.p24.Config;
import com.service.p24.Model.DMRExpressModel;
import com.service.p24.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMRExpressReport extends Fragment {

    SharedPreferences prefs_register;
    /**
     * Rows of the latest successful response. Both request handlers clear and refill this same
     * list instance and pass it to each new adapter.
     */
    ArrayList<DMRExpressModel> dmrExpressModels;
    String u_id;
    String log_code;
    private RecyclerView rv_dmrreport;
    private EditText from_date, to_date;
    Calendar calendar;
    DatePickerDialog datePickerDialog;
    /**
     * Today's date, captured once in onCreateView. Every DatePickerDialog opens on it rather than
     * on a date picked earlier, and month is zero-based as Calendar returns it.
     */
    int year, month, dayOfMonth;
    /**
     * Today in zero-padded yyyy-MM-dd form, so month 3 and day 5 become "-03-05" in the string. It
     * is used only for the first load, as both bounds.
     */
    String cuurentdate;
    String amt;
    private TextView total_amount;
    DMRExpressAdapter dmrExpressAdapter;
    /**
     * Unrounded running sum of the amount field over the current response. It is reset to 0 at the
     * start of each successful response, so totals never carry over between searches.
     */
    double total = 0;
    /**
     * Value shown in total_amount. It stays 0 when main_array is empty, so the label then reads
     * "Total Amount :₹0.0".
     */
    double tot;
    private Button search_btn;

    /**
     * Empty public constructor, which the fragment framework needs in order to re-create the
     * fragment.
     */
    public DMRExpressReport() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_d_m_r_express_report, container, false);
        dmrExpressModels = new ArrayList<>();
        // Missing keys fall back to empty strings, and those are sent to the server as they are.
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        rv_dmrreport = view.findViewById(R.id.rv_dmrreport);
        from_date = view.findViewById(R.id.from_date);
        to_date = view.findViewById(R.id.to_date);
        total_amount = view.findViewById(R.id.total_amount);
        calendar = Calendar.getInstance();
        year = calendar.get(calendar.YEAR);
        month = calendar.get(calendar.MONTH);
        dayOfMonth = calendar.get(calendar.DAY_OF_MONTH);
        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");
        Date todayDate = new Date();
        cuurentdate = currentDate.format(todayDate);
        search_btn = view.findViewById(R.id.search_btn);
        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDay) {
                        // DatePicker months are zero-based, hence the +1. The parts are not
                        // zero-padded, so month index 2 and day 5 give pickedYear + "-3-5", unlike
                        // the padded form used for the first load.
                        int mo = pickedMonth + 1;
                        String date = pickedYear + "-" + mo + "-" + pickedDay;
                        from_date.setText(date);
                        // Any date change enables search again, because a successful search
                        // disables it.
                        search_btn.setEnabled(true);
                    }
                }, year, month, dayOfMonth);
                datePickerDialog.show();
            }
        });
        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works like the from-date picker but writes into to_date. Neither picker compares
                // the two dates.
                datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDay) {
                        int mo = pickedMonth + 1;
                        String date = pickedYear + "-" + mo + "-" + pickedDay;
                        to_date.setText(date);
                        search_btn.setEnabled(true);
                    }
                }, year, month, dayOfMonth);
                datePickerDialog.show();
            }
        });
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String frmDate = from_date.getText().toString();
                String toDate = to_date.getText().toString();
                // Both fields must be non-empty; otherwise the click does nothing and shows no
                // message. The text goes to the server exactly as the picker wrote it.
                if (!frmDate.equals("")) {
                    if (!toDate.equals("")) {
                        getDmrTrport(u_id, log_code, frmDate, toDate);
                    }
                }
            }
        });
        // First load with today as both bounds. It runs on every onCreateView, so a re-created
        // view fetches the rows again.
        getDmrrportSecond(u_id, log_code, cuurentdate, cuurentdate);
        return view;

    }

    /**
     * Sends the four values as a HIGH priority POST and handles the JSON reply later in the
     * callback. Only the status "success" changes the screen. Any other status, and any network
     * failure (onError is empty), leaves the list, the total and the button as they were.
     */
    private void getDmrTrport(String user_id, String login_code, String frmdat, String t_date) {
        AndroidNetworking.post(Config.VIEW_DMT_REPORT)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .addBodyParameter("fromDate", frmdat)
                .addBodyParameter("toDate", t_date)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("status");
                            if (status.equals("success")) {
                                // Clearing the list and resetting both totals before parsing makes
                                // each response replace the previous one instead of adding to it.
                                dmrExpressModels.clear();
                                total = 0;
                                tot = 0;
                                // Keeps the same range from being requested again until a date is
                                // picked again.
                                search_btn.setEnabled(false);
                                JSONArray jsonArray = response.getJSONArray("main_array");
                                // Each element becomes one model through getString on fixed keys.
                                // A missing key throws JSONException, which ends the loop and
                                // skips the label and adapter updates below; rows already added
                                // stay in the list.
                                for (int i = 0 ; i < jsonArray.length() ; i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    DMRExpressModel rechargeHistoryModel = new DMRExpressModel();
                                    rechargeHistoryModel.setTxnNo(jsonObject1.getString("txnNo"));
                                    rechargeHistoryModel.setUserName(jsonObject1.getString("userName"));
                                    rechargeHistoryModel.setTransferId(jsonObject1.getString("TransferId"));
                                    rechargeHistoryModel.setTransferName(jsonObject1.getString("TransferToName"));
                                    rechargeHistoryModel.setTransferAcccountNo(jsonObject1.getString("TransferToAcccountNo"));
                                    rechargeHistoryModel.setTransferToBankName(jsonObject1.getString("TransferToBankName"));
                                    rechargeHistoryModel.setTransferToIfsc(jsonObject1.getString("TransferToIfsc"));
                                    rechargeHistoryModel.setTransferFromName(jsonObject1.getString("TransferFromName"));
                                    rechargeHistoryModel.setTransferFromMobile(jsonObject1.getString("TransferFromMobile"));
                                    rechargeHistoryModel.setWalletP(jsonObject1.getString("walletP"));
                                    rechargeHistoryModel.setTxnAmount(jsonObject1.getString("amount"));
                                    rechargeHistoryModel.setComm(jsonObject1.getString("comm"));
                                    rechargeHistoryModel.setAfterwallet(jsonObject1.getString("afterwallet"));
                                    rechargeHistoryModel.setAdminStatus(jsonObject1.getString("adminStatus"));
                                    rechargeHistoryModel.setSource(jsonObject1.getString("source"));
                                    rechargeHistoryModel.setTxnDateTime(jsonObject1.getString("txnDateTime"));
                                    // The amount is read again as a string so it can be added to
                                    // the sum. getString also returns numeric JSON values as
                                    // strings.
                                    String amt = jsonObject1.getString("amount");
                                    if (amt != null) {
                                        double parseDouble = Double.parseDouble(amt);
                                        total = total + parseDouble;
                                        DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                                        // The running sum is kept unrounded in total; tot holds it
                                        // rounded to at most two decimals for display, e.g. 100.5
                                        // + 200.255 = 300.755 shows as 300.76 under
                                        // DecimalFormat's default half-even rounding. The string
                                        // from df.format uses a dot whatever the device locale, so
                                        // parseDouble can read it back.
                                        tot = Double.parseDouble(df.format(total));
                                    }
                                    dmrExpressModels.add(rechargeHistoryModel);
                                }
                                // tot is printed through Double's string form, so a whole-number
                                // sum such as 300 shows as 300.0.
                                total_amount.setText("Total Amount :₹" + tot);
                                // A new adapter wraps the shared list on every response. The
                                // layout manager is set after it, and the RecyclerView lays out
                                // its items once both are present.
                                dmrExpressAdapter = new DMRExpressAdapter(dmrExpressModels, getActivity());
                                rv_dmrreport.setAdapter(dmrExpressAdapter);
                                dmrExpressAdapter.notifyDataSetChanged();
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                rv_dmrreport.setLayoutManager(linearLayoutManager);
                                rv_dmrreport.setItemAnimator(new DefaultItemAnimator());
                                rv_dmrreport.setNestedScrollingEnabled(true);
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

    /**
     * Same request and parsing as getDmrTrport, used for the first load of today's rows. The one
     * difference is that it leaves the enabled state of search_btn as it is.
     */
    private void getDmrrportSecond(String user_id, String login_code, String frmdat, String t_date) {
        AndroidNetworking.post(Config.VIEW_DMT_REPORT)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .addBodyParameter("fromDate", frmdat)
                .addBodyParameter("toDate", t_date)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("status");
                            if (status.equals("success")) {
                                // Replaces any earlier rows and totals, as getDmrTrport does.
                                dmrExpressModels.clear();
                                total = 0;
                                tot = 0;
                                JSONArray jsonArray = response.getJSONArray("main_array");
                                for (int i = 0 ; i < jsonArray.length() ; i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    DMRExpressModel rechargeHistoryModel = new DMRExpressModel();
                                    rechargeHistoryModel.setTxnNo(jsonObject1.getString("txnNo"));
                                    rechargeHistoryModel.setUserName(jsonObject1.getString("userName"));
                                    rechargeHistoryModel.setTransferId(jsonObject1.getString("TransferId"));
                                    rechargeHistoryModel.setTransferName(jsonObject1.getString("TransferToName"));
                                    rechargeHistoryModel.setTransferAcccountNo(jsonObject1.getString("TransferToAcccountNo"));
                                    rechargeHistoryModel.setTransferToBankName(jsonObject1.getString("TransferToBankName"));
                                    rechargeHistoryModel.setTransferToIfsc(jsonObject1.getString("TransferToIfsc"));
                                    rechargeHistoryModel.setTransferFromName(jsonObject1.getString("TransferFromName"));
                                    rechargeHistoryModel.setTransferFromMobile(jsonObject1.getString("TransferFromMobile"));
                                    rechargeHistoryModel.setWalletP(jsonObject1.getString("walletP"));
                                    rechargeHistoryModel.setTxnAmount(jsonObject1.getString("amount"));
                                    rechargeHistoryModel.setComm(jsonObject1.getString("comm"));
                                    rechargeHistoryModel.setAfterwallet(jsonObject1.getString("afterwallet"));
                                    rechargeHistoryModel.setAdminStatus(jsonObject1.getString("adminStatus"));
                                    rechargeHistoryModel.setSource(jsonObject1.getString("source"));
                                    rechargeHistoryModel.setTxnDateTime(jsonObject1.getString("txnDateTime"));
                                    String amt = jsonObject1.getString("amount");
                                    if (amt != null) {
                                        double parseDouble = Double.parseDouble(amt);
                                        total = total + parseDouble;
                                        DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                                        // Rounded to two decimals in the same way as in
                                        // getDmrTrport.
                                        tot = Double.parseDouble(df.format(total));
                                    }
                                    dmrExpressModels.add(rechargeHistoryModel);
                                }
                                total_amount.setText("Total Amount :₹" + tot);
                                dmrExpressAdapter = new DMRExpressAdapter(dmrExpressModels, getActivity());
                                rv_dmrreport.setAdapter(dmrExpressAdapter);
                                dmrExpressAdapter.notifyDataSetChanged();
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                rv_dmrreport.setLayoutManager(linearLayoutManager);
                                rv_dmrreport.setItemAnimator(new DefaultItemAnimator());
                                rv_dmrreport.setNestedScrollingEnabled(true);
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
}
