package com.renvevel.aitracker.feature.activity.online;

import android.view.View;

/**
 * Picks maternity leave (ML) as LeaveActivity's leave type, with up to 180 days per request.
 */
class MlLeaveClickListener implements View.OnClickListener {
    final LeaveActivity activity;

    MlLeaveClickListener(LeaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.leaveType = 1;
        activity.maxDays = "180";
        activity.remainingLayout.setVisibility(View.VISIBLE);
        activity.remainingDaysText.setText(activity.maxDays);
    }
}
