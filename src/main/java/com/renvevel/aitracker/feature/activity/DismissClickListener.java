/*
 * Closes the dialog it was built with whenever the clicked view fires, keeping a reference to the
 * drawer activity that created it.
 */
package com.renvevel.aitracker.feature.activity;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BaseDrawerActivity activity;
    final Dialog dialog;

    DismissClickListener(BaseDrawerActivity drawerActivity, Dialog dialog) {
        this.activity = drawerActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
