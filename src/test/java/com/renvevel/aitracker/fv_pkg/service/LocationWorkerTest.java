/*
 * Checks the background work started from the login screen: pinging the device position, syncing
 * pending rows, the fifteen-minute alarm, keeping a ping when the backend is down, and pinging
 * without a mobile network. Each test logs in at a placed position, builds LoginActivity and idles
 * the main looper for 150 ms so the screen goes on by itself. The server side is then read through
 * the manager's team view, where lastPing finds user 106's entry.
 */
package com.renvevel.aitracker.fv_pkg.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.database.AppPreferences;
import com.renvevel.aitracker.database.DatabaseHelper;
import com.renvevel.aitracker.feature.activity.online.LoginActivity;
import com.renvevel.aitracker.fv_pkg.viewmodel.offline.DatabaseDMLVM;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.Product;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;

public class LocationWorkerTest extends AppCase {

    /** Ravi (106) logs in at a known place. */
    private static void loginHere() {
        placeDevice(12.5, 77.25);
        loginAs("ravi", "ravi123");
    }

    /** With his profile stored, LoginActivity goes on by itself, enqueuing the work and starting the alarm. */
    private static void startApp() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Idling 150 ms of looper time runs the activity's posted continuation, where the work is
        // enqueued and the alarm set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    /** Ravi's last ping as his manager's team view shows it. */
    private static JSONObject lastPing() {
        try {
            // Requests user 105's team and walks the data array to the entry with userid 106; if
            // none matches, getJSONObject runs past the end and the JSONException becomes an
            // AssertionError.
            JSONArray team = new JSONObject(request("{\"reqid\":\"201806033\",\"coid\":\"5\",\"userid\":\"105\"}")).getJSONArray("data");
            int i = 0;
            while (!team.getJSONObject(i).getString("userid").equals("106")) {
                i++;
            }
            return team.getJSONObject(i);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean pingedFromHere() {
        JSONObject ping = lastPing();
        // Compares as strings, so the server must report exactly "12.5" and "77.25".
        return ping.optString("latid").equals("12.5") && ping.optString("langid").equals("77.25");
    }

    private static int pendingRows(String status) {
        // Counts rows whose sync_status equals the given status; a null result counts as zero.
        String[][] rows = DatabaseHelper.getInstance().queryArray("select sync_status from renvevel_control_02", 1);
        int n = 0;
        for (int i = 0; rows != null && i < rows.length; i++) {
            n += rows[i][0].equals(status) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void enqueuedWorkPingsAndSyncsPendingRows() {
        loginHere();
        Product line = new Product();
        line.setProductId("P1");
        line.setItemId("P1A");
        line.setQuantity("3");
        line.setRemark("");
        ArrayList<Product> order = new ArrayList<>();
        order.add(line);
        // Saves one order line of quantity 3 for the first customer in the app state with no
        // attachments, which gives one unsynced row.
        new DatabaseDMLVM().saveTransactions(order, AppState.getInstance().getItems().get(0), null, null, null);
        assertEquals(1, pendingRows("0"));

        startApp();
        waitFor(() -> pendingRows("1") == 1);
        waitFor(LocationWorkerTest::pingedFromHere);
    }

    @Test
    public void alarmBroadcastReachesLoginReceiverWhichPingsWithBattery() {
        loginHere();
        startApp();
        waitFor(LocationWorkerTest::pingedFromHere);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm repeats every fifteen minutes, and its PendingIntent carries the API_CALL
        // action the login receiver handles.
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm.interval);
        assertEquals("API_CALL", shadowOf(alarm.operation).getSavedIntent().getAction());
        // Level 57 of scale 100 gives 57 percent; the broadcast is sticky and sent before the
        // alarm fires, so the receiver can read it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
        alarms.fireAlarm(alarm);
        waitFor(() -> lastPing().optString("battery_level").equals("57"));
    }

    @Test
    public void unansweredPingIsKeptOnTheDevice() {
        loginHere();
        stopBackend();
        startApp();
        // Exactly one ping is kept locally when the server cannot be reached.
        waitFor(() -> DatabaseHelper.getInstance().countRows("tbl_20170212339", "") == 1);
        String[][] kept = DatabaseHelper.getInstance().queryArray("select userid, lat, lng from tbl_20170212339", 3);
        assertArrayEquals(new String[]{"106", "12.5", "77.25"}, kept[0]);
        // nor is the unanswered device report marked as sent
        assertEquals("", new AppPreferences(RuntimeEnvironment.getApplication()).getString("app_version"));
    }

    @Test
    public void deviceWithoutMobileRadioPings() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the mobile network info checks that the ping does not depend on a mobile radio.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        loginHere();
        startApp();
        waitFor(LocationWorkerTest::pingedFromHere);
    }
}
