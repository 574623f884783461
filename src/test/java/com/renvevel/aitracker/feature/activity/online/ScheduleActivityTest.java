/*
 * Checks the schedule list screen against the backend's schedule for the logged-in user. The
 * list's adapter is set only once the fetch has answered, so each test waits for it. The first
 * test checks grouping by date header and the click into the detail. The second starts with the
 * backend stopped to reach the empty state, restarts it, then pauses and resumes the screen, which
 * must fetch again.
 */
package com.renvevel.aitracker.feature.activity.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.api.model.ScheduleListResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import aitracker.renvevel.com.aitracker.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

public class ScheduleActivityTest extends AppCase {

    @Test
    public void listGroupsByDateAndOpensTheDetail() {
        loginAs("ravi", "ravi123");
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        StickyListHeadersListView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);

        StickyListHeadersAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        // Equal header ids put rows 0 and 1 under one date header; a different id starts a new
        // group at row 2.
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertNotEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
        WrapperView first = (WrapperView) list.getListChildAt(0);
        // The first header shows today's date as dd-MM-yyyy, so the fixture's first visit is dated
        // today.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals(today, ((TextView) first.getHeader().findViewById(R.id.countryName)).getText().toString());

        first.getItem().performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScheduleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SOURCE_SCHEDULE", next.getStringExtra("source"));
        // The detail receives the whole clicked item as a serializable extra; customer 1001
        // belongs to the first row.
        assertEquals("1001", ((ScheduleListResponse.ScheduleItem) next.getSerializableExtra("schedule")).getCustId());
    }

    @Test
    public void failedRequestShowsTheEmptyStateAndRetriesOnResume() throws Exception {
        loginAs("ravi", "ravi123");
        stopBackend();
        ActivityController<ScheduleActivity> controller = Robolectric.buildActivity(ScheduleActivity.class).setup();
        // needsReload turning false marks that the failed request has been handled; the backend
        // comes back only after that, so the first load is sure to have failed.
        waitFor(() -> !controller.get().needsReload);
        startBackend();
        ScheduleActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.emptyImage.getVisibility());

        // Pausing then resuming runs onResume again, which fetches anew because the earlier load
        // failed; the empty image is then hidden.
        controller.pause().resume();
        StickyListHeadersListView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.emptyImage.getVisibility());
    }
}
