/*
 * Clears seven scr_ tutorial flags in the profile activity's prefs, so one-time showcases keyed by
 * them, such as CompetitorActivity's "scr_comp", show again; the assist text turns green.
 */
package com.renvevel.aitracker.feature.activity.online;

import aitracker.renvevel.com.aitracker.R;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ResetClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.assistText.setTextColor(activity.getResources().getColor(R.color.green));
        activity. prefs.putBoolean("scr_boss", false);
        activity. prefs.putBoolean("scr_prof", false);
        activity. prefs.putBoolean("scr_order", false);
        activity. prefs.putBoolean("scr_sch", false);
        activity. prefs.putBoolean("scr_exp", false);
        activity. prefs.putBoolean("scr_leave", false);
        activity. prefs.putBoolean("scr_comp", false);
    }
}
