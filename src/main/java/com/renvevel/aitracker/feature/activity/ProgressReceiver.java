/*
 * Broadcast receiver that drives the drawer activity from the "progress" string extra: "progress"
 * shows the indicator and "stop" hides it, both only while AppState reports the app active;
 * "delete" removes the local database and shows a user-deleted alert.
 */
package com.renvevel.aitracker.feature.activity;

import aitracker.renvevel.com.aitracker.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvevel.aitracker.model.AppState;

class ProgressReceiver extends BroadcastReceiver {

    final BaseDrawerActivity activity;

    ProgressReceiver(BaseDrawerActivity drawerActivity) {
        this.activity = drawerActivity;
    }

    @Override
    public void onReceive( Context context, Intent intent )
    {
        if(intent!=null){
            try {
                 // Matching is case-insensitive; a missing extra makes getStringExtra return null
                 // and equalsIgnoreCase throw, which the catch below only prints, so such intents
                 // change nothing.
                 if(intent.getStringExtra("progress").equalsIgnoreCase("progress")){
                    if (AppState.getInstance().isActive())
                        activity.showProgress();
                }else if(intent.getStringExtra("progress").equalsIgnoreCase("stop")) {
                    if (AppState.getInstance().isActive())
                        activity.hideProgress();
                }else if(intent.getStringExtra("progress").equalsIgnoreCase("delete")){
                     activity.deleteDatabase("renvevel_ai_db");
                     activity.showAlert(activity, "User deleted", activity.getString(R.string.user_deleted));
                }
                }catch (Throwable e){
                e.printStackTrace();
            }
            }
    }
}
