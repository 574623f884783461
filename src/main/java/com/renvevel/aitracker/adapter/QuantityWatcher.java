/*
 * Writes each edit of one cart quantity input straight into the matching Product. The input's tag,
 * set in CartAdapter.bindQuantity, gives the row position, and the fixed slot index picks the
 * product within that row.
 */
package com.renvevel.aitracker.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class QuantityWatcher implements TextWatcher {

    final EditText editText;
    final int index;
    final CartAdapter.CartViewHolder holder;

    QuantityWatcher(CartAdapter.CartViewHolder holder, EditText editText, int index) {
        this.holder = holder;
        this.editText = editText;
        this.index = index;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An input that has never been bound carries no tag and is ignored. For example, tag 2
        // with index 1 updates the second product of the third row.
        if (editText.getTag() != null) {
            int position = (Integer) editText.getTag();
            holder.adapter.items.get(position).getProducts().get(index).setQuantity(s.toString());
        }
    }
}
