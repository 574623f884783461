/*
 * Handles taps on the home screen's floating button. It opens the employee list screen with the
 * activity's current employee list, or shows a short toast when that list is null or empty.
 */
package com.renvevel.aitracker;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renvevel.aitracker.feature.activity.online.EmployeeListActivity;

class EmployeeListClickListener implements View.OnClickListener {

    final HomeSuperiorActivity activity;

    EmployeeListClickListener(HomeSuperiorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //Show EmployeeList
        if(activity.employees != null && activity.employees.size() > 0) {
            Intent intent = new Intent(activity, EmployeeListActivity.class);
            intent.putExtra("emplist", activity.employees);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "No one on Field", Toast.LENGTH_SHORT).show();
        }
    }
}
