/*
 * Drives the Googleplayrecharge and MPOS screens from Home as retailer R1001. Each result is
 * checked in three places: the text of the result dialog, the wallet it touches (MAIN for
 * recharges, MICROATM for withdrawals) and the ledger in backend.store(). googlePlay and mpos fill
 * in and submit a form. dialogText then waits for the latest dialog to show the requested view,
 * retun_msg on success or retun_msg_error on refusal, and returns its text. Pressing OK on that
 * dialog returns to Home, where the next helper call starts.
 */
package com.service.p24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.backend.Store;
import com.service.p24.fragment.GooglePlayRechargeReoprt;
import com.service.p24.fragment.Googleplayrecharge;
import com.service.p24.fragment.Home;
import com.service.p24.fragment.MPOS;
import com.service.p24.fragment.MPOSReport;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class GooglePlayMposTest extends AppTest {

    /**
     * Taken once per test instance from the inherited backend; tests read balances from it and
     * compare ledger lengths before and after each step.
     */
    private final Store store = backend.store();

    @Test
    public void googlePlayRechargeShowsRedeemCodeAndDebitsMainWallet() {
        MainActivity main = login("R1001", "ret123");
        Store.User u = store.user("R1001");
        double before = u.wallet(Store.MAIN);
        String msg = googlePlay(main, "100", "9876543210", R.id.retun_msg);
        // The message doubles as the assertion text, so a mismatch shows it. (?s) lets the dots,
        // which stand for the decimal point, also match newlines. The redeem code must be four
        // groups of four capital letters or digits joined by hyphens.
        assertTrue(msg, msg.matches("(?s)Google Play recharge of ₹100.00 successful\nRedeem Code : [A-Z0-9]{4}(-[A-Z0-9]{4}){3}"));
        assertEquals(before - 100, u.wallet(Store.MAIN), 0.001);
        List<Store.Ledger> ledger = store.ledgerOf("R1001");
        Store.Ledger last = ledger.get(ledger.size() - 1);
        assertEquals("Google Play", last.type);
        assertEquals(-100, last.amount, 0.001);

        // OK on the result dialog returns to Home, whose main wallet label shows "₹ " plus the
        // double's string form; a balance of 4900.0 reads "₹ 4900.0".
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertTrue(shown(main) instanceof Home);
        waitFor("new balance on Home", () -> text(main.getWindow().getDecorView(), R.id.main_wallet_amount)
                .equals("₹ " + u.wallet(Store.MAIN)));
    }

    @Test
    public void googlePlayReportListsNewestFirst() {
        MainActivity main = login("R1001", "ret123");
        googlePlay(main, "50", "9876500001", R.id.retun_msg);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        String msg = googlePlay(main, "75", "9876500002", R.id.retun_msg);
        // "Redeem Code : " is 14 characters long, so this keeps everything after it to the end of
        // the message, which is the code alone.
        String code = msg.substring(msg.indexOf("Redeem Code : ") + 14);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();

        shown(main);
        tap((RecyclerView) main.findViewById(R.id.item_list_history), 14);
        assertTrue(shown(main) instanceof GooglePlayRechargeReoprt);
        RecyclerView list = main.findViewById(R.id.rv_report);
        // Waits for at least two rows, because the two recharges made here are the newest and come
        // first.
        waitFor("report rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        String first = texts(row(list, 0)), second = texts(row(list, 1));
        // The report row writes "Redeem Code :" with no space before the code, unlike the dialog.
        // The 75 recharge, made second, sits on top.
        assertTrue(first, first.contains("Mobile No. :9876500002") && first.contains("Amount : ₹75.00")
                && first.contains("Redeem Code :" + code));
        assertTrue(second, second.contains("Mobile No. :9876500001") && second.contains("Amount : ₹50.00"));
    }

    /**
     * A withdrawal credits the retailer's MICROATM wallet by the amount; an enquiry on the same
     * card then reports the customer balance and changes nothing.
     */
    @Test
    public void mposWithdrawalCreditsMicroAtmWalletAndEnquiryAnswersBalance() {
        MainActivity main = login("R1001", "ret123");
        Store.User u = store.user("R1001");
        double before = u.wallet(Store.MICROATM);
        String msg = mpos(main, true, "500", "6521001234561234", R.id.retun_msg);
        assertTrue(msg, msg.startsWith("Cash Withdrawal of ₹500.00 successful. Customer Balance : ₹"));
        // Keeps the tail starting at "Customer Balance", which the enquiry's whole message must
        // equal.
        String balance = msg.substring(msg.indexOf("Customer Balance"));
        assertEquals(before + 500, u.wallet(Store.MICROATM), 0.001);
        List<Store.Ledger> ledger = store.ledgerOf("R1001");
        Store.Ledger last = ledger.get(ledger.size() - 1);
        assertEquals("Micro ATM", last.type);
        // Unlike a recharge, this entry is booked to the MICROATM wallet as a positive amount, a
        // credit of 500.
        assertEquals(Store.MICROATM, last.wallet);
        assertEquals(500, last.amount, 0.001);

        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertTrue(shown(main) instanceof Home);
        waitFor("micro ATM balance on Home", () -> text(main.getWindow().getDecorView(), R.id.mpos_wallet_amount)
                .equals("₹ " + u.wallet(Store.MICROATM)));

        // The enquiry passes a null amount, which mpos never types; the wallet and the ledger
        // length must be unchanged afterwards.
        int entries = store.ledgerOf("R1001").size();
        assertEquals(balance, mpos(main, false, null, "6521001234561234", R.id.retun_msg));
        assertEquals(before + 500, u.wallet(Store.MICROATM), 0.001);
        assertEquals(entries, store.ledgerOf("R1001").size());
    }

    @Test
    public void mposReportShowsSuccessAndFailedTransactions() {
        MainActivity main = login("R1001", "ret123");
        double before = store.user("R1001").wallet(Store.MICROATM);
        // A 5000 withdrawal on this card is refused with the bank's message in the error view, and
        // the wallet is untouched.
        assertEquals("Insufficient funds in customer account", mpos(main, true, "5000", "5085001111115678", R.id.retun_msg_error));
        assertEquals(before, store.user("R1001").wallet(Store.MICROATM), 0.001);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        mpos(main, true, "200", "6521009999991234", R.id.retun_msg);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();

        shown(main);
        tap((RecyclerView) main.findViewById(R.id.item_list_history), 10);
        assertTrue(shown(main) instanceof MPOSReport);
        RecyclerView list = main.findViewById(R.id.rv_report);
        waitFor("report rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        View ok = row(list, 0), failed = row(list, 1);
        String first = texts(ok), second = texts(failed);
        // Row 0 is the later, successful 200 withdrawal. The card shows its first six digits, six
        // X and its last four. The previous and new wallet amounts go through Store.amount as
        // before and before + 200, since the refusal moved nothing.
        assertTrue(first, first.contains("Success\n") && !first.contains("Failed\n") && first.contains("TXN Type :Cash Withdrawal")
                && first.contains("TXN Amount :₹200.00") && first.contains("ATM Card No. :652100XXXXXX1234")
                && first.contains("MicroAtm Wallet previous Amount :₹" + Store.amount(before))
                && first.contains("Now MicroAtm Wallet :₹" + Store.amount(before + 200)));
        // Row 1 is the refused attempt, carrying the bank's message as its status.
        assertTrue(second, second.contains("Failed\n") && !second.contains("Success\n")
                && second.contains("TXN Amount :₹5000.00") && second.contains("Bank Status :Insufficient funds in customer account"));
    }

    @Test
    public void googlePlayAboveBalanceIsRefused() {
        MainActivity main = login("R1001", "ret123");
        Store.User u = store.user("R1001");
        double before = u.wallet(Store.MAIN);
        int entries = store.ledgerOf("R1001").size();
        // The integer part of the balance plus 100 always exceeds the balance: 4900.75 gives
        // "5000".
        String amount = String.valueOf((long) before + 100);
        assertEquals("Insufficient wallet balance", googlePlay(main, amount, "9876543210", R.id.retun_msg_error));
        assertEquals(before, u.wallet(Store.MAIN), 0.001);
        assertEquals(entries, store.ledgerOf("R1001").size());
    }

    @Test
    public void emptyFieldsAreRequired() {
        MainActivity main = login("R1001", "ret123");
        int entries = store.ledgerOf("R1001").size();
        // Captures whatever dialog is latest now; assertSame later proves that no validation
        // failure opened a new one.
        Dialog none = ShadowDialog.getLatestDialog();
        // Position 17 opens the recharge form, as googlePlay asserts. The amount is left empty
        // first, then the mobile number, and each is flagged with the same error.
        tap((RecyclerView) main.findViewById(R.id.item_list), 17);
        View form = shown(main).getView();
        ((EditText) form.findViewById(R.id.mobile_number)).setText("9876543210");
        form.findViewById(R.id.recharge_btn).performClick();
        assertEquals("Field is Required", String.valueOf(((EditText) form.findViewById(R.id.amount)).getError()));
        ((EditText) form.findViewById(R.id.amount)).setText("10");
        ((EditText) form.findViewById(R.id.mobile_number)).setText("");
        form.findViewById(R.id.recharge_btn).performClick();
        assertEquals("Field is Required", String.valueOf(((EditText) form.findViewById(R.id.mobile_number)).getError()));
        assertSame(none, ShadowDialog.getLatestDialog());

        // Back to Home, then position 14 opens MPOS; with the amount and mobile number filled in,
        // the missing card number is what blocks the submit.
        openHome(main);
        tap((RecyclerView) main.findViewById(R.id.item_list), 14);
        View atm = shown(main).getView();
        ((EditText) atm.findViewById(R.id.amount)).setText("100");
        ((EditText) atm.findViewById(R.id.mobile_number)).setText("9876543210");
        atm.findViewById(R.id.submit_btn).performClick();
        assertEquals("Field is Required", String.valueOf(((EditText) atm.findViewById(R.id.card_number)).getError()));
        assertSame(none, ShadowDialog.getLatestDialog());
        // No blocked submit reached the ledger.
        assertEquals(entries, store.ledgerOf("R1001").size());
    }

    /** Opens Googleplay Recharge from Home, submits, and returns the text of the dialog view msgId. */
    private static String googlePlay(MainActivity main, String amount, String mobile, int msgId) {
        shown(main);
        tap((RecyclerView) main.findViewById(R.id.item_list), 17);
        View form = shown(main).getView();
        assertTrue(shown(main) instanceof Googleplayrecharge);
        ((EditText) form.findViewById(R.id.amount)).setText(amount);
        ((EditText) form.findViewById(R.id.mobile_number)).setText(mobile);
        form.findViewById(R.id.recharge_btn).performClick();
        return dialogText(msgId);
    }

    /** Opens Mpos from Home, submits a withdrawal (or an enquiry), returns the text of the dialog view msgId. */
    private static String mpos(MainActivity main, boolean withdrawal, String amount, String card, int msgId) {
        // After OK the app is on Home, so the tile is tapped; the check skips the tap only when
        // MPOS is already shown.
        if (!(shown(main) instanceof MPOS)) tap((RecyclerView) main.findViewById(R.id.item_list), 14);
        View form = shown(main).getView();
        assertTrue(shown(main) instanceof MPOS);
        // The radio choice decides whether the amount field is visible: shown for a withdrawal,
        // hidden for an enquiry, which then has no amount to type.
        form.findViewById(withdrawal ? R.id.radio_withdrawal : R.id.radio_enquiry).performClick();
        assertEquals(withdrawal, form.findViewById(R.id.amount).getVisibility() == View.VISIBLE);
        if (withdrawal) ((EditText) form.findViewById(R.id.amount)).setText(amount);
        ((EditText) form.findViewById(R.id.mobile_number)).setText("9812345678");
        ((EditText) form.findViewById(R.id.card_number)).setText(card);
        form.findViewById(R.id.submit_btn).performClick();
        return dialogText(msgId);
    }

    private static String dialogText(int msgId) {
        // Waits until the latest dialog is showing and contains msgId. Asking for the wrong view,
        // such as the success view after a refusal, never satisfies this wait.
        waitFor("result dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(msgId) != null;
        });
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), msgId);
    }

    private static void openHome(MainActivity main) {
        // Uses the menu and checks that Home really is shown.
        menu(main, R.id.menu_home);
        assertTrue(shown(main) instanceof Home);
    }
}
