/*
 * Opens ComputeActivity02 from the product list item, with source SOURCE_BASE and screen_type 2
 * set on a ScreenLauncher builder before start is called.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.view.View;

import com.renvevel.aitracker.feature.activity.offline.ComputeActivity02;
import com.renvevel.aitracker.image.ScreenLauncher;

/**
 * Click listener for the product list menu item
 */
class BaseComputeClickListener implements View.OnClickListener
{
    final BottomMenu menu;

    BaseComputeClickListener(BottomMenu bottomMenu) {
        this.menu = bottomMenu;
    }

    @Override
    public void onClick(View v)
    {
        ScreenLauncher.IntentBuilder builder = ScreenLauncher.newBuilder();
        builder.setComponent(v.getContext(), ComputeActivity02.class);
        builder.putString("source", "SOURCE_BASE");
        // This differs from the service, ticket and enquiry listeners only in source SOURCE_BASE
        // and screen_type 2 instead of 3.
        builder.putInt("screen_type", 2);
        builder.start(false);
    }


}
