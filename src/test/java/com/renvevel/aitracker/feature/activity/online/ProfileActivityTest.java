package com.renvevel.aitracker.feature.activity.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import aitracker.renvevel.com.aitracker.R;

import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.database.AppPreferences;
import com.renvevel.aitracker.database.DatabaseHelper;

import net.gotev.uploadservice.UploadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

public class ProfileActivityTest extends AppCase {
    private final Application app = RuntimeEnvironment.getApplication();

    private ProfileActivity open(String loginId, String secret) {
        loginAs(loginId, secret);
        return Robolectric.buildActivity(ProfileActivity.class,
                new Intent(app, ProfileActivity.class).setAction("CALL_FROM_BASE")).setup().get();
    }

    private Map<String, String> user(String userid) throws Exception {
        return ExpenseActivityTest.stored(backend, "users").stream()
                .filter(u -> u.get("userid").equals(userid)).findFirst().get();
    }

    private static String storedHome() {
        Cursor c = DatabaseHelper.getInstance().getReadableDatabase().rawQuery("select col9 from renvevel_sys_01", null);
        c.moveToFirst();
        String home = c.getString(0);
        c.close();
        return home;
    }

    @Test
    public void showsTheUserAndStoresTheDevicePositionAsHome() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(12.5);
        here.setLongitude(77.25);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        ProfileActivity activity = open("ravi", "ravi123");
        assertEquals("Ravi Kumar", ((TextView) activity.findViewById(R.id.tv_profile_name)).getText().toString());
        assertEquals("9", ((TextView) activity.findViewById(R.id.tv_new_cust_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_details).getVisibility());

        activity.findViewById(R.id.tv_pref).performClick();
        waitFor(() -> "Home location updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12.5,77.25", user("106").get("geodata"));
        assertEquals("12.5,77.25", storedHome());
    }

    @Test
    public void withoutAPositionTheHomeIsNotUpdated() throws Exception {
        ProfileActivity activity = open("ravi", "ravi123");
        activity.findViewById(R.id.tv_pref).performClick();
        waitFor(() -> "Home location update failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12.9352,77.6245", user("106").get("geodata"));
        assertEquals("12.9352,77.6245", storedHome());
    }

    @Test
    public void aCameraPhotoIsUploadedAsTheUsersPhoto() throws Exception {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(capture, camera);
        // Robolectric's media provider hands out a file descriptor whose close needs java.io opened to
        // it; the picture's stream goes straight to the file the provider names instead.
        Uri picture = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        File[] saved = new File[1];
        shadowOf(app.getContentResolver()).registerOutputStreamSupplier(picture, () -> {
            try (Cursor c = app.getContentResolver().query(picture, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                c.moveToFirst();
                saved[0] = new File(c.getString(0));
                saved[0].getParentFile().mkdirs();
                return new FileOutputStream(saved[0]);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        ProfileActivity activity = open("ravi", "ravi123");

        activity.findViewById(R.id.cv_user_profile).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1002, started.requestCode);
        Bitmap shot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));

        ServiceController<UploadService> upload =
                Robolectric.buildService(UploadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The photo replaces the one at the URL the stored profile (and so the drawer header) holds.
        File served = new File("target/backend-files", user("106").get("photo").substring("files/".length()));
        assertTrue(saved[0].length() > 0);
        waitFor(() -> served.length() == saved[0].length());
        upload.destroy();
    }

    @Test
    public void assistResetsTheTutorialsAndACustomerSeesNoDetails() {
        ProfileActivity activity = open("sunrise", "sunrise123");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_details).getVisibility());
        assertEquals(activity.getResources().getColor(R.color.red), ((TextView) activity.findViewById(R.id.tv_pref)).getCurrentTextColor());

        AppPreferences prefs = new AppPreferences(app);
        String[] flags = {"scr_boss", "scr_prof", "scr_order", "scr_sch", "scr_exp", "scr_leave", "scr_comp"};
        for (String flag : flags) {
            prefs.putBoolean(flag, true);
        }
        activity.findViewById(R.id.ll_assist).performClick();
        for (String flag : flags) {
            assertFalse(flag, prefs.getBoolean(flag));
        }
    }
}
