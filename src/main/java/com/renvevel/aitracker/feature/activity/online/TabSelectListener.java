package com.renvevel.aitracker.feature.activity.online;

import android.support.design.widget.TabLayout;

/**
 * Keeps ScheduleDetailActivity's pager in step with the tabs. Only onTabSelected acts, moving the pager to
 * the tab's index.
 */
class TabSelectListener implements TabLayout.OnTabSelectedListener {

    final ScheduleDetailActivity activity;

    TabSelectListener(ScheduleDetailActivity scheduleDetailActivity) {
        this.activity = scheduleDetailActivity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }
}
