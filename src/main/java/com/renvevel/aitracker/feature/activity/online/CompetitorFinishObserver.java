package com.renvevel.aitracker.feature.activity.online;

import android.arch.lifecycle.Observer;
import android.widget.Toast;

import com.renvevel.aitracker.api.model.BaseResponse;

/**
 * Counts each record the server accepted. Once every submitted record is confirmed, the server's
 * message is shown and CompetitorActivity closes.
 */
class CompetitorFinishObserver implements Observer<BaseResponse> {
    final CompetitorActivity activity;

    CompetitorFinishObserver(CompetitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(BaseResponse response) {
        activity.pendingCount++;
        if (activity.pendingCount == activity.submittedCount) {
            Toast.makeText(activity, response.getStatusMsg(), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
