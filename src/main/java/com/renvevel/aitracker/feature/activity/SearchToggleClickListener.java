/*
 * Handles the toolbar action button. Nothing happens without a parentCallback. The modes are
 * tested in the order search, save, cart, info, so the first one that is true decides. Outside
 * search mode the callback runs first, then the search bar is hidden and the keyboard dismissed;
 * if no mode is true, the click does nothing.
 */
package com.renvevel.aitracker.feature.activity;

import android.view.View;

/**
 * One toolbar button whose action follows the mode: search toggles the bar; save, cart and info
 * call the host's onSave, onCart and onInfo.
 */
class SearchToggleClickListener implements View.OnClickListener {

    final BaseDrawerActivity activity;

    SearchToggleClickListener(BaseDrawerActivity drawerActivity) {
        this.activity = drawerActivity;
    }

    @Override
    public void onClick(View view) {
        if(activity.parentCallback == null)
            return;
        if(activity.isSearchMode()) {
            // In search mode the tap toggles the bar, giving it focus and the keyboard when it
            // opens.
            if(activity.searchBarLayout.getVisibility() == View.GONE) {
                activity.searchBarLayout.setVisibility(View.VISIBLE);
                activity.searchEditText.requestFocus();
                activity.showKeyboard(activity.searchEditText);
            } else if(activity.searchBarLayout.getVisibility() == View.VISIBLE) {
                activity.searchBarLayout.setVisibility(View.GONE);
                activity.hideKeyboard(activity.searchEditText);
            } else
                return;
        } else if(activity.isSaveMode()) {
            activity.parentCallback.onSave();
            activity.searchBarLayout.setVisibility(View.GONE);
            activity.hideKeyboard(activity.searchEditText);
        } else if(activity.isCartMode()) {
            activity.parentCallback.onCart();
            activity.searchBarLayout.setVisibility(View.GONE);
            activity.hideKeyboard(activity.searchEditText);
        } else if(activity.isInfoMode()) {
            activity.parentCallback.onInfo();
            activity.searchBarLayout.setVisibility(View.GONE);
            activity.hideKeyboard(activity.searchEditText);
        }
    }
}
