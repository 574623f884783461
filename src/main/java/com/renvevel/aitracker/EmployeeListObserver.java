/*
 * Receives each new employee-status list from the view model and hides the activity's progress
 * bar. It stores the list on the activity for the list button, then plots the list as map markers.
 */
package com.renvevel.aitracker;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.renvevel.aitracker.api.model.UserStatusListResponse;

import java.util.ArrayList;

class EmployeeListObserver implements Observer<ArrayList<UserStatusListResponse.UserStatusItem>> {

    final HomeSuperiorActivity activity;

    EmployeeListObserver(HomeSuperiorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ArrayList<UserStatusListResponse.UserStatusItem> list) {
        activity.progressBar.setVisibility(View.GONE);
        activity.employees = list;
        activity.plotEmployees(list);
    }
}
