package com.renvevel.aitracker.feature.activity;

import android.content.DialogInterface;

import com.renvevel.aitracker.model.AppState;

/**
 * Cancelling the GPS dialog marks it as not shown in AppState.
 */
class GpsCancelListener implements android.content.DialogInterface.OnCancelListener {

    final BaseDrawerActivity activity;

    GpsCancelListener(BaseDrawerActivity drawerActivity) {
        this.activity = drawerActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AppState.getInstance().setGpsDialogShown(false);
    }
}
