/*
 * Notifications screen: a ReportList posting to VIEW_NOTIFICATION; main_array is parsed into
 * NotificationModel items for the NotificationList adapter.
 */
package com.service.p24.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.p24.Adapter.NotificationList;
import com.service.p24.Config;
import com.service.p24.Model.NotificationModel;

import java.util.ArrayList;

/**
 * The Notifications list.
 */
public class NotificationReport extends ReportList {

    public NotificationReport() {
        url = Config.VIEW_NOTIFICATION;
        title = "Notifications";
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(String mainArray) {
        // Gson needs the TypeToken's full generic type; given a raw ArrayList it would fill the
        // list with maps instead of NotificationModel objects.
        ArrayList<NotificationModel> list = new Gson().fromJson(mainArray, new TypeToken<ArrayList<NotificationModel>>() {}.getType());
        return new NotificationList(list, getActivity());
    }
}
