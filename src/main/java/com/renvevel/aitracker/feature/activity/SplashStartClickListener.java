package com.renvevel.aitracker.feature.activity;

import android.view.View;

/**
 * Sets popupShown and invokes showPopupDialog
 */
class SplashStartClickListener implements View.OnClickListener {final SplashActivity activity;SplashStartClickListener(SplashActivity activity) {this.activity = activity;}
    /**
     * popupShown is set first so the pending timeout task will not open login over the popup.
     */
    @Override
    public void onClick(View v) {
        activity.popupShown = true;activity. showPopupDialog();}
}
