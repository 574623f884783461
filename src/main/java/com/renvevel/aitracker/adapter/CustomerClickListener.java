/*
 * Handles a tap on a customer row. It reads the row position from the view's tag, converts that
 * row's column map into a ColumnOneRecord through ImageUtils.mapToObject, and passes the record to
 * the adapter's listener.
 */
package com.renvevel.aitracker.adapter;

import android.view.View;

import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.model.ColumnOneRecord;

import java.util.HashMap;

class CustomerClickListener implements View.OnClickListener{

    final CustomerAdapter adapter;
    final CustomerAdapter.CustomerViewHolder holder;

    CustomerClickListener(CustomerAdapter.CustomerViewHolder holder, CustomerAdapter adapter){
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Relies on onBindViewHolder having tagged this view with an Integer position; the
        // position indexes the adapter's current items list.
        int pos = (Integer) view.getTag();
        HashMap<String, String> item = adapter.items.get(pos);
        ColumnOneRecord record = (ColumnOneRecord) ImageUtils.mapToObject(item, ColumnOneRecord.class);
        adapter.listener.onResult(record);
    }
}
