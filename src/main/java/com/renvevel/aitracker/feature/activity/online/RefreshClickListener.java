package com.renvevel.aitracker.feature.activity.online;

import android.view.View;

import com.crashlytics.android.Crashlytics;

class RefreshClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    RefreshClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A refresh failure is reported and caught here, so it does not propagate out of the click
        // handler.
        try {
            activity.profileVM.updateHomeLocation();
        } catch (Exception e) {Crashlytics.logException(e);
            e.printStackTrace();
        }
    }
}
