package com.renvevel.aitracker.feature.activity.online;

import android.content.DialogInterface;

/**
 * "No" to the app help: marks every screen's tutorial as shown, then starts the location work and
 * the role's home screen.
 */
class DisableHelpClickListener implements DialogInterface.OnClickListener {
    final ConfiguringScreen activity;

    DisableHelpClickListener(ConfiguringScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.prefs.putBoolean("scr_boss", true);
        activity.prefs.putBoolean("scr_prof", true);
        activity.prefs.putBoolean("scr_order", true);
        activity.prefs.putBoolean("scr_sch", true);
        activity.prefs.putBoolean("scr_exp", true);
        activity.prefs.putBoolean("scr_leave", true);
        activity.prefs.putBoolean("scr_comp", true);
        activity.startLocationTracking();
    }
}
