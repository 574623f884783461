/*
 * Forwards every click to the held ExpenseActivity's showDatePicker, ignoring which view was
 * clicked.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.view.View;

/**
 * Date icon: opens ExpenseActivity's date picker.
 */
class ExpenseActionListener implements View.OnClickListener {
    final ExpenseActivity activity;

    ExpenseActionListener(ExpenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDatePicker();
    }
}
