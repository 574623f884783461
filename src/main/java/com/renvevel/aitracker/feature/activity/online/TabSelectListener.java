package com.renvevel.aitracker.feature.activity.online;

import android.support.design.widget.TabLayout;

/**
 * Keeps ScheduleDetailActivity's pager in step with the tabs. Only c() acts, moving the pager to
 * the tab's index.
 */
class TabSelectListener implements TabLayout.OnTabSelectedListener {

    final ScheduleDetailActivity activity;

    TabSelectListener(ScheduleDetailActivity scheduleDetailActivity) {
        this.activity = scheduleDetailActivity;
    }

    @Override
    public void a(TabLayout.Tab tab) {

    }

    @Override
    public void b(TabLayout.Tab tab) {

    }

    @Override
    public void c(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.c());
    }
}
