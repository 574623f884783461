/*
 * Observer that ends loading on ComputeActivity02 when a status arrives: whatever the status
 * holds, it hides the progress bar and shows the no-data image.
 */
package com.renvevel.aitracker.feature.activity.offline;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.renvevel.aitracker.model.TripletInfo;

class ComputeActivity02StatusObserver implements Observer<TripletInfo> {

    private final ComputeActivity02 activity;

    ComputeActivity02StatusObserver(ComputeActivity02 computeActivity02) {

        this.activity = computeActivity02;
    }

    @Override
    public void onChanged(TripletInfo status) {
        activity.progressBar.setVisibility(View.GONE);
        activity.noDataImage.setVisibility(View.VISIBLE);
    }
}
