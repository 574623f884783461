/*
 * Clear button for the toolbar search: a tap on non-empty text empties it, a tap on empty text
 * hides the bar and keyboard, and each tap then sends an empty query to the host callback.
 */
package com.renvevel.aitracker.feature.activity;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {

    final BaseDrawerActivity activity;

    SearchClearClickListener(BaseDrawerActivity drawerActivity) {
        this.activity = drawerActivity;
    }

    @Override
    public void onClick(View view) {
        if(activity.searchEditText != null && !activity.searchEditText.getText().toString().isEmpty())
            activity.searchEditText.setText("");
        else {
            activity.searchBarLayout.setVisibility(View.GONE);
            activity.hideKeyboard(activity.searchEditText);
        }
        if(activity.parentCallback != null)
            activity.parentCallback.onSearch("");
    }
}
