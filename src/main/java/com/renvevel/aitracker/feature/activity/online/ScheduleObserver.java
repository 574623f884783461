package com.renvevel.aitracker.feature.activity.online;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.renvevel.aitracker.api.model.CustomerDetailListResponse;

class ScheduleObserver implements Observer<CustomerDetailListResponse> {
    final ScheduleDetailActivity activity;

    ScheduleObserver(ScheduleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(CustomerDetailListResponse customerDetailListResponse) {
        // The response goes to showCustomerDetails unchecked, so this observer expects a non-null
        // value.
        activity.progressBar.setVisibility(View.GONE);
        activity.showCustomerDetails(customerDetailListResponse.getData());
    }
}
