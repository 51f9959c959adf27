/*
 * Robolectric tests of the settlement wallet. They move AEPS, micro-ATM and Aadhaar-pay balances
 * into it, settle from it to the main wallet or a bank account after a charge check, and manage
 * saved bank details. Each test logs in, opens a Home history tile and works the screen's views,
 * then compares screen text and dialogs with balances and ledger entries in the backend Store.
 * serverFails makes one endpoint fail and returns a Runnable that restores it; every use runs that
 * Runnable in finally, so later tests find the server working. Replies arrive asynchronously, so
 * the helpers wait for new dialogs, list adapters or text before checking anything.
 */
package com.service.p24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.backend.Store;
import com.service.p24.fragment.AepsSettelmentRequest;
import com.service.p24.fragment.Home;
import com.service.p24.fragment.InsertAepsBank;
import com.service.p24.fragment.SettlementWallet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class SettlementTest extends AppTest {

    /**
     * Balances and ledger entries are read from here and compared with what the screens show.
     */
    private final Store store = backend.store();

    /** Home history tile "Settlement Request" (retailer 12, others 15), then its Submit: the AEPS settlement screen. */
    private View settlementScreen(MainActivity main, int tile) {
        // Submit on SettlementWallet replaces it with AepsSettelmentRequest, and the next
        // assertion checks that the replaced screen's receiver was unregistered.
        tap((RecyclerView) main.findViewById(R.id.item_list_history), tile);
        Fragment f = shown(main);
        assertTrue(f instanceof SettlementWallet);
        f.getView().findViewById(R.id.submit_btn).performClick();
        assertTrue(shown(main) instanceof AepsSettelmentRequest);
        assertFalse(receivers("message_subject_intent").contains(((SettlementWallet) f).mMessageReceiver));   // gone with it
        return shown(main).getView();
    }

    private static String balance(double v) {
        return "\u20B9" + Store.amount(v);
    }

    /** Clicks the button and returns the new dialog it leads to, once shown. */
    private static Dialog dialogAfter(View button) {
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        // A dialog counts only if it is new and showing, and is not the SimpleArcDialog loader the
        // app shows while a request runs.
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof com.leo.simplearcloader.SimpleArcDialog));
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(View button, int id) {
        Dialog d = dialogAfter(button);
        // The dialog's own view is passed as the root that text searches.
        return text(d.findViewById(id), id);
    }

    /** Confirm (charge check) with this amount, for the given type. */
    private static void confirm(View v, String amount) {
        ((EditText) v.findViewById(R.id.amount_input)).setText(amount);
        // Confirm sends the charge check; Submit appears only once that check has answered.
        v.findViewById(R.id.confirm_btn).performClick();
    }

    private static String rows(RecyclerView list) {
        // The list is measured 1080 wide and up to 8000 high and then laid out, so its rows are
        // created and bound before texts reads them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return texts(list);
    }

    @Test
    public void settlementWalletMovesEachBalance() {
        Store.User u = store.user("D1001");
        String[] wallets = {Store.AEPS, Store.MICROATM, Store.AADHARPAY};
        int[] buttons = {R.id.aeps_pay, R.id.mpos_pay, R.id.aaddhar_pay_btn};
        int[] labels = {R.id.aeps_wall_amt, R.id.mpos_wall_amt, R.id.aadharpay_wall_amt};
        for (String w : wallets) {
            // A zero wallet gets 100 credited, so each button has a nonzero amount to move. For
            // example, AEPS goes from 0 to 100, and settlement grows by that 100 when it is moved.
            if (u.wallet(w) == 0) store.move(u, w, 100, "Credit", "Test top-up");
        }
        MainActivity main = login("D1001", "dist123");
        tap((RecyclerView) main.findViewById(R.id.item_list_history), 15);
        View v = shown(main).getView();
        // Waiting for one label to match the store shows that the balance request has answered
        // before the AEPS label is read directly.
        waitFor("balances", () -> text(v, R.id.aadharpay_wall_amt).equals(balance(u.wallet(Store.AADHARPAY))));
        assertEquals(balance(u.wallet(Store.AEPS)), text(v, R.id.aeps_wall_amt));

        for (int i = 0; i < wallets.length; i++) {
            double had = u.wallet(wallets[i]), settled = u.wallet(Store.SETTLEMENT);
            SweetAlertDialog ok = (SweetAlertDialog) dialogAfter(v.findViewById(buttons[i]));
            assertEquals(SweetAlertDialog.SUCCESS_TYPE, ok.getAlertType());
            assertEquals(0, u.wallet(wallets[i]), 0.001);
            // The rounding of Store.round is applied to the sum, so the comparison is not thrown
            // off by double arithmetic.
            assertEquals(Store.round(settled + had), u.wallet(Store.SETTLEMENT), 0.001);
            List<Store.Ledger> ledger = store.ledgerOf("D1001");
            // The debit is second from the end, which means one entry is expected to follow it.
            Store.Ledger debit = ledger.get(ledger.size() - 2);
            assertEquals(wallets[i], debit.wallet);
            assertEquals(-had, debit.amount, 0.001);
            // Confirming the success alert makes the screen reload its balances, and the wait
            // checks both refreshed labels.
            ok.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
            int label = labels[i];
            waitFor("refresh", () -> text(v, label).equals("\u20B90.00")
                    && text(v, R.id.settle_wall_amt).equals(balance(u.wallet(Store.SETTLEMENT))));
        }

        // Nothing left to move: the error alert, and nothing changes.
        double settled = u.wallet(Store.SETTLEMENT);
        // Counted so the error path can be shown to add no ledger entry.
        int entries = store.ledgerOf("D1001").size();
        assertEquals(SweetAlertDialog.ERROR_TYPE, ((SweetAlertDialog) dialogAfter(v.findViewById(R.id.aeps_pay))).getAlertType());
        assertEquals(settled, u.wallet(Store.SETTLEMENT), 0.001);
        assertEquals(entries, store.ledgerOf("D1001").size());
        // By now the micro-ATM wallet is empty too, so the failing endpoint is what must produce
        // the toast.
        Runnable down = serverFails(Config.ADD_TRANSFER_BALANCE_SETTLEMENT_WALLET);   // no answer: told
        try {
            v.findViewById(R.id.mpos_pay).performClick();
            waitFor("network error", () -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            down.run();
        }
    }

    @Test
    public void settleToWalletAndToBank() {
        Store.User u = store.user("R1001");
        // At least 1200 covers all three settlements in this test: 100 + 1010.50 + 50 = 1160.50.
        if (u.wallet(Store.SETTLEMENT) < 1200) store.move(u, Store.SETTLEMENT, 1200, "Credit", "Test top-up");
        MainActivity main = login("R1001", "ret123");
        View v = settlementScreen(main, 12);
        waitFor("settlement balance", () -> text(v, R.id.aeps_wallet_amount).equals(balance(u.wallet(Store.SETTLEMENT))));

        // To wallet: no charge; the settlement wallet pays the main wallet.
        double settled = u.wallet(Store.SETTLEMENT), main0 = u.wallet(Store.MAIN);
        v.findViewById(R.id.radio_wallet).performClick();
        confirm(v, "100");
        // Submit becomes visible only once the charge check has answered.
        waitFor("charge", () -> v.findViewById(R.id.submit_btn).getVisibility() == View.VISIBLE);
        assertEquals("0.00", text(v, R.id.amount_settelement));
        assertEquals("100.00", text(v, R.id.amount_settelement_total));
        // The wallet route has no charge, so the settlement wallet falls by exactly 100 and the
        // main wallet rises by 100.
        assertEquals("Successfully Transfer!", dialogText(v.findViewById(R.id.submit_btn), R.id.retun_msg));
        assertEquals(Store.round(settled - 100), u.wallet(Store.SETTLEMENT), 0.001);
        assertEquals(Store.round(main0 + 100), u.wallet(Store.MAIN), 0.001);
        waitFor("refresh", () -> text(v, R.id.aeps_wallet_amount).equals(balance(settled - 100)));

        // To bank below the minimum: the toast, nothing sent.
        v.findViewById(R.id.radio_bank).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.bank_details).getVisibility());
        confirm(v, "500");
        waitFor("charge", () -> v.findViewById(R.id.submit_btn).getVisibility() == View.VISIBLE);
        // A 500 transfer to the bank shows a charge of 10.00 and a total of 510.00, but the app
        // refuses to submit it below its minimum.
        assertEquals("10.00", text(v, R.id.amount_settelement));
        assertEquals("510.00", text(v, R.id.amount_settelement_total));
        v.findViewById(R.id.submit_btn).performClick();
        assertEquals("Minimum Eligible Amount Rs.1000Or More Than Rs.1000", ShadowToast.getTextOfLatestToast());
        assertEquals(Store.round(settled - 100), u.wallet(Store.SETTLEMENT), 0.001);

        // To bank above the minimum, with paise: amount plus charge leave the settlement wallet.
        confirm(v, "1000.50");
        // Submit is still visible from the 500 check, so the wait looks for the new total instead
        // to be sure this check has answered. Here 1000.50 plus a 10.00 charge gives 1010.50.
        waitFor("charge", () -> v.findViewById(R.id.submit_btn).isEnabled()
                && text(v, R.id.amount_settelement_total).equals("1010.50"));
        assertEquals("Successfully Transfer!", dialogText(v.findViewById(R.id.submit_btn), R.id.retun_msg));
        // The first two settlements are deducted together: 100 + 1010.5 = 1110.5.
        assertEquals(Store.round(settled - 1110.5), u.wallet(Store.SETTLEMENT), 0.001);
        List<Store.Ledger> ledger = store.ledgerOf("R1001");
        assertTrue(ledger.get(ledger.size() - 1).remarks.startsWith("Settled to bank A/C"));
        waitFor("refresh", () -> text(v, R.id.aeps_wallet_amount).equals(balance(settled - 1110.5)));

        // Leaving while a transfer is on its way: it is made, its answer finds no form, and the
        // form's receivers went with it.
        AepsSettelmentRequest form = (AepsSettelmentRequest) shown(main);
        v.findViewById(R.id.radio_wallet).performClick();
        confirm(v, "50");
        waitFor("charge", () -> v.findViewById(R.id.submit_btn).getVisibility() == View.VISIBLE);
        v.findViewById(R.id.submit_btn).performClick();
        // Home replaces the form while its transfer request is still waiting for an answer.
        shadowOf(main).clickMenuItem(R.id.menu_home);
        assertTrue(shown(main) instanceof Home);
        settle();
        // After settle(), the 50 has been deducted as well, giving 1110.5 + 50 = 1160.5 in all.
        assertEquals(Store.round(settled - 1160.5), u.wallet(Store.SETTLEMENT), 0.001);
        assertFalse(receivers("message_bank_intent").contains(form.mMessageReceiverBank));
    }

    @Test
    public void chargeErrorAndWalletFailure() {
        // R1002 gets no top-up, so the amount below is expected to exceed whatever its settlement
        // wallet holds.
        Store.User u = store.user("R1002");
        MainActivity main = login("R1002", "ret456");
        View v = settlementScreen(main, 12);
        waitFor("settlement balance", () -> text(v, R.id.aeps_wallet_amount).equals(balance(u.wallet(Store.SETTLEMENT))));
        double settled = u.wallet(Store.SETTLEMENT);

        // More than the settlement wallet holds: the charge check's message, back to Confirm.
        v.findViewById(R.id.radio_bank).performClick();
        confirm(v, "99999");
        waitFor("charge error", () -> v.findViewById(R.id.error_massage).getVisibility() == View.VISIBLE);
        // A refused charge check shows its message, hides Submit and leaves Confirm visible, so
        // the user must confirm again.
        assertEquals("Insufficient settlement wallet balance", text(v, R.id.error_massage));
        assertEquals(View.GONE, v.findViewById(R.id.submit_btn).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.confirm_btn).getVisibility());

        // Wallet chosen after typing: Submit without a charge check; the stand-in refuses.
        ((EditText) v.findViewById(R.id.amount_input)).setText("99999");
        v.findViewById(R.id.radio_wallet).performClick();
        // No charge check ran, so the transfer request itself is refused and the balance stays as
        // it was.
        assertEquals("Insufficient Settlement Wallet Balance", dialogText(v.findViewById(R.id.submit_btn), R.id.retun_msg_error));
        assertEquals(settled, u.wallet(Store.SETTLEMENT), 0.001);

        // No answer from the server: told, and Submit can be tapped again.
        Runnable down = serverFails(Config.BALANCE_TRANSFER_WALLET_TO_WALLET);
        try {
            v.findViewById(R.id.submit_btn).performClick();
            waitFor("network error", () -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
            // Submit stays enabled after a failed request, so the transfer can be retried.
            assertTrue(v.findViewById(R.id.submit_btn).isEnabled());
        } finally {
            down.run();
        }
    }

    @Test
    public void bankDetailsCardAndUpdate() {
        MainActivity main = login("R1001", "ret123");
        View v = settlementScreen(main, 12);
        v.findViewById(R.id.radio_bank).performClick();
        // The bank card is filled asynchronously after the bank option is chosen.
        waitFor("bank card", () -> text(v, R.id.account_no).startsWith("ACCOUNT NO. :3"));

        v.findViewById(R.id.update_bank).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The update dialog's fields are prefilled from the server, so the test waits for the IFSC
        // before editing.
        waitFor("prefill", () -> text(d.findViewById(R.id.ac_ifsc_bank), R.id.ac_ifsc_bank).startsWith("SBIN"));
        ((EditText) d.findViewById(R.id.ac_branch_bank)).setText("Shivaji Nagar");
        ((EditText) d.findViewById(R.id.mobile_bank)).setText("9811111111");
        d.findViewById(R.id.update).performClick();
        // After the update, the card shows the new branch and mobile, and the dialog keeps the
        // edited values.
        waitFor("card", () -> text(v, R.id.branch_name).equals("BRANCH NAME :Shivaji Nagar"));
        assertEquals("MOBILE NO. :9811111111", text(v, R.id.mobile));
        assertEquals("Updatesuccess", ShadowToast.getTextOfLatestToast());
        assertEquals("Shivaji Nagar", text(d.findViewById(R.id.ac_branch_bank), R.id.ac_branch_bank));
    }

    @Test
    public void insertBankListsAddsAndEdits() {
        MainActivity main = login("D1001", "dist123");
        // The settlement screen was open before (its bank receiver stays registered; dialog never opened).
        settlementScreen(main, 15);
        menu(main, R.id.menu_home);
        assertTrue(shown(main) instanceof Home);
        // Tile 16 opens InsertAepsBank for this distributor.
        tap((RecyclerView) main.findViewById(R.id.item_list_history), 16);
        assertTrue(shown(main) instanceof InsertAepsBank);
        View v = shown(main).getView();
        RecyclerView list = v.findViewById(R.id.rv_bank_list);
        // rows lays the list out again on every poll, so rows that have just arrived are bound
        // before they are checked.
        waitFor("bank list", () -> rows(list).contains("Bank A/C Number:50100223344"));
        String first = rows(list);
        assertTrue(first, first.contains("Mobile No.:9800000002"));
        assertTrue(first, first.contains("Date Time:2026-09-20 16:05:00"));
        // Taken before adding, so the wait below can detect exactly one new row.
        int count = list.getAdapter().getItemCount();

        // Empty fields: the first empty one is marked, nothing is sent.
        v.findViewById(R.id.add_bank_btn).performClick();
        // Only the first empty field gets the error, so filling the name moves the error to the
        // account number.
        assertEquals("Field is Required", ((EditText) v.findViewById(R.id.ac_name_bank)).getError().toString());
        ((EditText) v.findViewById(R.id.ac_name_bank)).setText("Sharma Distributors");
        v.findViewById(R.id.add_bank_btn).performClick();
        assertEquals("Field is Required", ((EditText) v.findViewById(R.id.ac_no_bank)).getError().toString());

        ((EditText) v.findViewById(R.id.ac_no_bank)).setText("918020012345");
        ((EditText) v.findViewById(R.id.ac_ifsc_bank)).setText("UTIB0000012");
        ((EditText) v.findViewById(R.id.ac_branch_bank)).setText("Camp Pune");
        ((EditText) v.findViewById(R.id.bank_name_details)).setText("Axis Bank");
        ((EditText) v.findViewById(R.id.mobile_bank)).setText("9800000002");
        ((EditText) v.findViewById(R.id.email_bank)).setText("accounts@sharma.example");
        v.findViewById(R.id.add_bank_btn).performClick();
        // The list is expected to grow by exactly one row, and the form to clear after the add.
        waitFor("new row", () -> list.getAdapter().getItemCount() == count + 1);
        assertEquals("Bank Details Added", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(list).contains("Bank A/C Number:918020012345"));
        assertEquals("", text(v, R.id.ac_no_bank));

        // Edit the new row from its dialog: the list shows the change.
        list.getLayoutManager().findViewByPosition(count).findViewById(R.id.edit_ac_btn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Axis Bank", text(d.findViewById(R.id.bank_name), R.id.bank_name));
        ((EditText) d.findViewById(R.id.bank_name)).setText("Axis Bank Ltd");
        d.findViewById(R.id.buttonOk).performClick();
        // OK closes the dialog right away, before the server answers, and the list shows the
        // change later.
        assertFalse(d.isShowing());
        waitFor("edited row", () -> rows(list).contains("Bank Name:Axis Bank Ltd"));
        assertEquals("Update Your Details", ShadowToast.getTextOfLatestToast());

        // An edit the server does not take is told, not taken for saved.
        Runnable down = serverFails(Config.OWN_BANK_EDIT_DETAILS);
        try {
            // The same edit is sent while the endpoint fails, and the app must report a network
            // error toast.
            list.getLayoutManager().findViewByPosition(count).findViewById(R.id.edit_ac_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
            waitFor("network error", () -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            down.run();
        }
    }
}
