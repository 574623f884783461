/*
 * Reacts to each response for ScheduleDetailActivity by hiding the progress bar and showing the
 * status message in a long Snackbar. The Snackbar is anchored on the progress bar, from which it
 * finds a parent layout.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.arch.lifecycle.Observer;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.renvevel.aitracker.api.model.BaseResponse;

class SnackbarObserver implements Observer<BaseResponse> {

    final ScheduleDetailActivity activity;

    SnackbarObserver(ScheduleDetailActivity scheduleDetailActivity) {
        this.activity = scheduleDetailActivity;
    }

    @Override
    public void onChanged(BaseResponse response) {
        activity.progressBar.setVisibility(View.GONE);
        Snackbar.make(activity.progressBar,
                response.getStatusMsg(),
                Snackbar.LENGTH_LONG).show();
    }
}
