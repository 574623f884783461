package com.renvevel.aitracker.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies a line item's edited quantity into its product, so the saved order carries it. The
 * quantity field's tag holds the row position set on each bind.
 */
class LineItemQuantityWatcher implements TextWatcher {

    final LineItemAdapter adapter;
    final LineItemAdapter.LineItemViewHolder holder;

    LineItemQuantityWatcher(LineItemAdapter.LineItemViewHolder holder, LineItemAdapter adapter) {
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
        adapter.items.get((Integer) holder.qtyEdit.getTag()).setQuantity(s.toString());
    }
}
