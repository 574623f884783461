/*
 * Opens ComputeActivity02 from the ticket item with source SOURCE_SERVICE and screen_type 3, the
 * same extras as the service and enquiry listeners, so tapping any of the three launches the same
 * way.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.view.View;

import com.renvevel.aitracker.feature.activity.offline.ComputeActivity02;
import com.renvevel.aitracker.image.ScreenLauncher;

class TicketClickListener implements View.OnClickListener
{

    final BottomMenu bottom;
    TicketClickListener(BottomMenu bottomMenu) {
        this.bottom= bottomMenu;
    }
    @Override
    public void onClick(View v)

    {
        ScreenLauncher.IntentBuilder builder = ScreenLauncher.newBuilder();
        builder.setComponent(v.getContext(), ComputeActivity02.class);
        builder.putString("source", "SOURCE_SERVICE");
        builder.putInt("screen_type", 3);
        builder.start(false);
    }
}
