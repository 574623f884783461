package com.renvevel.aitracker.feature.activity.online;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.renvevel.aitracker.api.model.UserStatusListResponse;

import java.util.ArrayList;

/**
 * Hides EmployeeListActivity's progress bar and shows each employee list in its adapter.
 */
class EmployeeAdapterObserver implements Observer<ArrayList<UserStatusListResponse.UserStatusItem>> {
    final EmployeeListActivity activity;

    EmployeeAdapterObserver(EmployeeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ArrayList<UserStatusListResponse.UserStatusItem> list) {
        activity.progressBar.setVisibility(View.GONE);
        // setItems does not notify, so the list is refreshed here.
        activity.adapter.setItems(list);
        activity.adapter.notifyDataSetChanged();
    }
}
