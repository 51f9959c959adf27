/*
 * Runs the DTH booking flow as retailer R1001. Each test logs in, opens the DTHBooking screen from
 * Home and submits the customer form on a package row through book. Each outcome is checked in
 * three places: the dialog and toasts on screen, the MAIN wallet and ledger in backend.store(),
 * and the Dth.bookings list, whose size is read first so that only new entries are compared.
 * Failure cases wrap a single request in serverFails and run the Runnable it returns in finally.
 * idle covers waits where nothing on screen changes.
 */
package com.service.p24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.backend.Dth;
import com.service.p24.backend.Store;
import com.service.p24.fragment.DTHBooking;
import com.service.p24.fragment.DTHBookingReport;
import com.service.p24.fragment.Home;
import com.service.p24.fragment.WalletHome;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class DthTest extends AppTest {

    /**
     * Checks that two bookings debit in order, with the second one last in the ledger. It then
     * checks that a reply reaching a form already dismissed leaves a newly opened form alone.
     */
    @Test
    public void retailerBooksTwoPackagesForTwoCustomers() {
        MainActivity main = login("R1001", "ret123");
        RecyclerView list = openBooking(main);
        String rs = main.getString(R.string.currency);
        // Row 0 is the package the first booking buys, so its 290.00 pay amount is what the wallet
        // must drop by below.
        assertEquals("Package Name:Hindi Basic Smart", text(row(list, 0), R.id.package_name));
        assertEquals("Pay Amount:" + rs + "290.00", text(row(list, 0), R.id.pay_amount));
        Store.User ravi = backend.store().user("R1001");
        double before = ravi.wallet(Store.MAIN);
        // Dth.bookings may already hold entries, so only those past this size belong to this test.
        int booked = Dth.bookings.size();

        Dialog first = book(list, 0, "Anil Deshmukh", "9823011223", "7 Tilak Road, Pune", "411002");
        // The form closes once the booking is accepted; waiting on that keeps the second booking
        // from starting before the first reply.
        waitFor("first booking", () -> !first.isShowing());
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        Dialog second = book(list, 1, "Kavita Rao", "9823044556", "15 FC Road, Pune", "411004");
        waitFor("second booking", () -> !second.isShowing());

        // Row 0 costs 290 and row 1 costs 436, so a wallet of 5000 would end at 4274; the 0.001
        // delta absorbs double rounding.
        assertEquals(before - 290 - 436, ravi.wallet(Store.MAIN), 0.001);
        List<Dth.Booking> added = Dth.bookings.subList(booked, Dth.bookings.size());
        assertEquals(2, added.size());
        assertEquals("Anil Deshmukh", added.get(0).customerName);
        assertEquals("DTH201", added.get(0).packageId);
        assertEquals("Kavita Rao", added.get(1).customerName);
        // The stored address is the typed address and the pin joined by ", ".
        assertEquals("15 FC Road, Pune, 411004", added.get(1).customerAddress);
        assertEquals("DTH202", added.get(1).packageId);
        assertEquals("On Process", added.get(1).status);
        List<Store.Ledger> ledger = backend.store().ledgerOf("R1001");
        // The last ledger entry belongs to the second booking: the negative amount marks the debit
        // and the txnNo ties it to the booking record.
        Store.Ledger last = ledger.get(ledger.size() - 1);
        assertEquals("DTH Booking", last.type);
        assertEquals(-436, last.amount, 0.001);
        assertEquals(added.get(1).txnNo, last.txnNo);

        // A reply closes the form that sent it, not one opened since.
        Dialog sent = book(list, 2, "Meera Iyer", "9823066778", "9 MG Road, Pune", "411001");
        // Dismissed before its reply arrives; the next click opens a fresh form on row 0, and
        // settle then lets the pending reply land.
        sent.dismiss();
        row(list, 0).findViewById(R.id.book_now).performClick();
        Dialog opened = ShadowDialog.getLatestDialog();
        settle();
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        // The success toast came from the reply to the dismissed form, yet the form opened after
        // it must still be showing.
        assertTrue(opened.isShowing());
    }

    /**
     * Runs three ways a booking can fail, then checks that none of them moved money or added a
     * booking.
     */
    @Test
    public void bookingAboveBalanceIsRefusedAndTheFormStaysOpen() {
        MainActivity main = login("R1001", "ret123");
        RecyclerView list = openBooking(main);
        Store.User ravi = backend.store().user("R1001");
        double before = ravi.wallet(Store.MAIN);
        int booked = Dth.bookings.size();
        // The refusal below rests on the wallet holding less than this amount, so that premise is
        // asserted rather than assumed.
        assertTrue(before < 24499);

        Dialog form = book(list, 3, "Hotel Sagar", "9823077889", "1 Station Road, Pune", "411001");
        // A refused booking leaves the form open, so there is no change to wait for; idling a
        // fixed time gives the reply its chance to arrive.
        idle(1500);

        assertTrue(form.isShowing());
        assertNotEquals("success", ShadowToast.getTextOfLatestToast());
        assertEquals("Insufficient balance in main wallet", ShadowToast.getTextOfLatestToast());
        form.dismiss();

        // No answer for a booking, or for the package list: told, and the form stays open.
        Runnable down = serverFails(Config.DTH_BOOKING_CONFIRM);
        try {
            Dialog again = book(list, 0, "Hotel Sagar", "9823077889", "1 Station Road, Pune", "411001");
            waitFor("booking error", () -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(again.isShowing());
            again.dismiss();
        } finally {
            down.run();
        }
        // Back to Home, where position 6 reopens the booking screen so that its package-list
        // request is the one that fails.
        shown(main).getView().findViewById(R.id.back_fragment).performClick();
        assertTrue(shown(main) instanceof Home);
        down = serverFails(Config.DTH_BOOKING_LIST);
        try {
            // Clears earlier toasts so the Network Error left by the confirm failure cannot
            // satisfy the next wait.
            ShadowToast.reset();
            tap((RecyclerView) main.findViewById(R.id.item_list), 6);
            waitFor("list error", () -> ShadowToast.showedToast("Network Error"));   // among the screen's own toasts
        } finally {
            down.run();
        }
        // Neither the refusal nor either network failure may debit the wallet or add a booking.
        assertEquals(before, ravi.wallet(Store.MAIN), 0.001);
        assertEquals(booked, Dth.bookings.size());
    }

    /**
     * The booking made here must come first in the report, and two existing entries sit at the
     * end, the rejected one before the approved one.
     */
    @Test
    public void bookingReportListsNewestFirstWithStatus() {
        MainActivity main = login("R1001", "ret123");
        RecyclerView list = openBooking(main);
        Dialog form = book(list, 2, "Suresh Nair", "9823055667", "3 Camp Road, Pune", "411001");
        waitFor("booking", () -> !form.isShowing());
        // The booking just made is the last element of Dth.bookings, and its txnNo is what the
        // report's first row must show.
        String txn = Dth.bookings.get(Dth.bookings.size() - 1).txnNo;
        shown(main).getView().findViewById(R.id.back_fragment).performClick();
        assertTrue(shown(main) instanceof Home);

        // Position 9 of the history list opens DTHBookingReport, as asserted next.
        tap((RecyclerView) main.findViewById(R.id.item_list_history), 9);
        assertTrue(shown(main) instanceof DTHBookingReport);
        RecyclerView report = main.findViewById(R.id.rv_report);
        waitFor("report", () -> report.getAdapter() != null);
        int rows = report.getAdapter().getItemCount();
        View newest = row(report, 0);
        assertEquals("Txn No :" + txn, text(newest, R.id.txn_no));
        assertEquals("Consumer Name :Suresh Nair", text(newest, R.id.customer_name));
        assertEquals("Package Name :Super Family Quarterly", text(newest, R.id.package_name));
        // A fresh booking is still in process, so its row shows the pending view and hides the
        // success view.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.pending_view).getVisibility());
        assertEquals(View.GONE, newest.findViewById(R.id.success_view).getVisibility());
        // The two oldest entries end the list: DTH90002 shows the fail view, and DTH90001, the
        // very last, shows the success view.
        View rejected = row(report, rows - 2);
        assertEquals("Txn No :DTH90002", text(rejected, R.id.txn_no));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.fail_view).getVisibility());
        View approved = row(report, rows - 1);
        assertEquals("Txn No :DTH90001", text(approved, R.id.txn_no));
        assertEquals(View.VISIBLE, approved.findViewById(R.id.success_view).getVisibility());

        // The same report is also reached through the Reports menu: WalletHome, then position 10
        // of its list.
        menu(main, R.id.menu_reports);
        assertTrue(shown(main) instanceof WalletHome);
        tap((RecyclerView) shown(main).getView().findViewById(R.id.item_list), 10);
        assertTrue(shown(main) instanceof DTHBookingReport);
    }

    /** Home tile "DTH Booking", then waits for the package list. */
    private static RecyclerView openBooking(MainActivity main) {
        // Position 6 of the Home list opens DTHBooking; the wait treats an adapter being set as
        // the sign that the packages have loaded.
        tap((RecyclerView) main.findViewById(R.id.item_list), 6);
        assertTrue(shown(main) instanceof DTHBooking);
        RecyclerView list = main.findViewById(R.id.dth_book_details);
        waitFor("packages", () -> list.getAdapter() != null);
        return list;
    }

    /** Book Now on a package row, the customer's details, OK. Returns the form dialog. */
    private static Dialog book(RecyclerView list, int position, String name, String phone, String address, String pin) {
        row(list, position).findViewById(R.id.book_now).performClick();
        // Takes the latest dialog right after the click, so the form must open synchronously on
        // Book Now; the helper returns without waiting for any reply.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.customer_name)).setText(name);
        ((EditText) form.findViewById(R.id.customer_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.customer_address)).setText(address);
        ((EditText) form.findViewById(R.id.customer_pincode)).setText(pin);
        form.findViewById(R.id.buttonOk).performClick();
        return form;
    }

    /** Idles the main looper for millis, for a reply that changes nothing on screen. */
    private static void idle(long millis) {
        // Each pass runs the tasks due on the main looper, then sleeps 20 ms so that replies from
        // other threads can be posted. A 1500 ms wait therefore gives about 75 passes when each
        // idle is quick.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test rather than ending the wait early.
                throw new AssertionError(e);
            }
        }
    }
}
