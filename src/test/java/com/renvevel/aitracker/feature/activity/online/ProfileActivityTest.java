/*
 * Opens the profile screen as a logged-in user and checks it against both the backend and the
 * local database. ravi() re-reads the profile from the server through a login request, and
 * storedHome() reads the home column from the local system table. Each home-location test
 * therefore asserts, after the toast appears, that server and device agree. The photo test walks
 * the camera path end to end: dialog item, a result carrying a bitmap, the upload service run by
 * hand, and a byte comparison of the media-store file against the file the backend serves. The
 * last test uses a customer login.
 */
package com.renvevel.aitracker.feature.activity.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import aitracker.renvevel.com.aitracker.R;

import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.database.AppPreferences;
import com.renvevel.aitracker.database.DatabaseHelper;

import net.gotev.uploadservice.UploadService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

public class ProfileActivityTest extends AppCase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Logs in first so the screen builds with a current user, and sets the action the screen
     * receives when it is reached from the base screen.
     */
    private ProfileActivity open(String loginId, String secret) {
        loginAs(loginId, secret);
        return Robolectric.buildActivity(ProfileActivity.class,
                new Intent(app, ProfileActivity.class).setAction("CALL_FROM_BASE")).setup().get();
    }

    /** Ravi's profile as the server now gives it at login. */
    private static JSONObject ravi() throws Exception {
        // Sends a fresh login request with the user's credentials and takes the first element of
        // data, so each call shows what the server holds now rather than what the app cached.
        return new JSONObject(request("{\"reqid\":\"201806002\",\"coid\":\"5\",\"mobile_no\":\"ravi\",\"token\":\"ravi123\"}"))
                .getJSONArray("data").getJSONObject(0);
    }

    private static String storedHome() {
        // Reads col9 from the first row only, which the assertions treat as the stored home
        // position; on an empty table the read fails rather than returning a value.
        Cursor c = DatabaseHelper.getInstance().getReadableDatabase().rawQuery("select col9 from renvevel_sys_01", null);
        c.moveToFirst();
        String home = c.getString(0);
        c.close();
        return home;
    }

    @Test
    public void showsTheUserAndStoresTheDevicePositionAsHome() throws Exception {
        // The device is placed before the screen opens, so the click reads this position; the
        // expected "12.5,77.25" is latitude then longitude joined by a comma.
        placeDevice(12.5, 77.25);
        ProfileActivity activity = open("ravi", "ravi123");
        assertEquals("Ravi Kumar", ((TextView) activity.findViewById(R.id.tv_profile_name)).getText().toString());
        assertEquals("9", ((TextView) activity.findViewById(R.id.tv_new_cust_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_details).getVisibility());

        activity.findViewById(R.id.tv_pref).performClick();
        // Waiting for the toast text orders the server and database checks after the update round
        // trip has finished.
        waitFor(() -> "Home location updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12.5,77.25", ravi().getString("geodata"));
        assertEquals("12.5,77.25", storedHome());
    }

    @Test
    public void withoutAPositionTheHomeIsNotUpdated() throws Exception {
        ProfileActivity activity = open("ravi", "ravi123");
        activity.findViewById(R.id.tv_pref).performClick();
        waitFor(() -> "Home location update failed".equals(ShadowToast.getTextOfLatestToast()));
        // With no placed position the click fails, and both the server and the local copy keep the
        // fixture's original home.
        assertEquals("12.9352,77.6245", ravi().getString("geodata"));
        assertEquals("12.9352,77.6245", storedHome());
    }

    @Test
    public void aCameraPhotoIsUploadedAsTheUsersPhoto() throws Exception {
        installCamera();
        ProfileActivity activity = open("ravi", "ravi123");

        activity.findViewById(R.id.cv_user_profile).performClick();
        // Item 0 of the chooser dialog is the camera; idling the main looper lets the click's
        // posted work start the camera intent before it is read.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1002, started.requestCode);
        Bitmap shot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // a colour of its own, so that the served file shows this upload, not an earlier run's
        shot.eraseColor(0xff000000 | (int) System.nanoTime());
        // Returns the bitmap under the "data" extra, the way a camera thumbnail result arrives.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));

        // The activity only asks for the upload service to start; building it and calling
        // startCommand here is what runs the upload, and destroy at the end releases it.
        ServiceController<UploadService> upload =
                Robolectric.buildService(UploadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The photo the media store saved replaces the one at the URL the stored profile (and so the drawer header) holds.
        File saved;
        try (Cursor c = app.getContentResolver().query(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1),
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            saved = new File(c.getString(0));
        }
        // Maps the server's photo URL to a path under target/backend-files by dropping everything
        // up to "/files/", so ".../files/x.jpg" becomes target/backend-files/x.jpg.
        File served = new File("target/backend-files", ravi().getString("photo").replaceAll(".*/files/", ""));
        assertTrue(saved.length() > 0);
        waitFor(() -> {
            try {
                // An IOException, such as the served file not yet being written, counts as a
                // mismatch rather than failing the test.
                return Arrays.equals(Files.readAllBytes(saved.toPath()), Files.readAllBytes(served.toPath()));
            } catch (IOException e) {
                return false;
            }
        });
        upload.destroy();
    }

    @Test
    public void assistResetsTheTutorialsAndACustomerSeesNoDetails() {
        ProfileActivity activity = open("sunrise", "sunrise123");
        // A customer login hides the details block that the first test sees as visible.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_details).getVisibility());
        assertEquals(activity.getResources().getColor(R.color.red), ((TextView) activity.findViewById(R.id.tv_pref)).getCurrentTextColor());

        AppPreferences prefs = new AppPreferences(app);
        // Setting every tutorial flag first means any false value read afterwards comes from the
        // assist click, not from defaults.
        for (String flag : TUTORIALS) {
            prefs.putBoolean(flag, true);
        }
        activity.findViewById(R.id.ll_assist).performClick();
        for (String flag : TUTORIALS) {
            assertFalse(flag, prefs.getBoolean(flag));
        }
    }
}
