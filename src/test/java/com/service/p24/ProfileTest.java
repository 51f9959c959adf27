/*
 * Drives the profile screens of the running app through the UI and checks both what they show and
 * what the backend's Profile.complaints list then holds. Each test logs in, opens the profile from
 * the menu, taps a button to reach a complaint form, a complaint list or the notification list,
 * and polls with waitFor because server replies arrive asynchronously. The distributor test runs
 * two sessions in sequence: complaints filed by the retailer are routed to its upline, the
 * distributor updates them, and the retailer's session then sees the new note and a notification.
 */
package com.service.p24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.backend.Profile;
import com.service.p24.fragment.ComplainApply;
import com.service.p24.fragment.ComplainReport;
import com.service.p24.fragment.NotificationReport;
import com.service.p24.fragment.ProfileHome;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

    /** Opens ProfileHome from the menu and waits for the VIEW_PROFILE reply. */
    private static View profile(MainActivity main, String name) {
        menu(main, R.id.menu_profile);
        assertTrue(shown(main) instanceof ProfileHome);
        // The view is taken before waiting, and the name matching shows that the reply has filled
        // the screen.
        View v = shown(main).getView();
        waitFor("profile", () -> text(v, R.id.profile_name).equals(name));
        return v;
    }

    /**
     * Clicks a button on the current fragment and returns the view of whatever fragment is shown
     * after the click, which is the new screen when the button navigates.
     */
    private static View open(MainActivity main, int button) {
        View v = shown(main).getView();
        v.findViewById(button).performClick();
        return shown(main).getView();
    }

    /** Fills and submits the general complaint form; returns the message of the dialog shown. */
    private static String submit(View form, int type, String subject, String notes) {
        Spinner spn = form.findViewById(R.id.complainSpn);
        // The spinner gets its adapter only when the complaint types arrive, so selecting earlier
        // would have no rows to choose from.
        waitFor("complaint types", () -> spn.getAdapter() != null);
        spn.setSelection(type);
        ((EditText) form.findViewById(R.id.complain_subject)).setText(subject);
        ((EditText) form.findViewById(R.id.complain_details)).setText(notes);
        // The dialog showing before the click is kept so the wait can detect a new dialog by
        // identity, because earlier submits leave their dialogs behind.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.recharge_btn).performClick();
        waitFor("reply", () -> ShadowDialog.getLatestDialog() != before);
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.retun_msg);
    }

    private static RecyclerView list(View v, int rows) {
        RecyclerView rv = v.findViewById(R.id.rv_report);
        // Waits until at least the requested number of rows are loaded, then measures and lays the
        // list out by hand at 1080 pixels wide and at most 8000 high, so getChildAt has row views
        // to return.
        waitFor("rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= rows);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        return rv;
    }

    /**
     * Looks up the backend's complaints by user and subject, returning the first match or null, so
     * tests can check what was stored as well as what was shown.
     */
    private static Profile.Complaint complaint(String userId, String subject) {
        for (Profile.Complaint c : Profile.complaints) {
            if (c.userId.equals(userId) && c.complainSubject.equals(subject)) return c;
        }
        return null;
    }

    @Test
    public void retailerFilesGeneralComplaintsFromProfile() {
        MainActivity main = login("R1001", "ret123");
        View home = profile(main, "Ravi Kumar");
        assertTrue(texts(home).contains("Mobile :9800000003"));
        // A retailer has no downline, so the downline complaints button is hidden; the distributor
        // test expects it visible.
        assertEquals(View.GONE, home.findViewById(R.id.downline_complain_btn).getVisibility());

        View form = open(main, R.id.complain_btn);
        assertTrue(shown(main) instanceof ComplainApply);
        // Spinner positions 1 and 4 are stored as the types "Wallet" and "Other", as checked
        // below.
        assertEquals("Complain Registered!!", submit(form, 1, "Wallet not credited", "Deposit of 1000 missing"));
        assertEquals("Complain Registered!!", submit(form, 4, "Printer receipt", "Receipt shows wrong shop name"));
        Profile.Complaint c = complaint("R1001", "Wallet not credited");
        assertEquals("Wallet", c.complainType);
        // The complaint goes to the user's upline, D1001, the distributor who updates complaints
        // in distributorUpdatesDownlineComplaint.
        assertEquals("UPLINE", c.complainTo);
        assertEquals("D1001", c.toId);
        assertEquals("Processing", c.adminStatus);
        assertEquals("Other", complaint("R1001", "Printer receipt").complainType);

        // A blank subject passes the app's check but not the server's.
        assertEquals("Complain Not Registered!!!!", submit(form, 0, "   ", "Something"));
        assertEquals(null, complaint("R1001", "   "));

        // A click that the form's own check rejects must show the toast and add nothing; idling
        // the main looper lets anything the click posted run before the count is compared.
        int count = Profile.complaints.size();
        ((EditText) form.findViewById(R.id.complain_details)).setText("No subject");
        form.findViewById(R.id.recharge_btn).performClick();
        assertEquals("Field is Empty", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(count, Profile.complaints.size());

        // Leaving while a complaint is on its way: it is registered, and its answer finds no form.
        ((EditText) form.findViewById(R.id.complain_subject)).setText("Left early");
        form.findViewById(R.id.recharge_btn).performClick();
        form.findViewById(R.id.back_fragment).performClick();
        assertTrue(shown(main) instanceof ProfileHome);
        settle();
        // The notes come from the details field, still "No subject" from the earlier step.
        assertEquals("No subject", complaint("R1001", "Left early").complainNotes);
    }

    @Test
    public void myComplaintsShowStatusAndNotes() {
        MainActivity main = login("R1002", "ret456");
        profile(main, "Sunita Patil");
        View v = open(main, R.id.my_complain_btn);
        assertTrue(shown(main) instanceof ComplainReport);
        RecyclerView rv = list(v, 1);
        // The last row is the one checked; its labels and the two status views are read from that
        // row's views.
        View row = rv.getChildAt(rv.getAdapter().getItemCount() - 1);
        String t = texts(row);
        assertTrue(t, t.contains("Complain Subject :Balance not updated"));
        assertTrue(t, t.contains("Admin Note :Credited after bank confirmation"));
        assertTrue(t, t.contains("Upline Note :Checked with admin"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.success_view).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.pending_view).getVisibility());
    }

    @Test
    public void distributorUpdatesDownlineComplaint() {
        MainActivity retailer = login("R1001", "ret123");
        profile(retailer, "Ravi Kumar");
        View form = open(retailer, R.id.complain_btn);
        // Two complaints are filed so the distributor's list has at least two rows; the second
        // one's transaction number is expected in row 0.
        assertEquals("Complain Registered!!", submit(form, 2, "Refund pending", "UPI refund not received"));
        assertEquals("Complain Registered!!", submit(form, 2, "Transfer pending", "IMPS to SBI stuck"));
        Profile.Complaint c = complaint("R1001", "Transfer pending");

        MainActivity dist = login("D1001", "dist123");
        View home = profile(dist, "Deepak Sharma");
        assertEquals(View.VISIBLE, home.findViewById(R.id.downline_complain_btn).getVisibility());
        View v = open(dist, R.id.downline_complain_btn);
        RecyclerView rv = list(v, 2);
        View row = rv.getChildAt(0);
        assertTrue(texts(row).contains("TXN No. :" + c.txnNo));
        ((Spinner) row.findViewById(R.id.spnOperatorcomissiontype)).setSelection(1);
        // another row's spinner changed after this one's does not decide this row's status
        ((Spinner) rv.getChildAt(1).findViewById(R.id.spnOperatorcomissiontype)).setSelection(2);
        // A Spinner reports a new selection to its listener during layout, so the list is laid out
        // again before update is tapped; otherwise the selections would not yet have reached the
        // rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        ((EditText) row.findViewById(R.id.uplineNotes)).setText("Refund sent to the customer");
        // The adapter in use is kept so the reload can be seen as a new adapter instance.
        RecyclerView.Adapter before = rv.getAdapter();
        row.findViewById(R.id.update_btn).performClick();
        // Spinner position 1 is saved as "Solved", the value the reloaded row shows preselected.
        waitFor("update", () -> "Solved".equals(c.adminStatus));
        assertEquals("Refund sent to the customer", c.uplinenote);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        // the broadcast reloads the list, the row now preset to the saved status
        waitFor("reload", () -> rv.getAdapter() != before);
        View reloaded = list(v, 1).getChildAt(0);
        assertEquals("Solved", ((Spinner) reloaded.findViewById(R.id.spnOperatorcomissiontype)).getSelectedItem());
        assertEquals("Refund sent to the customer", text(reloaded, R.id.uplineNotes));
        // The update endpoint is made to fail and the returned Runnable runs in finally, whether
        // or not the wait succeeds.
        Runnable down = serverFails(Config.REPORT_COMPLAIN_DOWNLINE_UPDATE);   // no answer: told
        try {
            reloaded.findViewById(R.id.update_btn).performClick();
            waitFor("update error", () -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            down.run();
        }

        // A fresh retailer session shows what the distributor saved: the upline note and the
        // success view.
        retailer = login("R1001", "ret123");
        profile(retailer, "Ravi Kumar");
        View mine = open(retailer, R.id.my_complain_btn);
        RecyclerView own = list(mine, 1);
        View first = own.getChildAt(0);
        assertTrue(texts(first).contains("Upline Note :Refund sent to the customer"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.success_view).getVisibility());

        profile(retailer, "Ravi Kumar");
        View notes = open(retailer, R.id.notification_btn);
        RecyclerView nl = list(notes, 1);
        // The status change also leaves a notification naming the complaint's transaction number
        // and its new status.
        assertTrue(texts(nl.getChildAt(0)).contains("Complaint " + c.txnNo + ": Solved"));
    }

    @Test
    public void notificationsListed() {
        // An admin's notification list must hold the daily summary with its source and time, while
        // the welcome notification is expected to be absent.
        MainActivity main = login("A1001", "admin123");
        profile(main, "Arjun Mehta");
        View v = open(main, R.id.notification_btn);
        assertTrue(shown(main) instanceof NotificationReport);
        RecyclerView rv = list(v, 1);
        String t = texts(rv);
        assertTrue(t, t.contains("Daily summary"));
        assertTrue(t, t.contains("Source :System"));
        assertTrue(t, t.contains("Date and Time :2024-05-03 08:00:00"));
        assertFalse(t, t.contains("Welcome to P24"));
    }
}
