/*
 * Drives the app's money-transfer (DMT) screens end to end against the backend started once in
 * AppTest, then checks both what the screens show and what the backend's Dmt and Store records
 * hold. Each test logs in and builds its state through the UI: register fills the registration tab
 * with the code read back from the backend store, customerWithBene adds one beneficiary to a
 * registered customer, and openTransfer and sendTransfer walk the pay dialog. Most dialogs are
 * found by comparing ShadowDialog.getLatestDialog with the dialog shown before a click, so helpers
 * capture that first. The backend and the static Dmt lists are not reset here, so every test uses
 * mobile numbers no other test uses.
 */
package com.service.p24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.service.p24.backend.Dmt;
import com.service.p24.backend.Store;
import com.service.p24.fragment.AddBeneficiary;
import com.service.p24.fragment.CustomerDmtRegistration;
import com.service.p24.fragment.DMRExpressReport;
import com.service.p24.fragment.DMT;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.Locale;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DmtTest extends AppTest {

    @Test
    public void findCustomerAndAddBeneficiaries() {
        MainActivity main = login("R1001", "ret123");
        register(main, "9811100001", "Sunil", "Patil");
        // Home's DMT tile opens AddBeneficiary for R1001, whose DMT service is active
        menu(main, R.id.menu_home);
        // Home sets its dmt_pack field once the activation status reply is handled; the tile at
        // position 15 is tapped only after that.
        Object home = shown(main);
        waitFor("activation status", () -> ReflectionHelpers.getField(home, "dmt_pack") != null);
        tap((RecyclerView) main.findViewById(R.id.item_list), 15);
        View v = shown(main).getView();
        assertTrue(shown(main) instanceof AddBeneficiary);

        // A registered customer with no beneficiaries gets an AlertDialog saying so; accepting it
        // leaves the limits filled in: a total of 25000 and nothing used yet.
        search(v, "9811100001");
        AlertDialog noBene = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(noBene.getWindow().getDecorView()).contains("No beneficiary added yet"));
        noBene.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Total Limit :₹25000.00", text(v, R.id.total_limit));
        assertEquals("Use Limit :₹0.00", text(v, R.id.use_limit));
        // The search also stores the found customer's full name in the DMT_CUSTOMER_DETAILS
        // preferences.
        assertEquals("Sunil Patil", main.getSharedPreferences("DMT_CUSTOMER_DETAILS", Context.MODE_PRIVATE).getString("CUSTOMER_NAME", ""));

        // An empty form is refused on the client: the account field gets an error and no request
        // is made.
        Dialog add = openAddBene(v);
        add.findViewById(R.id.submitbene_btn).performClick();
        assertEquals("Field is Required", ((EditText) add.findViewById(R.id.bene_ac_no)).getError().toString());
        // The last argument is the bank spinner position; the rows follow the order in which
        // beneficiaries were added.
        addBene(v, "Meena Patil", "30012345678", 1);
        addBene(v, "Rahul Patil", "30098765432", 0);

        RecyclerView list = v.findViewById(R.id.rv_benelist);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is the second beneficiary added; a beneficiary still unverified (status NV in the
        // backend) shows its status button.
        View row = row(list, 1);
        assertEquals("Beneficiary Name :Rahul Patil", text(row, R.id.bene_name));
        assertEquals("State Bank of India", text(row, R.id.bene_bank_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.status_btn).getVisibility());
        Dmt.Customer c = customer("9811100001");
        assertEquals(2, c.benes.size());
        assertEquals("HDFC Bank", c.benes.get(0).bank.bankname);
        assertEquals("NV", c.benes.get(1).status);
    }

    @Test
    public void registerCustomerWithOtp() {
        MainActivity main = login("R1001", "ret123");
        menu(main, R.id.menu_dmt);
        AddBeneficiary bene = tab(main, AddBeneficiary.class);
        // An unknown mobile gets a dialog offering registration, and its positive button switches
        // the tabs to CustomerDmtRegistration.
        search(bene.getView(), "9811100011");
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(offer.getWindow().getDecorView()).contains("Customer not registered"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shown(main) instanceof CustomerDmtRegistration);

        View v = shown(main).getView();
        // sendOtp returns the code the backend stored for this mobile.
        String otp = sendOtp(v, "9811100011");
        fillRegistration(v, "9811100011", otp, "Imran", "Khan");
        v.findViewById(R.id.dob_dmt).performClick();
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based here, so (1990, 2, 5) is 5 March 1990, shown as 05-03-1990.
        dob.updateDate(1990, 2, 5);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("05-03-1990", text(v, R.id.dob_dmt));
        ((Spinner) v.findViewById(R.id.spnstateType)).setSelection(1);
        idle();
        // State spinner position 1 reaches the backend as stateCode 29.
        AlertDialog done = submit(v);
        assertTrue(texts(done.getWindow().getDecorView()).contains("Customer registered successfully"));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shown(main) instanceof AddBeneficiary);

        Dmt.Customer c = customer("9811100011");
        assertEquals("Imran", c.firstName);
        assertEquals("05-03-1990", c.dob);
        assertEquals("29", c.stateCode);
        // A successful registration consumes the code, so lastOtp then returns null.
        assertNull("code used up", backend.store().lastOtp("9811100011"));
    }

    @Test
    public void verifyBeneficiaryByOtp() {
        MainActivity main = login("R1001", "ret123");
        View v = customerWithBene(main, "9811100021", "Vijay Nair", "50012340000");

        RecyclerView list = v.findViewById(R.id.rv_benelist);
        // The right code verifies the beneficiary; the reloaded list then shows the result instead
        // of the status button, and the backend status is V.
        verify(list, "9811100021", true, "Beneficiary verified successfully");
        waitFor("list reload", () -> row(list, 0).findViewById(R.id.status_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.status_btn).getVisibility());
        assertEquals("V", customer("9811100021").benes.get(0).status);
    }

    @Test
    public void transferMoneyToBeneficiary() {
        MainActivity main = login("R1001", "ret123");
        View v = customerWithBene(main, "9811100031", "Mohan Das", "60012340000");
        Store.User u = backend.store().user("R1001");
        // Balance before the transfer, for the net change checked below.
        double before = u.wallet(Store.MAIN);

        // For 1500 the charge dialog shows a charge of 15.00 and a total of 1515.00 (1500 + 15).
        Dialog pay = openTransfer(v, "1500");
        assertEquals("15.00", text(pay.getWindow().getDecorView(), R.id.charge_amt));
        assertEquals("1515.00", text(pay.getWindow().getDecorView(), R.id.total_amt));
        // A changed amount takes its charge, total and submit away until it is confirmed.
        type(pay, R.id.tranfer_amt, "1600");
        assertEquals(View.GONE, pay.findViewById(R.id.total_section).getVisibility());
        type(pay, R.id.tranfer_amt, "1500");
        pay.findViewById(R.id.confm_btn).performClick();
        waitFor("charge", () -> pay.findViewById(R.id.total_section).getVisibility() == View.VISIBLE);
        EditText name = pay.findViewById(R.id.bene_naam);
        // An empty beneficiary name is refused on the client before any request.
        name.setText("");
        pay.findViewById(R.id.submittrans_btn).performClick();
        assertEquals("Field is Required", name.getError().toString());
        name.setText("Mohan Das");
        SweetAlertDialog receipt = sendTransfer(pay);
        assertFalse(pay.findViewById(R.id.submittrans_btn).isEnabled());   // one transfer a tap
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, receipt.getAlertType());
        assertTrue(receipt.getTitleText().contains("BENEFICIARY :Mohan Das"));
        assertTrue(receipt.getTitleText().contains("AMOUNT :1500.00"));
        receipt.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        idle();
        assertFalse(pay.isShowing());

        // The transfer just made is the last one in the backend's list.
        Dmt.Transfer t = Dmt.transfers.get(Dmt.transfers.size() - 1);
        assertEquals("9811100031", t.customerMobile);
        assertTrue(receipt.getTitleText().contains("TRANSACTION ID:" + t.tranId));
        assertEquals(15.0, t.charge, 0.001);
        // The ledger entry with the same txnNo debits the full total: -1515.
        Store.Ledger debit = backend.store().ledger.stream().filter(l -> l.txnNo.equals(t.txnNo)).findFirst().get();
        assertEquals("DMT", debit.type);
        assertEquals(-1515.0, debit.amount, 0.001);
        // The wallet ends at before - 1515 plus the commission the backend credited for the
        // transfer.
        assertEquals(before - 1515 + t.comm, u.wallet(Store.MAIN), 0.001);

        // Searching again reloads the limits, now with 1500 used.
        search(v, "9811100031");
        waitFor("used limit", () -> text(v, R.id.use_limit).equals("Use Limit :₹1500.00"));
    }

    @Test
    public void dmtTabsFromMenu() {
        MainActivity main = login("R1001", "ret123");
        menu(main, R.id.menu_dmt);
        assertTrue(shown(main) instanceof DMT);
        TabLayout tabs = main.findViewById(R.id.bc_tabs_package);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Add Beneficiary/List", tabs.getTabAt(0).getText().toString());
        assertEquals("Customer Registration", tabs.getTabAt(1).getText().toString());
        tab(main, AddBeneficiary.class);
        tabs.getTabAt(1).select();
        CustomerDmtRegistration reg = tab(main, CustomerDmtRegistration.class);
        // The registration tab loads its state list when shown; six entries mean the reply has
        // been handled.
        waitFor("states", () -> ((Spinner) reg.getView().findViewById(R.id.spnstateType)).getCount() == 6);
    }

    @Test
    public void dmtReportTodayAndRange() {
        Locale locale = Locale.getDefault();
        // The default locale is restored in finally, so a failing assertion does not leave later
        // tests running with German number formats.
        Locale.setDefault(Locale.GERMANY);   // a device that writes 1200,5
        try {
            dmtReport();
        } finally {
            Locale.setDefault(locale);
        }
    }

    private void dmtReport() {
        // Logs in as D1001, whose home has a history list holding the DMT report tile at position
        // 14.
        MainActivity main = login("D1001", "dist123");
        View v = customerWithBene(main, "9811100041", "Salim Ali", "70012340000");
        // Two transfers of 500 and 700.50 make today's report total 1200.5, written with a dot
        // even under the German locale.
        sendTransfer(openTransfer(v, "500")).dismiss();
        sendTransfer(openTransfer(v, "700.50")).dismiss();

        menu(main, R.id.menu_home);
        shown(main);
        tap((RecyclerView) main.findViewById(R.id.item_list_history), 14);
        assertTrue(shown(main) instanceof DMRExpressReport);
        View r = shown(main).getView();
        RecyclerView list = r.findViewById(R.id.rv_dmrreport);
        waitFor("today's transfers", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Total Amount :₹1200.5", text(r, R.id.total_amount));
        assertEquals("Transfer Name :Salim Ali", text(row(list, 1), R.id.transaction_name));
        assertEquals("TXNAmount :700.50", text(row(list, 1), R.id.txnAmount));

        // A range in January 2020 holds none of today's transfers, so the list empties and the
        // total reads 0.0.
        pickDate(r, R.id.from_date, LocalDate.of(2020, 1, 1));
        pickDate(r, R.id.to_date, LocalDate.of(2020, 1, 31));
        r.findViewById(R.id.search_btn).performClick();
        waitFor("empty range", () -> list.getAdapter().getItemCount() == 0);
        assertEquals("Total Amount :₹0.0", text(r, R.id.total_amount));
        assertFalse(r.findViewById(R.id.search_btn).isEnabled());

        // A range from three days ago to today includes both of today's transfers again.
        pickDate(r, R.id.from_date, LocalDate.now().minusDays(3));
        pickDate(r, R.id.to_date, LocalDate.now());
        r.findViewById(R.id.search_btn).performClick();
        waitFor("range with today", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("Total Amount :₹1200.5", text(r, R.id.total_amount));
    }

    @Test
    public void requestsWithoutAnAnswerAreTold() {
        MainActivity main = login("R1001", "ret123");
        // Each failing route is put back in finally, so a failed assertion cannot leave it failing
        // for later tests.
        Runnable states = serverFails(Config.DMT_STATE);
        View reg;
        try {
            menu(main, R.id.menu_dmt);
            reg = tab(main, CustomerDmtRegistration.class).getView();
            waitFor("states error", () -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            states.run();
        }
        // Every field filled but no state to pick: nothing is sent.
        for (int id : new int[] {R.id.cust_mob_line, R.id.otp, R.id.cust_f_name, R.id.cust_l_name, R.id.address,
                R.id.pincode, R.id.dob_dmt}) type(reg, id, "1");
        reg.findViewById(R.id.submitt_btn).performClick();
        assertEquals("Please, Input Data ", ShadowToast.getTextOfLatestToast());

        Runnable registration = serverFails(Config.DMT_CUSTPMER_REGISTRATION);
        try {
            menu(main, R.id.menu_dmt);
            View form = tab(main, CustomerDmtRegistration.class).getView();
            fillRegistration(form, "9811100072", "123456", "Asha", "Pillai");
            form.findViewById(R.id.submitt_btn).performClick();
            waitFor("registration error", () -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            registration.run();
        }

        // Built after the routes above are restored, since it needs registration and the bank list
        // to work.
        View v = customerWithBene(main, "9811100071", "Asha Pillai", "60012349999");
        Runnable down = serverFails(Config.DMT_NEW_ADD_BENEFICIARY);
        try {
            Dialog add = openAddBene(v);
            type(add, R.id.bene_n, "Ravi Menon");
            type(add, R.id.bene_ac_no, "60012348888");
            type(add, R.id.bene_ifsc, "SBIN0006001");
            type(add, R.id.bene_mob_no, "9822260012");
            add.findViewById(R.id.submitbene_btn).performClick();
            waitFor("beneficiary error", () -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
            // A failed add keeps the dialog open with what was typed.
            assertTrue(add.isShowing());
            add.dismiss();
            down.run();
            // Clears the previous Network Error toast, so the next wait sees a new one and not the
            // old text.
            ShadowToast.reset();
            down = serverFails(Config.DMT_GET_BENEFICIARY_BANK_LIST);
            v.findViewById(R.id.add_bene_btn).performClick();
            waitFor("banks error", () -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
            // The add dialog still opens without its bank list, so it is closed by hand.
            ShadowDialog.getLatestDialog().dismiss();
            down.run();
            // Opened before the transfer route fails, because openTransfer needs the charge check
            // to answer.
            Dialog pay = openTransfer(v, "100");
            down = serverFails(Config.DMT_MONEY_TRANSFER);
            ShadowToast.reset();
            pay.findViewById(R.id.submittrans_btn).performClick();
            waitFor("transfer error", () -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
            // A failed transfer enables the submit button again.
            assertTrue(pay.findViewById(R.id.submittrans_btn).isEnabled());   // may be sent again
            down.run();
            down = serverFails(Config.DMR_CHARGE_CHECK);
            ShadowToast.reset();
            type(pay, R.id.tranfer_amt, "200");
            pay.findViewById(R.id.confm_btn).performClick();
            waitFor("charge error", () -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(pay.findViewById(R.id.confm_btn).isEnabled());          // may be asked again
        } finally {
            down.run();
        }
    }

    @Test
    public void wrongCodesAreRefused() {
        MainActivity main = login("R1001", "ret123");
        menu(main, R.id.menu_dmt);
        View v = tab(main, CustomerDmtRegistration.class).getView();
        String otp = sendOtp(v, "9811100051");
        // Picks a code that cannot match: 222222 if the sent code is 111111, otherwise 111111.
        fillRegistration(v, "9811100051", otp.equals("111111") ? "222222" : "111111", "Ravi", "Joshi");
        AlertDialog refused = submit(v);
        assertTrue(texts(refused.getWindow().getDecorView()).contains("Invalid OTP"));
        // A refused registration creates no customer.
        assertNull(customer("9811100051"));

        v = customerWithBene(main, "9811100052", "Amit Joshi", "80012340000");
        verify(v.findViewById(R.id.rv_benelist), "9811100052", false, "Invalid OTP");
        // A refused code leaves the beneficiary unverified.
        assertEquals("NV", customer("9811100052").benes.get(0).status);
    }

    @Test
    public void shortBalanceIsRefused() {
        MainActivity main = login("R1002", "ret456");
        View v = customerWithBene(main, "9811100061", "Kiran Iyer", "90012340000");
        Store.User poor = backend.store().user("R1002");
        double before = poor.wallet(Store.MAIN);
        // The amount is the balance cut to whole rupees, so the balance itself covers it; the
        // error dialog comes back, the wallet is left as it was and no transfer is recorded for
        // R1002.
        SweetAlertDialog refused = sendTransfer(openTransfer(v, String.valueOf((int) before)));
        assertEquals(SweetAlertDialog.ERROR_TYPE, refused.getAlertType());
        assertEquals("Insufficient wallet balance", refused.getTitleText());
        assertEquals(before, poor.wallet(Store.MAIN), 0.001);
        assertTrue(Dmt.transfers.stream().noneMatch(t -> t.userId.equals("R1002")));
    }

    @Test
    public void limitIsRefused() {
        MainActivity main = login("A1001", "admin123");
        View v = customerWithBene(main, "9811100062", "Gopal Menon", "90098760000");
        // With 20000 already sent to this customer in the month, 6000 more is refused; the message
        // gives 5000 left, matching the 25000 total limit shown by the search (25000 - 20000).
        sendTransfer(openTransfer(v, "20000")).dismiss();
        Store.User admin = backend.store().user("A1001");
        double after = admin.wallet(Store.MAIN);
        SweetAlertDialog limit = sendTransfer(openTransfer(v, "6000"));
        assertEquals(SweetAlertDialog.ERROR_TYPE, limit.getAlertType());
        assertEquals("Monthly limit exceeded. Available limit: 5000.00", limit.getTitleText());
        assertEquals(after, admin.wallet(Store.MAIN), 0.001);
        assertEquals(20000, Dmt.transfers.stream().filter(t -> t.customerMobile.equals("9811100062")).mapToDouble(t -> t.amount).sum(), 0.001);
    }

    /**
     * Registers the customer, searches, closes the no-beneficiary dialog, and adds one beneficiary
     * at bank spinner position 2; returns the AddBeneficiary view.
     */
    private static View customerWithBene(MainActivity main, String mobile, String bene, String account) {
        View v = register(main, mobile, "Cust", "Omer");
        search(v, mobile);
        ShadowDialog.getLatestDialog().dismiss();
        addBene(v, bene, account, 2);
        return v;
    }

    /** Registers a customer in the DMT tabs (OTP as the stand-in sent it); returns AddBeneficiary's view. */
    private static View register(MainActivity main, String mobile, String first, String last) {
        // Opens the DMT tabs through the menu, so registration starts from the registration tab
        // each time.
        menu(main, R.id.menu_dmt);
        View v = tab(main, CustomerDmtRegistration.class).getView();
        fillRegistration(v, mobile, sendOtp(v, mobile), first, last);
        submit(v).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shown(main) instanceof AddBeneficiary);
        return shown(main).getView();
    }

    /**
     * The send button opens a dialog asking for the mobile; it closes once the code has been sent,
     * and the code is then read back from the backend store.
     */
    private static String sendOtp(View reg, String mobile) {
        reg.findViewById(R.id.send_btn_otp).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        type(d, R.id.cust_mob, mobile);
        d.findViewById(R.id.verify_btn).performClick();
        waitFor("OTP sent", () -> !d.isShowing());
        assertEquals("OTP sent to " + mobile, ShadowToast.getTextOfLatestToast());
        return backend.store().lastOtp(mobile);
    }

    private static void fillRegistration(View v, String mobile, String otp, String first, String last) {
        // The form is filled only after the state spinner has entries.
        waitFor("states", () -> ((Spinner) v.findViewById(R.id.spnstateType)).getCount() > 0);
        type(v, R.id.cust_mob_line, mobile);
        type(v, R.id.otp, otp);
        type(v, R.id.cust_f_name, first);
        type(v, R.id.cust_l_name, last);
        type(v, R.id.address, "21 Hill Road");
        type(v, R.id.pincode, "400050");
        type(v, R.id.dob_dmt, "12-08-1985");
    }

    private static AlertDialog submit(View reg) {
        // Captured before the click, so nextDialog can tell the reply's dialog from the one
        // already shown.
        Dialog before = ShadowDialog.getLatestDialog();
        reg.findViewById(R.id.submitt_btn).performClick();
        return (AlertDialog) nextDialog(before);
    }

    private static void search(View bene, String mobile) {
        Dialog before = ShadowDialog.getLatestDialog();
        type(bene, R.id.mobile_number, mobile);
        bene.findViewById(R.id.search_btn).performClick();
        // The search ends in one of two ways: a new dialog (not registered, or no beneficiaries),
        // or no dialog but the preferences now naming this mobile as the current customer.
        waitFor("customer", () -> ShadowDialog.getLatestDialog() != before
                || mobile.equals(bene.getContext().getSharedPreferences("DMT_CUSTOMER_DETAILS", Context.MODE_PRIVATE).getString("CUSTOMER_MOBILE", "")));
        idle();
    }

    private static Dialog openAddBene(View bene) {
        bene.findViewById(R.id.add_bene_btn).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // Five banks in the spinner mean the bank list reply has been handled.
        waitFor("banks", () -> ((Spinner) add.findViewById(R.id.spnBankType)).getCount() == 5);
        return add;
    }

    private static void addBene(View bene, String name, String account, int bank) {
        Dialog add = openAddBene(bene);
        ((Spinner) add.findViewById(R.id.spnBankType)).setSelection(bank);
        idle();
        type(add, R.id.bene_n, name);
        type(add, R.id.bene_ac_no, account);
        // IFSC and mobile come from the account: 30012345678 gives SBIN0003001 and 9822230012.
        type(add, R.id.bene_ifsc, "SBIN000" + account.substring(0, 4));
        type(add, R.id.bene_mob_no, "98222" + account.substring(0, 5));
        RecyclerView list = bene.findViewById(R.id.rv_benelist);
        // The adapter is null until the list has first loaded, which counts as zero rows.
        int had = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        add.findViewById(R.id.submitbene_btn).performClick();
        waitFor("beneficiary added", () -> !add.isShowing());
        assertEquals("Beneficiary added successfully", ShadowToast.getTextOfLatestToast());
        // Success shows a toast, closes the dialog and reloads the list with one more row.
        waitFor("list reload", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == had + 1);
    }

    /** Verify on the first row, then the code the customer got (or another one). */
    private static void verify(RecyclerView list, String customer, boolean right, String toast) {
        Dialog before = ShadowDialog.getLatestDialog();
        row(list, 0).findViewById(R.id.status_btn).performClick();
        Dialog box = nextDialog(before);
        // The code the backend last stored for this customer.
        String sent = backend.store().lastOtp(customer);
        type(box, R.id.otp_text, right ? sent : sent.equals("111111") ? "222222" : "111111");
        box.findViewById(R.id.recharge_btn).performClick();
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the first beneficiary's transfer dialog, types the amount and confirms the charge. */
    private static Dialog openTransfer(View bene, String amount) {
        // Only the first beneficiary's pay button is used.
        row(bene.findViewById(R.id.rv_benelist), 0).findViewById(R.id.pay_btn).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        type(pay, R.id.tranfer_amt, amount);
        pay.findViewById(R.id.confm_btn).performClick();
        waitFor("charge", () -> pay.findViewById(R.id.total_section).getVisibility() == View.VISIBLE);
        return pay;
    }

    private static SweetAlertDialog sendTransfer(Dialog pay) {
        pay.findViewById(R.id.submittrans_btn).performClick();
        // The pay dialog is the latest before the click, so the reply's SweetAlertDialog is the
        // next one to be shown.
        return (SweetAlertDialog) nextDialog(pay);
    }

    private static void pickDate(View report, int field, LocalDate day) {
        report.findViewById(field).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, LocalDate months start at 1.
        d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        DMT dmt = (DMT) shown(main);
        waitFor("tab " + type.getSimpleName(), () -> dmt.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return (T) dmt.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /**
     * Waits for a dialog other than before that is showing, then lets its setup run.
     */
    private static Dialog nextDialog(Dialog before) {
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        idle();
        return ShadowDialog.getLatestDialog();
    }


    private static void idle() {
        // Five short rounds of sleep and idle let work posted with small delays reach the main
        // looper and run.
        for (int i = 0; i < 5; i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Sets the text directly; text watchers see the change, but no key events are sent.
     */
    private static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    /**
     * Dialog views sit under the window's decor view.
     */
    private static void type(Dialog d, int id, String s) {
        type(d.getWindow().getDecorView(), id, s);
    }

    /**
     * Null when the backend has no customer with this mobile.
     */
    private static Dmt.Customer customer(String mobile) {
        return Dmt.customers.stream().filter(c -> c.mobile.equals(mobile)).findFirst().orElse(null);
    }
}
