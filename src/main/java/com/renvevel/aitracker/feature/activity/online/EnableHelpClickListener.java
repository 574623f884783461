package com.renvevel.aitracker.feature.activity.online;

import android.content.DialogInterface;

/**
 * "Yes" to the app help: clears every screen's tutorial flag, so each tutorial shows once, then
 * starts the location work and the role's home screen.
 */
class EnableHelpClickListener implements DialogInterface.OnClickListener {
    final ConfiguringScreen activity;

    EnableHelpClickListener(ConfiguringScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.prefs.putBoolean("scr_boss", false);
        activity.prefs.putBoolean("scr_prof", false);
        activity.prefs.putBoolean("scr_order", false);
        activity.prefs.putBoolean("scr_sch", false);
        activity.prefs.putBoolean("scr_exp", false);
        activity.prefs.putBoolean("scr_leave", false);
        activity.prefs.putBoolean("scr_comp", false);
        activity.startLocationTracking();
    }
}
