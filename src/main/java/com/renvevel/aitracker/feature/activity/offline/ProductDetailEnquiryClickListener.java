/*
 * Enquiry menu listener that opens CustomViewActivity with screen id 6 and the current product. It
 * then finishes the detail screen, so going back does not return to it.
 */
package com.renvevel.aitracker.feature.activity.offline;

import android.content.Intent;
import android.view.View;

class ProductDetailEnquiryClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;

    ProductDetailEnquiryClickListener(ProductDetailActivity productDetailActivity) {

        this.activity = productDetailActivity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, CustomViewActivity.class);
        intent.putExtra("screen_id", 6);
        intent.putExtra("product", activity.product);
        activity.startActivity(intent);
        activity.finish();
    }
}
