package com.renvevel.aitracker;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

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

import java.lang.reflect.Field;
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

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            server = LocalBackend.start(8080);
        }
        server.reset();
        backend = server;
    }

    /** Forgets the singletons that hold the last test's application, so the next one builds its own. */
    @After
    public void clearSingletons() throws Exception {
        clear(AppState.class, "instance");
        clear(DatabaseHelper.class, "instance");
        clear(LocationTracker.class, "instance");
        clear(ScreenLauncher.class, "instance");
        clear(DeviceInfoReporter.class, "instance");
        clear(androidx.work.impl.WorkManagerImpl.class, "sDelegatedInstance");
        clear(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance");
        SampleAlarmReceiver.intentAction = "";
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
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
