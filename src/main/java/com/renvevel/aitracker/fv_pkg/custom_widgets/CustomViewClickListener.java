/*
 * Opens CustomViewActivity for the add-customer item, setting action CALL_FROM_BASE and the int
 * extra screen_id 5 on a ScreenLauncher builder before starting it.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.view.View;

import com.renvevel.aitracker.feature.activity.offline.CustomViewActivity;
import com.renvevel.aitracker.image.ScreenLauncher;

/**
 * Click listener for the add-customer menu item
 */
class CustomViewClickListener implements View.OnClickListener
{
    final BottomMenu menu;

    CustomViewClickListener(BottomMenu bottomMenu) {
        this.menu = bottomMenu;
    }

    @Override
    public void onClick(View v)
    {
        ScreenLauncher.IntentBuilder builder = ScreenLauncher.newBuilder();
        builder.setComponent(v.getContext(), CustomViewActivity.class);
        // Unlike the compute listeners, no source string is passed; the screen gets only the
        // action and screen_id.
        builder.setAction("CALL_FROM_BASE");
        builder.putInt("screen_id", 5);
        builder.start(false);
    }
}
