package com.renvevel.aitracker.feature.activity.online;

import android.arch.lifecycle.Observer;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.renvevel.aitracker.model.TripletInfo;

/**
 * Hides EmployeeListActivity's progress bar and shows the triplet's message in a long
 * snackbar anchored to that bar.
 */
class EmployeeErrorObserver implements Observer<TripletInfo> {
    final EmployeeListActivity activity;

    EmployeeErrorObserver(EmployeeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(TripletInfo tripletInfo) {
        activity.progressBar.setVisibility(View.GONE);
        Snackbar.make(activity.progressBar, tripletInfo.getMessage(), Snackbar.LENGTH_LONG).show();
    }
}
