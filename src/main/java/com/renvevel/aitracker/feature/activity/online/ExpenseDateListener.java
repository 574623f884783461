package com.renvevel.aitracker.feature.activity.online;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked date into ExpenseActivity's date field as dd-MM-yyyy, the form sendExpense
 * reads back.
 */
class ExpenseDateListener implements DatePickerDialog.OnDateSetListener {
    final ExpenseActivity activity;

    ExpenseDateListener(ExpenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1.
        activity.dateText.setText(String.format("%02d-%02d-%04d", dayOfMonth, monthOfYear + 1, year));
    }
}
