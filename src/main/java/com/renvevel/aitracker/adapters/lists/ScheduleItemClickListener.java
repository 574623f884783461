/*
 * Opens the schedule detail screen for one schedule item, passing the item under "schedule" and
 * the adapter's source string under "source", started from the adapter's context.
 */
package com.renvevel.aitracker.adapters.lists;

import android.content.Intent;
import android.view.View;

import com.renvevel.aitracker.api.model.ScheduleListResponse;
import com.renvevel.aitracker.feature.activity.online.ScheduleDetailActivity;

class ScheduleItemClickListener implements View.OnClickListener {
    final ScheduleAdapter adapter;
    final ScheduleListResponse.ScheduleItem item;

    ScheduleItemClickListener(ScheduleAdapter adapter, ScheduleListResponse.ScheduleItem item) {
        this.adapter = adapter;
        // The item is fixed at bind time, so a click opens what the row showed when last bound.
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ScheduleDetailActivity.class);
        intent.putExtra("schedule", item);
        intent.putExtra("source", adapter.source);
        adapter.context.startActivity(intent);
    }
}
