package com.renvevel.aitracker.feature.activity.online;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.api.model.ReportResponse;

class LoginStateObserver implements Observer<ReportResponse> {
    final LoginActivity activity;

    LoginStateObserver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable ReportResponse response) {
        // The first cached profile goes to finishLogin; when the list is null or empty, the first
        // profile of the emitted response does.
        UserProfile profile = AppState.getInstance().getItems() != null && AppState.getInstance().getItems().size() > 0 ? AppState.getInstance().getItems().get(0) : response.getData().get(0);
        activity.finishLogin(profile, false);
    }
}
