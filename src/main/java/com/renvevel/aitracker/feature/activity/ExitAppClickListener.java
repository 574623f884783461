/*
 * Dialog button handler that calls finishAffinity on the stored activity, closing it and the
 * activities beneath it in its task, whichever button fires.
 */
package com.renvevel.aitracker.feature.activity;

import android.content.DialogInterface;

public class ExitAppClickListener implements android.content.DialogInterface.OnClickListener {

    final android.app.Activity activity;

    public ExitAppClickListener(android.app.Activity drawerActivity) {
        this.activity = drawerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishAffinity();
    }
}
