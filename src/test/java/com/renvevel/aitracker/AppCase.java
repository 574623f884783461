package com.renvevel.aitracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import aitracker.renvevel.com.aitracker.R;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.renvevel.aitracker.alarmService.SampleAlarmReceiver;
import com.renvevel.aitracker.api.model.ClientInfoRequest;
import com.renvevel.aitracker.database.DatabaseHelper;
import com.renvevel.aitracker.fv_pkg.viewmodel.online.LoginVM;
import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.image.DeviceInfoReporter;
import com.renvevel.aitracker.image.LocationTracker;
import com.renvevel.aitracker.image.ScreenLauncher;
import com.renvevel.aitracker.model.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import backend.LocalBackend;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Base of the app's Robolectric tests: the server replacement runs on the port the settings name,
 * reloaded from its seed for each test, and the app's process-wide singletons start fresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    /** The preference flags of the tutorials, each set once its tutorial has shown. */
    protected static final String[] TUTORIALS = {"scr_boss", "scr_prof", "scr_order", "scr_sch", "scr_exp", "scr_leave", "scr_comp"};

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
        // Work still under way would otherwise rebuild a singleton for this test's application.
        waitForReplies();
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

    /** Runs the main looper until no server call and no background task of the app is left. */
    protected static void waitForReplies() throws Exception {
        Object handler = Proxy.getInvocationHandler(ApiClient.getService());
        Field retrofit = handler.getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> dispatcher.runningCallsCount() == 0 && tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The next activity the app started, from any context (null when none). */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the stored user's role home with the intent ScreenLauncher starts it with. */
    protected static <T extends Activity> T home(Class<T> type) {
        ScreenLauncher.getInstance().launchByConfig(false);
        return Robolectric.buildActivity(type, nextStarted(type)).setup().get();
    }

    /** The map of the activity's map fragment, once the fragment hands it over. */
    protected static GoogleMap map(FragmentActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void assertAt(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 1e-5);
        assertEquals(expected.longitude, actual.longitude, 1e-5);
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

    /** A camera app that answers the image and video capture intents (Robolectric's media store keeps what it saves). */
    protected static void installCamera() {
        for (String action : new String[]{MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "camera";
            info.activityInfo.name = "Camera";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
        }
    }

    /** Stops the server replacement, so the app's requests get no answer, until startBackend() (or the next test) starts it again from its seed. */
    protected static void stopBackend() {
        server.stop();
        server = null;
    }

    /** A location ping of a user, sent as the app sends it (the battery level may be null). */
    protected static void ping(String userId, String lat, String lng, String battery) throws IOException {
        ClientInfoRequest request = new ClientInfoRequest();
        request.setAppId("1");
        request.setReqId("20170212339");
        request.setCoId("5");
        request.setUserId(userId);
        request.setLatId(lat);
        request.setLangId(lng);
        request.setBatteryLevel(battery);
        ApiClient.getService().sendLocation(request).execute();
    }

    /** The records the server replacement keeps under a name ("leaves", "expenses"), which no request reads back. */
    @SuppressWarnings("unchecked")
    protected List<Map<String, String>> stored(String name) throws Exception {
        Field store = LocalBackend.class.getDeclaredField("store");
        store.setAccessible(true);
        Object s = store.get(backend);
        Field list = s.getClass().getDeclaredField(name);
        list.setAccessible(true);
        return (List<Map<String, String>>) list.get(s);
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

    /** Runs the main looper until the condition holds: replies from the server arrive on it (30 s at most, for a loaded machine). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 30 s");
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
        new LoginVM().submitLogin(loginId, secret);
        waitFor(configured::get);
    }
}
