package com.renvevel.aitracker.feature.activity.online;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the "configured" broadcast once the master data is in, and asks about the app help.
 */
class ConfigStatusReceiver extends BroadcastReceiver {
    final ConfiguringScreen activity;

    ConfigStatusReceiver(ConfiguringScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.showReadyDialog();
    }
}
