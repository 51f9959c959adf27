/*
 * Robolectric tests that drive the app's screens through their views: sign-up from the login
 * screen, the terms link, the shopping sort, filter and search dialogs, product images, cart
 * quantities and saved addresses. Each test clicks real views and reads the activity the current
 * one started through next(...), which is inherited from AppTest along with the waiting and row
 * helpers. The open helpers chain: openCart goes through openProduct, which goes through
 * openShopping, so each one repeats the login and every step before it. Registration.applicants is
 * a static list that outlives a single test, so the sign-up test counts relative to its size at
 * the start, not from zero.
 */
package com.service.p24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.service.p24.backend.Registration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class SignUpShopTest extends AppTest {

    /**
     * Starts Login from the package's launcher intent, the same entry a user gets, then taps
     * sign_up; the cast throws ClassCastException if the started activity is not a SignUp.
     */
    private static SignUp openSignUp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.service.p24");
        Login login = Robolectric.buildActivity(Login.class, launch).setup().get();
        login.findViewById(R.id.sign_up).performClick();
        return (SignUp) next(login);
    }

    /**
     * A list with no adapter yet counts as zero rows, so a wait can poll before the data arrives
     * without a NullPointerException.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Pairs ids[i] with values[i]: values must have at least ids.length entries or this throws
     * ArrayIndexOutOfBoundsException, extra values are ignored, and every id must name an EditText
     * or the cast fails.
     */
    private static void fill(View root, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) root.findViewById(ids[i])).setText(values[i]);
        }
    }

    /**
     * The order is fixed because submit and the failing-server step pass their values in this
     * order: name, business, mobile, email, address, pin, state, city.
     */
    private static final int[] SIGNUP_FIELDS = {R.id.user_name, R.id.business_name, R.id.mobile_number,
            R.id.email_add, R.id.address, R.id.pin_code, R.id.state, R.id.city};

    /**
     * Only the mobile number varies between calls, so any second call reuses the same name and
     * email; the wait ends only when the latest dialog is a showing SweetAlertDialog, so a reply
     * shown as a toast instead would never end it.
     */
    private static SweetAlertDialog submit(SignUp s, String mobile) {
        fill(s.getWindow().getDecorView(), SIGNUP_FIELDS, "Kiran Rao", "Rao Mobiles", mobile,
                "kiran@example.com", "7 Market Road", "560001", "Karnataka", "Bengaluru");
        s.findViewById(R.id.signup_btn).performClick();
        waitFor("sign-up reply", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void signUpWithPlanThenSameMobileIsAlready() {
        SignUp s = openSignUp();
        RecyclerView plans = s.findViewById(R.id.subscription_list);
        // The default user type lists two plans, the second priced 4999.00; choosing spinner
        // position 1 must replace them with the retailer plans, where the second is 1499.00 for
        // 365Days.
        waitFor("distributor plans", () -> rows(plans) == 2 && texts(row(plans, 1)).contains("4999.00"));
        ((Spinner) s.findViewById(R.id.spnUserType)).setSelection(1);
        waitFor("retailer plans", () -> rows(plans) == 2 && texts(row(plans, 1)).contains("1499.00"));
        assertTrue(texts(row(plans, 1)).contains("365Days"));

        // An empty field stops the request.
        int before = Registration.applicants.size();
        // Clicking with every field empty must set the required error on user_name; the final size
        // check also proves that no applicant was stored by this click.
        s.findViewById(R.id.signup_btn).performClick();
        assertEquals("Field is Required", ((EditText) s.findViewById(R.id.user_name)).getError().toString());

        tap(plans, 1);
        long threads = volleyThreads();
        // The plan's radio button is recorded in its row, which keeps it checked when redrawn.
        row(plans, 1).findViewById(R.id.selected_option).performClick();
        // Clicking the card after the radio button must leave the button checked, not toggle it
        // off.
        row(plans, 1).findViewById(R.id.item_card).performClick();
        assertTrue(((RadioButton) row(plans, 1).findViewById(R.id.selected_option)).isChecked());
        // The stored record ties the chosen row to the request: row 1 of the retailer list, shown
        // as 1499.00 and 365Days, must arrive as charge "1499.00" and chargeDetails "365".
        SweetAlertDialog d = submit(s, "9811100001");
        assertEquals("success", d.getTitleText());
        assertEquals(before + 1, Registration.applicants.size());
        // The new applicant is read at index before, which holds because it is appended after
        // every record already present.
        Registration.Applicant a = Registration.applicants.get(before);
        assertEquals("9811100001", a.mobile);
        // Spinner position 1, the retailer list, is sent as user type "3".
        assertEquals("3", a.userType);
        assertEquals("1499.00", a.charge);
        assertEquals("365", a.chargeDetails);
        waitFor("sign-up queue stopped", () -> volleyThreads() == threads);
        // Confirming the success dialog must finish SignUp and return to Login.
        d.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(s.isFinishing());
        assertTrue(next(s) instanceof Login);

        // The same mobile again, and a seeded user's mobile: both "already".
        SignUp again = openSignUp();
        RecyclerView plans2 = again.findViewById(R.id.subscription_list);
        waitFor("plans", () -> rows(plans2) == 2);
        // A plan is chosen here, but the third sign-up below submits without one; both must still
        // get the same refusal.
        tap(plans2, 0);
        // The title is compared letter for letter, so "alreadyexsist" must match the reply exactly
        // as spelled.
        assertEquals("alreadyexsist", submit(again, "9811100001").getTitleText());
        SignUp third = openSignUp();
        assertEquals("alreadyexsist", submit(third, "9800000003").getTitleText());
        // down.run() in finally restores the sign-up endpoint even when the wait fails, so later
        // tests are not left with a failing server.
        Runnable down = serverFails(Config.SIGNUP);   // no answer: told
        try {
            SignUp fourth = openSignUp();
            // Fills and clicks directly instead of calling submit, because this failure shows up
            // as a toast and submit would keep waiting for a SweetAlertDialog.
            fill(fourth.getWindow().getDecorView(), SIGNUP_FIELDS, "Kiran Rao", "Rao Mobiles", "9811100002",
                    "kiran@example.com", "7 Market Road", "560001", "Karnataka", "Bengaluru");
            fourth.findViewById(R.id.signup_btn).performClick();
            waitFor("sign-up error", () -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            down.run();
        }
        // Exactly one record was added: the two duplicate mobiles and the failed request each left
        // the list unchanged.
        assertEquals(before + 1, Registration.applicants.size());
    }

    @Test
    public void termsOpenPrivacyPolicyAndBackReturnsToSignUp() {
        SignUp s = openSignUp();
        // tr_con must be enabled after check_seure is clicked, and clicking it must finish SignUp
        // and open PrivacyPolicy.
        s.findViewById(R.id.check_seure).performClick();
        assertTrue(s.findViewById(R.id.tr_con).isEnabled());
        s.findViewById(R.id.tr_con).performClick();
        assertTrue(s.isFinishing());
        PrivacyPolicy p = (PrivacyPolicy) next(s);
        assertTrue(texts(p.getWindow().getDecorView()).contains("Terms and Conditions\n\n1. An account"));
        // Back from PrivacyPolicy must finish it and start SignUp again, not just close the
        // screen.
        p.onBackPressed();
        assertTrue(p.isFinishing());
        assertTrue(next(p) instanceof SignUp);
    }

    /**
     * Logs in as the seeded retailer R1001 and picks the shopping menu item, which starts a
     * separate Shopping activity.
     */
    private static Shopping openShopping() {
        MainActivity main = login("R1001", "ret123");
        menu(main, R.id.menu_shopping);
        return (Shopping) next(main);
    }

    private static ProductDetails openProduct() {
        Shopping shop = openShopping();
        shop.findViewById(R.id.search_btn).performClick();
        // Row 2 of the search results is the "Mobile and Tabs" product checked in
        // shoppingSortFilterSearchAndBack; clicking its layout starts ProductDetails.
        row(shop.findViewById(R.id.all_cat_list), 2).findViewById(R.id.all_item_layout).performClick();
        return (ProductDetails) next(shop);
    }

    private static CartActivity openCart() {
        ProductDetails p = openProduct();
        p.findViewById(R.id.view_cart_btn).performClick();
        return (CartActivity) next(p);
    }

    @Test
    public void shoppingSortFilterSearchAndBack() {
        Shopping shop = openShopping();
        RecyclerView categories = shop.findViewById(R.id.cat_list);
        assertEquals(6, rows(categories));
        assertTrue(texts(row(categories, 0)).contains("Head Phone"));

        shop.findViewById(R.id.short_filter).performClick();
        // Row 1 of the sort list is the option that later shows as "High to Low Price"; choosing
        // it must close the dialog.
        Dialog sort = ShadowDialog.getLatestDialog();
        tap(sort.findViewById(R.id.short_list), 1);
        assertFalse(sort.isShowing());

        shop.findViewById(R.id.other_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // Choosing the first main preference must fill sub_pref with 11 options; rows 0 and 2 are
        // then checked.
        tap(filter.findViewById(R.id.main_pref), 0);
        RecyclerView sub = filter.findViewById(R.id.sub_pref);
        assertEquals(11, rows(sub));
        row(sub, 0).findViewById(R.id.check_pref).performClick();
        row(sub, 2).findViewById(R.id.check_pref).performClick();
        filter.findViewById(R.id.ok_btn).performClick();
        assertFalse(filter.isShowing());
        // OK again in a filter opened anew keeps the same choice, not twice over.
        shop.findViewById(R.id.other_filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();

        shop.findViewById(R.id.search_btn).performClick();
        // The toast joins the sort label and the chosen filter values as a JSON array; two entries
        // after two OK presses shows the reopened filter did not add its choice again, and any
        // change to the label or the JSON format breaks this exact match.
        assertEquals("High to Low Price\n[\"24inc\",\"24inc\"]", ShadowToast.getTextOfLatestToast());
        // Searching hides the category strip and shows three product rows in all_cat_list instead.
        assertEquals(View.GONE, categories.getVisibility());
        RecyclerView products = shop.findViewById(R.id.all_cat_list);
        assertEquals(3, rows(products));
        assertTrue(texts(row(products, 2)).contains("Mobile and Tabs"));
        row(products, 2).findViewById(R.id.all_item_layout).performClick();
        assertTrue(next(shop) instanceof ProductDetails);

        // Back from Shopping must finish it and start MainActivity, not only close the screen.
        shop.onBackPressed();
        assertTrue(shop.isFinishing());
        assertTrue(next(shop) instanceof MainActivity);
    }

    @Test
    public void productShowsPlaceholderImagesAndOpensCart() {
        ProductDetails p = openProduct();
        RecyclerView thumbs = p.findViewById(R.id.thumline_productimage);
        // Five thumbnails; the main photo and the thumbnails must all be created from
        // R.drawable.noimage.
        assertEquals(5, rows(thumbs));
        ImageView photo = p.findViewById(R.id.photo_view);
        assertEquals(R.drawable.noimage, shadowOf(photo.getDrawable()).getCreatedFromResId());
        ImageView thumb = row(thumbs, 1).findViewById(R.id.slide_img);
        assertEquals(R.drawable.noimage, shadowOf(thumb.getDrawable()).getCreatedFromResId());
        // Clearing the photo first means the next check can only pass if tapping thumbnail 1 sets
        // the image again.
        photo.setImageDrawable(null);
        tap(thumbs, 1);
        assertEquals(R.drawable.noimage, shadowOf(photo.getDrawable()).getCreatedFromResId());

        p.findViewById(R.id.view_cart_btn).performClick();
        assertTrue(p.isFinishing());
        assertTrue(next(p) instanceof CartActivity);
    }

    @Test
    public void cartPlusMinusAndRemove() {
        CartActivity cart = openCart();
        RecyclerView list = cart.findViewById(R.id.rv_cart);
        // Row 0 starts at 2: one plus gives 3, three minuses give 2, 1 and then 1 again, so the
        // quantity stops at 1 instead of reaching 0.
        assertEquals("2", text(row(list, 0), R.id.cart_product_quantity_tv));
        row(list, 0).findViewById(R.id.cart_plus_img).performClick();
        assertEquals("3", text(row(list, 0), R.id.cart_product_quantity_tv));
        for (int i = 0; i < 3; i++) {
            row(list, 0).findViewById(R.id.cart_minus_img_).performClick();
        }
        assertEquals("1", text(row(list, 0), R.id.cart_product_quantity_tv));
        // Remove takes the row out entirely, and shopping_btn then finishes the cart and returns
        // to Shopping.
        row(list, 0).findViewById(R.id.remove_btn).performClick();
        assertEquals(0, rows(list));
        cart.findViewById(R.id.shopping_btn).performClick();
        assertTrue(cart.isFinishing());
        assertTrue(next(cart) instanceof Shopping);
    }

    @Test
    public void addTwoAddresses() {
        CartActivity cart = openCart();
        cart.findViewById(R.id.add_address_btn).performClick();
        assertTrue(cart.isFinishing());
        AddAddress a = (AddAddress) next(cart);
        RecyclerView list = a.findViewById(R.id.rv_address);
        // Two addresses are seeded; the first shows "Central District".
        assertEquals(2, rows(list));
        assertEquals("Central District", text(row(list, 0), R.id.customer_district));
        // Same order as the values passed to fill below: name, address, landmark, city, district,
        // state, pin.
        int[] form = {R.id.customer_name, R.id.customer_address, R.id.near_location, R.id.city, R.id.district,
                R.id.state, R.id.pin};

        a.findViewById(R.id.add_address_btn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Runs the main looper's pending tasks after the dialog opens and before its fields are
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
        fill(d.getWindow().getDecorView(), form, "Kiran Rao", "7 Market Road", "Bus stand", "Bengaluru",
                "Bengaluru Urban", "Karnataka", "560001");
        d.findViewById(R.id.buttonOk).performClick();
        assertFalse(d.isShowing());
        assertEquals(3, rows(list));
        View r = row(list, 2);
        // With the location type left at its default, the new row is labelled "Home".
        assertEquals("Home", text(r, R.id.place_logo));
        assertEquals("Kiran Rao", text(r, R.id.customer_name));
        assertEquals("7 Market Road", text(r, R.id.customer_address));
        assertEquals("Bengaluru Urban", text(r, R.id.customer_district));
        assertEquals("560001", text(r, R.id.customer_pincode));

        a.findViewById(R.id.add_address_btn).performClick();
        Dialog d2 = ShadowDialog.getLatestDialog();
        Spinner type = d2.findViewById(R.id.location_type);
        // Position 2 of the location type must show other_mark; its text then becomes the row's
        // label, "Shop" here.
        type.setSelection(2);
        waitFor("label field", () -> d2.findViewById(R.id.other_mark).getVisibility() == View.VISIBLE);
        fill(d2.getWindow().getDecorView(), form, "Asha Rao", "12 Lake View", "Temple", "Mysuru", "Mysuru",
                "Karnataka", "570001");
        ((EditText) d2.findViewById(R.id.other_mark)).setText("Shop");
        d2.findViewById(R.id.buttonOk).performClick();
        assertEquals(4, rows(list));
        assertEquals("Shop", text(row(list, 3), R.id.place_logo));
        assertEquals("Mysuru", text(row(list, 3), R.id.customer_district));
        // Removing row 0 shifts the rest up, so the list goes from 4 to 3 rows and Kiran Rao moves
        // from row 2 to row 1.
        row(list, 0).findViewById(R.id.btn_remove).performClick();
        assertEquals(3, rows(list));
        assertEquals("Kiran Rao", text(row(list, 1), R.id.customer_name));
    }
}
