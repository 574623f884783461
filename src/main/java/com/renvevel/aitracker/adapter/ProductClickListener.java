/*
 * Handles a tap on a product row. The view's tag gives the position, that row's column map is
 * converted into a ReportRow through ImageUtils.mapToObject, and the result goes to the adapter's
 * listener.
 */
package com.renvevel.aitracker.adapter;

import android.view.View;

import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.model.ProductResponse;
import com.renvevel.aitracker.model.ReportRow;

class ProductClickListener implements View.OnClickListener{

    final ProductAdapter adapter;
    final ProductAdapter.ProductViewHolder holder;

    ProductClickListener(ProductAdapter.ProductViewHolder holder, ProductAdapter adapter){
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Relies on onBindViewHolder having tagged this view with an Integer position into the
        // adapter's current items.
        int pos = (Integer) view.getTag();
        ProductResponse item = adapter.items.get(pos);
        ReportRow row = (ReportRow) ImageUtils.mapToObject(item.getRow(), ReportRow.class);
        adapter.listener.onResult(row);
    }
}
