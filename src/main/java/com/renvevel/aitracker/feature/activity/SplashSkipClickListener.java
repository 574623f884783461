package com.renvevel.aitracker.feature.activity;

import android.view.View;

/**
 * Passes to openLoginActivity
 */
class SplashSkipClickListener implements View.OnClickListener {
        final SplashActivity activity;
        SplashSkipClickListener(SplashActivity activity) {this.activity = activity;}
        /**
         * Skip opens login at once, regardless of popupShown or the pending timeout.
         */
        @Override public void onClick(View v) {activity.openLoginActivity();}
    }
