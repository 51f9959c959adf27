/*
 * Tests packages from both sides. A retailer's My Package screen lists the rows of its assigned
 * packages, and distributor D1001's PackageManagment screen views, deletes and reassigns them.
 * Each test sets up or reads state straight from backend.store(), drives the screens, then checks
 * that the store and the lists agree. Changes to the shared store are made while holding its
 * monitor, and the reassignment test restores its change in finally. Request failures come from
 * serverFails and are undone in finally.
 */
package com.service.p24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.Model.PackageNameModel;
import com.service.p24.backend.Store;
import com.service.p24.fragment.PackageManagment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PackageTest extends AppTest {

    /**
     * One store for the test; packages and user assignments are edited in it directly.
     */
    private final Store store = backend.store();

    @Test
    public void myPackageListsTheRowsOfEveryAssignedPackage() {
        MainActivity main = login("R1001", "ret123");
        Store.User u = store.user("R1001");
        // The expected list needs at least these two services so that it spans more than one
        // package.
        assertTrue(u.packages.keySet().containsAll(List.of("Recharge", "DMT")));
        List<Store.PackageRow> expected = new ArrayList<>();
        // Expected order is each assigned service in keySet order, and within each service that
        // package's rows in stored order; the screen must match both the order and the count.
        for (String type : u.packages.keySet()) expected.addAll(store.packageOf(u, type).rows);
        RecyclerView list = openMyPackage(main);
        // Waiting on the exact count also waits for the list to fill.
        waitFor("package rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == expected.size());
        for (int i = 0; i < expected.size(); i++) {
            Store.PackageRow r = expected.get(i);
            assertEquals(r.service + "\n" + r.serviceProvider + "\n" + r.commission + "\n" + r.commissionType,
                    values(row(list, i)));
        }
    }

    @Test
    public void viewDetailsThenDeleteAPackageUsersStillHave() {
        // PKT1 gets one row and is assigned to R1002; PKT2 has no rows and no user, so the two
        // deletes cover a package in use and one that is not.
        Store.Package pk = dmtPackage("PKT1", "Test DMT");
        Store.PackageRow r = new Store.PackageRow();
        r.service = "DMT";
        r.serviceProvider = "All";
        r.commission = "7";
        r.commissionType = "Flat";
        pk.rows.add(r);
        Store.Package unused = dmtPackage("PKT2", "Test DMT 2");
        Store.User r2 = store.user("R1002");
        // Edited under the store's monitor, the same lock taken when the reassignment test
        // restores its change.
        synchronized (store) {
            store.packages.put(unused.id, unused);
            store.packages.put(pk.id, pk);
            r2.packages.put("DMT", pk.id);
        }

        // Logs in as D1001, set here as owner of both new packages, and opens package management.
        MainActivity main = openPackageManagement();
        RecyclerView packs = main.findViewById(R.id.rv_my_package);
        RecyclerView assigns = main.findViewById(R.id.rv_assign_package);
        waitFor("packages", () -> packs.getAdapter() != null && assigns.getAdapter() != null);
        // Package count before the deletes; both deletes must come off it.
        int count = packs.getAdapter().getItemCount();
        int p = position(packs, "Package Id:PKT1");
        assertTrue(texts(row(packs, p)).contains("Package Name:Test DMT"));
        // The assignment row for R1002's DMT service names the new package. The trailing newline
        // keeps an id that merely starts with R1002 from matching.
        assertTrue(texts(row(assigns, position(assigns, "User Id : R1002\n", "Service Type: DMT"))).contains("Package Name : Test DMT"));

        row(packs, p).findViewById(R.id.view_btn).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        RecyclerView rows = details.findViewById(R.id.rv_package);
        waitFor("package details", () -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The one row added to PKT1, read without labels.
        assertEquals("DMT\nAll\n7\nFlat", values(row(rows, 0)));
        details.findViewById(R.id.backpress).performClick();
        assertFalse(details.isShowing());
        // Runs what closing the dialog posted, before the receiver map is read.
        shadowOf(Looper.getMainLooper()).idle();
        // mActions is a private field of LocalBroadcastManager keyed by action name, so it is read
        // by reflection.
        Map<?, ?> actions = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(main), "mActions");
        assertFalse(actions.containsKey("message_package_intent"));   // the closed details listen no more

        // A reload installs a new adapter, so comparing identity with this one shows that the
        // assignment list was refreshed.
        RecyclerView.Adapter<?> oldAssigns = assigns.getAdapter();
        // Two deletes before the first is answered: each removes its own row.
        int p2 = position(packs, "Package Id:PKT2");
        // Both delete clicks go out before either reply, on the rows in ascending position.
        row(packs, Math.min(p, p2)).findViewById(R.id.delete_btn).performClick();
        row(packs, Math.max(p, p2)).findViewById(R.id.delete_btn).performClick();
        waitFor("assignments reloaded", () -> assigns.getAdapter() != oldAssigns);
        settle();
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        // Deleting PKT1 also drops R1002's DMT assignment. The list shrinks by exactly two, with
        // no PKT row left.
        assertFalse(store.packages.containsKey("PKT1"));
        assertFalse(store.packages.containsKey("PKT2"));
        assertFalse(r2.packages.containsKey("DMT"));
        assertEquals(count - 2, packs.getAdapter().getItemCount());
        for (int i = 0; i < count - 2; i++) assertFalse(texts(row(packs, i)).contains("PKT"));
        Runnable down = serverFails(Config.PACKAGE_DELETE);   // no answer: told, the row stays
        try {
            // Row 0 is now another package, and its failed delete leaves the count as it was.
            row(packs, 0).findViewById(R.id.delete_btn).performClick();
            waitFor("delete error", () -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(count - 2, packs.getAdapter().getItemCount());
        } finally {
            down.run();
        }
        // R1002's DMT row is still listed, now with an empty package name.
        assertTrue(texts(row(assigns, position(assigns, "User Id : R1002\n", "Service Type: DMT"))).contains("Package Name : \n"));
    }

    /**
     * Reassigns R1002's Recharge service from Silver to Gold and checks that a new dialog cannot
     * submit before its choices load. It then checks that failures on the list and on the submit
     * change nothing the retailer sees.
     */
    @Test
    public void assignAnotherPackageShowsInTheListAndTheRetailersMyPackage() {
        Store.User r2 = store.user("R1002");
        // The current package id, put back in finally so that later tests find R1002 as before.
        String before = r2.packages.get("Recharge");
        try {
            MainActivity main = openPackageManagement();
            RecyclerView assigns = main.findViewById(R.id.rv_assign_package);
            waitFor("assignments", () -> assigns.getAdapter() != null);
            int p = position(assigns, "User Id : R1002\n", "Service Type: Recharge");
            assertTrue(texts(row(assigns, p)).contains("Package Name : Silver Recharge"));

            row(assigns, p).findViewById(R.id.view_btn).performClick();
            Dialog edit = ShadowDialog.getLatestDialog();
            Spinner packages = edit.findViewById(R.id.spnOperatorPackage);
            // The spinner's adapter is the sign that the choices arrived; its items are
            // PackageNameModel objects.
            waitFor("package choices", () -> packages.getAdapter() != null);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < packages.getCount(); i++) names.add(((PackageNameModel) packages.getItemAtPosition(i)).getName());
            assertEquals(List.of("Gold Recharge", "Silver Recharge"), names);
            packages.setSelection(names.indexOf("Gold Recharge"));
            // Lets the spinner's posted selection be delivered before the submit.
            shadowOf(Looper.getMainLooper()).idle();

            RecyclerView.Adapter<?> oldAssigns = assigns.getAdapter();
            edit.findViewById(R.id.sub_btn).performClick();
            waitFor("assignments reloaded", () -> assigns.getAdapter() != oldAssigns);
            assertFalse(edit.isShowing());
            assertEquals("success", ShadowToast.getTextOfLatestToast());
            // Choosing Gold Recharge stores package PK1 under R1002's Recharge service.
            assertEquals("PK1", r2.packages.get("Recharge"));
            assertTrue(texts(row(assigns, p)).contains("Package Name : Gold Recharge"));

            // A new dialog sends no package before its own list has come.
            row(assigns, p).findViewById(R.id.view_btn).performClick();
            Dialog again = ShadowDialog.getLatestDialog();
            again.findViewById(R.id.sub_btn).performClick();
            // Submitted at once, before the choices come: the toast says there is nothing to send,
            // and after settle the dialog is still open.
            assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
            settle();
            assertTrue(again.isShowing());
            again.dismiss();

            // No answer for the package list, then none for the submit: each is told.
            Runnable down = serverFails(Config.ASSIGN_PACKAGE_SELECTE_DATE);
            try {
                row(assigns, p).findViewById(R.id.view_btn).performClick();
                waitFor("list error", () -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
                ShadowDialog.getLatestDialog().dismiss();
            } finally {
                down.run();
            }
            down = serverFails(Config.EDIT_ASSIGN_PACKAGE);
            try {
                row(assigns, p).findViewById(R.id.view_btn).performClick();
                Dialog third = ShadowDialog.getLatestDialog();
                Spinner choices = third.findViewById(R.id.spnOperatorPackage);
                waitFor("package choices", () -> choices.getAdapter() != null);
                // Picks index 1, but the submit fails, so the assignment stays PK1, as the
                // retailer's list below shows.
                choices.setSelection(1);
                shadowOf(Looper.getMainLooper()).idle();
                // Clears the Network Error from the list failure so that only the submit's own
                // error can end the wait.
                ShadowToast.reset();
                third.findViewById(R.id.sub_btn).performClick();
                waitFor("submit error", () -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
                assertTrue(third.isShowing());
                third.dismiss();
            } finally {
                down.run();
            }

            // R1002 now sees PK1's rows; the wait compares against the row count stored for PK1.
            MainActivity retailer = login("R1002", "ret456");
            RecyclerView list = openMyPackage(retailer);
            int rows = store.packages.get("PK1").rows.size();
            waitFor("retailer's package rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
            // The first row of PK1, read without labels.
            assertEquals("Mobile\nAll\n2.5\nPercent", values(row(list, 0)));
        } finally {
            synchronized (store) {
                // Restored under the same lock, even when an assertion above fails.
                r2.packages.put("Recharge", before);
            }
        }
    }

    /** A new DMT package of the distributor D1001, with no rows. */
    private Store.Package dmtPackage(String id, String name) {
        // Built but not stored, so callers add it to store.packages themselves; the date comes
        // from store.now().
        Store.Package pk = new Store.Package();
        pk.id = id;
        pk.name = name;
        pk.serviceType = "DMT";
        pk.ownerId = "D1001";
        pk.date = store.now();
        return pk;
    }

    private static RecyclerView openMyPackage(MainActivity main) {
        shown(main);
        // Position 7 of the history list opens MyPackage, whose rows are in rv_report.
        tap((RecyclerView) main.findViewById(R.id.item_list_history), 7);
        assertTrue(shown(main) instanceof MyPackage);
        return main.findViewById(R.id.rv_report);
    }

    private static MainActivity openPackageManagement() {
        // Logs in as D1001; position 10 of its history list opens PackageManagment.
        MainActivity main = login("D1001", "dist123");
        shown(main);
        tap((RecyclerView) main.findViewById(R.id.item_list_history), 10);
        assertTrue(shown(main) instanceof PackageManagment);
        return main;
    }

    /** The row's texts without the layout's labels. */
    private static String values(View row) {
        // Joins service, provider, commission and commission type with newlines, the same shape
        // the tests build from Store.PackageRow fields.
        return String.join("\n", text(row, R.id.service), text(row, R.id.service_provider),
                text(row, R.id.commission), text(row, R.id.commission_type));
    }

    /** Position of the first row whose texts contain all the parts. */
    private static int position(RecyclerView list, String... parts) {
        // Scans from the top, and the first row containing every part wins; with no parts, a
        // non-empty list returns row 0.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            String t = texts(row(list, i));
            boolean all = true;
            for (String part : parts) all &= t.contains(part);
            if (all) return i;
        }
        // No row matched, so the test fails with the parts listed.
        throw new AssertionError("no row with " + String.join(", ", parts));
    }
}
