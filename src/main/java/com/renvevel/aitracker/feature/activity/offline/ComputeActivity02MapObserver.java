/*
 * Observer for rows held as string maps. It hides the progress bar, shows the no-data image only
 * for an empty list, and hands the rows to customerAdapter.
 */
package com.renvevel.aitracker.feature.activity.offline;

import android.arch.lifecycle.Observer;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

class ComputeActivity02MapObserver implements Observer<ArrayList<HashMap<String, String>>> {

    private final ComputeActivity02 activity;

    ComputeActivity02MapObserver(ComputeActivity02 computeActivity02) {
        this.activity = computeActivity02;
    }

    @Override
    public void onChanged(ArrayList<HashMap<String, String>> mapData) {
        activity.progressBar.setVisibility(View.GONE);
        activity.noDataImage.setVisibility(mapData.size()>0?View.GONE:View.VISIBLE);
        // Only screen type 3 shows these rows; for other types the data is dropped after the
        // visibility updates.
        if(this.activity.screenType==3) {
            activity.customerAdapter.setItems(mapData);
        }

    }
}
