/*
 * Copies each edit of a competitor row's quantity field into the matching item of the adapter's
 * list.
 */
package com.renvevel.aitracker.adapters.lists;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvevel.aitracker.api.model.ChallengeListResponse;

class QuantityTextWatcher implements TextWatcher {

    final CompetitorAdapter.CompetitorViewHolder holder;
    final CompetitorAdapter adapter;

    QuantityTextWatcher(CompetitorAdapter.CompetitorViewHolder holder, CompetitorAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * Only afterTextChanged acts; this callback and onTextChanged are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // the input's tag holds the adapter position of the bound item
        int position = (Integer)holder.quantityInput.getTag();
        // The item is looked up at edit time, so the text lands on whichever item the field is
        // bound to now.
        ChallengeListResponse.ChallengeItem item = adapter.items.get(position);
        adapter.updateQuantity(item, s.toString());
    }
}
