/*
 * Opens ComputeActivity02 from the service item with source SOURCE_SERVICE and screen_type 3;
 * ticket and enquiry pass the same extras, and order passes SOURCE_SERVICE with screen_type 4 for
 * role 8.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.view.View;

import com.renvevel.aitracker.feature.activity.offline.ComputeActivity02;
import com.renvevel.aitracker.image.ScreenLauncher;

/**
 * Click listener for the service menu item
 */
class ServiceComputeClickListener implements View.OnClickListener
{
    final BottomMenu menu;

    ServiceComputeClickListener(BottomMenu bottomMenu) {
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
