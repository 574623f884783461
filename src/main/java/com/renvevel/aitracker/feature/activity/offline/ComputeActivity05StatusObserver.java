package com.renvevel.aitracker.feature.activity.offline;

import android.arch.lifecycle.Observer;

import com.renvevel.aitracker.model.TripletInfo;

class ComputeActivity05StatusObserver implements Observer<TripletInfo> {
    private final ComputeActivity05 activity;

    ComputeActivity05StatusObserver(ComputeActivity05 computeActivity05) {

        this.activity = computeActivity05;
    }

    /**
     * Called when the data is changed.
     *
     * @param status The new data
     */
    @Override
    public void onChanged(TripletInfo status) {
    }

}
