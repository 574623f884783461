/*
 * Handles a tap on a row's date field by recording the row's position as the adapter's selected
 * index, then opening the holder's date picker for that index.
 */
package com.renvevel.aitracker.adapters.lists;

import android.view.View;

class FromDateClickListener implements View.OnClickListener {
    final EmployeeAdapter.EmployeeViewHolder holder;

    final  EmployeeAdapter owner;

    FromDateClickListener(EmployeeAdapter.EmployeeViewHolder holder, EmployeeAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        int pos = (Integer) view.getTag();
        owner.selectedIndex = pos;

        holder.showDatePicker(owner.selectedIndex);
    }

}
