/*
 * Runs a three-step payment flow. onCreate reads the saved user id and login code and requests the
 * current main wallet balance. The pay button hands the typed amount to startPayment, which opens
 * the Paytm production gateway. On a successful gateway result, addBalance posts the gateway's own
 * transaction fields to the server; if the server replies success, the amount is cleared and the
 * balance is fetched again. The user id and login code read at startup are shared by every
 * request.
 */
package com.service.p24;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Add Fund: the entered amount is paid through the Paytm gateway; only a completed payment
 * ("TXN_SUCCESS") is sent to the server, which credits the main wallet.
 */
public class PaytmGateWay extends AppCompatActivity {

    SharedPreferences prefs_register;
    String u_id, log_code;
    private EditText amount;
    private Button pay_btn;
    private TextView wallet_balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm_gate_way);
        // Both values default to an empty string when nothing is saved and are sent as they are,
        // with no check here.
        prefs_register = getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        amount = (EditText) findViewById(R.id.amount);
        pay_btn = (Button) findViewById(R.id.pay_btn);
        wallet_balance = (TextView) findViewById(R.id.wallet_balance);
        // Requested at once so the balance is visible before paying; the reply fills the text view
        // asynchronously.
        getWalletValue();

        pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is refused; any other text goes to the gateway
                // unchanged.
                if (amount.getText().toString().equals("")) {
                    Toast.makeText(PaytmGateWay.this, "Field is Empty", Toast.LENGTH_LONG).show();
                } else {
                    startPayment(amount.getText().toString());
                }
            }
        });
    }

    private void startPayment(String amt) {
        HashMap<String, String> paramMap = new HashMap<>();
        // The order id joins the user id with the current time in milliseconds, so repeated
        // payments by one user get different ids. For example, user 42 at time 1000 gives 421000.
        paramMap.put("ORDER_ID", u_id + System.currentTimeMillis());
        paramMap.put("CUST_ID", u_id);
        paramMap.put("TXN_AMOUNT", amt);
        // getProductionService selects the live gateway environment rather than a test one.
        PaytmPGService service = PaytmPGService.getProductionService();
        service.initialize(new PaytmOrder(paramMap), null);
        service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void onTransactionResponse(Bundle inResponse) {
                // Only the exact status TXN_SUCCESS credits the wallet, and any other status just
                // shows the gateway's RESPMSG. The constant is compared first, so a missing STATUS
                // also counts as not successful.
                if ("TXN_SUCCESS".equals(inResponse.getString("STATUS"))) {
                    addBalance(inResponse);
                } else {
                    Toast.makeText(PaytmGateWay.this, inResponse.getString("RESPMSG"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void addBalance(Bundle inResponse) {
        // The amount sent is the gateway's TXNAMOUNT, not the typed field, and the order id,
        // transaction id and status are forwarded with it.
        AndroidNetworking.post(Config.ADD_BALANCE_GATEWAY)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("AddBalance", inResponse.getString("TXNAMOUNT"))
                .addBodyParameter("ORDERID", inResponse.getString("ORDERID"))
                .addBodyParameter("TXNID", inResponse.getString("TXNID"))
                .addBodyParameter("STATUS", inResponse.getString("STATUS"))
                .setPriority(Priority.HIGH).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // statusMsg is shown for every parsed reply before status is checked;
                            // if either key is missing, getString throws JSONException, which is
                            // only logged.
                            Toast.makeText(PaytmGateWay.this, response.getString("statusMsg"), Toast.LENGTH_LONG).show();
                            // The field is cleared and the balance refetched only on success, so a
                            // rejected credit leaves the amount in place.
                            if (response.getString("status").equals("success")) {
                                amount.getText().clear();
                                getWalletValue();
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
     * Fetches MainWallet for the saved user, both at start and after each accepted credit. The
     * text changes only when status is success, so on failure the previous text stays.
     */
    private void getWalletValue() {
        AndroidNetworking.post(Config.WALLET_AMOUNT)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .setPriority(Priority.HIGH).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("success")) {
                                wallet_balance.setText("Wallet Balance :" + response.getString("MainWallet"));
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

    // Home finished MainActivity when it opened this screen, so Back starts it again.
    @Override
    public void onBackPressed() {
        Intent goTomain = new Intent(PaytmGateWay.this, MainActivity.class);
        startActivity(goTomain);
        // Passing 0, 0 removes the transition animation, so the switch looks instant.
        overridePendingTransition(0, 0);
        finish();
    }
}
