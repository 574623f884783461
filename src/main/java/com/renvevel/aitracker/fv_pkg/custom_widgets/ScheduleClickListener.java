/*
 * Opens ScheduleActivity from the schedule item with no extras; the customer-list item instead
 * opens ComputeActivity02 with source SOURCE_SCHEDULE.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.view.View;

import com.renvevel.aitracker.feature.activity.online.ScheduleActivity;
import com.renvevel.aitracker.image.ScreenLauncher;

class ScheduleClickListener implements View.OnClickListener
{
    final BottomMenu menu;

    ScheduleClickListener(BottomMenu m) {
        this.menu = m;
    }

    @Override
    public void onClick(View v)
    {
        ScreenLauncher.IntentBuilder builder = ScreenLauncher.newBuilder();
        builder.setComponent(v.getContext(), ScheduleActivity.class);
        builder.start(false);
    }
}
