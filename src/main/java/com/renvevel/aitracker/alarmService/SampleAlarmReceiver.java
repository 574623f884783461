package com.renvevel.aitracker.alarmService;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Repeating alarm: every fifteen minutes it passes its action on as a local broadcast, which the
 * login screen's receiver handles.
 */
public class SampleAlarmReceiver extends BroadcastReceiver {

    /**
     * The action of the running alarm; empty while none is set.
     */
    public static String intentAction = "";

    public void startAlarm(Context context, String action) {
        intentAction = action;
        Intent intent = new Intent(context, SampleAlarmReceiver.class);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                    AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(intent.getAction()));
        }
    }
}
