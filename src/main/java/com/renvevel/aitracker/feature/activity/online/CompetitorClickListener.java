/*
 * Click handler that opens ComputeActivity02 for a result through a ScreenLauncher intent, tagged
 * with a fixed action, a screen type of 2 and a competitor source.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.view.View;

import com.renvevel.aitracker.image.ScreenLauncher;
import com.renvevel.aitracker.feature.activity.offline.ComputeActivity02;

class CompetitorClickListener implements View.OnClickListener {
    final CompetitorActivity activity;

    CompetitorClickListener(CompetitorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        ScreenLauncher.IntentBuilder intent = ScreenLauncher.newBuilder();
        intent.setComponent(activity, ComputeActivity02.class);
        intent.setAction("CALL_FROM_SCHEDULE_DETAIL");
        intent.putInt("screen_type", 2);
        intent.putString("source", "SOURCE_COMPETITOR");
        // The result comes back under request code 100. The clicked view is ignored, so every view
        // sharing this listener opens the same screen.
        intent.startForResult(100);

    }
}
