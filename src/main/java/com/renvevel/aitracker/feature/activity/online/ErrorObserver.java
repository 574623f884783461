/*
 * Observer for customer info results on the schedule detail screen: it hides the progress bar and
 * shows the result's message in a long snackbar.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.arch.lifecycle.Observer;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.renvevel.aitracker.model.TripletInfo;

class ErrorObserver implements Observer<TripletInfo> {
    final ScheduleDetailActivity activity;

    ErrorObserver(ScheduleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(TripletInfo tripletInfo) {
        activity.progressBar.setVisibility(View.GONE);
        // The progress bar serves only as the anchor view from which the snackbar finds a parent
        // to attach to.
        Snackbar.make(activity.progressBar, tripletInfo.getMessage(), Snackbar.LENGTH_LONG).show();
    }
}
