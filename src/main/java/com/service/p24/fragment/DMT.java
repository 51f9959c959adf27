/*
 * Shows two tabbed pages, AddBeneficiary and CustomerDmtRegistration, in a ViewPager linked to a
 * TabLayout. onCreateView fills the pager in setupViewPager before it links the tabs, because
 * setupWithViewPager builds the tabs from the adapter's pages.
 */
package com.service.p24.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.service.p24.Adapter.BcViewPagerAdapter;
import com.service.p24.R;

public class DMT extends Fragment {

    private TabLayout bc_tabs_package;
    private ViewPager  viewpagerbconbard;
    private BcViewPagerAdapter bcViewPagerAdapter;

    /**
     * Empty public constructor for the framework to re-create the fragment.
     */
    public DMT() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_d_m_t, container, false);
        bc_tabs_package=view.findViewById(R.id.bc_tabs_package);
        viewpagerbconbard=view.findViewById(R.id.viewpagerbconbard);
        setupViewPager(viewpagerbconbard);
        bc_tabs_package.setupWithViewPager(viewpagerbconbard);
        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager keeps the pages nested inside this fragment. The order of the
        // addFragment calls sets the tab order, with Add Beneficiary first.
        bcViewPagerAdapter = new BcViewPagerAdapter(getChildFragmentManager());
        bcViewPagerAdapter.addFragment(new AddBeneficiary(), "Add Beneficiary/List");
        bcViewPagerAdapter.addFragment(new CustomerDmtRegistration(), "Customer Registration");
        viewPager.setAdapter(bcViewPagerAdapter);
    }
}
