/*
 * Provides the two fixed pages of a ViewPager: position 0 is a dashboard fragment and position 1
 * is a scanning fragment. Both are created together with the adapter, and getItem returns these
 * same instances instead of building new ones, so the owning code can reach them through the
 * fields or getDashboardFragment. setDashboardFragment replaces the page-0 instance that later
 * getItem calls return. Positions past 1 return null, and getCount of 2 keeps the pager within
 * range.
 */
package com.brarirel.deleteapps.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarirel.deleteapps.fragments.DashboardFileFragment;
import com.brarirel.deleteapps.fragments.ScanningfilesFragment;

public class FixedViewPagerAdapter extends FragmentStatePagerAdapter {

    public DashboardFileFragment dashboardFragment = new DashboardFileFragment();
    public ScanningfilesFragment scanningFragment = new ScanningfilesFragment();

    public FixedViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int pos) {

        switch (pos) {
            case 0: {
                return dashboardFragment;
            }

            case 1: {
                return scanningFragment;
            }
            default:
                return null;
        }
    }

    public DashboardFileFragment getDashboardFragment() {
        return dashboardFragment;
    }

    public void setDashboardFragment(DashboardFileFragment dashboardFragment) {
        this.dashboardFragment = dashboardFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
