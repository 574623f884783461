/*
 * Hides ScheduleDetailActivity's progress bar once the customer detail response arrives and passes
 * that response's data to showCustomerDetails for display.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.renvevel.aitracker.api.model.CustomerDetailListResponse;

class CustomerDetailObserver implements Observer<CustomerDetailListResponse> {
    final ScheduleDetailActivity activity;

    CustomerDetailObserver(ScheduleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(CustomerDetailListResponse customerDetailListResponse) {
        activity.progressBar.setVisibility(View.GONE);
        // Expects a non-null response, since getData is called on it directly.
        activity.showCustomerDetails(customerDetailListResponse.getData());
    }
}
