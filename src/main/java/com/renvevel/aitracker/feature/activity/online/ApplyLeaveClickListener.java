package com.renvevel.aitracker.feature.activity.online;

import android.view.View;
import android.widget.Toast;

/**
 * Apply button of the reason dialog: sends the leave type, the selected dates and the entered
 * purpose, then closes the dialog. An empty purpose only shows a toast.
 */
class ApplyLeaveClickListener implements View.OnClickListener {
    final LeaveActivity activity;

    ApplyLeaveClickListener(LeaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String purpose = activity.purposeEdit.getText().toString().trim();
        if (purpose.isEmpty()) {
            Toast.makeText(activity, "Please enter purpose of leave", Toast.LENGTH_SHORT).show();
        } else {
            activity.leaveVM.submitLeaveRequest(activity.leaveType, activity.selectedDates, purpose);
            activity.reasonDialog.dismiss();
        }
    }
}
