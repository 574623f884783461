/*
 * On click, asks ScheduleDetailActivity to show dialog id 999; what that dialog contains is
 * decided by the activity.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {

    final ScheduleDetailActivity activity;

    ShowDialogClickListener(ScheduleDetailActivity scheduleDetailActivity) {
        this.activity = scheduleDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(999);
    }
}
