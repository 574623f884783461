/*
 * Opens the route screen for the employee whose row was clicked, passing the employee object and
 * the text of that row's fromDate field as extras, and starts it through the owning adapter's
 * context.
 */
package com.renvevel.aitracker.adapters.lists;

import android.content.Intent;
import android.view.View;

import com.renvevel.aitracker.RouteActivity;
import com.renvevel.aitracker.api.model.UserStatusListResponse;

class EmployeeRouteClickListener implements View.OnClickListener {
    final EmployeeAdapter.EmployeeViewHolder holder;

    final  EmployeeAdapter owner;


    EmployeeRouteClickListener(EmployeeAdapter.EmployeeViewHolder holder, EmployeeAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold the row's position as an Integer; a null or other tag throws here.
        int pos = (Integer) view.getTag();

        UserStatusListResponse.UserStatusItem user = owner.employees.get(pos);
        Intent intent = new Intent(owner.context, RouteActivity.class);
        intent.putExtra("userobj",user);
        intent.putExtra("todate",holder.fromDate.getText());
        intent.putExtra("fromdate",holder.fromDate.getText());
        owner.context.startActivity(intent);
    }

}
