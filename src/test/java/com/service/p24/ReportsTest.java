/*
 * Robolectric tests that drive the logged-in app through the Reports home (WalletHome) and its
 * report screens, checking each list row against the backend Store records. The records are
 * created by recharges made through the Home form. Two shadows replace PrintManager.print and
 * PdfDocument's native calls, so a receipt can be printed and shared without a print service or a
 * PDF writer. The helpers are used in order: recharge submits the form and returns the store's
 * newest record, open taps a reports tile and waits for its rv_report list, and row and text read
 * the bound views. One test binds two model rows into a single adapter holder to check the status
 * views a reused row ends with.
 */
package com.service.p24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.service.p24.Adapter.AlltransactionReportAdapter;
import com.service.p24.Adapter.ComplainViewAdapter;
import com.service.p24.Adapter.DMRExpressAdapter;
import com.service.p24.Adapter.DTHBookReportAdapter;
import com.service.p24.Adapter.MicroAtmAdapter;
import com.service.p24.Adapter.PdfDocumentAdapter;
import com.service.p24.Adapter.ViewUserAdapter;
import com.service.p24.Model.AllTransactionModel;
import com.service.p24.Model.ComplainViewModel;
import com.service.p24.Model.DMRExpressModel;
import com.service.p24.Model.DTHBookReportModel;
import com.service.p24.Model.MicroAtmModel;
import com.service.p24.Model.ViewUserModel;
import com.service.p24.backend.Profile;
import com.service.p24.backend.Store;
import com.service.p24.fragment.AddBalanceReport;
import com.service.p24.fragment.AddFundRequest;
import com.service.p24.fragment.CommissionList;
import com.service.p24.fragment.ComplainApply;
import com.service.p24.fragment.DTHBookingReport;
import com.service.p24.fragment.DownLineFundRequestReport;
import com.service.p24.fragment.DownlineFundTranferReport;
import com.service.p24.fragment.FundRequestHistory;
import com.service.p24.fragment.MainTransactionHistory;
import com.service.p24.fragment.PackageManagment;
import com.service.p24.fragment.RechargeHistory;
import com.service.p24.fragment.TransactionStory;
import com.service.p24.fragment.UPIManagement2;
import com.service.p24.fragment.WalletHome;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Installs both shadows for every test in this class, so any print or PDF call the app makes
 * during these tests goes through RecordedPrint and BarePdf.
 */
@Config(shadows = {ReportsTest.RecordedPrint.class, ReportsTest.BarePdf.class})
public class ReportsTest extends AppTest {

    /** Robolectric has no print service: the print jobs the app starts are recorded here. */
    @Implements(PrintManager.class)
    public static class RecordedPrint {
        /**
         * Static, so it is shared by every test in the class; receiptIsPrintedAndShared clears it
         * before counting, so jobs left by earlier tests do not change its count.
         */
        static final List<PrintDocumentAdapter> jobs = new ArrayList<>();

        /**
         * Only the adapter is kept, which is enough to check what kind of document the app handed
         * over; the job name and attributes are dropped.
         */
        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            jobs.add(adapter);
            // The app's print call gets null instead of a PrintJob.
            return null;
        }
    }

    /** Robolectric has no PDF writer (Skia's): a document writes a bare PDF. */
    @Implements(PdfDocument.class)
    public static class BarePdf {
        /**
         * Any nonzero handle lets the document be created; the other shadowed native calls ignore
         * the handle they are passed.
         */
        @Implementation
        protected long nativeCreateDocument() {
            return 1;
        }

        /**
         * Each page gets the native wrapper of a fresh Canvas, so the app can draw on the page's
         * canvas; the page size and content rectangle arguments are ignored.
         */
        @Implementation
        protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
            return new Canvas().getNativeCanvasWrapper();   // the page's canvas, released when the page is finished
        }

        @Implementation
        protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
            // Writes the same fixed bytes whatever was drawn, so tests can check only that a
            // nonempty file was written, not what it contains.
            out.write("%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        }
    }

    // The Store is what screen text is compared against; tests read users, recharges and ledger
    // entries from it directly, not from the app.
    private final Store store = backend.store();

    // The retailer's tile i must open screens[i]. The distributor's list has PackageManagment at
    // index 10, so the DTH and transfer reports move one place later than they are for the
    // retailer.
    @Test
    public void reportsHomeOpensEachScreen() {
        MainActivity main = login("R1001", "ret123");
        WalletHome home = reports(main);
        View v = home.getView();
        assertEquals("Hi! Ravi", main.getTitle().toString());
        assertEquals("Ravi Kumar", text(v, R.id.user_id));
        waitFor("news", () -> text(v, R.id.mywidget).equals(store.news));
        waitFor("banners", () -> hasBanner(v.findViewById(R.id.relative_banner)));
        Class<?>[] screens = {RechargeHistory.class, CommissionList.class, MainTransactionHistory.class, AddFundRequest.class,
                FundRequestHistory.class, DownLineFundRequestReport.class, AddBalanceReport.class, TransactionStory.class,
                MyPackage.class, UPIManagement2.class, DTHBookingReport.class, DownlineFundTranferReport.class};
        // The count is taken while WalletHome is still shown, so the wait at the end can confirm
        // that the threads started for its banners have ended once other screens have replaced it.
        long threads = volleyThreads();
        RecyclerView tiles = v.findViewById(R.id.item_list);
        assertEquals(12, tiles.getAdapter().getItemCount());
        // Index 11 is the last of the twelve tiles.
        assertEquals("Balance Transfer Report\n", texts(row(tiles, 11)));
        for (int i = 0; i < screens.length; i++) {
            // reports(main) selects the Reports menu again on each pass, so every tap starts from
            // a fresh WalletHome and not from the screen the previous tap opened.
            tap(reports(main).getView().findViewById(R.id.item_list), i);
            assertTrue(i + ": " + shown(main), screens[i].isInstance(shown(main)));
        }
        waitFor("banner queues stopped", () -> volleyThreads() == threads);

        MainActivity distributor = login("D1001", "dist123");
        Class<?>[] more = {PackageManagment.class, DTHBookingReport.class, DownlineFundTranferReport.class};
        for (int i = 0; i < more.length; i++) {
            tap(reports(distributor).getView().findViewById(R.id.item_list), 10 + i);
            assertTrue(more[i].isInstance(shown(distributor)));
        }
    }

    @Test
    public void rechargeCommissionAndTransactionReports() {
        MainActivity main = login("R1001", "ret123");
        Store.User u = store.user("R1001");
        Store.Recharge first = recharge(main, "149"), second = recharge(main, "239");
        // The amount is 1000 more than the whole rupees in the main wallet, so the recharge cannot
        // be paid. For example, a wallet of 5000.40 casts to 5000, giving "6000".
        Store.Recharge failed = recharge(main, String.valueOf((long) u.wallet(Store.MAIN) + 1000));
        assertEquals("Failed", failed.status);

        RecyclerView list = open(main, 0, RechargeHistory.class);
        // RechargeHistory lists recharges newest first, so row 0 is the failed one.
        Store.Recharge[] newest = {failed, second, first};
        for (int i = 0; i < 3; i++) {
            View row = row(list, i);
            Store.Recharge r = newest[i];
            assertEquals("Transaction Id : " + r.txnNo, text(row, R.id.transection_id));
            assertEquals("Operator: " + r.operator, text(row, R.id.operater_name));
            assertEquals(" Operator Number : 9876501234", text(row, R.id.recharge_time));
            assertEquals("Recharge Amount : ₹ " + Store.amount(r.amount), text(row, R.id.recharge_amount));
            // Only the failed row (i == 0) shows fail_view. The two successful rows show
            // success_view instead.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.fail_view).getVisibility());
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, row.findViewById(R.id.success_view).getVisibility());
        }

        List<Store.Ledger> ledger = store.ledgerOf("R1001");
        // The newest ledger entry must be the commission for the second recharge, so the failed
        // recharge is expected to add no entry after it.
        Store.Ledger commission = ledger.get(ledger.size() - 1);
        assertEquals("Commission", commission.type);
        assertEquals(second.commission, commission.amount, 0.001);
        // Tile 1 opens CommissionList, and its first row is this newest commission.
        View c = row(open(main, 1, CommissionList.class), 0);
        assertEquals("TX No. " + commission.txnNo, text(c, R.id.txn_no));
        assertEquals("Amount : ₹ " + Store.amount(second.commission), text(c, R.id.amount));
        assertEquals("Relation Txn No. :" + second.txnNo, text(c, R.id.relTxnNo));
        assertTrue(text(c, R.id.relationDetails).contains("9876501234"));

        // Tile 2 lists the whole ledger, newest first. The loop checks the four newest entries,
        // with debits shown as absolute amounts.
        RecyclerView all = open(main, 2, MainTransactionHistory.class);
        assertEquals(ledger.size(), all.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            Store.Ledger l = ledger.get(ledger.size() - 1 - i);
            View row = row(all, i);
            assertEquals("TXN No. :" + l.txnNo, text(row, R.id.txnNo));
            assertEquals("Operator Type :" + l.type, text(row, R.id.txnType));
            assertEquals("Wallet Previous Amount :₹" + Store.amount(l.previousBalance), text(row, R.id.walletP));
            assertEquals("Transaction Amount :₹" + Store.amount(Math.abs(l.amount)), text(row, R.id.txnAmount));
            assertEquals("Now Wallet Amount :₹" + Store.amount(l.newBalance), text(row, R.id.wallet));
        }
        // Row 1 is the second recharge's debit, which sits just below its commission in row 0.
        assertEquals("Operator Type :Recharge", text(row(all, 1), R.id.txnType));
        // The newest entry's new balance must equal the main wallet as the store holds it now.
        assertEquals("Now Wallet Amount :₹" + Store.amount(u.wallet(Store.MAIN)), text(row(all, 0), R.id.wallet));
    }

    @Test
    public void complaintOnARechargeRow() {
        MainActivity main = login("R1001", "ret123");
        Store.Recharge r = recharge(main, "99");
        // The complaint icon on the newest recharge row opens ComplainApply, prefilled with that
        // recharge's transaction number and the recharge complaint type.
        row(open(main, 0, RechargeHistory.class), 0).findViewById(R.id.complian_apply).performClick();
        Fragment f = shown(main);
        assertTrue(f instanceof ComplainApply);
        View form = f.getView();
        assertEquals(r.txnNo, text(form, R.id.complain_subject));
        assertEquals("Recharge Complain", text(form, R.id.complain_issue));

        // The count is taken before the empty-subject submit, to prove that a refused form adds no
        // complaint.
        int count = Profile.complaints.size();
        ((EditText) form.findViewById(R.id.complain_subject)).setText("");
        ((EditText) form.findViewById(R.id.complain_details)).setText("Not credited");
        form.findViewById(R.id.recharge_btn).performClick();
        assertEquals("Field is Empty", ShadowToast.getTextOfLatestToast());
        assertEquals(count, Profile.complaints.size());

        ((EditText) form.findViewById(R.id.complain_subject)).setText(r.txnNo);
        // The current dialog is captured so the wait can tell the reply's dialog apart by
        // identity.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.recharge_btn).performClick();
        waitFor("reply", () -> ShadowDialog.getLatestDialog() != before);
        assertEquals("Complain Registered!!", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.retun_msg));
        Profile.Complaint c = Profile.complaints.get(Profile.complaints.size() - 1);
        assertEquals(r.txnNo, c.complainSubject);
        assertEquals("Recharge Complain", c.complainType);
        assertEquals("Not credited", c.complainNotes);
        assertEquals("D1001", c.toId);
    }

    @Test
    public void receiptIsPrintedAndShared() {
        // Granted before login, so the receipt-writing code finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = login("R1001", "ret123");
        Store.User u = store.user("R1001");
        Store.Recharge r = recharge(main, "59");
        RecyclerView list = open(main, 0, RechargeHistory.class);
        // Deleted first, so each later length check proves that the current click wrote the file.
        File pdf = new File(main.getExternalFilesDir(null), "receipt.pdf");
        pdf.delete();

        Dialog preview = preview(list, u);
        assertEquals("Transaction Id : " + r.txnNo, text(preview.getWindow().getDecorView(), R.id.transaction_id));
        assertEquals("Admin Status :Success", text(preview.getWindow().getDecorView(), R.id.admin_status));
        assertEquals(u.mobile, text(preview.getWindow().getDecorView(), R.id.name_pin));
        RecordedPrint.jobs.clear();
        // A receipt that can't be written is neither called created nor printed.
        File inTheWay = new File(pdf, "in-the-way");
        // A directory now sits where the file should be, so writing receipt.pdf fails. The app
        // must then show an error toast and start no print job.
        inTheWay.mkdirs();
        preview.findViewById(R.id.final_print_btn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something wrong"));
        assertTrue(RecordedPrint.jobs.isEmpty());
        // The child is removed first because File.delete does not remove a nonempty directory.
        inTheWay.delete();
        pdf.delete();
        preview = preview(list, u);
        preview.findViewById(R.id.final_print_btn).performClick();
        // A successful print closes the preview, writes a nonempty file and hands exactly one
        // PdfDocumentAdapter to PrintManager.
        assertFalse(preview.isShowing());
        assertTrue(pdf.length() > 0);
        assertEquals(1, RecordedPrint.jobs.size());
        assertTrue(RecordedPrint.jobs.get(0) instanceof PdfDocumentAdapter);

        pdf.delete();
        preview = preview(list, u);
        // Share rewrites the file and starts an ACTION_SEND for a PDF. The intent is addressed to
        // one package and carries a content URI from the app's FileProvider authority.
        preview.findViewById(R.id.final_share_btn).performClick();
        assertTrue(pdf.length() > 0);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        assertEquals("com.whatsapp", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.service.p24.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/receipt.pdf"));
    }

    @Test
    public void addAndRevertBalanceReports() {
        MainActivity main = login("R1001", "ret123");
        // Index t picks the ledger type, the expected title and the screen class for tiles 6 and
        // 7.
        String[] types = {"Add Balance", "Revert Balance"};
        String[] titles = {"Add Balance Report", "Revert Balance Report"};
        Class<?>[] screens = {AddBalanceReport.class, TransactionStory.class};
        for (int t = 0; t < 2; t++) {
            List<Store.Ledger> moves = new ArrayList<>();
            for (Store.Ledger l : store.ledgerOf("R1001")) {
                // Inserting at the front reverses ledger order to newest first, which matches the
                // list. For example, entries A1, X, A2 give [A2, A1].
                if (l.type.equals(types[t])) moves.add(0, l);
            }
            // Non-empty, so the row loop checks something. R1001's ledger must already hold at
            // least one entry of each type.
            assertFalse(moves.isEmpty());
            RecyclerView list = open(main, 6 + t, screens[t]);
            assertEquals(titles[t], text(shown(main).getView(), R.id.report_title));
            assertEquals(moves.size(), list.getAdapter().getItemCount());
            for (int i = 0; i < moves.size(); i++) {
                View row = row(list, i);
                assertEquals("TXN No. :" + moves.get(i).txnNo, text(row, R.id.txnNo));
                assertEquals("User Name :Ravi Kumar", text(row, R.id.userName));
                assertEquals("Amount : ₹" + Store.amount(Math.abs(moves.get(i).amount)), text(row, R.id.txnAmount));
                assertEquals("Remarks :" + moves.get(i).remarks, text(row, R.id.remarks));
            }
        }
    }

    /** A scrolled list binds a row into a holder that showed another: only the new row's status shows. */
    @Test
    public void reusedRowsShowOnlyTheirOwnStatus() {
        // Any started activity can serve as the context for inflating rows; Login needs no
        // session.
        Login context = Robolectric.setupActivity(Login.class);
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        // For each adapter, row 0 holds one status and row 1 another, bound into the same holder.
        // Here Solved is followed by Processing and only pending_view stays. Further down, Approve
        // then Reject leaves fail_view, Success then Refunded leaves none, Active then Pending
        // leaves pending_view, and an empty status with empty TransferDetails hides both layouts.
        View row = rebind(new ComplainViewAdapter(models(ComplainViewModel.class, "adminStatus",
                "Solved", "Processing", "complainAdminNotes", "", "", "uplinenote", "", ""), context), parent);
        assertEquals(List.of(R.id.pending_view), shown(row, R.id.success_view, R.id.pending_view, R.id.fail_view));
        row = rebind(new DTHBookReportAdapter(models(DTHBookReportModel.class, "status", "Approve", "Reject"), context), parent);
        assertEquals(List.of(R.id.fail_view), shown(row, R.id.success_view, R.id.pending_view, R.id.fail_view));
        row = rebind(new DMRExpressAdapter(models(DMRExpressModel.class, "adminStatus", "Success", "Refunded"), context), parent);
        assertEquals(List.of(), shown(row, R.id.success_view, R.id.pending_view, R.id.fail_view));
        row = rebind(new ViewUserAdapter(models(ViewUserModel.class, "status", "Active", "Pending"), context), parent);
        assertEquals(List.of(R.id.pending_view), shown(row, R.id.success_view, R.id.pending_view, R.id.fail_view));
        row = rebind(new MicroAtmAdapter(models(MicroAtmModel.class, "adminStatus", "Success", "Pending"), context), parent);
        assertEquals(List.of(), shown(row, R.id.success, R.id.failed));
        row = rebind(new AlltransactionReportAdapter(models(AllTransactionModel.class,
                "adminStatus", "Success", "", "TransferDetails", "IMPS", ""), context), parent);
        assertEquals(List.of(), shown(row, R.id.statusLayout, R.id.lay_transdetails));
    }

    /** Two rows from JSON: each key is followed by its first row's value and its second's. */
    private static <M> ArrayList<M> models(Class<M> type, String... keyAndValues) {
        ArrayList<M> rows = new ArrayList<>();
        for (int r = 0; r < 2; r++) {
            JsonObject o = new JsonObject();
            // The index k + 1 + r picks the first value when r is 0 and the second when r is 1.
            for (int k = 0; k < keyAndValues.length; k += 3) o.addProperty(keyAndValues[k], keyAndValues[k + 1 + r]);
            rows.add(new Gson().fromJson(o, type));
        }
        return rows;
    }

    /** Binds row 0 and then row 1 into one holder; returns its view. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View rebind(RecyclerView.Adapter adapter, RecyclerView parent) {
        // A single holder of view type 0 receives both binds, which is what recycling does when a
        // list scrolls.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        return holder.itemView;
    }

    // Returns the ids that are VISIBLE, in the order they were given; each id must exist in the
    // row, or findViewById returns null and the call fails.
    private static List<Integer> shown(View row, int... ids) {
        List<Integer> visible = new ArrayList<>();
        for (int id : ids) if (row.findViewById(id).getVisibility() == View.VISIBLE) visible.add(id);
        return visible;
    }

    private static WalletHome reports(MainActivity main) {
        // Selecting the menu item again replaces the current screen with a new WalletHome.
        menu(main, R.id.menu_reports);
        return (WalletHome) shown(main);
    }

    /** Opens a report tile of WalletHome and waits for its list. */
    private static RecyclerView open(MainActivity main, int tile, Class<?> screen) {
        tap(reports(main).getView().findViewById(R.id.item_list), tile);
        assertTrue(screen.isInstance(shown(main)));
        RecyclerView list = shown(main).getView().findViewById(R.id.rv_report);
        // Reports load asynchronously, so the list has no adapter until the server's answer
        // arrives.
        waitFor("report", () -> list.getAdapter() != null);
        return list;
    }

    /** A mobile recharge of the first operator through Home's form; returns the store's record once answered. */
    private Store.Recharge recharge(MainActivity main, String amount) {
        // Home tile 0 opens the mobile recharge form, and the waits below let its spinners fill
        // first.
        menu(main, R.id.menu_home);
        tap(shown(main).getView().findViewById(R.id.item_list), 0);
        View form = shown(main).getView();
        Spinner operator = form.findViewById(R.id.spnOperator), circle = form.findViewById(R.id.spnCircle);
        // The circle list must have more than one entry so that position 1 exists.
        waitFor("lists", () -> operator.getAdapter() != null && circle.getAdapter() != null && circle.getAdapter().getCount() > 1);
        circle.setSelection(1);
        // Waits until the spinner has finished the layout that setSelection requested, so the
        // chosen circle is in place before the form is submitted.
        waitFor("circle", () -> !circle.isLayoutRequested());
        ((EditText) form.findViewById(R.id.txtSearch)).setText("9876501234");
        ((EditText) form.findViewById(R.id.amt_text)).setText(amount);
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.recharge_btn).performClick();
        // The reply dialog is new and has an OK button; OK is clicked to close it before the
        // record is read.
        waitFor("recharge", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        // Reading under the store's monitor keeps this read from overlapping any code that also
        // synchronizes on the store.
        synchronized (store) {
            return store.recharges.get(store.recharges.size() - 1);
        }
    }

    /** Print on the newest row: the receipt preview once the profile has filled it. */
    private static Dialog preview(RecyclerView list, Store.User u) {
        // The print icon on row 0 opens the receipt preview. The wait then holds until the profile
        // request has filled in the user's name.
        row(list, 0).findViewById(R.id.print_view).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        waitFor("profile", () -> text(d.getWindow().getDecorView(), R.id.name_profile).equals(u.name));
        return d;
    }
}
