package com.renvevel.aitracker.feature.activity.online;

import android.view.View;

/**
 * Picks sick leave (SL) as LeaveActivity's leave type, with up to 12 days per request.
 */
class SlLeaveClickListener implements View.OnClickListener {
    final LeaveActivity activity;

    SlLeaveClickListener(LeaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.leaveType = 2;
        activity.maxDays = "12";
        activity.remainingLayout.setVisibility(View.VISIBLE);
        activity.remainingDaysText.setText(activity.maxDays);
    }
}
