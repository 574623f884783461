/*
 * Click listener for the product detail screen's order menu; it keeps a reference to that screen.
 */
package com.renvevel.aitracker.feature.activity.offline;

import android.view.View;

class ProductDetailOrderClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;

    ProductDetailOrderClickListener(ProductDetailActivity productDetailActivity) {

        this.activity = productDetailActivity;
    }

    @Override
    public void onClick(View v) {

    }
}
