/*
 * Reacts to any home-location response by showing a confirmation toast and tinting the profile
 * screen's prefText with the theme colour; it does not examine the response's contents.
 */
package com.renvevel.aitracker.feature.activity.online;

import aitracker.renvevel.com.aitracker.R;

import android.arch.lifecycle.Observer;
import android.widget.Toast;

import com.renvevel.aitracker.api.model.BaseResponse;

class HomeLocationObserver implements Observer<BaseResponse> {

    final ProfileActivity activity;

    HomeLocationObserver(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public void onChanged(BaseResponse homeLocationRes) {
        Toast.makeText(activity, "Home location updated", Toast.LENGTH_SHORT).show();
        activity.prefText.setTextColor(activity.getResources().getColor(R.color.theme_color));
    }
}
