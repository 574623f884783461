package com.renvevel.aitracker.feature.activity.online;

import android.view.View;

/**
 * Picks leave without pay (LWP) as LeaveActivity's leave type, with up to 30 days per request.
 */
class LwpLeaveClickListener implements View.OnClickListener {
    final LeaveActivity activity;

    LwpLeaveClickListener(LeaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.leaveType = 4;
        activity.maxDays = "30";
        activity.remainingLayout.setVisibility(View.VISIBLE);
        activity.remainingDaysText.setText(activity.maxDays);
    }
}
