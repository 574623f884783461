/*
 * Handles incoming Firebase Cloud Messaging messages. Each message first reloads the company and
 * user ids from the first stored profile. It then shows the message body as a notification that
 * opens SplashActivity. Finally it reports the device's location, network speed and app version to
 * the server, without a battery level. The notification and the report are independent steps: a
 * failure while showing the notification is logged, and the report is still attempted.
 */
package com.renvevel.aitracker.fv_pkg.service;

import aitracker.renvevel.com.aitracker.R;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.image.ApiService;
import com.renvevel.aitracker.image.GeoUtils;
import com.renvevel.aitracker.image.LocationTracker;
import com.renvevel.aitracker.image.NetworkTypeDetector;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.api.model.ClientInfoRequest;
import com.renvevel.aitracker.feature.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import com.crashlytics.android.Crashlytics;

/**
 * Shows received messages as notifications and reports the client state to the server.
 */
public class NotificationService extends FirebaseMessagingService {

    /**
     * These stay empty until loadUserInfo finds a profile, and sendUserData sends nothing while
     * either one is empty. Because they are instance fields, values found for one message remain
     * for later messages on the same service instance.
     */
    private String companyId = "";
    private String userId = "";

    //Send the client information to the server.
    private void sendUserData(boolean includeBattery) {
        try {
            LocationTracker locationTracker = LocationTracker.getInstance(NotificationService.this, null);
            if ((userId.isEmpty() == false) && (companyId.isEmpty() == false)) {
                ClientInfoRequest req = new ClientInfoRequest();
                req.setAppId("1");
                req.setReqId("20170212339");
                // The coordinates are sent as the string form of whatever the tracker currently
                // returns for latitude and longitude.
                req.setLatId(String.valueOf(locationTracker.getLatitude()));
                req.setLangId(String.valueOf(locationTracker.getLongitude()));
                req.setCoId(companyId);
                req.setUserId(userId);
                // onMessageReceived passes false, so reports sent from that path never carry a
                // battery level.
                if (includeBattery) {
                    req.setBatteryLevel(String.valueOf(GeoUtils.getBatteryLevel(NotificationService.this)));
                }
                req.setVersionNo("2.0.8");
                NetworkTypeDetector nwDetector = NetworkTypeDetector.getInstance(NotificationService.this);
                req.setNetwork(nwDetector.getNetworkSpeed());

                ApiService service = ApiClient.getService();
                // Without a service instance the report is dropped. Otherwise the call runs
                // asynchronously, and its outcome goes to NotificationCallback.
                if (null != service) {
                    Call<ResponseBody> call = service.sendLocation(req);
                    call.enqueue(new NotificationCallback(this));
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    private Class<?> getTargetActivity () {
        return SplashActivity.class;
    }

    //Load valid user info from database
    private void loadUserInfo () {
        try {
            // Only the first profile is read. With no profiles, the fields keep their previous
            // values.
            ArrayList<UserProfile> items = AppState.getInstance().getItems();
            if ((null != items) && (items.size() > 0)) {
                companyId = String.valueOf(items.get(0).getCompanyId());
                userId = String.valueOf(items.get(0).getEnterpriseId());
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived (com.google.firebase.messaging.RemoteMessage remoteMessage) {

        // Must run before sendUserData, which needs companyId and userId filled.
        loadUserInfo();

        try {
            // A message with no notification part makes getNotification() return null. The
            // resulting exception is caught below, so nothing is shown, but the report is still
            // sent.
            String msg = remoteMessage.getNotification().getBody();
            final Notification notification = buildNotification(msg);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Send the notification.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // The fixed id 0 means each new notification replaces the one currently showing.
            mNotificationManager.notify(0, notification);
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        Log.d("FCM Service", "From: " + "Message received");

        //Send client data
        sendUserData(false);
    }

    public Notification buildNotification (String body) {

        // A null body becomes empty so that Html.fromHtml always gets a string. The body is
        // rendered as HTML markup.
        if (body == null) {
            body = "";
        }

        String title = "Notification";
        NotificationCompat.Builder notificationBuilder = (new NotificationCompat.Builder(this))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(Html.fromHtml(body));

        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);


        // Combined with FLAG_AUTO_CANCEL, which onMessageReceived adds, the notification survives
        // a clear-all but disappears once tapped.
        Notification notification = notificationBuilder.build();

        //Keep the notification when the panel is cleared
        notification.flags |= Notification.FLAG_NO_CLEAR;

        // Tapping opens the class returned by getTargetActivity. Request code 0 and flags 0 are
        // used for every notification.
        Intent activityIntent = new Intent(getApplicationContext(), getTargetActivity());
        notification.contentIntent = PendingIntent.getActivity(
                getApplicationContext(),
                0,
                activityIntent,
                0);

        return notification;
    }
}
