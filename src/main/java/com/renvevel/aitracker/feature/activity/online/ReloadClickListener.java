package com.renvevel.aitracker.feature.activity.online;

import android.view.View;

class ReloadClickListener implements  View.OnClickListener {
    final ScheduleDetailActivity activity;

    ReloadClickListener(ScheduleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only opens the reschedule dialog; nothing is rescheduled here.
        activity.showRescheduleDialog();
    }
}
