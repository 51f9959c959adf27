/*
 * Runs recharge, bill payment, plan and offer lookup, and service activation flows through the
 * app's Home tiles and dialogs, then checks both the dialogs and toasts shown and the backend
 * Store's users, wallets, recharges and ledger. Forms are opened by tapping a tile on Home's
 * item_list, spinners are selected and given time to report the selection, and submits end in a
 * result dialog whose OK button must lead back to Home with the new balance. Activation tests
 * first wait for Home's activation status reply, then tap a tile, check the charge shown, and
 * confirm. Failing endpoints are simulated with serverFails and always restored in finally blocks.
 */
package com.service.p24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.leo.simplearcloader.SimpleArcDialog;
import com.service.p24.backend.Store;
import com.service.p24.fragment.AddBeneficiary;
import com.service.p24.fragment.DTHFragment;
import com.service.p24.fragment.ElectricBill;
import com.service.p24.fragment.Home;
import com.service.p24.fragment.LandLineFragment;
import com.service.p24.fragment.MobilePostPaid;
import com.service.p24.fragment.ModileRechargeForm;
import com.service.p24.fragment.PostPaidLand;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


public class RechargeTest extends AppTest {

    /**
     * Ten digits long; mobileRechargeChecksNumberAndCircle shows that a nine-digit number is
     * refused.
     */
    private static final String NUMBER = "9876543210";

    @Test
    public void mobileRechargesDebitTheWalletAndAreKept() {
        MainActivity main = login("R1001", "ret123");
        Store.User u = backend.store().user("R1001");
        String[] operators = {"AIRTEL", "RELIANCE JIO"};
        String[] amounts = {"149", "239"};
        // Operator positions 0 and 1 are checked in turn; only position 1 shows simpleCheckBox.
        for (int i = 0; i < 2; i++) {
            View form = openMobile(main);
            select(form, R.id.spnOperator, i);
            select(form, R.id.spnCircle, 1);
            assertEquals(i == 1, form.findViewById(R.id.simpleCheckBox).getVisibility() == View.VISIBLE);
            double before = u.wallet(Store.MAIN);
            submit(form, NUMBER, amounts[i]);
            Dialog d = waitForDialog(R.id.retun_msg);
            Store.Recharge r = lastRecharge("R1001");
            assertTrue(text(d.getWindow().getDecorView(), R.id.retun_msg).contains(r.txnNo));
            assertEquals("Success", r.status);
            assertEquals("Mobile", r.service);
            assertEquals(operators[i], r.operator);
            assertEquals(NUMBER, r.number);
            // Circle spinner position 1 is recorded as circle "10".
            assertEquals("10", r.circle);
            assertEquals(Double.parseDouble(amounts[i]), r.amount, 0.001);
            assertTrue(r.commission > 0);
            // The wallet loses the amount and gains the commission; for example, starting at 1000
            // with the 149 recharge earning 2.5, it must read 853.5.
            assertEquals(before - r.amount + r.commission, u.wallet(Store.MAIN), 0.001);
            assertTrue(hasLedger(u, "Recharge", -r.amount, r.txnNo));
            assertTrue(hasLedger(u, "Commission", r.commission, r.txnNo));
            // Leaves through the OK button so the next round of the loop starts from Home.
            okGoesHomeWithBalance(main, d, u);
        }
    }

    @Test
    public void plansAndOffersFillTheAmount() {
        MainActivity main = login("R1001", "ret123");
        View form = openMobile(main);
        Fragment f = shown(main);
        select(form, R.id.spnCircle, 1);
        // Reads the fragment's private selectedOperatorPlan field and waits until the reply after
        // the circle choice has set it, because viewing plans needs it.
        waitFor("mplan code", () -> "Airtel".equals(ReflectionHelpers.getField(f, "selectedOperatorPlan")));
        ((EditText) form.findViewById(R.id.txtSearch)).setText(NUMBER);
        // The thread count is kept before the plans dialog is opened twice; waiting until it comes
        // back shows that every queue the dialogs started has stopped.
        long threads = volleyThreads();
        for (int open = 0; open < 2; open++) {
            form.findViewById(R.id.view_plan).performClick();
            Dialog plans = waitForDialog(R.id.tab_cat);
            TabLayout tabs = plans.findViewById(R.id.tab_cat);
            assertEquals(9, tabs.getTabCount());
            assertEquals("Delhi NCR", text(plans.getWindow().getDecorView(), R.id.opTitle2));
            RecyclerView list = plans.findViewById(R.id.rv_subcategory);
            // The first tab lists 2 plans and the second 3; the row count changing is how the wait
            // knows which tab's answer arrived.
            waitFor("TOPUP plans", () -> rows(list) == 2);
            tabs.getTabAt(1).select();
            tabs.getTabAt(1).select();   // again before the first answer: each answer closes its own progress
            waitFor("3G/4G plans", () -> rows(list) == 3);
            // No SimpleArcDialog progress may stay open after both answers to the doubled tab
            // select.
            waitFor("progress closed", () -> ShadowDialog.getShownDialogs().stream()
                    .noneMatch(d -> d instanceof SimpleArcDialog && d.isShowing()));
            // Tapping a plan closes the dialog and copies its amount into the form; the second row
            // holds 299.
            tap(list, 1);
            assertFalse(plans.isShowing());
            assertEquals("299", text(form, R.id.amt_text));
        }
        waitFor("plan queues stopped", () -> volleyThreads() == threads);
        form.findViewById(R.id.offer).performClick();
        Dialog offers = waitForDialog(R.id.offer_list);
        RecyclerView list = offers.findViewById(R.id.offer_list);
        waitFor("offers", () -> rows(list) == 2);
        tap(list, 0);
        assertFalse(offers.isShowing());
        // The first offer fills in 265.
        assertEquals("265", text(form, R.id.amt_text));

        Runnable down = serverFails(Config.MOBILIE_MPLAN_ROFFER);   // no answer: the progress closes
        try {
            form.findViewById(R.id.offer).performClick();
            waitFor("network error", () -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof SimpleArcDialog && d.isShowing()));
        } finally {
            down.run();
        }
    }

    @Test
    public void rechargeAboveTheBalanceFails() {
        MainActivity main = login("R1001", "ret123");
        Store.User u = backend.store().user("R1001");
        View form = openMobile(main);
        select(form, R.id.spnCircle, 2);
        double before = u.wallet(Store.MAIN);
        // The amount is the whole part of the balance plus 500; for example, 4900.5 gives 4900 and
        // the request "5400", which the balance cannot cover.
        submit(form, NUMBER, String.valueOf((long) before + 500));
        Dialog d = waitForDialog(R.id.retun_msg_error);
        assertTrue(text(d.getWindow().getDecorView(), R.id.retun_msg_error).contains("insufficient balance"));
        assertEquals("Failed", lastRecharge("R1001").status);
        // A failed recharge is still stored with status "Failed", but the wallet is unchanged.
        assertEquals(before, u.wallet(Store.MAIN), 0.001);
        okGoesHomeWithBalance(main, d, u);

        // No answer: told, and Recharge can be tapped again.
        View again = openMobile(main);
        select(again, R.id.spnCircle, 2);
        Runnable down = serverFails(Config.MOBILE_PREPAID_RECHARGE_SUBMIT);
        try {
            submit(again, NUMBER, "10");
            waitFor("network error", () -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
            // After a network error the Recharge button is enabled again, so the user can retry.
            assertTrue(again.findViewById(R.id.recharge_btn).isEnabled());
        } finally {
            down.run();
        }
    }

    @Test
    public void mobileRechargeChecksNumberAndCircle() {
        MainActivity main = login("R1001", "ret123");
        View form = openMobile(main);
        // Neither invalid submit may add a recharge, which the count compared at the end checks.
        int kept = backend.store().recharges.size();
        select(form, R.id.spnCircle, 1);
        submit(form, "987654321", "100");
        assertEquals("Not Less Than 10 Digits", ShadowToast.getTextOfLatestToast());
        // Circle position 0 counts as no circle chosen.
        select(form, R.id.spnCircle, 0);
        submit(form, NUMBER, "100");
        assertEquals("Circle Field Is Required", ShadowToast.getTextOfLatestToast());
        // A rejected form leaves the button enabled.
        assertTrue(form.findViewById(R.id.recharge_btn).isEnabled());
        assertEquals(kept, backend.store().recharges.size());
    }

    @Test
    public void billPaymentsOfEachService() {
        MainActivity main = login("R1001", "ret123");
        Store.User u = backend.store().user("R1001");
        // Tiles 1 to 5 open these screens in order; two different landline screens both record the
        // service "Landline", and each screen names its number field differently in the toast.
        Class<?>[] screens = {MobilePostPaid.class, LandLineFragment.class, PostPaidLand.class, ElectricBill.class, DTHFragment.class};
        String[] services = {"Postpaid", "Landline", "Landline", "Electricity", "DTH"};
        String[] labels = {"Mobile Number", "Landline Number", "Landline Number", "Consumer Number", "Customer ID"};
        for (int i = 0; i < 5; i++) {
            View form = openTile(main, i + 1, screens[i]);
            int kept = backend.store().recharges.size();
            // The empty number is checked before the amount, so each toast names one field.
            submit(form, "", "120");
            assertEquals(labels[i] + " Field Is Required", ShadowToast.getTextOfLatestToast());
            submit(form, "1234567890", "");
            assertEquals("Amount Field Is Required", ShadowToast.getTextOfLatestToast());
            assertEquals(kept, backend.store().recharges.size());

            // Operator position 1 is chosen only after both rejected submits, so the toasts above
            // show the number and amount checks.
            select(form, R.id.spnOperator, 1);
            double before = u.wallet(Store.MAIN);
            submit(form, "1234567890", "120");
            Dialog ok = waitForDialog(R.id.retun_msg);
            Store.Recharge r = lastRecharge("R1001");
            assertEquals(services[i], r.service);
            assertEquals("Success", r.status);
            assertEquals("1234567890", r.number);
            assertEquals(120, r.amount, 0.001);
            assertTrue(r.commission > 0);
            assertEquals(before - 120 + r.commission, u.wallet(Store.MAIN), 0.001);
            okGoesHomeWithBalance(main, ok, u);

            // The form is opened again because OK took the app back to Home.
            form = openTile(main, i + 1, screens[i]);
            before = u.wallet(Store.MAIN);
            // Asks for the whole part of the balance plus 1000, which must fail and leave the
            // wallet as it was.
            submit(form, "1234567890", String.valueOf((long) before + 1000));
            Dialog failed = waitForDialog(R.id.retun_msg_error);
            assertEquals("Failed", lastRecharge("R1001").status);
            assertEquals(before, u.wallet(Store.MAIN), 0.001);
            okGoesHomeWithBalance(main, failed, u);
        }
    }

    @Test
    public void retailerActivatesNsdlOnce() {
        MainActivity main = login("R1001", "ret123");
        Store.User u = backend.store().user("R1001");
        // Home's pack fields must be filled before a tile is tapped, or activation tiles cannot
        // tell their state.
        Home home = homeWithActivation(main);

        tapTile(main, 16);                                  // UTI: pack "0"
        assertEquals("UTI package invalid. Please contact to admin.", alertMessage());
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        double before = u.wallet(Store.MAIN);
        // For a retailer, tile 13 is NSDL and costs 100.00.
        confirmActivation(main, 13, R.id.active_nsdl_btn, "Activation Charge :₹100.00");
        // Status "1" marks the service active in the store.
        waitFor("NSDL active", () -> "1".equals(u.services.get("nsdl").status));
        waitFor("result shown", () -> latestAlert().isShowing() && alertMessage().equals("Please,Service Access in Your Website"));
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(before - 100, u.wallet(Store.MAIN), 0.001);
        // Passing null as the related value accepts the activation entry whatever transaction it
        // names.
        assertTrue(hasLedger(u, "Activation", -100, null));
        // Home's wallet line must catch up with the charge after the result alert is closed.
        waitFor("balance refresh", () -> text(home.getView(), R.id.main_wallet_amount).equals(shownBalance(u)));

        // A second activation is refused with a toast and charges nothing more.
        confirmActivation(main, 13, R.id.active_nsdl_btn, "Activation Charge :₹100.00");
        waitFor("already", () -> "NSDL Already Active".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before - 100, u.wallet(Store.MAIN), 0.001);

        tapTile(main, 15);                                  // DMT: already active
        assertTrue(shown(main) instanceof AddBeneficiary);
        assertFalse(receivers("message_subject_intent").contains(home.mMessageReceiver));   // gone with Home
    }

    @Test
    public void activationRequestsThatFail() {
        // The status endpoint fails only during login and settle; it is restored before the tile
        // is tapped, so Home never received the NSDL status and the tap opens nothing.
        Runnable status = serverFails(Config.ACTIVATION_STATUS);
        MainActivity main = login("R1003", "ret789");
        settle();
        status.run();
        tapTile(main, 13);                                  // NSDL, its status unknown: nothing opens
        assertTrue(shown(main) instanceof Home);

        // A new login loads the activation status normally, so only the activation request itself
        // fails.
        main = login("R1003", "ret789");
        homeWithActivation(main);
        Runnable activation = serverFails(Config.ADD_ACTIVATION_STATUS);
        try {
            confirmActivation(main, 15, R.id.active_dmt_btn, "Activation Charge :₹250.00");
            waitFor("network error", () -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            activation.run();
        }
    }

    @Test
    public void distributorActivatesUtiAndDmt() {
        MainActivity main = login("D1001", "dist123");
        Store.User u = backend.store().user("D1001");
        homeWithActivation(main);

        // Tile positions differ by role: for a distributor NSDL is 14, UTI 17 and DMT 16.
        tapTile(main, 14);                                  // NSDL: pack "0"
        assertEquals("NSDL package invalid. Please contact to admin.", alertMessage());
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        double before = u.wallet(Store.MAIN);
        // The UTI dialog reuses the active_nsdl_btn id and charges 107.00 for a distributor.
        confirmActivation(main, 17, R.id.active_nsdl_btn, "Activation Charge :₹107.00");
        waitFor("UTI active", () -> "1".equals(u.services.get("uti").status));
        assertEquals(before - 107, u.wallet(Store.MAIN), 0.001);

        confirmActivation(main, 16, R.id.active_dmt_btn, "Activation Charge :₹250.00");
        // A successful DMT activation goes straight on to AddBeneficiary.
        waitFor("AddBeneficiary", () -> shown(main) instanceof AddBeneficiary);
        assertEquals("1", u.services.get("dmt").status);
        // Both charges come off the same main wallet: the start less 107 and less 250.
        assertEquals(before - 107 - 250, u.wallet(Store.MAIN), 0.001);
    }

    @Test
    public void activationOnAShortBalanceIsRefused() {
        MainActivity main = login("R1003", "ret789");
        Store.User u = backend.store().user("R1003");
        homeWithActivation(main);
        double before = u.wallet(Store.MAIN);
        // R1003's balance is too small for the 250.00 DMT charge, so the status stays "0" and the
        // wallet is untouched.
        confirmActivation(main, 15, R.id.active_dmt_btn, "Activation Charge :₹250.00");
        waitFor("wallet", () -> "Insufficient Balance In Wallet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", u.services.get("dmt").status);
        assertEquals(before, u.wallet(Store.MAIN), 0.001);
    }

    private static View openMobile(MainActivity main) {
        View form = openTile(main, 0, ModileRechargeForm.class);
        // Waits for more than one circle so positions 1 and 2 exist before tests select them.
        waitFor("circles", () -> count(form, R.id.spnCircle) > 1);
        return form;
    }

    /**
     * Taps a tile, checks that the expected screen class opened, and waits until its operator
     * spinner has more than one row.
     */
    private static View openTile(MainActivity main, int tile, Class<?> screen) {
        tapTile(main, tile);
        Fragment f = shown(main);
        assertTrue(screen.isInstance(f));
        waitFor("operators", () -> count(f.getView(), R.id.spnOperator) > 1);
        return f.getView();
    }

    private static void tapTile(MainActivity main, int tile) {
        // A tap needs Home shown with its view created, since the tile list lives in that view.
        waitFor("Home", () -> shown(main) instanceof Home && shown(main).getView() != null);
        SystemClock.sleep(500);                             // a user's taps are apart: no double tap
        tap(shown(main).getView().findViewById(R.id.item_list), tile);
    }

    /**
     * Returns 0 while the spinner has no adapter, so the waits above can poll before the reply
     * arrives.
     */
    private static int count(View root, int spinner) {
        Spinner s = root.findViewById(spinner);
        return s.getAdapter() == null ? 0 : s.getAdapter().getCount();
    }

    /** Picks a spinner row and lets the selection reach its listener. */
    private static void select(View root, int spinner, int position) {
        Spinner s = root.findViewById(spinner);
        s.setSelection(position);
        // A Spinner hands its new selection to the listener during layout, so the wait lasts until
        // no layout is pending.
        waitFor("selection", () -> !s.isLayoutRequested());
    }

    /**
     * Fills the number and amount and taps Recharge without waiting; callers wait for the dialog
     * or toast that follows.
     */
    private static void submit(View form, String number, String amount) {
        ((EditText) form.findViewById(R.id.txtSearch)).setText(number);
        ((EditText) form.findViewById(R.id.amt_text)).setText(amount);
        form.findViewById(R.id.recharge_btn).performClick();
    }

    /** The last shown dialog that is showing and holds the view id. */
    private static Dialog waitForDialog(int id) {
        // A one-element array carries the result out of the lambda, which can only capture
        // effectively final locals; the loop keeps the last match, so the most recently shown
        // dialog wins.
        Dialog[] found = new Dialog[1];
        waitFor("dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Tapping OK must dismiss the dialog and show Home, and Home's wallet line must reach the
     * store's current main balance.
     */
    private static void okGoesHomeWithBalance(MainActivity main, Dialog d, Store.User u) {
        d.findViewById(R.id.buttonOk).performClick();
        assertFalse(d.isShowing());
        assertTrue(shown(main) instanceof Home);
        String balance = shownBalance(u);
        waitFor("balance " + balance, () -> text(shown(main).getView(), R.id.main_wallet_amount).equals(balance));
    }

    /** The main wallet as Home shows it ("₹ 4900.0"). */
    private static String shownBalance(Store.User u) {
        return "₹ " + Store.round(u.wallet(Store.MAIN));
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static Store.Recharge lastRecharge(String userId) {
        Store.Recharge last = null;
        // Reads the recharges while holding the store's monitor and returns the last one of the
        // user in list order, or null when the user has none.
        synchronized (backend.store()) {
            for (Store.Recharge r : backend.store().recharges) {
                if (r.userId.equals(userId)) last = r;
            }
        }
        return last;
    }

    /**
     * Amounts match within 0.001; a null related value matches any entry of the given type and
     * amount.
     */
    private static boolean hasLedger(Store.User u, String type, double amount, String related) {
        for (Store.Ledger l : backend.store().ledgerOf(u.id)) {
            if (l.type.equals(type) && Math.abs(l.amount - amount) < 0.001 && (related == null || related.equals(l.related))) return true;
        }
        return false;
    }

    /** Home once its ACTIVATION_STATUS reply has filled the pack fields the tiles read. */
    private static Home homeWithActivation(MainActivity main) {
        // Reads Home's private dmt_pack field through reflection; it is non-null only once the
        // activation status reply has been handled.
        waitFor("activation status", () -> shown(main) instanceof Home && ReflectionHelpers.getField(shown(main), "dmt_pack") != null);
        return (Home) shown(main);
    }

    private static AlertDialog latestAlert() {
        // The cast holds only while the latest dialog is an AlertDialog, as it is right after the
        // alerts these tests wait for.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String alertMessage() {
        return ((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps an activation tile, checks the charge shown, taps activate and then Confirm. */
    private static void confirmActivation(MainActivity main, int tile, int activateBtn, String charge) {
        // The rate dialog is found by its activate button; after that button is tapped, the latest
        // dialog is the confirmation alert, whose positive button is pressed.
        tapTile(main, tile);
        Dialog rate = waitForDialog(activateBtn);
        assertEquals(charge, text(rate.getWindow().getDecorView(), R.id.active_charge));
        rate.findViewById(activateBtn).performClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
