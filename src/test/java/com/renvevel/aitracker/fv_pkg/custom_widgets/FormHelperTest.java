/*
 * Runs a form with a photo and a video from a schedule detail through to a synced row. The saved
 * row joins renvevel_control_02 to txn_5_8, and it stays unsynced while its attachments are only
 * named. The test then runs the started upload services by hand until the backend serves both
 * files. Only after that does syncPendingTransactions mark both tables synced and the customer
 * feed show the text and the photo.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import aitracker.renvevel.com.aitracker.R;

import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.api.model.ScheduleRequest;
import com.renvevel.aitracker.database.DatabaseHelper;
import com.renvevel.aitracker.feature.activity.offline.CustomViewActivity;
import com.renvevel.aitracker.feature.activity.offline.CustomViewActivityTest;
import com.renvevel.aitracker.image.ApiClient;

import net.gotev.uploadservice.UploadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;


public class FormHelperTest extends AppCase {

    /** Waits until the app's requests in flight are answered, then runs their callbacks. */
    static String[] status() {
        // Returns the first row of the join as control status, transaction status, photo name and
        // video name; the test saves one row before calling it.
        String[][] rows = DatabaseHelper.getInstance().queryArray("select c.sync_status, t.sync_status, t.imgurl1, t.vdourl"
                + " from renvevel_control_02 c join txn_5_8 t on t.txnid = c.txnid", 4);
        return rows[0];
    }

    static byte[] served(String name) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/files/" + name).openConnection();
        // A non-200 answer gives null, so callers can keep waiting until the upload has landed.
        return c.getResponseCode() == 200 ? c.getInputStream().readAllBytes() : null;
    }

    @Test
    public void rowWithAttachmentsStaysPendingUntilTheUploadsArriveThenSyncs() throws Exception {
        loginAs("ravi", "ravi123");
        installCamera();
        // Opens form screen 8 with the action the schedule detail uses.
        CustomViewActivity activity = CustomViewActivityTest.open(8, "CALL_FROM_SCHEDULE_DETAIL");
        LinearLayout form = activity.findViewById(R.id.parent_view);
        ((EditText) form.getChildAt(1).findViewById(R.id.input_edit_text)).setText("Shown the new range");
        View media = form.getChildAt(4);
        CustomViewActivityTest.takePhoto(activity, media);
        File clip = CustomViewActivityTest.recordVideo(activity, media);

        activity.findViewById(R.id.search_button).performClick();
        assertTrue(activity.isFinishing());
        waitForReplies();

        String[] pending = status();
        assertEquals("0", pending[0]);
        assertEquals("0", pending[1]);
        // The photo name must match fixed underscore-joined parts, a run of digits and a .jpg
        // suffix; the video reuses the same name with .mp4.
        assertTrue(pending[2].matches("5_106_1001_\\d+_1\\.jpg"));
        assertEquals(pending[2].replace(".jpg", ".mp4"), pending[3]);
        Intent upload;
        // Runs each queued upload service in turn, one per attachment; the loop ends when the
        // shadow has no more started services.
        while ((upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        }
        waitFor(() -> {
            try {
                return served(pending[2]) != null && served(pending[3]) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The served video must equal the recorded file byte for byte.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), served(pending[3]));

        // Syncing runs only after both files are served, which is what moves both status columns
        // from "0" to "1".
        FormHelper.syncPendingTransactions(RuntimeEnvironment.getApplication());
        waitForReplies();

        assertEquals("1", status()[0]);
        assertEquals("1", status()[1]);
        ScheduleRequest calls = new ScheduleRequest();
        calls.setReqId("201806020");
        calls.setCustId("1001");
        String feed = ApiClient.getService().fetchCustomerFeed(calls).execute().body().string();
        // The feed must contain the typed text and the photo's files path; the whole feed is the
        // failure message.
        assertTrue(feed, feed.contains("Shown the new range") && feed.contains("files/" + pending[2]));
    }
}
