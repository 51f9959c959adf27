package com.service.p24;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }

    // SignUp finished itself when it opened the terms, so back opens it again.
    @Override
    public void onBackPressed() {
        startActivity(new Intent(PrivacyPolicy.this, SignUp.class));
        // Fades both ways, matching the transition used when the terms were opened.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // finish so this screen is not left underneath the SignUp it has just started.
        finish();
    }
}
