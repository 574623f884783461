/*
 * Selection listener set on each return line's reason spinner; it keeps the holder and adapter
 * given at creation, and the spinner it watches carries the row position as its tag.
 */
package com.renvevel.aitracker.adapter;

import android.view.View;
import android.widget.AdapterView;

class ReasonSelectListener implements AdapterView.OnItemSelectedListener {

    final ReturnItemAdapter adapter;
    final ReturnItemAdapter.ReturnItemViewHolder holder;

    ReasonSelectListener(ReturnItemAdapter.ReturnItemViewHolder holder, ReturnItemAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
