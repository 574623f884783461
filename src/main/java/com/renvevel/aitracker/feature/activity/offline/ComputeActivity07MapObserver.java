/*
 * Observer that hides ComputeActivity07's progress bar and passes each new list of string-keyed
 * rows to its adapter. An empty list reaches the adapter unchanged, and no placeholder is shown.
 */
package com.renvevel.aitracker.feature.activity.offline;

import android.arch.lifecycle.Observer;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

class ComputeActivity07MapObserver implements Observer<ArrayList<HashMap<String, String>>> {

    private final ComputeActivity07 activity;

    ComputeActivity07MapObserver(ComputeActivity07 computeActivity07) {

        this.activity = computeActivity07;
    }

    @Override
    public void onChanged(ArrayList<HashMap<String, String>> mapData) {
        activity.progressBar.setVisibility(View.GONE);
        activity.adapter.setItems(mapData);
    }
}
