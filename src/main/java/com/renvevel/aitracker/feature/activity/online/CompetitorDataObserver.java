package com.renvevel.aitracker.feature.activity.online;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.renvevel.aitracker.api.model.ChallengeListResponse;

/**
 * Keeps the received competitor list on CompetitorActivity, where the save reads the quantities,
 * and shows it in the adapter.
 */
class CompetitorDataObserver implements Observer<ChallengeListResponse> {
    final CompetitorActivity activity;

    CompetitorDataObserver(CompetitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ChallengeListResponse response) {
        activity.progressBar.setVisibility(View.GONE);
        activity.competitors = response.getData();
        activity.adapter.setItems(activity.competitors);
    }
}
