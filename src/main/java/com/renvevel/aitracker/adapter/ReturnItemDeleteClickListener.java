/*
 * Click listener attached to each return line's delete view; it keeps the holder and adapter it
 * was created with and reads the tag that the bind sets to the row position.
 */
package com.renvevel.aitracker.adapter;

import android.view.View;

class ReturnItemDeleteClickListener implements View.OnClickListener {

    final ReturnItemAdapter adapter;
    final ReturnItemAdapter.ReturnItemViewHolder holder;

    ReturnItemDeleteClickListener(ReturnItemAdapter.ReturnItemViewHolder holder, ReturnItemAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        view.getTag();
    }
}
