/*
 * Date picker listener that writes the chosen date into the view CustomViewActivity holds as
 * selectedView.
 */
package com.renvevel.aitracker.feature.activity.offline;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

class CustomViewDateSetListener implements DatePickerDialog.OnDateSetListener {

    final CustomViewActivity activity;

    CustomViewDateSetListener(CustomViewActivity customViewActivity) {

        this.activity = customViewActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        // EditText extends TextView, so both branches make the same call: any TextView gets the
        // date, while a null or non-text view is ignored. month is zero-based as DatePicker
        // reports it, so 0 means January.
        if (activity.selectedView instanceof EditText) {
            activity.setDateText(year, month, dayOfMonth, activity.selectedView);
        } else if (activity.selectedView instanceof TextView) {
            activity.setDateText(year, month, dayOfMonth, activity.selectedView);
        }

    }
}
