/*
 * Forwards a tap to the drawer activity's parent callback by calling onOrderPreview.
 */
package com.renvevel.aitracker.feature.activity;

import android.view.View;

class OrderPreviewClickListener implements View.OnClickListener {

    /**
     * Its parentCallback is read on every tap, not when the listener is built.
     */
    final BaseDrawerActivity activity;

    OrderPreviewClickListener(BaseDrawerActivity drawerActivity) {
        this.activity = drawerActivity;
    }

    @Override
    public void onClick(View view) {
        // Does nothing when no parent callback is set.
        if(activity.parentCallback != null)
            activity.parentCallback.onOrderPreview();
    }
}
