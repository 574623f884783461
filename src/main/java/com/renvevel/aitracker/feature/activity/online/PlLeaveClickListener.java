package com.renvevel.aitracker.feature.activity.online;

import android.view.View;

/**
 * Picks privilege leave (PL) as LeaveActivity's leave type, with up to 18 days per request.
 */
class PlLeaveClickListener implements View.OnClickListener {
    final LeaveActivity activity;

    PlLeaveClickListener(LeaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.leaveType = 3;
        activity.maxDays = "18";
        activity.remainingLayout.setVisibility(View.VISIBLE);
        activity.remainingDaysText.setText(activity.maxDays);
    }
}
