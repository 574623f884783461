/*
 * Hides the supervisor screen's progress bar whenever the view model publishes new response data.
 * The value itself is ignored.
 */
package com.renvevel.aitracker;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.renvevel.aitracker.model.TripletInfo;

class ProgressHideObserver implements Observer<TripletInfo> {

    final HomeSuperiorActivity activity;

    ProgressHideObserver(HomeSuperiorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(TripletInfo tripletInfo) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
