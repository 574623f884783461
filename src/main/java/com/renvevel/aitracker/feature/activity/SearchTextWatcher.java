package com.renvevel.aitracker.feature.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes each change of the toolbar search text to the host's onSearch, which filters its list.
 * Only hosts that use search mode get the text.
 */
class SearchTextWatcher implements TextWatcher {

    final BaseDrawerActivity activity;

    SearchTextWatcher(BaseDrawerActivity drawerActivity) {
        this.activity = drawerActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.isSearchMode() && activity.parentCallback != null)
            activity.parentCallback.onSearch(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
