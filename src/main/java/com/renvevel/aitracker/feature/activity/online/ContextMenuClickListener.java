/*
 * Opens the profile activity's context menu for its avatarView when the attached view is clicked.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.view.View;

class ContextMenuClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ContextMenuClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openContextMenu(activity.avatarView);
    }
}
