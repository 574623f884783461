/*
 * On click, sends the activity's current params to customerViewModel.updateCustomer. An exception
 * thrown by that call is logged to Crashlytics and shown as a short "Failed to update customer
 * data" toast.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.view.View;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

class UpdateCustomerListener implements View.OnClickListener {
    final ScheduleDetailActivity activity;

    UpdateCustomerListener(ScheduleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The params are read when the button is clicked, so edits made before the click are
            // included.
            activity.customerViewModel.updateCustomer(activity.params);
        } catch (Exception e) {
            Crashlytics.logException(e);
            Toast.makeText(activity, "Failed to update customer data", Toast.LENGTH_SHORT).show();
        }
    }
}
