package com.renvevel.aitracker.feature.activity.online;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvevel.aitracker.fv_pkg.custom_widgets.FormHelper;
import com.renvevel.aitracker.image.SessionManager;
import com.renvevel.aitracker.model.AppState;

/**
 * On each "API_CALL" broadcast of the alarm, sends the location with the battery level and syncs
 * the pending form transactions.
 */
class ApiCallReceiver extends BroadcastReceiver {

    ApiCallReceiver(LoginActivity activity) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new SessionManager(context, AppState.getInstance().isActive()).refreshLocation(true);
        FormHelper.syncPendingTransactions(context);
    }
}
