package com.renvevel.aitracker.feature.activity.online;

import android.arch.lifecycle.Observer;
import android.widget.Toast;

import com.renvevel.aitracker.api.model.BaseResponse;

/**
 * Shows the server's message for an accepted leave request and closes LeaveActivity.
 */
class LeaveResultObserver implements Observer<BaseResponse> {
    final LeaveActivity activity;

    LeaveResultObserver(LeaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(BaseResponse response) {
        Toast.makeText(activity, response.getStatusMsg(), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
