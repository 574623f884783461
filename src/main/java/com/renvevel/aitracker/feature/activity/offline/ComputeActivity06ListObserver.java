/*
 * Observer that puts each new product list into ComputeActivity06's orderAdapter and then hides
 * its progress bar; an empty list is passed to the adapter like any other.
 */
package com.renvevel.aitracker.feature.activity.offline;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.renvevel.aitracker.model.Product;

import java.util.ArrayList;

class ComputeActivity06ListObserver implements Observer<ArrayList<Product>> {
    private final ComputeActivity06 activity;

    ComputeActivity06ListObserver(ComputeActivity06 computeActivity06) {

        this.activity = computeActivity06;
    }
    @Override
    public void onChanged(ArrayList<Product> products) {
        activity.orderAdapter.setItems(products);
        activity.progressBar.setVisibility(View.GONE);
    }
}
