/*
 * Reports the clicked employee's user id to the owning adapter's selection listener, finding the
 * employee by the position stored in the view's tag.
 */
package com.renvevel.aitracker.adapters.lists;

import android.view.View;

class EmployeeScheduleClickListener implements View.OnClickListener {
    final EmployeeAdapter.EmployeeViewHolder holder;

    final  EmployeeAdapter owner;

    EmployeeScheduleClickListener(EmployeeAdapter.EmployeeViewHolder holder, EmployeeAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        int pos = (Integer) view.getTag();
        owner.listener.onSelected(owner.employees.get(pos).getUserId());
    }

}
