/*
 * Exercises the schedule detail screen for an assigned schedule, a restored process, rescheduling,
 * a customer update and another user's customer. schedule() fetches the current item from the
 * backend on each call. It is used both as the extra a caller passes and as the check that a
 * change reached the server. open() builds the screen and waits until the customer name is filled,
 * which the assertions need before reading any view. The geocoder is shadowed so that the route
 * extras have fixed coordinates.
 */
package com.renvevel.aitracker.feature.activity.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.MapRouteActivity;
import com.renvevel.aitracker.api.model.BaseRequest;
import com.renvevel.aitracker.api.model.ScheduleListResponse;
import com.renvevel.aitracker.fv_pkg.viewmodel.online.LoginVM;
import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.ColumnOneRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import aitracker.renvevel.com.aitracker.R;

public class ScheduleDetailActivityTest extends AppCase {

    /** The platform geocoder is not served here: every address is found at one place. */
    @Implements(Geocoder.class)
    public static class OnePlaceGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            Address address = new Address(Locale.US);
            address.setLatitude(12.97);
            address.setLongitude(77.59);
            return Collections.singletonList(address);
        }
    }

    /** Ravi's schedule as the server now holds it. */
    private static ScheduleListResponse.ScheduleItem schedule(String scheduleId) {
        BaseRequest request = new BaseRequest();
        request.setReqId("201806013");
        request.setCoId("5");
        request.setUserId("106");
        try {
            // execute() runs the request synchronously; the loop returns the item whose id
            // matches, or null after all items when none does, and an IOException becomes an
            // AssertionError so the test fails at once.
            for (ScheduleListResponse.ScheduleItem item : ApiClient.getService().fetchSchedules(request).execute().body().getData()) {
                if (item.getScheduleId().equals(scheduleId)) {
                    return item;
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return null;
    }

    private static String day(int fromToday) {
        // Formats a date offset from today as dd-MM-yyyy, the same form the server's visit date
        // (getDos) is compared in; on the 1st of a month, day(7) gives the 8th.
        return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /** Opens the detail with the extras a caller puts and waits for the customer's details. */
    private static ScheduleDetailActivity open(String key, java.io.Serializable value) {
        Intent intent = new Intent().putExtra(key, value).putExtra("source", "SOURCE_SCHEDULE");
        ScheduleDetailActivity activity = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_customer_name);
        // The customer name is filled only once the details have loaded, so an empty name means
        // the screen is not ready yet.
        waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    @Config(shadows = OnePlaceGeocoder.class)
    public void assigneeSeesTheCustomerAndReachesEveryTarget() {
        loginAs("ravi", "ravi123");
        ScheduleDetailActivity activity = open("schedule", schedule("1"));
        assertEquals("Green Leaf Stores", ((TextView) activity.findViewById(R.id.tv_customer_name)).getText().toString());

        List<String> targets = new ArrayList<>();
        // Selects each of the five tabs in turn and clicks the floating button, recording for each
        // started activity its simple class name, screen_id, screen_type, action and customer id,
        // with -1 for a missing int extra.
        for (int tab = 0; tab < 5; tab++) {
            activity.tabLayout.getTabAt(tab).select();
            activity.fabButton.performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // replaceAll drops everything up to the last dot, leaving only the simple class name.
            targets.add(next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + next.getIntExtra("screen_id", -1)
                    + " " + next.getIntExtra("screen_type", -1) + " " + next.getAction() + " "
                    + ((ScheduleListResponse.ScheduleItem) next.getSerializableExtra("schedule")).getCustId());
        }
        // Tabs 0 to 4 lead to the competitor screen, custom view 8, the compute screen with type
        // 4, custom view 6 and custom view 7; each target gets the same action and customer 1001.
        assertEquals("[CompetitorActivity -1 -1 CALL_FROM_SCHEDULE_DETAIL 1001, CustomViewActivity 8 -1 CALL_FROM_SCHEDULE_DETAIL 1001, "
                + "ComputeActivity02 -1 4 CALL_FROM_SCHEDULE_DETAIL 1001, CustomViewActivity 6 -1 CALL_FROM_SCHEDULE_DETAIL 1001, "
                + "CustomViewActivity 7 -1 CALL_FROM_SCHEDULE_DETAIL 1001]", targets.toString());

        // The first toggle expands the text and hides the button; the second restores the "read
        // more" label and shows the button again.
        activity.btnReadToggle.performClick();
        assertEquals(View.GONE, activity.fabButton.getVisibility());
        activity.btnReadToggle.performClick();
        assertEquals(activity.getString(R.string.read_more), activity.btnReadToggle.getText().toString());
        assertEquals(View.VISIBLE, activity.fabButton.getVisibility());

        activity.findViewById(R.id.rl_cp_number).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:+919800000001", dial.getAction() + " " + dial.getDataString());

        // The route screen's own test reads these extras.
        activity.findViewById(R.id.rl_address).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapRouteActivity.class.getName(), route.getComponent().getClassName());
        // Both extras equal the geocoder shadow's coordinates, so the route screen receives the
        // geocoded customer address.
        assertEquals(12.97, route.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(77.59, route.getDoubleExtra("lang", 0), 1e-9);
    }

    @Test
    public void detailsFillInWhenTheScreenStartedWithNoCurrentUser() {
        loginAs("ravi", "ravi123");
        // The item is fetched while the profile is still loaded, before the app state is emptied
        // below.
        ScheduleListResponse.ScheduleItem item = schedule("1");
        // a restored process: no profile is read back yet when the screen is built
        AppState.getInstance().setItems(new ArrayList<>());
        ActivityController<ScheduleDetailActivity> controller = Robolectric.buildActivity(ScheduleDetailActivity.class,
                new Intent().putExtra("schedule", item).putExtra("source", "SOURCE_SCHEDULE")).setup();
        // The profile is restored only after setup, so the pause and resume are what fill in the
        // details.
        AppState.getInstance().setItems(new LoginVM().loadRecordsFromDb());
        ScheduleDetailActivity activity = controller.pause().resume().get();
        waitFor(() -> activity.selectedDetail != null);
        assertEquals("Green Leaf Stores", text(activity.getWindow().getDecorView(), R.id.tv_customer_name));
        assertEquals(View.VISIBLE, activity.fabButton.getVisibility());
        activity.btnReadToggle.performClick();
        activity.btnReadToggle.performClick();
        // Once the current user is known, the toggle pair leaves the button visible, unlike for
        // another user's customer.
        assertEquals(View.VISIBLE, activity.fabButton.getVisibility());
    }

    @Test
    public void rescheduleMovesTheVisitButRefusesAPastDate() {
        loginAs("ravi", "ravi123");
        ScheduleDetailActivity activity = open("schedule", schedule("1"));

        activity.findViewById(R.id.rl_reschedule).performClick();
        // The second option moves the visit a week ahead; the wait re-fetches the schedule until
        // the server's date equals day(7).
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_click2).performClick();
        waitFor(() -> day(7).equals(schedule("1").getDos()));

        activity.findViewById(R.id.rl_reschedule).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_click4).performClick();
        // The fourth option opens a date picker, which is kept and used for both picks below.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Yesterday is refused with a toast, and the server's date stays at day(7).
        pick(picker, LocalDate.now().minusDays(1));
        assertEquals("Cannot set past date", ShadowToast.getTextOfLatestToast());
        assertEquals(day(7), schedule("1").getDos());

        pick(picker, LocalDate.now().plusDays(3));
        // A date three days ahead is accepted and reaches the server.
        waitFor(() -> day(3).equals(schedule("1").getDos()));
    }

    private static void pick(DatePickerDialog picker, LocalDate date) {
        // DatePicker months are zero-based, so LocalDate's month is lowered by one; March (3) is
        // passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, so the toast or request has started before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateCustomerShowsTheServersMessage() {
        loginAs("ravi", "ravi123");
        ScheduleDetailActivity activity = open("schedule", schedule("2"));
        activity.findViewById(R.id.rl_update_customer).performClick();
        // The snackbar view exists only once the server has answered; its text carries the
        // customer's name from that reply.
        waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Update request for Metro Mart sent to the office",
                ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void someoneElsesCustomerShowsNoActions() {
        loginAs("ravi", "ravi123");
        // Gson fills only col1 of the record with customer 1003, which is not among this user's
        // schedules.
        ScheduleDetailActivity activity = open("customer", new Gson().fromJson("{\"col1\":\"1003\"}", ColumnOneRecord.class));
        assertEquals("City Hardware", ((TextView) activity.findViewById(R.id.tv_customer_name)).getText().toString());
        assertEquals(View.GONE, activity.fabButton.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_reschedule).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_update_customer).getVisibility());
        activity.btnReadToggle.performClick();
        activity.btnReadToggle.performClick();
        // With no schedule of their own, the toggle pair never brings the button back.
        assertEquals(View.GONE, activity.fabButton.getVisibility());
    }
}
