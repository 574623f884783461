/*
 * Puts the date chosen in a date dialog into the row's fromDate field as day-month-year text.
 */
package com.renvevel.aitracker.adapters.lists;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final EmployeeAdapter.EmployeeViewHolder holder;



    DateSetListener(EmployeeAdapter.EmployeeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker counts months from zero, so day 5 with month index 0 yields text starting
        // "5-1-"; no zero padding is added.
        String date = day + "-" + (month + 1) + "-" + year;
        holder.fromDate.setText(date);
    }
}
