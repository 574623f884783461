/*
 * Click listener that, on any tap of the view it is attached to, calls openOrderBooking on the
 * ComputeActivity02 it was built with.
 */
package com.renvevel.aitracker.feature.activity.offline;

import android.view.View;

class ComputeActivity02ClickListener implements View.OnClickListener {

    final ComputeActivity02 activity;

    ComputeActivity02ClickListener(ComputeActivity02 computeActivity02) {

        this.activity = computeActivity02;

    }

    @Override
    public void onClick(View v) {
        activity.openOrderBooking();
    }
}
