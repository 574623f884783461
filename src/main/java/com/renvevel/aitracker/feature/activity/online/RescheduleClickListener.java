/*
 * Opens ScheduleDetailActivity's reschedule dialog on every click; the clicked view is not used.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.view.View;

class RescheduleClickListener implements View.OnClickListener {
    final ScheduleDetailActivity activity;

    RescheduleClickListener(ScheduleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRescheduleDialog();
    }
}
