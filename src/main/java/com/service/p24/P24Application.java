/*
 * Initializes the AndroidNetworking client once at process start, before any activity is created
 * or sends a request.
 */
package com.service.p24;

import android.app.Application;

import com.androidnetworking.AndroidNetworking;

public class P24Application extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidNetworking.initialize(this);
    }
}
