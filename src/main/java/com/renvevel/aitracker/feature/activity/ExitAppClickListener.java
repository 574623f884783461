package com.renvevel.aitracker.feature.activity;

import android.content.DialogInterface;

class ExitAppClickListener implements android.content.DialogInterface.OnClickListener {

    final BaseDrawerActivity activity;

    ExitAppClickListener(BaseDrawerActivity drawerActivity) {
        this.activity = drawerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Finishes this activity and every activity below it with the same affinity.
        activity.finishAffinity();
    }
}
