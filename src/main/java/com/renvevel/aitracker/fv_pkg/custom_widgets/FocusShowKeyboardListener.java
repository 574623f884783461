package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.content.Context;
import android.view.View;

import com.renvevel.aitracker.image.ImageUtils;

/**
 * Focus change listener that calls the soft keyboard helper when the view gains focus
 */
final class FocusShowKeyboardListener implements View.OnFocusChangeListener {
    final Context context;

    FocusShowKeyboardListener(Context context) {
        this.context= context;
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            ImageUtils.showSoftKeyboard(context, v);
        }
    }
}
