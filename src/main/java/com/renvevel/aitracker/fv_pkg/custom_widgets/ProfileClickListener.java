/*
 * Opens ProfileActivity from the profile menu item through a ScreenLauncher builder, with no
 * extras or action, so the profile screen receives only the component.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.view.View;

import com.renvevel.aitracker.feature.activity.online.ProfileActivity;
import com.renvevel.aitracker.image.ScreenLauncher;

class ProfileClickListener implements View.OnClickListener
{

    final BottomMenu bottom;
    ProfileClickListener(BottomMenu bottomMenu) {
        this.bottom= bottomMenu;
    }

    @Override
    public void onClick(View v)
    {
        ScreenLauncher.IntentBuilder builder = ScreenLauncher.newBuilder();
        builder.setComponent(v.getContext(), ProfileActivity.class);
        builder.start(false);
    }
}
