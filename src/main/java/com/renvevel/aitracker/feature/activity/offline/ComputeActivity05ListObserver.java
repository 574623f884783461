/*
 * Observer that hides ComputeActivity05's progress bar and then passes each new list of order
 * records to its orderAdapter, with no special handling for an empty list.
 */
package com.renvevel.aitracker.feature.activity.offline;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.renvevel.aitracker.model.OrderRecord;

import java.util.ArrayList;

class ComputeActivity05ListObserver implements Observer<ArrayList<OrderRecord>> {

    private final ComputeActivity05 activity;

    ComputeActivity05ListObserver(ComputeActivity05 computeActivity05) {

        this.activity = computeActivity05;
    }
    /**
     * Called when the data is changed.
     *
     * @param orders The new data
     */
    @Override
    public void onChanged(ArrayList<OrderRecord> orders) {
        // The bar is hidden before setItems, so it goes away whatever list arrives.
        activity.progressBar.setVisibility(View.GONE);
        activity.orderAdapter.setItems(orders);
    }
}
