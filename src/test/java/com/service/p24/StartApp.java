/*
 * Builds Login from the launcher intent, types the seeded retailer's credentials, waits for Login
 * to finish and reads MainActivity from next(...). It then visits the menu items in a fixed order
 * and calls screen after each. Screen draws the decor view into a bitmap and writes a numbered
 * PNG. The native graphics mode lets that drawing produce real pixels.
 */
package com.service.p24;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): runs the app as its user does, from the manifest's launcher, logs in as
 * the seeded retailer and walks the menu, leaving a screenshot of each screen in target/screens and
 * printing its texts. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    /**
     * Shared by every screen call; incremented before use, so the first file is 01-login.png and
     * the numbers follow the visit order.
     */
    private int count;

    @Test
    public void start() throws IOException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.service.p24");
        System.out.println("Launcher: " + launch.getComponent().getClassName());
        Login login = Robolectric.buildActivity(Login.class, launch).setup().get();
        ((EditText) login.findViewById(R.id.user_id)).setText("R1001");
        ((EditText) login.findViewById(R.id.password)).setText("ret123");
        screen(login, "login");
        login.findViewById(R.id.login_btn).performClick();
        waitFor("login", login::isFinishing);
        MainActivity main = (MainActivity) next(login);
        // The home screen counts as ready once the main wallet text contains a decimal point.
        waitFor("balances", () -> text(main.findViewById(R.id.contentPanel), R.id.main_wallet_amount).contains("."));
        screen(main, "home");
        int[] items = {R.id.menu_reports, R.id.menu_dmt, R.id.menu_profile, R.id.menu_home};
        String[] names = {"reports", "money-transfer", "profile", "home-again"};
        for (int i = 0; i < items.length; i++) {
            menu(main, items[i]);
            // The condition is already true, so this call does nothing beyond waitFor's own work
            // before it checks.
            waitFor("screen", () -> true);
            screen(main, names[i]);
        }
        menu(main, R.id.menu_shopping);
        screen(next(main), "shopping");
    }

    private void screen(Activity a, String name) throws IOException {
        // Twenty-five waits on a condition that is always true, giving pending replies time before
        // the capture.
        for (int i = 0; i < 25; i++) waitFor("replies", () -> true);
        View root = a.getWindow().getDecorView();
        // Sized from the laid-out decor view; if it had zero width or height, createBitmap would
        // throw IllegalArgumentException.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality of 100 here.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== " + file + " (" + a.getClass().getSimpleName() + ")\n" + texts(root));
    }
}
