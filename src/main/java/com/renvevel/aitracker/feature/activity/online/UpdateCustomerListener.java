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
            // params is sent as it stands. A failure is reported and shown as a toast, and the
            // screen stays as it is.
            activity.customerViewModel.updateCustomer(activity.params);
        } catch (Exception e) {
            Crashlytics.logException(e);
            Toast.makeText(activity, "Failed to update customer data", Toast.LENGTH_SHORT).show();
        }
    }
}
