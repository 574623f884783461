package com.renvevel.aitracker.schedule;

import android.support.design.widget.TabLayout;

/**
 * Sets fragment.pager to the value of tab.c(); a and b ignore their tab.
 */
class TabSelectListener implements TabLayout.c_2 {
  final ScheduleDetailFragment fragment;

  TabSelectListener(ScheduleDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(TabLayout.Tab tab) {}

  @Override
  public void b(TabLayout.Tab tab) {}

  @Override
  public void c(TabLayout.Tab tab) {
    int pos = tab.c();
    fragment.pager.setCurrentItem(pos);
  }
}
