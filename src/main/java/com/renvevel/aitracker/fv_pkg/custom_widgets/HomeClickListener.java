/*
 * Sends the home item to whatever screen ScreenLauncher's launchByConfig chooses, instead of
 * naming a fixed activity as the other menu listeners do.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.view.View;

import com.renvevel.aitracker.image.ScreenLauncher;

/**
 * Click listener for the home menu item
 */
class HomeClickListener implements View.OnClickListener
{
    final BottomMenu menu;

    HomeClickListener(BottomMenu bottomMenu) {
        this.menu = bottomMenu;
    }
    @Override
    public void onClick(View v)
    {
        ScreenLauncher.getInstance().launchByConfig(false);
    }
}
