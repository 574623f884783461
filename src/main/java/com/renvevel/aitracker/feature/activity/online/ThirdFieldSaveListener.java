package com.renvevel.aitracker.feature.activity.online;

import android.app.Dialog;
import android.view.View;

import com.crashlytics.android.Crashlytics;

/**
 * Reschedules the selected detail to the date shown in tvActualDay3, then closes the dialog.
 */
class ThirdFieldSaveListener implements View.OnClickListener {
    final ScheduleDetailActivity activity;
    final Dialog dialog;

    ThirdFieldSaveListener(ScheduleDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String date = activity.tvActualDay3.getText().toString();
        try {
            // The dialog is dismissed in every case, even when submitScheduleDetail throws; a failure is
            // only logged, and the user sees nothing.
            activity.scheduleViewModel.submitScheduleDetail(date, activity.selectedDetail, activity.schedule);
        } catch (Exception e){
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
