/*
 * Click listener attached to each line item's remarks view; it keeps the holder and adapter it was
 * created with and reads the tag that the bind sets to the row position.
 */
package com.renvevel.aitracker.adapter;

import android.view.View;

class RemarksClickListener implements View.OnClickListener {

    final LineItemAdapter adapter;
    final LineItemAdapter.LineItemViewHolder holder;

    RemarksClickListener(LineItemAdapter.LineItemViewHolder holder, LineItemAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        view.getTag();
    }
}
