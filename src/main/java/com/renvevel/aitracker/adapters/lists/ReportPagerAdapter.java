/*
 * Gives a pager one schedule detail fragment per customer entry, in list order; a null list yields
 * no pages.
 */
package com.renvevel.aitracker.adapters.lists;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renvevel.aitracker.api.model.CustomerListResponse;
import com.renvevel.aitracker.schedule.ScheduleDetailFragment;

import java.util.ArrayList;

public class ReportPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<CustomerListResponse.CustomerItem> entries;

    public ReportPagerAdapter(FragmentManager fm, ArrayList<CustomerListResponse.CustomerItem> entries) {
        super(fm);

        this.entries = entries;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // later changes to an entry do not reach a page already created.
        return ScheduleDetailFragment.newInstance(this.entries.get(position));
    }

    @Override
    public int getCount() {
        if (this.entries != null)
            return this.entries.size();
        else
            return 0;
    }
}
