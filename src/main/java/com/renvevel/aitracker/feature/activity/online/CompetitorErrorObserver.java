package com.renvevel.aitracker.feature.activity.online;

import android.arch.lifecycle.Observer;
import android.view.View;
import android.widget.Toast;

import com.renvevel.aitracker.model.TripletInfo;

/**
 * Hides CompetitorActivity's progress bar and shows the triplet's message, the error
 * of a failed load or save.
 */
class CompetitorErrorObserver implements Observer<TripletInfo> {
    final CompetitorActivity activity;

    CompetitorErrorObserver(CompetitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(TripletInfo tripletInfo) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, tripletInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
