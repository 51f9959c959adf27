package com.service.p24.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.service.p24.R;

/**
 * The result dialogs of AddFundRequest, FundTransfer, Googleplayrecharge and MPOS: sucess_dialog
 * or fail_dialog with the given words; OK closes it.
 */
final class ResultDialog {

    /**
     * Only static helpers, so no instances are made.
     */
    private ResultDialog() {
    }

    /** sucess_dialog with msg; when toHome, OK also goes back to Home, which loads the wallet balances again. */
    static void success(Fragment fragment, String msg, boolean toHome) {
        // A null reason leaves retun_msg_error with the text the layout gives it.
        show(fragment, R.layout.sucess_dialog, msg, null, toHome);
    }

    /** fail_dialog with the reason under the title (null keeps the layout's "Failed"). */
    static void fail(Fragment fragment, String title, String reason) {
        show(fragment, R.layout.fail_dialog, title, reason, false);
    }

    private static void show(final Fragment fragment, int layout, String msg, String reason, final boolean toHome) {
        View dialogView = LayoutInflater.from(fragment.getActivity()).inflate(layout, null, false);
        // A null message or reason keeps the layout's own text in that view.
        if (msg != null) ((TextView) dialogView.findViewById(R.id.retun_msg)).setText(msg);
        if (reason != null) ((TextView) dialogView.findViewById(R.id.retun_msg_error)).setText(reason);
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        // The dialog is closed first. Only after that is Home put into contentPanel, tagged
        // "Home_fragment".
        dialogView.findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (toHome) {
                    // fail always passes false, so only a success dialog can lead back to Home.
                    fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.contentPanel, new Home(), "Home_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                }
            }
        });
        alertDialog.show();
    }
}
