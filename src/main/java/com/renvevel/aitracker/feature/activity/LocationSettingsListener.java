/*
 * Dialog button handler that closes the dialog and then opens the system location-source settings
 * screen from the drawer activity.
 */
package com.renvevel.aitracker.feature.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsListener implements android.content.DialogInterface.OnClickListener {

    final BaseDrawerActivity activity;

    LocationSettingsListener(BaseDrawerActivity drawerActivity) {
        this.activity = drawerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel rather than dismiss, so any cancel listener set on this dialog also runs.
        dialog.cancel();
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }
}
