package com.renvevel.aitracker.feature.activity.online;

import android.view.View;

import vendor.crash.reporting.ErrorReporter;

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
            activity.viewModel.refresh();
        } catch (Exception e) {ErrorReporter.report(e);
            e.printStackTrace();
        }
    }
}
