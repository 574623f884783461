/*
 * Click handler for a dialog's save button. It submits the text of the activity's first actual-day
 * field, together with the selected detail and schedule, through the schedule view model, logs any
 * exception, and then always dismisses the dialog.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.app.Dialog;
import android.view.View;

import com.crashlytics.android.Crashlytics;

class FirstFieldSaveListener implements View.OnClickListener {

    final ScheduleDetailActivity activity;
    final Dialog dismissDialog;

    FirstFieldSaveListener(ScheduleDetailActivity scheduleDetailActivity, Dialog dialog) {
        this.activity = scheduleDetailActivity;
        this.dismissDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String date = activity.tvActualDay1.getText().toString();
        try {
            activity.scheduleViewModel.submitScheduleDetail(date, activity.selectedDetail, activity.schedule);
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        dismissDialog.dismiss();

    }
}
