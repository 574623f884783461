/*
 * Click handler that opens the phone dialer prefilled with the number shown on the schedule detail
 * screen.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialClickListener implements View.OnClickListener {
    final ScheduleDetailActivity activity;

    DialClickListener(ScheduleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The text is read at click time, so it is whatever was last set on tvCpNumber.
        // ACTION_DIAL only fills the dialer and places no call.
        Uri number = Uri.parse("tel:" + activity.tvCpNumber.getText().toString());
        Intent dial = new Intent(Intent.ACTION_DIAL, number);
        activity.startActivity(dial);
    }
}
