/*
 * Video button listener for the product detail screen. When the product's column 7 value is a
 * usable link, it starts VideoPlayerActivity with that value as videourl; otherwise it shows a
 * short "Can't play video" toast.
 */
package com.renvevel.aitracker.feature.activity.offline;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renvevel.aitracker.feature.activity.online.VideoPlayerActivity;

class ProductDetailVideoClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;

    ProductDetailVideoClickListener(ProductDetailActivity productDetailActivity) {

        this.activity = productDetailActivity;
    }

    @Override
    public void onClick(View v) {

        // Same test that initData uses to show the button; keep the two in step. product must be
        // non-null.
        if (activity.product.getColumn7() != null && !activity.product.getColumn7().isEmpty() && !activity.product.getColumn7().equalsIgnoreCase("null")) {
            Intent intent = new Intent(activity, VideoPlayerActivity.class);
            intent.putExtra("videourl", activity.product.getColumn7());
            activity.startActivity(intent);
        }else {
            Toast.makeText(activity, "Can't play video", Toast.LENGTH_SHORT).show();
        }
    }
}
