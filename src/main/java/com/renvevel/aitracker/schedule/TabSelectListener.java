/*
 * Moves the detail fragment's pager when a tab is tapped. The pager field must be set before any
 * tab is selected, and setupTabs assigns it before attaching this listener.
 */
package com.renvevel.aitracker.schedule;

import android.support.design.widget.TabLayout;

/**
 * Sets fragment.pager to tab.getPosition(); the other two callbacks ignore their tab.
 */
class TabSelectListener implements TabLayout.OnTabSelectedListener {
  final ScheduleDetailFragment fragment;

  TabSelectListener(ScheduleDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {}

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {}

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    fragment.pager.setCurrentItem(tab.getPosition());
  }
}
