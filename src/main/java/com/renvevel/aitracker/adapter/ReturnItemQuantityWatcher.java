package com.renvevel.aitracker.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies a return item's edited quantity into its product, so the saved return carries it. The
 * quantity field's tag holds the row position set on each bind.
 */
class ReturnItemQuantityWatcher implements TextWatcher {

    final ReturnItemAdapter adapter;
    final ReturnItemAdapter.ReturnItemViewHolder holder;

    ReturnItemQuantityWatcher(ReturnItemAdapter.ReturnItemViewHolder holder, ReturnItemAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        adapter.lineItems.get((Integer) holder.qtyEdit.getTag()).setQuantity(s.toString());
    }
}
