package com.renvevel.aitracker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.renvevel.aitracker.alarmService.SampleAlarmReceiver;
import com.renvevel.aitracker.database.DatabaseHelper;
import com.renvevel.aitracker.fv_pkg.viewmodel.online.LoginVM;
import com.renvevel.aitracker.image.DeviceInfoReporter;
import com.renvevel.aitracker.image.LocationTracker;
import com.renvevel.aitracker.image.ScreenLauncher;
import com.renvevel.aitracker.model.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import backend.LocalBackend;

/**
 * Base of the app's Robolectric tests: the server replacement runs on the port the settings name,
 * reloaded from its seed for each test, and the app's process-wide singletons start fresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    private static LocalBackend server;

    protected LocalBackend backend;
    private ThreadPoolExecutor work;

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            server = LocalBackend.start(8080);
        }
        server.reset();
        backend = server;
    }

    /**
     * Starts WorkManager as its manifest provider does on a device (Robolectric runs no providers): enqueued work runs
     * on a background thread of this test, which is stopped after it.
     */
    @Before
    public void startWorkManager() {
        work = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread t = new Thread(r, "work");
            t.setDaemon(true);
            return t;
        }, new ThreadPoolExecutor.DiscardPolicy());
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().setExecutor(work).setTaskExecutor(work).build());
    }

    /** Stops the test's background work and forgets the singletons that hold its application, so the next one builds its own. */
    @After
    public void clearSingletons() throws Exception {
        work.shutdownNow();
        work.awaitTermination(10, TimeUnit.SECONDS);
        clear(AppState.class, "instance");
        DatabaseHelper db = (DatabaseHelper) clear(DatabaseHelper.class, "instance");
        if (db != null) {
            db.close();
        }
        clear(LocationTracker.class, "instance");
        clear(ScreenLauncher.class, "instance");
        clear(DeviceInfoReporter.class, "instance");
        clear(androidx.work.impl.WorkManagerImpl.class, "sDelegatedInstance");
        clear(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance");
        SampleAlarmReceiver.intentAction = "";
    }

    private static Object clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, null);
        return old;
    }

    /** Waits until the app starts the given activity (from any context) and returns that intent; other started intents are passed over. */
    protected static Intent nextStarted(Class<?> target) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Grants the location permission and gives the device a GPS fix at the given place. */
    protected static void placeDevice(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Stops the server replacement for the rest of this test, so the app's requests get no answer; the next test starts it again. */
    protected static void stopBackend() {
        server.stop();
        server = null;
    }

    /** Sends one request to the server replacement, as the app would, and returns its JSON reply as text. */
    protected static String request(String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/api").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds: replies from the server arrive on it. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs a seed user in through the app's own login request, storing the profile and downloading the master tables. */
    protected static void loginAs(String loginId, String secret) {
        AtomicBoolean configured = new AtomicBoolean();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                configured.set(true);
            }
        }, new IntentFilter("configured"));
        new LoginVM().submitRegistration(loginId, secret);
        waitFor(configured::get);
    }
}
