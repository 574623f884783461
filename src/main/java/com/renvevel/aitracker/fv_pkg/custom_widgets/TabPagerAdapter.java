/*
 * Supplies the fragments for a tabbed pager: position 0 is a pie chart and positions 1 to 6 are
 * schedule lists that differ only in the source tag given to ScheduleFragment. Every fragment
 * receives the same arguments bundle. The number of tabs comes from the caller, not from the
 * switch.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renvevel.aitracker.schedule.PieChartFragment;
import com.renvevel.aitracker.schedule.ScheduleFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private int                      tabCount;
    private TabLayout                tabLayout;
    private Bundle                   arguments;

    public TabPagerAdapter(FragmentManager fm, int tabCount, TabLayout tabLayout, Bundle arguments) {
        super(fm);
        this.tabCount = tabCount;
        this.tabLayout = tabLayout;
        this.arguments = arguments;
    }

    /**
     * Positions past 6 return null, so the tabCount passed to the constructor must not exceed 7.
     * Example: tabCount 8 makes the pager ask for position 7 and get null.
     */
    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return PieChartFragment.newInstance(arguments);
            case 1:
                return ScheduleFragment.newInstance(arguments, "SOURCE_CALL");
            case 2:
                return ScheduleFragment.newInstance(arguments, "SOURCE_ORDER");
            case 3:
                return ScheduleFragment.newInstance(arguments, "SOURCE_ENQUIRY");
            case 4:
                return ScheduleFragment.newInstance(arguments, "SOURCE_SERVICE");
            case 5:
                return ScheduleFragment.newInstance(arguments, "SOURCE_TICKET");
            case 6:
                return ScheduleFragment.newInstance(arguments, "SOURCE_RETURN");
            default:
                return null;
        }

    }

    @Override
    public int getCount() {
        // The pager shows exactly the count given at construction; it is not checked against the
        // positions that getItem handles.
        return tabCount;
    }
}
