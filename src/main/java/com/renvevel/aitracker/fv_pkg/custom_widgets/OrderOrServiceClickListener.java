/*
 * Opens ComputeActivity02 from the order menu item, choosing the source and screen_type from the
 * role id of the first AppState item at the moment of the click.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.view.View;

import com.renvevel.aitracker.feature.activity.offline.ComputeActivity02;
import com.renvevel.aitracker.image.ScreenLauncher;
import com.renvevel.aitracker.model.AppState;

class OrderOrServiceClickListener implements View.OnClickListener
{

    final BottomMenu menu;

    OrderOrServiceClickListener(BottomMenu bottomMenu) {
        this.menu = bottomMenu;
    }

    @Override
    public void onClick(View v)
    {
        ScreenLauncher.IntentBuilder builder;
        int screen_type;

        // role id 8 opens the service flow, any other role the order flow
        String roleId =  AppState.getInstance().getItems().get(0).getRoleId();
        // For example, role "8" gives SOURCE_SERVICE with screen_type 4, while role "5" gives
        // SOURCE_ORDER with screen_type 3; a null role id throws here.
        if (!roleId.equals(String.valueOf(8)))
        {
            builder = ScreenLauncher.newBuilder();
            builder.setComponent(v.getContext(), ComputeActivity02.class);
            builder.putString("source", "SOURCE_ORDER");
            screen_type = 3;
        }
        else
        {
            builder = ScreenLauncher.newBuilder();
            builder.setComponent(v.getContext(), ComputeActivity02.class);
            builder.putString("source", "SOURCE_SERVICE");
            screen_type = 4;
        }

        // Both branches assign screen_type, so it is always set before this shared put and start.
        builder.putInt("screen_type", screen_type);
        builder.start(false);
    }


}
