/*
 * Opens ComputeActivity02 from the enquiry item with source SOURCE_SERVICE and screen_type 3, the
 * same extras as the ticket and service listeners, so all three launch with identical extras.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.view.View;

import com.renvevel.aitracker.feature.activity.offline.ComputeActivity02;
import com.renvevel.aitracker.image.ScreenLauncher;

class EnquiryClickListener implements View.OnClickListener
{
    final BottomMenu menu;

    EnquiryClickListener(BottomMenu bottomMenu) {
        this.menu = bottomMenu;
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
