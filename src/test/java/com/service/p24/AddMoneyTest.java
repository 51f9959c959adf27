/*
 * Robolectric end-to-end tests of adding and moving money: UPI top-ups, payment-gateway top-ups,
 * fund requests to the upline, and distributor transfers to downline users, including refused
 * transfers. Each test logs in through the UI, opens screens by tapping home-list items by
 * position, fills fields and clicks views. It then checks the store's wallets and ledgers and the
 * texts of report rows. Server answers arrive asynchronously, so each step waits on a condition
 * with waitFor before asserting, and money is compared within 0.001.
 */
package com.service.p24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.paytm.pgsdk.PaytmPGService;
import com.service.p24.backend.AddMoney;
import com.service.p24.backend.Store;
import com.service.p24.fragment.DownLineFundRequestReport;
import com.service.p24.fragment.DownlineFundTranferReport;
import com.service.p24.fragment.FundRequestHistory;
import com.service.p24.fragment.FundTransfer;
import com.service.p24.fragment.FundTransferDownline;
import com.service.p24.fragment.Home;
import com.service.p24.fragment.UPIManagement2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddMoneyTest extends AppTest {

    /**
     * The backend's store, read directly to check the balances and ledger entries that the screens
     * caused.
     */
    private final Store store = backend.store();

    @Test
    public void upiPaymentsCreditTheMainWallet() throws Exception {
        MainActivity main = login("R1001", "ret123");
        // Item 8 of the history list opens the UPI screen.
        tap((RecyclerView) main.findViewById(R.id.item_list_history), 8);
        UPIManagement2 upi = (UPIManagement2) shown(main);
        View v = upi.getView();
        // The screen counts as ready once the BhimVPA payee has loaded and the balance text holds
        // a decimal point, meaning a real amount is shown.
        waitFor("payees", () -> !vpa(upi, "BhimVPA").isEmpty() && text(v, R.id.wallet_balance).contains("."));
        // BHIM once and Google Pay twice; the repeated Google Pay round shows that a second
        // payment to the same payee still gets its own tr reference.
        int[] cards = {R.id.bhim, R.id.gpay, R.id.gpay};
        String[][] apps = {{"p24services@upi", "BHIM"}, {"p24services@okaxis", "GooglePay"}, {"p24services@okaxis", "GooglePay"}};
        Set<String> refs = new HashSet<>();
        for (int i = 0; i < cards.length; i++) {
            String[] app = apps[i];
            Store.User u = store.user("R1001");
            // Read once per round, so each round checks its 250 against the balance left by the
            // round before.
            double before = u.wallet(Store.MAIN);
            ((EditText) v.findViewById(R.id.amount)).setText("250");
            v.findViewById(R.id.btn_submit).performClick();
            Dialog chooser = ShadowDialog.getLatestDialog();
            // Picking an app starts a UPI intent for result; its pa, am and tr parameters are the
            // payee address, the amount and the transaction reference.
            chooser.findViewById(cards[i]).performClick();
            Intent pay = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(app[0], pay.getData().getQueryParameter("pa"));
            assertEquals("250", pay.getData().getQueryParameter("am"));
            refs.add(pay.getData().getQueryParameter("tr"));
            // The UPI app answers; the test feeds its result to the app.
            shadowOf(main).receiveResult(pay, Activity.RESULT_OK,
                    new Intent().putExtra("response", "txnId=UPI" + app[1] + "&responseCode=00&Status=SUCCESS&txnRef=1"));
            // Waits for the credit and also for a new dialog to replace the chooser; that new
            // dialog is the confirmation pressed below.
            waitFor("credit", () -> near(u.wallet(Store.MAIN), before + 250) && ShadowDialog.getLatestDialog() != chooser);
            List<Store.Ledger> ledger = store.ledgerOf("R1001");
            Store.Ledger last = ledger.get(ledger.size() - 1);
            // The newest ledger row is the top-up: type "UPI Add", with remarks starting with the
            // app name.
            assertEquals("UPI Add", last.type);
            assertTrue(last.remarks.startsWith(app[1]));
            Dialog done = ShadowDialog.getLatestDialog();
            done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            // After confirming, the balance text shows the new total in Store.amount's format, and
            // the amount field is emptied for the next round.
            waitFor("balance", () -> text(v, R.id.wallet_balance).equals("Wallet Balance :" + Store.amount(before + 250)));
            assertEquals("", text(v, R.id.amount));
        }
        assertEquals(3, refs.size());   // each payment its own reference

        // An emptied amount asks for one; paise are taken as typed.
        Dialog last = ShadowDialog.getLatestDialog();
        // The last round emptied the field, so this submit has no amount; the latest dialog
        // staying the same shows that no chooser opened.
        v.findViewById(R.id.btn_submit).performClick();
        assertEquals("Minimum Amount 500 Required", ShadowToast.getTextOfLatestToast());
        assertSame(last, ShadowDialog.getLatestDialog());
        ((EditText) v.findViewById(R.id.amount)).setText("10.50");
        v.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gpay).performClick();
        Intent pay = shadowOf(main).getNextStartedActivityForResult().intent;
        // The amount reaches the intent exactly as typed, paise included.
        assertEquals("10.50", pay.getData().getQueryParameter("am"));

        // Paid, but the credit request gets no answer: told.
        Runnable down = serverFails(Config.ADD_BALANCE_UPI);
        try {
            shadowOf(main).receiveResult(pay, Activity.RESULT_OK,
                    new Intent().putExtra("response", "txnId=UPIGooglePay&responseCode=00&Status=SUCCESS&txnRef=1"));
            // The UPI app reported success, yet the failed credit request ends in a "Network
            // Error" toast.
            waitFor("network error", () -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            down.run();
        }
        // Leaving for Home removes the UPI screen, and its receiver must then no longer be
        // registered for that action.
        menu(main, R.id.menu_home);
        assertTrue(shown(main) instanceof Home);
        assertFalse(receivers("message_subject_intent").contains(upi.mMessageReceiver));   // gone with the screen
    }

    @Test
    public void paidGatewayPaymentCreditsTheMainWallet() {
        MainActivity main = login("R1001", "ret123");
        // Item 7 of the main list starts PaytmGateWay and finishes MainActivity; next gives the
        // started activity.
        tap((RecyclerView) main.findViewById(R.id.item_list), 7);
        assertTrue(main.isFinishing());
        PaytmGateWay gateway = (PaytmGateWay) next(main);
        Store.User u = store.user("R1001");
        double before = u.wallet(Store.MAIN);
        ((EditText) gateway.findViewById(R.id.amount)).setText("300");
        // Arms a paid outcome for the next transaction; the unpaid test below skips this step and
        // gets "Payment not completed".
        PaytmPGService.payNextTransaction();
        gateway.findViewById(R.id.pay_btn).performClick();
        waitFor("credit", () -> near(u.wallet(Store.MAIN), before + 300));
        List<Store.Ledger> ledger = store.ledgerOf("R1001");
        assertEquals("Gateway Add", ledger.get(ledger.size() - 1).type);
        // The gateway screen's own balance text ends with the new total.
        waitFor("balance", () -> text(gateway.getWindow().getDecorView(), R.id.wallet_balance).endsWith(Store.amount(before + 300)));
        assertEquals("Fund Added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidGatewayPaymentCreditsNothing() {
        MainActivity main = login("D1001", "dist123");
        tap((RecyclerView) main.findViewById(R.id.item_list), 7);
        PaytmGateWay gateway = (PaytmGateWay) next(main);
        // Ledger length before paying; an equal length afterwards shows that no entry was written.
        int entries = store.ledgerOf("D1001").size();
        ((EditText) gateway.findViewById(R.id.amount)).setText("400");
        gateway.findViewById(R.id.pay_btn).performClick();
        waitFor("gateway answer", () -> "Payment not completed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(entries, store.ledgerOf("D1001").size());
        // Back leaves the gateway and starts MainActivity, which opens on Home.
        gateway.onBackPressed();
        assertTrue(shown((MainActivity) next(gateway)) instanceof Home);
    }

    @Test
    public void balanceRequestsAreListedForTheUserAndItsUpline() {
        MainActivity main = login("R1001", "ret123");
        RecyclerView history = main.findViewById(R.id.item_list_history);
        // History item 3 opens the fund request form.
        tap(history, 3);
        View form = shown(main).getView();
        // AddMoney.requests is static, so new requests are counted from its current size rather
        // than from zero.
        int before = AddMoney.requests.size();
        // Each row holds the amount, the payment-mode spinner position, the reference number and
        // the remarks; position 2 shows as NEFT and position 3 is stored as UPI.
        String[][] requests = {{"1000", "2", "UTR1001", "Cash deposit at branch"}, {"750", "3", "UPI7501", "Sent by UPI"}};
        for (String[] r : requests) {
            ((EditText) form.findViewById(R.id.amount)).setText(r[0]);
            ((Spinner) form.findViewById(R.id.payment_mode)).setSelection(Integer.parseInt(r[1]));
            ((EditText) form.findViewById(R.id.reference_no)).setText(r[2]);
            ((EditText) form.findViewById(R.id.remarks)).setText(r[3]);
            form.findViewById(R.id.submit_btn).performClick();
            // The form empties the amount field once the request is accepted, which marks the
            // round as done.
            waitFor("request", () -> text(form, R.id.amount).isEmpty());
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Request Sent!!"));
        }
        assertEquals(before + 2, AddMoney.requests.size());
        // before + 1 is the second request, the UPI one; it goes to R1001's upline D1001, and its
        // amount is stored with two decimals, so "750" becomes "750.00".
        AddMoney.FundRequest last = AddMoney.requests.get(before + 1);
        assertEquals("R1001", last.userId);
        assertEquals("D1001", last.requestTo);
        assertEquals("UPI", last.paymentMode);
        assertEquals("750.00", last.amount);

        home(main);
        // History item 4 lists the user's own requests.
        tap((RecyclerView) main.findViewById(R.id.item_list_history), 4);
        assertTrue(shown(main) instanceof FundRequestHistory);
        RecyclerView list = shown(main).getView().findViewById(R.id.rv_report);
        waitFor("history", () -> list.getAdapter() != null);
        // laidOut makes the rows exist as child views, so their texts can be read.
        String shownRows = texts(laidOut(list));
        assertTrue(shownRows, shownRows.contains("Reference No. :UTR1001") && shownRows.contains("Payment Mode :NEFT"));
        assertTrue(shownRows.contains("Amount : ₹750.00") && shownRows.contains("Status :Pending"));

        // The upline logs in as itself; history item 5 lists requests from its downline and names
        // each requester with its user type.
        MainActivity upline = login("D1001", "dist123");
        tap((RecyclerView) upline.findViewById(R.id.item_list_history), 5);
        assertTrue(shown(upline) instanceof DownLineFundRequestReport);
        RecyclerView downline = shown(upline).getView().findViewById(R.id.rv_report);
        waitFor("downline requests", () -> downline.getAdapter() != null);
        String downlineRows = texts(laidOut(downline));
        assertTrue(downlineRows, downlineRows.contains("User Name :Ravi Kumar (Retailer)") && downlineRows.contains("Reference No. :UPI7501"));
    }

    @Test
    public void distributorTransfersToTwoDownlineUsers() {
        MainActivity main = login("D1001", "dist123");
        Store.User d = store.user("D1001");
        double start = d.wallet(Store.MAIN);
        // Each row holds the recipient's mobile (used to find its row), the user id, the amount,
        // and the name expected in the sender's ledger remarks.
        Object[][] transfers = {{"9800000003", "R1001", 1200.0, "Ravi Kumar"}, {"9800000004", "R1002", 800.0, "Sunita Patil"}};
        for (Object[] t : transfers) {
            Store.User to = store.user((String) t[1]);
            double toBefore = to.wallet(Store.MAIN), dBefore = d.wallet(Store.MAIN);
            // Each round starts from Home, so the transfer list is opened fresh.
            home(main);
            // Main item 13 lists the distributor's downline users.
            tap((RecyclerView) main.findViewById(R.id.item_list), 13);
            assertTrue(shown(main) instanceof FundTransferDownline);
            View form = openTransfer(main, (String) t[0]);
            assertEquals("Mobile :" + t[0], text(form, R.id.transfer_mobile));
            ((EditText) form.findViewById(R.id.amount)).setText(String.valueOf(((Double) t[2]).intValue()));
            ((EditText) form.findViewById(R.id.remarks)).setText("Float for the week");
            form.findViewById(R.id.transfer_btn).performClick();
            // Waits for the recipient's credit; the sender must have lost exactly the same amount.
            waitFor("transfer", () -> near(to.wallet(Store.MAIN), toBefore + (Double) t[2]));
            assertEquals(dBefore - (Double) t[2], d.wallet(Store.MAIN), 0.001);
            waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Successfully Transfer!"));
            // A transfer writes one row on each side: "Fund Transfer" on the sender, naming the
            // recipient, and "Add Balance" on the recipient, naming the sender.
            List<Store.Ledger> dl = store.ledgerOf("D1001"), tl = store.ledgerOf((String) t[1]);
            Store.Ledger debit = dl.get(dl.size() - 1), credit = tl.get(tl.size() - 1);
            assertEquals("Fund Transfer", debit.type);
            assertTrue(debit.remarks.contains((String) t[3]));
            assertEquals("Add Balance", credit.type);
            assertTrue(credit.remarks.contains("Deepak Sharma"));
            // The dismiss matters: without it, the next round's wait could pass on this
            // still-showing dialog with the same text.
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Over both rounds the distributor gave away 1200 + 800 = 2000.
        assertEquals(start - 2000, d.wallet(Store.MAIN), 0.001);

        home(main);
        // History item 12 is the downline transfer report; its rows show each name with its user
        // id and amounts with two decimals.
        tap((RecyclerView) main.findViewById(R.id.item_list_history), 12);
        assertTrue(shown(main) instanceof DownlineFundTranferReport);
        RecyclerView report = shown(main).getView().findViewById(R.id.rv_report);
        waitFor("report", () -> report.getAdapter() != null);
        String rows = texts(laidOut(report));
        assertTrue(rows, rows.contains("User Name :Ravi Kumar (R1001)") && rows.contains("Amount : ₹1200.00"));
        assertTrue(rows.contains("User Name :Sunita Patil (R1002)") && rows.contains("Amount : ₹800.00"));
    }

    @Test
    public void transferAboveTheBalanceOrWithoutAmountMovesNothing() {
        MainActivity main = login("D1001", "dist123");
        tap((RecyclerView) main.findViewById(R.id.item_list), 13);
        View form = openTransfer(main, "9800000004");
        Store.User d = store.user("D1001"), r = store.user("R1002");
        double dBefore = d.wallet(Store.MAIN), rBefore = r.wallet(Store.MAIN);
        int entries = store.ledgerOf("D1001").size();

        // The last dialog shown before the attempts; if it is still the latest afterwards, no new
        // dialog opened.
        Dialog earlier = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.remarks)).setText("Too much");
        form.findViewById(R.id.transfer_btn).performClick();
        // With remarks but no amount, the form refuses locally with a toast and sends nothing.
        assertEquals("Field is Empty", ShadowToast.getTextOfLatestToast());
        assertSame(earlier, ShadowDialog.getLatestDialog());

        ((EditText) form.findViewById(R.id.amount)).setText(String.valueOf((long) dBefore + 1));
        // One above the whole part of the balance, so it exceeds the balance even with paise:
        // 5000.75 gives 5001.
        form.findViewById(R.id.transfer_btn).performClick();
        // The server's refusal arrives as a new dialog.
        waitFor("refusal", () -> ShadowDialog.getLatestDialog() != earlier);
        String shownText = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shownText, shownText.contains("Transfer Failed") && shownText.contains("Insufficient Balance In Wallet"));
        // Neither wallet changed, and the sender's ledger gained no row.
        assertEquals(dBefore, d.wallet(Store.MAIN), 0.001);
        assertEquals(rBefore, r.wallet(Store.MAIN), 0.001);
        assertEquals(entries, store.ledgerOf("D1001").size());
    }

    /**
     * Returns to Home through the menu and checks that Home is shown.
     */
    private static void home(MainActivity main) {
        menu(main, R.id.menu_home);
        assertTrue(shown(main) instanceof Home);
    }

    /**
     * Tolerance for money held as double: 250.0 and 250.0004 count as equal.
     */
    private static boolean near(double a, double b) {
        return Math.abs(a - b) < 0.001;
    }

    /** Waits for the downline list and presses the pay button of the user with this mobile; returns the FundTransfer form. */
    private static View openTransfer(MainActivity main, String mobile) {
        // The downline list fills asynchronously; its rows exist only after the adapter arrives
        // and the list is laid out.
        RecyclerView users = shown(main).getView().findViewById(R.id.rv_report);
        waitFor("downline users", () -> users.getAdapter() != null);
        laidOut(users);
        for (int i = 0; i < users.getChildCount(); i++) {
            View row = users.getChildAt(i);
            // Rows are matched by their exact "Mobile :" text, and only rows laid out within
            // laidOut's height are searched.
            if (text(row, R.id.mobile).equals("Mobile :" + mobile)) {
                row.findViewById(R.id.pay_btn).performClick();
                assertTrue(shown(main) instanceof FundTransfer);
                return shown(main).getView();
            }
        }
        // No visible row matched the mobile.
        throw new AssertionError("no downline row for " + mobile);
    }

    /**
     * Measures 1080 px wide and at most 8000 px tall, then lays out, so the RecyclerView binds the
     * rows that fit as child views.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list;
    }

    /** A payee address UPIManagement2 loaded from API_UPI_LIST (kept in a field the screen has no view for). */
    private static String vpa(UPIManagement2 screen, String name) {
        try {
            // Reads the private field named by name, for example "BhimVPA"; a missing or
            // inaccessible field fails the test.
            Field f = UPIManagement2.class.getDeclaredField(name);
            f.setAccessible(true);
            return (String) f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
