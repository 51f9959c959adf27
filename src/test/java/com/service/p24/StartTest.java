/*
 * Robolectric tests of login and the home screen. They check balances, news, banners, tile counts,
 * the wallet dialogs, the recharge card that depends on a permission, tiles that differ between
 * distributor and retailer, a refused login and navigation from the menu. Expected balances and
 * news are read from backend.store(), so these tests follow the seed data instead of hard-coding
 * it. Tiles and row labels are checked at fixed positions.
 */
package com.service.p24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.backend.Store;
import com.service.p24.fragment.DMT;
import com.service.p24.fragment.Home;
import com.service.p24.fragment.ProfileHome;
import com.service.p24.fragment.WalletHome;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    /**
     * Clicks a wallet card, collects all text in the dialog that opens and dismisses it before
     * returning, so the next call starts with that dialog closed.
     */
    private static String dialogText(int cardId, View home) {
        home.findViewById(cardId).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        String t = texts(d.getWindow().getDecorView());
        d.dismiss();
        return t;
    }

    @Test
    public void retailerSeesBalancesNewsBannersAndTiles() {
        MainActivity main = login("R1001", "ret123");
        assertTrue(shown(main) instanceof Home);
        View home = main.findViewById(R.id.contentPanel);
        Store.User u = backend.store().user("R1001");
        // The expected text uses String.valueOf of each wallet value, the same form as the "₹
        // 100.0" lock amount asserted below.
        String mainWallet = String.valueOf(u.wallet(Store.MAIN)), aeps = String.valueOf(u.wallet(Store.AEPS)),
                microatm = String.valueOf(u.wallet(Store.MICROATM));
        // Only the main balance is waited for; the other two wallets are then checked at once, so
        // they must be filled by the time it appears.
        waitFor("balances", () -> text(home, R.id.main_wallet_amount).equals("₹ " + mainWallet));
        assertEquals("₹ " + aeps, text(home, R.id.dmt_wallet_amount));
        assertEquals("₹ " + microatm, text(home, R.id.mpos_wallet_amount));
        waitFor("news", () -> text(home, R.id.mywidget).equals(backend.store().news));
        waitFor("banners", () -> hasBanner(home.findViewById(R.id.relative_banner)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.service_card).getVisibility());
        // For R1001: 18 service tiles and 15 history tiles.
        assertEquals(18, ((RecyclerView) home.findViewById(R.id.item_list)).getAdapter().getItemCount());
        assertEquals(15, ((RecyclerView) home.findViewById(R.id.item_list_history)).getAdapter().getItemCount());

        String mainDialog = dialogText(R.id.main_wallet, home);
        // The dialog text is the assertion message, so a failure prints what the dialog actually
        // showed.
        assertTrue(mainDialog, mainDialog.contains("₹ " + mainWallet) && mainDialog.contains("Lock Amount₹ 100.0"));
        assertTrue(dialogText(R.id.shop_wallet, home).contains("₹ " + aeps));
        assertTrue(dialogText(R.id.mops_wallet, home).contains("₹ " + microatm));
    }

    @Test
    public void rechargeGridOnlyWithPermission() {
        MainActivity main = login("R1002", "ret456");
        // R1002 lacks the recharge permission, so the service card is hidden entirely.
        assertEquals(View.GONE, main.findViewById(R.id.service_card).getVisibility());
    }

    @Test
    public void distributorSeesDownlineTiles() {
        MainActivity main = login("D1001", "dist123");
        RecyclerView items = main.findViewById(R.id.item_list), history = main.findViewById(R.id.item_list_history);
        // Row 13 of the tiles and row 5 of the history list depend on the user type: downline
        // entries for a distributor, where a retailer gets the NSDL Pan tile and its own balance
        // report.
        assertEquals("Add fund Down line\n", texts(row(items, 13)));
        assertEquals("Balance Request Report(Down line)\n", texts(row(history, 5)));
        MainActivity retailer = login("R1001", "ret123");
        assertEquals("NSDL Pan Service\n", texts(row(retailer.findViewById(R.id.item_list), 13)));
        assertEquals("Add Balance Report\n", texts(row(retailer.findViewById(R.id.item_list_history), 5)));
    }

    @Test
    public void wrongPasswordAndEmptyFieldStayOnLogin() {
        // Built without the launcher intent, unlike the sign-up helper; an empty form must set the
        // required error on user_id.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("Field is Required", ((EditText) login.findViewById(R.id.user_id)).getError());

        ((EditText) login.findViewById(R.id.user_id)).setText("R1001");
        ((EditText) login.findViewById(R.id.password)).setText("nope");
        login.findViewById(R.id.login_btn).performClick();
        // A wrong password must show the refusal toast and start no other activity.
        waitFor("refusal", () -> "Invalid user id or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void menuOpensEachScreen() {
        MainActivity main = login("R1001", "ret123");
        menu(main, R.id.menu_reports);
        assertTrue(shown(main) instanceof WalletHome);
        menu(main, R.id.menu_dmt);
        assertTrue(shown(main) instanceof DMT);
        menu(main, R.id.menu_profile);
        assertTrue(shown(main) instanceof ProfileHome);
        menu(main, R.id.menu_home);
        assertTrue(shown(main) instanceof Home);
        // Shopping is a separate activity rather than a fragment, so it is checked through
        // next(...) instead of shown(...).
        menu(main, R.id.menu_shopping);
        assertTrue(next(main) instanceof Shopping);
    }
}
