/*
 * Observer that puts each new product list into ComputeActivity04's orderAdapter and then hides
 * the progress bar. Unlike ComputeActivity02's observers, it never touches a no-data image.
 */
package com.renvevel.aitracker.feature.activity.offline;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.renvevel.aitracker.model.Product;

import java.util.ArrayList;

class ComputeActivity04ListObserver implements Observer<ArrayList<Product>> {
    private final ComputeActivity04 activity;

    ComputeActivity04ListObserver(ComputeActivity04 computeActivity04) {

        this.activity = computeActivity04;
    }

    @Override
    public void onChanged(ArrayList<Product> products) {
        activity.orderAdapter.setItems(products);
        activity.progressBar.setVisibility(View.GONE);
    }
}
