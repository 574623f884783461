/*
 * Finishes the form's activity when any dialog button is pressed; the context must be an Activity,
 * or the cast throws.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog click listener that closes the form screen
 */
final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final Context context;

    ExitDialogClickListener(Context context) {
        this.context= context;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        // Cleared before finish, so the shared static flag does not stay set after this screen
        // closes.
        FormHelper.dialogShown= false;
        ((Activity)context).finish();
    }
}
