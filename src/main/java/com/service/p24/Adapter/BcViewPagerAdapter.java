/*
 * Feeds a ViewPager from two parallel lists, one of fragments and one of their titles, which
 * addFragment fills in pairs.
 */
package com.service.p24.Adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BcViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> bcFragmentList = new ArrayList<>();
    private final List<String> bcFragmentTitleList = new ArrayList<>();
    public BcViewPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return bcFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return bcFragmentList.size();
    }


    /**
     * Adds the fragment and its title together, so both lists keep the same length and index i
     * matches in each. Pages added after the pager has the adapter need notifyDataSetChanged
     * before they appear.
     */
    public void addFragment(Fragment fragment, String title) {
        bcFragmentList.add(fragment);
        bcFragmentTitleList.add(title);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return bcFragmentTitleList.get(position);
    }

}//class BcViewPagerAdapter
