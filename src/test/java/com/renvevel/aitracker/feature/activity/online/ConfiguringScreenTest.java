/*
 * Robolectric tests for the screen that runs after sign-in and downloads the server's master
 * tables into the local database. The first test checks that each listed table holds as many rows
 * as the server returns for it, and that the registering and offline panels appear in turn. It
 * also checks that the ready dialog's two buttons both lead to the schedule home, with opposite
 * tutorial flags. The second test reaches into the backend's store to change the table list. It
 * counts "configured" broadcasts to show that a download round is repeated after no answer or an
 * empty list.
 */
package com.renvevel.aitracker.feature.activity.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import aitracker.renvevel.com.aitracker.R;

import androidx.work.WorkManager;

import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.database.AppPreferences;
import com.renvevel.aitracker.database.DatabaseHelper;
import com.renvevel.aitracker.fv_pkg.service.LocationWorker;
import com.renvevel.aitracker.image.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import backend.LocalBackend;

public class ConfiguringScreenTest extends AppCase {

    /**
     * Presses one button of the latest dialog. It then checks every tutorial preference against
     * the expected flag and checks that the schedule home was started with source SOURCE_SERVICE;
     * both buttons must end there.
     */
    private static void answerReadyDialog(ConfiguringScreen screen, int button, boolean tutorialsShown) {
        AlertDialog ready = (AlertDialog) ShadowDialog.getLatestDialog();
        ready.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (String tutorial : TUTORIALS) {
            assertEquals(tutorial, tutorialsShown, new AppPreferences(screen).getBoolean(tutorial));
        }
        Intent home = nextStarted(ScheduleActivity.class);
        assertEquals("SOURCE_SERVICE", home.getStringExtra("source"));
    }

    @Test
    public void downloadsMasterTablesThenReadyDialogLeadsToRoleHome() throws Exception {
        LoginActivityTest.signIn("ravi", "ravi123");
        ConfiguringScreen screen = Robolectric.buildActivity(ConfiguringScreen.class, nextStarted(ConfiguringScreen.class)).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The table list comes back from a request with id 201806001, as a comma-separated string
        // in data[0].data.
        String listed = new JSONObject(request("{\"reqid\":\"201806001\",\"coid\":\"5\",\"userid\":\"106\"}"))
                .getJSONArray("data").getJSONObject(0).getString("data");
        for (String id : listed.split(",")) {
            // Each id is requested in turn and its row count compared with the local table. Id
            // 201806029 lands in the field control table; every other id lands in "tbl_" followed
            // by the id.
            int rows = new JSONArray(request("{\"reqid\":\"" + id + "\",\"coid\":\"5\",\"userid\":\"106\"}")).length();
            String table = id.equals("201806029") ? DatabaseHelper.fieldControlTable : "tbl_" + id;
            assertEquals(table, rows, DatabaseHelper.getInstance().countRows(table, ""));
        }
        // The panels change on a timer: four seconds in, the registering panel shows, and four
        // seconds later the offline one does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_registering).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_offline).getVisibility());

        // The negative answer leaves every tutorial flag on. By then two LocationWorker jobs carry
        // the worker's tag in WorkManager, against one right after sign-in.
        answerReadyDialog(screen, DialogInterface.BUTTON_NEGATIVE, true);
        assertEquals(2, WorkManager.getInstance(screen).getWorkInfosByTag(LocationWorker.class.getName()).get().size());
        // After a "configured" broadcast the latest dialog is answered positively, and every
        // tutorial flag must then be off.
        screen.sendBroadcast(new Intent("configured"));
        shadowOf(Looper.getMainLooper()).idle();
        answerReadyDialog(screen, DialogInterface.BUTTON_POSITIVE, false);
    }

    /** The server's list of tables to download (master_tables of its seed). */
    private void listTables(String ids) throws Exception {
        // The private masterTables field of the backend's private store is overwritten through
        // reflection, so the next table-list answer carries the given ids. Passing "" makes that
        // list empty.
        Field store = LocalBackend.class.getDeclaredField("store");
        store.setAccessible(true);
        Object s = store.get(backend);
        Field tables = s.getClass().getDeclaredField("masterTables");
        tables.setAccessible(true);
        tables.set(s, ids);
    }

    @Test
    public void tableListIsAskedAgainAfterNoAnswerOrAnEmptyList() throws Exception {
        loginAs("ravi", "ravi123");
        AtomicInteger configured = new AtomicInteger();
        // Each "configured" broadcast bumps the counter, which is how the test sees a download
        // round complete.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                configured.incrementAndGet();
            }
        }, new IntentFilter("configured"));

        // With the backend down, setLoggedOut(false) starts a round that gets no answer. Once the
        // backend is back, five seconds of looper time give the repeated request room to run and
        // finish exactly once.
        stopBackend();
        new SessionManager(RuntimeEnvironment.getApplication(), false).setLoggedOut(false);
        waitForReplies();
        startBackend();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> configured.get() == 1);

        // An empty list is answered but does not complete a round, so the count stays at one.
        listTables("");
        new SessionManager(RuntimeEnvironment.getApplication(), false).setLoggedOut(false);
        waitForReplies();
        assertEquals(1, configured.get());
        // The next round gets a list naming one table. That table is emptied beforehand, so the
        // three rows counted afterwards can only come from the new download.
        listTables("201806003");
        DatabaseHelper.getInstance().executeStatement("delete from tbl_201806003");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> configured.get() == 2);
        assertEquals(3, DatabaseHelper.getInstance().countRows("tbl_201806003", ""));
    }
}
