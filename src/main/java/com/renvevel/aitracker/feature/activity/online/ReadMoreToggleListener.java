package com.renvevel.aitracker.feature.activity.online;

import android.view.View;
import android.widget.LinearLayout;

import aitracker.renvevel.com.aitracker.R;

/**
 * Read more/less button: expands or collapses ScheduleDetailActivity's customer detail panel.
 */
class ReadMoreToggleListener implements View.OnClickListener {
    final ScheduleDetailActivity activity;

    ReadMoreToggleListener(ScheduleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.detailsExpanded) {
            LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) activity.findViewById(R.id.customer_detail_layout).getLayoutParams();
            // Expanded weight is 5 and collapsed is 1.7. The params must be set again for the
            // change to apply.
            lparams.weight = 5f;
            activity.findViewById(R.id.customer_detail_layout).setLayoutParams(lparams);
            activity.detailsExpanded = true;
            activity.btnReadToggle.setText(activity.getResources().getString(R.string.read_less));

            // The FAB stays hidden while expanded.
            activity.fabButton.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) activity.findViewById(R.id.customer_detail_layout).getLayoutParams();
            lparams.weight = 1.7f;
            activity.findViewById(R.id.customer_detail_layout).setLayoutParams(lparams);
            activity.detailsExpanded = false;
            activity.btnReadToggle.setText(activity.getResources().getString(R.string.read_more));
            // On collapse, the FAB shows only when the current user owns the selected detail. The
            // enterprise id (the stored userId when there is no current user) is compared
            // case-insensitively.
            if((activity.currentUser != null ? activity.currentUser.getEnterpriseId() : activity.userId).equalsIgnoreCase(activity.selectedDetail.getAssignToId()))
            {
                activity.fabButton.setVisibility(View.VISIBLE);
            }
            else
                {
                    activity.fabButton.setVisibility(View.GONE);
                }
        }
    }
}
