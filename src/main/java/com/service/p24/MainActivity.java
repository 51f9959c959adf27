/*
 * Hosts the app's main screens as fragments in contentPanel. Home is shown when the activity is
 * first created. Each options-menu entry replaces the current fragment with a new instance. The
 * shopping entry instead opens the Shopping activity and closes this one.
 */
package com.service.p24;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.service.p24.fragment.DMT;
import com.service.p24.fragment.Home;
import com.service.p24.fragment.ProfileHome;
import com.service.p24.fragment.WalletHome;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs only on a fresh start. After recreation the fragment manager restores the previous
        // fragment, and adding Home here would replace it.
        if (savedInstanceState == null) {
            showFragment(new Home(), "Home_fragment");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_home) {
            showFragment(new Home(), "Home_fragment");
        } else if (id == R.id.menu_reports) {
            showFragment(new WalletHome(), "WalletHome_fragment");
        } else if (id == R.id.menu_dmt) {
            showFragment(new DMT(), "DMT_fragment");
        } else if (id == R.id.menu_profile) {
            showFragment(new ProfileHome(), "Profile_fragment");
        } else if (id == R.id.menu_shopping) {
            startActivity(new Intent(MainActivity.this, Shopping.class));
            // Finishing removes this activity, so back from Shopping does not return here.
            finish();
        } else {
            // Ids not handled here go to the superclass. The handled ones fall through to return
            // true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showFragment(Fragment fm, String tag) {
        // replace removes whatever is in contentPanel, so one fragment is shown at a time. No
        // back-stack entry is added, so back leaves the activity instead of returning to the
        // previous fragment.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.contentPanel, fm, tag)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }
}
