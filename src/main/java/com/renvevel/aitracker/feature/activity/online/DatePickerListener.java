/*
 * Handles the date chosen in a picker for ScheduleDetailActivity. The year, month and day are
 * stored on the activity and turned into a date string. That date is submitted for the selected
 * detail only if it is not earlier than today; otherwise the user sees a toast.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.renvevel.aitracker.image.DateUtils;

import com.crashlytics.android.Crashlytics;

class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    final ScheduleDetailActivity activity;

    DatePickerListener(ScheduleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.year = year;
        activity.month = monthOfYear;
        activity.day = dayOfMonth;

        // DatePicker months count from zero, so one is added. For example, monthOfYear 2 and
        // dayOfMonth 5 give a string that starts with "3-5-". The string ends with a space.
        activity.selectedDate = activity.convertDate(activity.month + 1 + "-" + activity.day + "-" + activity.year + " ");
        // Both strings are read with the dd-MM-yyyy pattern, so convertDate must return that form.
        // If convertDate returns null, the code takes the same toast branch as a past date.
        if (activity.selectedDate!= null && !DateUtils.isBefore(activity.selectedDate,
                DateUtils.formatNow("dd-MM-yyyy"), "dd-MM-yyyy", "dd-MM-yyyy")) {
            try {
                activity.scheduleViewModel.submitScheduleDetail(activity.selectedDate, activity.selectedDetail, activity.schedule);
            } catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
        } else {
            Toast.makeText(activity, "Cannot set past date", Toast.LENGTH_SHORT).show();
        }
    }
}
