/*
 * Login screen. It checks that both fields are filled, then posts the user id and password as form
 * fields to Config.LOGIN. On a "success" status it saves the returned session values to the
 * private "Register Details" preferences and opens MainActivity. Any other status shows the
 * server's statusMsg. A missing reply key or a network failure shows a toast and keeps the user
 * here. The sign-up link swaps this activity for SignUp.
 */
package com.service.p24;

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

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {

    private EditText user_id, password;
    private Button login_btn;
    private TextView sign_up;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        user_id = (EditText) findViewById(R.id.user_id);
        password = (EditText) findViewById(R.id.password);
        login_btn = (Button) findViewById(R.id.login_btn);
        sign_up = (TextView) findViewById(R.id.sign_up);

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first empty field, so at most one error
                // shows per tap. Input is not trimmed, so spaces alone count as filled.
                if (user_id.getText().toString().isEmpty()) {
                    user_id.setError("Field is Required");
                } else if (password.getText().toString().isEmpty()) {
                    password.setError("Field is Required");
                } else {
                    // The raw text is sent as typed, with no trimming.
                    doLogin(user_id.getText().toString(), password.getText().toString());
                }
            }
        });

        sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Login.this, SignUp.class));
                // Swaps the default transition for a fade. This call has to come right after
                // startActivity to apply to it.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // Finishing means back from SignUp does not return to this screen.
                finish();
            }
        });
    }

    private void doLogin(String uId, String pass) {
        // The reply is handled in the listener below. The button stays enabled meanwhile, so
        // repeated taps send repeated requests.
        AndroidNetworking.post(Config.LOGIN)
                .addBodyParameter("UserId", uId)
                .addBodyParameter("Password", pass)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The status is compared exactly, so any other value, including a
                            // different letter case, goes to the failure branch.
                            if (response.getString("status").equals("success")) {
                                // getString throws JSONException if any of the six keys is
                                // missing. That skips apply and navigation, so nothing is saved
                                // unless all values are present.
                                SharedPreferences.Editor editor = getSharedPreferences("Register Details", MODE_PRIVATE).edit();
                                editor.putString("USER_ID", response.getString("UserId"));
                                editor.putString("LOGIN_CODE", response.getString("LoginCode"));
                                editor.putString("USER_TYPE", response.getString("UserType"));
                                editor.putString("USER_NAME", response.getString("UserName"));
                                editor.putString("LOGIN_NAME", response.getString("LoginName"));
                                editor.putString("PermitionRecharge", response.getString("PermitionRecharge"));
                                // apply commits to memory at once and writes to disk in the
                                // background, so MainActivity can read these values right away.
                                editor.apply();
                                startActivity(new Intent(Login.this, MainActivity.class));
                                // Finishing removes the login screen, so back from MainActivity
                                // does not return here.
                                finish();
                            } else {
                                // Shows the server's own message. If statusMsg is absent, the
                                // catch below reports the JSON error instead.
                                Toast.makeText(Login.this, response.getString("statusMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(Login.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Every network failure gives the same message, and the error details are
                        // not shown.
                        Toast.makeText(Login.this, "Network Error", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
