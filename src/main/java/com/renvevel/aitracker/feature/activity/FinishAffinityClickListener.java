/*
 * Dialog button handler that casts the stored context to Activity and calls finishAffinity on it;
 * a context that is not an Activity throws ClassCastException on click.
 */
package com.renvevel.aitracker.feature.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class FinishAffinityClickListener implements android.content.DialogInterface.OnClickListener {

    final Context context;
    final BaseDrawerActivity activity;

    FinishAffinityClickListener(BaseDrawerActivity drawerActivity, Context context) {
        this.activity = drawerActivity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Activity) context).finishAffinity();
    }
}
