package com.renvevel.aitracker.feature.activity.online;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;

import com.renvevel.aitracker.model.TripletInfo;

class MessageSnackbarObserver implements Observer<TripletInfo> {
    final LoginActivity activity;

    MessageSnackbarObserver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable TripletInfo tripletInfo) {
        // The snackbar is anchored to the view that currently has focus in the login activity, or to
        // its content view when none has, and shows the triplet's message.
        Snackbar.make(activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.findViewById(android.R.id.content), tripletInfo.getMessage(), Snackbar.LENGTH_SHORT).show();
    }
}
