/*
 * Opens the screen that matches the selected tab of ScheduleDetailActivity's tab layout. Each of
 * tab positions 0 to 6 picks a target activity and its extras. Every launch carries the
 * "CALL_FROM_SCHEDULE_DETAIL" action and the activity's current customer and schedule.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.view.View;

import com.renvevel.aitracker.image.ScreenLauncher;
import com.renvevel.aitracker.feature.activity.offline.ComputeActivity02;
import com.renvevel.aitracker.feature.activity.offline.CustomViewActivity;

class TabClickListener implements View.OnClickListener {
    final ScheduleDetailActivity activity;

    TabClickListener(ScheduleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ScreenLauncher.IntentBuilder intentBuilder;
        // The tabs map as follows. Tab 0 opens CompetitorActivity with no extra ints. Tabs 1, 3, 4
        // and 5 open CustomViewActivity with screen_id 8, 6, 7 and 27. Tab 2 opens
        // ComputeActivity02 with screen_type 4. Tab 6 opens ComputeActivity02 with screen_id 28,
        // screen_type 4 and source "SOURCE_RETURN".
        if (activity.tabLayout.getSelectedTabPosition() == 0) {
            intentBuilder = ScreenLauncher.newBuilder();
            intentBuilder.setComponent(activity, CompetitorActivity.class);
            intentBuilder.setAction("CALL_FROM_SCHEDULE_DETAIL");
        } else if (activity.tabLayout.getSelectedTabPosition() == 1) {
            intentBuilder = ScreenLauncher.newBuilder();
            intentBuilder.setComponent(activity, CustomViewActivity.class);
            intentBuilder.setAction("CALL_FROM_SCHEDULE_DETAIL");
            intentBuilder.putInt("screen_id", 8);

        } else if (activity.tabLayout.getSelectedTabPosition() == 2) {
            intentBuilder = ScreenLauncher.newBuilder();
            intentBuilder.setComponent(activity, ComputeActivity02.class);
            intentBuilder.setAction("CALL_FROM_SCHEDULE_DETAIL");
            intentBuilder.putInt("screen_type", 4);
        } else if (activity.tabLayout.getSelectedTabPosition() == 3) {
            intentBuilder = ScreenLauncher.newBuilder();
            intentBuilder.setComponent(activity, CustomViewActivity.class);
            intentBuilder.setAction("CALL_FROM_SCHEDULE_DETAIL");
            intentBuilder.putInt("screen_id", 6);
        } else if (activity.tabLayout.getSelectedTabPosition() == 4) {
            intentBuilder = ScreenLauncher.newBuilder();
            intentBuilder.setComponent(activity, CustomViewActivity.class);
            intentBuilder.setAction("CALL_FROM_SCHEDULE_DETAIL");
            intentBuilder.putInt("screen_id", 7);
        } else if (activity.tabLayout.getSelectedTabPosition() == 5) {
            intentBuilder = ScreenLauncher.newBuilder();
            intentBuilder.setComponent(activity, CustomViewActivity.class);
            intentBuilder.setAction("CALL_FROM_SCHEDULE_DETAIL");
            intentBuilder.putInt("screen_id", 27);
        } else if (activity.tabLayout.getSelectedTabPosition() == 6) {
            intentBuilder = ScreenLauncher.newBuilder();
            intentBuilder.setComponent(activity, ComputeActivity02.class);
            intentBuilder.setAction("CALL_FROM_SCHEDULE_DETAIL");
            intentBuilder.putInt("screen_id", 28);
            intentBuilder.putInt("screen_type", 4);
            intentBuilder.putString("source", "SOURCE_RETURN");
        } else {
            // TabLayout reports -1 when no tab is selected. That case, and any position above 6,
            // launches nothing.
            return;
        }
        // The customer and schedule are read from the activity at click time, so the launched
        // screen gets the values current at that moment.
        intentBuilder.putSerializable("customer", activity.customer);
        intentBuilder.putSerializable("schedule", activity.schedule);
        intentBuilder.start(false);
    }
}
