package com.renvevel.aitracker.feature.activity.online;

import android.view.View;
import android.widget.Toast;

/**
 * Adds the filled-in form to ExpenseActivity's list. An incomplete form only shows a toast.
 */
class AddExpenseClickListener implements View.OnClickListener {
    final ExpenseActivity activity;

    AddExpenseClickListener(ExpenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isFormValid()) {
            activity.addExpense();
        } else {
            Toast.makeText(activity, "Please enter date, amount and purpose", Toast.LENGTH_SHORT).show();
        }
    }
}
