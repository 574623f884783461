/*
 * Drives CustomViewActivity, whose rows are built from field definitions, through opening with a
 * definition download, dependent drop-downs and pickers, photo and video attachment, saving a
 * valid customer with its server sync, and per-row validation errors. open starts the form as the
 * schedule detail button or the footer would and waits for its rows. form and text reach rows of
 * parent_view by index, and takePhoto and recordVideo replay the camera round trip through
 * startActivityForResult and receiveResult. The helpers are public or package-level so other tests
 * can reuse them.
 */
package com.renvevel.aitracker.feature.activity.offline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import aitracker.renvevel.com.aitracker.R;

import com.google.gson.Gson;
import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.api.model.BaseRequest;
import com.renvevel.aitracker.api.model.ScheduleListResponse;
import com.renvevel.aitracker.database.DatabaseHelper;
import com.renvevel.aitracker.feature.activity.online.GalleryImageViewActivity;
import com.renvevel.aitracker.feature.activity.online.ScheduleActivity;
import com.renvevel.aitracker.feature.activity.online.VideoViewActivity;
import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.model.ReportRow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.TimeZone;

public class CustomViewActivityTest extends AppCase {

    /** Opens a form as ScheduleDetailActivity's FAB does for ravi's schedule at customer 1001, or from the footer with CALL_FROM_BASE. */
    public static CustomViewActivity open(int screenId, String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomViewActivity.class)
                .setAction(action).putExtra("screen_id", screenId);
        // Only the schedule-detail entry carries a schedule item, for schedule 1 at customer 1001;
        // the footer entry sends the action and screen_id alone.
        if (action.equals("CALL_FROM_SCHEDULE_DETAIL")) {
            intent.putExtra("schedule", new Gson().fromJson("{\"scheuleid\":\"1\",\"custid\":\"1001\"}", ScheduleListResponse.ScheduleItem.class));
        }
        CustomViewActivity activity = Robolectric.buildActivity(CustomViewActivity.class, intent).setup().get();
        // Rows are added after the definitions load, so the helper waits until parent_view has at
        // least one child.
        waitFor(() -> form(activity).getChildCount() > 0);
        return activity;
    }

    static LinearLayout form(Activity activity) {
        return activity.findViewById(R.id.parent_view);
    }

    static EditText text(Activity activity, int row) {
        // Takes the input_edit_text view inside the given row; rows built without one give null.
        return form(activity).getChildAt(row).findViewById(R.id.input_edit_text);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int count(String table) {
        String[][] rows = DatabaseHelper.getInstance().queryArray("select count(*) from " + table, 1);
        // queryArray may return null, which counts as 0; otherwise the single count cell is
        // parsed.
        return rows == null ? 0 : Integer.parseInt(rows[0][0]);
    }

    /** Add image, context menu "Camera", and the camera's photo comes back. */
    public static void takePhoto(CustomViewActivity activity, View media) {
        media.findViewById(R.id.btn_add_img).performClick();
        // Item 0 of the attach dialog is Camera; idle lets its handler start the capture intent.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        idle();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The photo comes back as a bitmap in the data extra, with no output file.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    /** Add video, and the camera's clip comes back as a file uri. */
    public static File recordVideo(CustomViewActivity activity, View media) throws IOException {
        media.findViewById(R.id.btn_add_video).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // The shadow retriever is given the clip's width, height, duration and a frame at time
        // 1000, keyed by its path, for the activity to read when building the preview.
        File clip = new File(activity.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "8");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "8");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1000, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The clip returns as a file uri in the result's data field.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        return clip;
    }

    @Test
    public void formOpensWithItsRowsAfterDownloadingDefinitionsAndMissingTables() {
        loginAs("ravi", "ravi123");
        // Emptying these two tables makes opening the form fetch its definitions and missing
        // tables again; the six rows counted afterwards come from that download.
        DatabaseHelper.getInstance().execSql("delete from tbl_201806104");
        DatabaseHelper.getInstance().execSql("delete from renvevel_control_01");

        CustomViewActivity activity = open(7, "CALL_FROM_SCHEDULE_DETAIL");

        assertEquals("Service Request", activity.getTitle());
        assertEquals(6, count("tbl_201806104"));
        LinearLayout form = form(activity);
        assertEquals(6, form.getChildCount());
        Spinner category = form.getChildAt(0).findViewById(R.id.dealer_drop_down);
        Spinner problem = form.getChildAt(1).findViewById(R.id.dealer_drop_down);
        assertEquals(3, category.getAdapter().getCount());
        assertEquals("Late delivery", problem.getSelectedItem().toString());
        // Choosing the second of three categories reloads the dependent problem list: two entries,
        // starting with Damaged pack.
        category.setSelection(1);
        idle();
        assertEquals(2, problem.getAdapter().getCount());
        assertEquals("Damaged pack", problem.getSelectedItem().toString());
        Button visitOn = form.getChildAt(3).findViewById(R.id.button);
        assertEquals("Preferred visit date", visitOn.getText().toString());
        // The date row's button opens a DatePickerDialog.
        visitOn.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        Spinner state = form.getChildAt(4).findViewById(R.id.drop_down_first);
        Spinner city = form.getChildAt(4).findViewById(R.id.drop_down_second);
        // idle lets the state and city lists fill before their selections are read.
        idle();
        assertEquals("Karnataka", state.getSelectedItem().toString());
        assertEquals("Bengaluru", city.getSelectedItem().toString());
        // This form's media row offers video, unlike the photo-only row of form 5.
        assertEquals(View.VISIBLE, form.getChildAt(5).findViewById(R.id.btn_add_video).getVisibility());
    }

    @Test
    public void pickersCameraAndVideoFillTheForm() throws IOException {
        loginAs("ravi", "ravi123");
        installCamera();
        CustomViewActivity activity = open(6, "CALL_FROM_SCHEDULE_DETAIL");

        EditText product = text(activity, 1);
        product.performClick();
        // The product row starts ComputeActivity02 for a result with screen_type 2. The chosen
        // ReportRow returns in the product extra, and its col3 fills the field.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ComputeActivity02.class.getName(), pick.getComponent().getClassName());
        assertEquals(2, pick.getIntExtra("screen_type", 0));
        ReportRow mango = new Gson().fromJson("{\"col2\":\"P2\",\"col3\":\"FieldFresh Mango Juice 1L\"}", ReportRow.class);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("product", mango));
        assertEquals("FieldFresh Mango Juice 1L", product.getText().toString());

        EditText followUp = text(activity, 3);
        followUp.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so 0 is January, and the field shows 05-01-2030 as dd-MM-yyyy.
        picker.updateDate(2030, 0, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("05-01-2030", followUp.getText().toString());

        View media = form(activity).getChildAt(4);
        // Six captures meet a limit of five: the sixth is refused with a toast and images stays at
        // 5.
        for (int i = 0; i < 6; i++) {
            takePhoto(activity, media);
        }
        assertEquals(5, activity.images.size());
        assertEquals("Maximum 5 images can be added", ShadowToast.getTextOfLatestToast());
        GridView grid = media.findViewById(R.id.grd_attachment);
        // populateItems builds the grid's child views so item 2 can be clicked. Clearing started
        // activities first keeps the capture intents out of the gallery check.
        shadowOf(grid).populateItems();
        shadowOf(activity).clearNextStartedActivities();
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryImageViewActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(2, gallery.getIntExtra("position", -1));
        // The gallery receives the clicked index and every image path, so entry 2 of the array
        // matches images.get(2).
        assertEquals(activity.images.get(2).getPath(), gallery.getStringArrayExtra("images")[2]);

        File clip = recordVideo(activity, media);
        assertEquals(View.VISIBLE, media.findViewById(R.id.rlvideo_frame).getVisibility());
        shadowOf(activity).clearNextStartedActivities();
        // A received clip makes the video frame visible; its play button starts VideoViewActivity
        // with the clip's path.
        media.findViewById(R.id.iv_button).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(clip.getPath(), player.getStringExtra("videourl"));
    }

    @Test
    public void validFormIsStoredAndTheServerHoldsIt() throws IOException {
        loginAs("ravi", "ravi123");
        CustomViewActivity activity = open(5, "CALL_FROM_BASE");
        // Rows 0 to 3 take the name, contact, phone and address.
        text(activity, 0).setText("Sai Traders");
        text(activity, 1).setText("Sai Kumar");
        text(activity, 2).setText("9845012345");
        text(activity, 3).setText("5 Temple Street");
        AutoCompleteTextView city = form(activity).getChildAt(4).findViewById(R.id.state_drop_down);
        // Typing Mys and completing with the first suggestion selects the city stored as id 2.
        city.setText("Mys");
        city.showDropDown();
        idle();
        city.setListSelection(0);
        city.performCompletion();
        RadioGroup type = form(activity).getChildAt(5).findViewById(R.id.radio_btn_group);
        ((RadioButton) type.getChildAt(1)).setChecked(true);
        // photos only (content bits "11"), and an email field
        assertEquals(View.GONE, form(activity).getChildAt(7).findViewById(R.id.btn_add_video).getVisibility());
        // Row 8 is an email field: the text class with the email-address variation.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, text(activity, 8).getInputType());

        // saved at about three in the afternoon, the device's time
        TimeZone zone = TimeZone.getDefault();
        // The offset makes local time 15 o'clock whatever the UTC hour. At 10 UTC it is
        // (24-10)%24-9 = +5, giving 15; at 0 UTC it is -9, also giving 15. Offsets stay within
        // -9..+14, which ZoneOffset accepts.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((24 - ZonedDateTime.now(ZoneOffset.UTC).getHour()) % 24 - 9)));
        // Only the save runs under the shifted zone; finally restores the real default for later
        // tests.
        try {
            activity.findViewById(R.id.search_button).performClick();
        } finally {
            TimeZone.setDefault(zone);
        }

        String[][] row = DatabaseHelper.getInstance().queryArray("select custname, cp_number, city, cust_type, userid, substr(txn_date, 12, 2) from txn_5_5", 6);
        // The phone is stored with the +91 prefix and the city as id 2. The customer type is
        // stored as the label of the second radio button, and userid is the logged-in user's 106.
        assertArrayEquals(new String[]{"Sai Traders", "+919845012345", "2", "Wholesaler", "106"}, Arrays.copyOf(row[0], 5));
        // Characters 12 to 13 of txn_date are read as the hour; at least 13 leaves slack around
        // the forced 15.
        assertTrue(row[0][5], Integer.parseInt(row[0][5]) >= 13);
        // After a valid save the app goes on to ScheduleActivity.
        assertEquals(ScheduleActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Sync runs after the save, so the test waits for the control row to reach status 1. Its
        // message then names the customer id 1005.
        waitFor(() -> count("renvevel_control_02 where sync_status = '1'") == 1);
        String[][] control = DatabaseHelper.getInstance().queryArray("select syn_status_msg from renvevel_control_02", 1);
        assertEquals("Customer Sai Traders (1005) added", control[0][0]);
        BaseRequest customers = new BaseRequest();
        customers.setReqId("201806008");
        // Downloading the customer table with request 201806008 shows that the new customer
        // reached the server.
        assertTrue(ApiClient.getService().downloadTable(customers).execute().body().string().contains("Sai Traders"));
    }

    @Test
    public void emptyMandatoryFieldOrShortValueShowsTheRowErrorAndSavesNothing() {
        loginAs("ravi", "ravi123");
        CustomViewActivity activity = open(5, "CALL_FROM_BASE");
        text(activity, 1).setText("Sai Kumar");
        // Five digits fall short of the ten-character minimum.
        text(activity, 2).setText("98450");
        text(activity, 3).setText("5 Temple Street");

        // Saving checks every row and puts each failure on its own row rather than stopping at the
        // first.
        activity.findViewById(R.id.search_button).performClick();

        assertTrue(text(activity, 0).getError().toString().startsWith("Enter the customer name"));
        assertEquals("Minimum length 10", text(activity, 2).getError().toString());
        assertNull(text(activity, 3).getError());
        TextView city = form(activity).getChildAt(4).findViewById(R.id.state_drop_down);
        assertEquals("Select a city", city.getError().toString());
        // Nothing reaches the transaction or control tables, no screen is started and the form
        // stays open.
        assertEquals(0, count("txn_5_5"));
        assertEquals(0, count("renvevel_control_02"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
