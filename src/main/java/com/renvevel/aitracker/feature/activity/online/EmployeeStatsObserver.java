package com.renvevel.aitracker.feature.activity.online;

import android.arch.lifecycle.Observer;

import com.renvevel.aitracker.api.model.SummaryResponse;

import java.util.ArrayList;

/**
 * Shows the first summary item in EmployeeListActivity's stats. A null or empty list leaves the
 * stats as they are.
 */
class EmployeeStatsObserver implements Observer<ArrayList<SummaryResponse.SummaryItem>> {
    final EmployeeListActivity activity;

    EmployeeStatsObserver(EmployeeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ArrayList<SummaryResponse.SummaryItem> list) {
        if (list != null && list.size() > 0) {
            activity.bindStats(list.get(0));
        }
    }
}
