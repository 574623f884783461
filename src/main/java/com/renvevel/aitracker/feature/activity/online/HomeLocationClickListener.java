/*
 * Asks ProfileActivity's view model to update the home location on each click.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.view.View;

import com.crashlytics.android.Crashlytics;

/**
 * Home-location text: sends the current location as the user's home location.
 */
class HomeLocationClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    HomeLocationClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Any exception thrown here is only sent to Crashlytics and printed, so the user sees
            // nothing when the update fails.
            activity.profileVM.updateHomeLocation();
        } catch (Exception e) {Crashlytics.logException(e);
            e.printStackTrace();
        }
    }
}
