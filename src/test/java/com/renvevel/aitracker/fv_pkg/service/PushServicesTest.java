/*
 * Checks the two push-related services under Robolectric. A push intent carrying a notification
 * body must post a notification whose text has its markup stripped and which opens the splash
 * screen, and the backend's location list for the logged-in user must then end with the latitude
 * placed on the device. A token refresh must log the current Firebase token under the service's
 * tag. The first test logs in and places the device before starting the service, because the ping
 * it waits for must carry that placed latitude.
 */
package com.renvevel.aitracker.fv_pkg.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.feature.activity.SplashActivity;
import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.api.model.DateRangeRequest;
import com.renvevel.aitracker.api.model.LocationListResponse;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

public class PushServicesTest extends AppCase {

    @Test
    public void messageShowsNotificationAndSendsStatusPing() throws Exception {
        loginAs("ravi", "ravi123");
        placeDevice(13.0827, 80.2707);

        // The body holds HTML bold tags; the assertion below expects the same sentence as plain
        // text, so the service must render the markup rather than show the tags.
        Intent push = new Intent().putExtra("gcm.n.body", "Visit <b>Metro Traders</b> today");
        Robolectric.buildService(NotificationService.class, push).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification(0) reads the notification posted with id 0, so the service has to post
        // under that id for this lookup to find it.
        Notification shown = shadowOf(nm).getNotification(0);
        assertEquals("Visit Metro Traders today", shadowOf(shown).getContentText().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());

        // Asks the backend for user 106's location list under the given request id; the last item
        // of that list is taken as the newest ping.
        DateRangeRequest route = new DateRangeRequest();
        route.setReqId("201806035");
        route.setUserId("106");
        // The ping is sent asynchronously, so the check is handed to waitFor; a failed call is
        // wrapped in an AssertionError because the lambda cannot throw the checked exception that
        // execute() declares.
        waitFor(() -> {
            try {
                ArrayList<LocationListResponse.LocationItem> pings = ApiClient.getService().fetchLocations(route).execute().body().getData();
                return "13.0827".equals(pings.get(pings.size() - 1).getLat());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void tokenRefreshLogsTheCurrentToken() {
        // Clearing first makes get(0) below the entry written by this refresh, not one left by an
        // earlier test.
        ShadowLog.clear();
        Robolectric.buildService(FireBaseIDService.class, new Intent()).create().startCommand(0, 1);
        assertEquals("Refreshed token: " + FirebaseInstanceId.getInstance().getToken(),
                ShadowLog.getLogsForTag("FireBaseIDService").get(0).msg);
    }
}
