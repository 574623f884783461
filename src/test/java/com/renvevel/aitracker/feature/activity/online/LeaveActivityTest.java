/*
 * Robolectric tests for the leave request screen. A leave type is tapped, a range is picked on the
 * calendar, save opens a reason dialog, and applying sends the request. selectRange picks dates
 * counted from today, so the tests do not depend on the day they run. The first test checks the
 * stored request and the confirmation toast. The second walks the refusals one at a time: no type,
 * no days, too many days, no reason, and finally the server's refusal.
 */
package com.renvevel.aitracker.feature.activity.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import aitracker.renvevel.com.aitracker.R;

import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.model.AppState;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LeaveActivityTest extends AppCase {

    private LeaveActivity open() {
        loginAs("ravi", "ravi123");
        return Robolectric.buildActivity(LeaveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaveActivity.class)).setup().get();
    }

    /**
     * Calendar.add carries day counts over month and year ends, so any offset gives a valid date.
     */
    private static Date daysAhead(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /** Taps the first and the last day of a range in the calendar. */
    private static void selectRange(LeaveActivity activity, int from, int to) {
        CalendarPickerView calendar = activity.findViewById(R.id.calendar_view);
        calendar.selectDate(daysAhead(from));
        calendar.selectDate(daysAhead(to));
    }

    private static String remaining(LeaveActivity activity, int type) {
        // Tapping a type also shows that type's remaining days, so the text is read after the
        // click.
        activity.findViewById(type).performClick();
        return ((TextView) activity.findViewById(R.id.tv_remaining_days)).getText().toString();
    }

    @Test
    public void aLeaveOfTheChosenTypeIsRequestedWithItsReason() throws Exception {
        LeaveActivity activity = open();
        // ll_sl is the type that is sent as levtype 2, as checked below.
        activity.findViewById(R.id.ll_sl).performClick();
        selectRange(activity, 2, 4);
        activity.findViewById(R.id.search_button).performClick();

        Dialog reason = ShadowDialog.getLatestDialog();
        ((TextView) reason.findViewById(R.id.edtPurpose)).setText("Fever");
        reason.findViewById(R.id.btn_apply).performClick();
        waitFor(activity::isFinishing);

        List<Map<String, String>> leaves = stored("leaves");
        assertEquals(1, leaves.size());
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd");
        // Dates go to the server as yyyy-MM-dd, while the toast shows them as dd-MM-yyyy.
        assertEquals("2", leaves.get(0).get("levtype"));
        assertEquals(server.format(daysAhead(2)), leaves.get(0).get("frdate"));
        assertEquals(server.format(daysAhead(4)), leaves.get(0).get("todate"));
        assertEquals("Fever", leaves.get(0).get("purpose"));
        SimpleDateFormat shown = new SimpleDateFormat("dd-MM-yyyy");
        assertEquals("Leave applied from " + shown.format(daysAhead(2)) + " to " + shown.format(daysAhead(4)),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noTypeTooManyDaysNoDayOrNoReasonIsRefused() throws Exception {
        LeaveActivity activity = open();
        activity.findViewById(R.id.search_button).performClick();
        assertEquals("Please select Leave Type(ML,PL,SL,LWP)", ShadowToast.getTextOfLatestToast());

        // Each type has its own remaining count: 180, 18, 30 and 12. The last tap leaves the type
        // with 12 selected, and that sets the limit tested below.
        assertEquals("180", remaining(activity, R.id.ll_ml));
        assertEquals("18", remaining(activity, R.id.ll_pl));
        assertEquals("30", remaining(activity, R.id.ll_lwp));
        assertEquals("12", remaining(activity, R.id.ll_sl));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_remaining).getVisibility());
        activity.findViewById(R.id.search_button).performClick();
        assertEquals("select holidays", ShadowToast.getTextOfLatestToast());

        // Days 1 to 13 ahead make 13 days, one more than the 12 left, so save refuses. Days 1 to
        // 12 make exactly 12 and go on to the reason dialog.
        selectRange(activity, 1, 13);
        activity.findViewById(R.id.search_button).performClick();
        assertEquals("select days upto 12days", ShadowToast.getTextOfLatestToast());

        selectRange(activity, 1, 12);
        activity.findViewById(R.id.search_button).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        // An empty purpose is refused inside the dialog, which stays open for another try.
        reason.findViewById(R.id.btn_apply).performClick();
        assertEquals("Please enter purpose of leave", ShadowToast.getTextOfLatestToast());
        assertTrue(reason.isShowing());

        // the server's refusal is shown, and the screen stays
        AppState.getInstance().getItems().get(0).setCompanyId("7");
        ((TextView) reason.findViewById(R.id.edtPurpose)).setText("Fever");
        reason.findViewById(R.id.btn_apply).performClick();
        waitFor(() -> "Unknown company 7".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // With the request refused by the server, nothing reaches the backend's leave store.
        assertEquals(0, stored("leaves").size());
    }
}
