/*
 * Save handler for the dialog tied to the second actual-day field. It sends that field's text,
 * with the selected detail and schedule, to the schedule view model, logs any exception, and
 * dismisses the dialog whether or not the submission threw.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.app.Dialog;
import android.view.View;

import com.crashlytics.android.Crashlytics;

class SecondFieldSaveListener implements View.OnClickListener {

    final ScheduleDetailActivity activity;
    final Dialog dismissDialog;

    SecondFieldSaveListener(ScheduleDetailActivity scheduleDetailActivity, Dialog dialog) {
        this.activity = scheduleDetailActivity;
        this.dismissDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String date = activity.tvActualDay2.getText().toString();
        try {
            activity.scheduleViewModel.submitScheduleDetail(date, activity.selectedDetail, activity.schedule);
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        dismissDialog.dismiss();

    }
}
