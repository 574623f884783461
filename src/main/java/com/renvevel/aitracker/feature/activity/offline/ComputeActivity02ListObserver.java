/*
 * Observer that fills a ComputeActivity02 list with product responses as they arrive, hiding the
 * progress bar and toggling the no-data image first.
 */
package com.renvevel.aitracker.feature.activity.offline;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.renvevel.aitracker.model.ProductResponse;

import java.util.ArrayList;

class ComputeActivity02ListObserver implements Observer<ArrayList<ProductResponse>> {

    private final ComputeActivity02 activity;

    ComputeActivity02ListObserver(ComputeActivity02 computeActivity02) {
        this.activity = computeActivity02;
    }

    @Override
    public void onChanged(ArrayList<ProductResponse> products) {
        activity.progressBar.setVisibility(View.GONE);
        // products must be non-null. An empty list shows the no-data image, and any other list
        // hides it.
        activity.noDataImage.setVisibility(products.size()>0?View.GONE:View.VISIBLE);
        // Picks the adapter by screen type: 2 fills productAdapter and 4 fills orderAdapter. Any
        // other type updates only the progress bar and no-data image and leaves both adapters as
        // they were.
        switch (activity.screenType) {
            case 2:
                activity.productAdapter.setItems(products);
                break;
            case 4:
                activity.orderAdapter.setItems(products);
                break;
        }
    }
}
