/*
 * Robolectric tests for the team list that a superior opens from the home map's floating button.
 * The first test, logged in as the manager, waits for markers on the map and opens the list. It
 * compares the header's summary counts with the view model's first summary item, then uses the
 * first row's date picker, route link and schedule icon. The second test logs in as the area
 * login, whose team has sent no locations. It checks that those members are still listed and that
 * a row's route link follows the member currently bound to it.
 */
package com.renvevel.aitracker.feature.activity.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.HomeSuperiorActivity;
import com.renvevel.aitracker.RouteActivity;
import com.renvevel.aitracker.adapters.lists.EmployeeAdapter;
import com.renvevel.aitracker.api.model.SummaryResponse;
import com.renvevel.aitracker.api.model.UserStatusListResponse;
import com.renvevel.aitracker.fv_pkg.viewmodel.online.EmployeeVM;
import com.renvevel.aitracker.image.DateUtils;
import com.renvevel.aitracker.schedule.UserScheduleDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import aitracker.renvevel.com.aitracker.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class EmployeeListActivityTest extends AppCase {

    @Test
    public void listsTheTeamWithStatsAndOpensRoutesAndSchedules() {
        loginAs("manager", "manager123");
        HomeSuperiorActivity home = home(HomeSuperiorActivity.class);
        GoogleMap map = map(home);
        // At least two markers must be on the map before the floating button is used. The second
        // test, whose team has no positions, instead repeats the tap until an activity starts.
        waitFor(() -> map.getMarkers().size() >= 2);
        home.findViewById(R.id.fab_floating).performClick();
        EmployeeListActivity activity = Robolectric.buildActivity(EmployeeListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // ViewModelProviders with the activity as owner returns the screen's own EmployeeVM, so
        // the test reads the same summary the header is bound to.
        EmployeeVM viewModel = ViewModelProviders.of(activity).get(EmployeeVM.class);
        waitFor(() -> viewModel.getSummaryData().getValue() != null);
        SummaryResponse.SummaryItem stats = viewModel.getSummaryData().getValue().get(0);
        assertEquals(stats.getVisits(), text(activity.getWindow().getDecorView(), R.id.tv_total_visit));
        assertEquals(stats.getNewCustomers(), text(activity.getWindow().getDecorView(), R.id.tv_new_cust_text));
        assertEquals(stats.getOrders(), text(activity.getWindow().getDecorView(), R.id.tv_new_req_text));
        assertEquals(stats.getServiceRequests(), text(activity.getWindow().getDecorView(), R.id.tv_srv_text));

        RecyclerView list = activity.findViewById(R.id.rcv_employee_list);
        // Measuring with unspecified specs and laying out at 1080 by 1920 makes the RecyclerView
        // create its rows, so the two members can be counted.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Ravi Kumar", text(row, R.id.tv_product_name));
        // A row's date starts as today, in dd-MM-yyyy form.
        assertEquals(DateUtils.formatNow("dd-MM-yyyy"), text(row, R.id.tv_from_date));

        // The date icon picks the day whose route the row opens.
        row.findViewById(R.id.tv_from_date_icon).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so 0 is January. The row then shows 7 January 2024 as 7-1-2024,
        // without zero padding, and passes it on in the same form.
        picker.updateDate(2024, 0, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7-1-2024", text(row, R.id.tv_from_date));
        row.findViewById(R.id.ll_route_click).performClick();
        // The route intent carries the row's user object, and the chosen day as both the from date
        // and the to date.
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("106", ((UserStatusListResponse.UserStatusItem) route.getSerializableExtra("userobj")).getUserId());
        assertEquals("7-1-2024", route.getStringExtra("fromdate"));
        assertEquals("7-1-2024", route.getStringExtra("todate"));

        // Ravi has schedules today, so his row shows the icon that lists them.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_schedule).getVisibility());
        // The icon opens a dialog fragment tagged "schedule". Its list is filled later, so the
        // test waits for both its view and its adapter before counting three schedules.
        row.findViewById(R.id.iv_schedule).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UserScheduleDialog dialog = (UserScheduleDialog) activity.getSupportFragmentManager().findFragmentByTag("schedule");
        waitFor(() -> dialog.getView() != null && ((StickyListHeadersListView) dialog.getView().findViewById(R.id.list)).getAdapter() != null);
        assertEquals(3, ((StickyListHeadersListView) dialog.getView().findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void membersWithoutLocationAreListedAndOpenTheirOwnRoute() {
        // The area manager's team (Meera, Priya) has sent no pings, so neither has a location.
        loginAs("area", "area123");
        HomeSuperiorActivity home = home(HomeSuperiorActivity.class);
        // The tap is repeated inside waitFor until the home records a started activity, because
        // early taps may start nothing.
        waitFor(() -> {
            home.findViewById(R.id.fab_floating).performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        EmployeeListActivity activity = Robolectric.buildActivity(EmployeeListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_employee_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // The first row's holder shows Meera, then, bound to the second row, Priya and her route.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(0));
        assertEquals("Meera Nair", text(holder.itemView, R.id.tv_product_name));
        // Rebinding the first holder to position 1 shows that binding replaces both the name and
        // the target of the route click. The route then opens for user 107 and not for the member
        // first shown.
        activity.adapter.bindViewHolder((EmployeeAdapter.EmployeeViewHolder) holder, 1);
        assertEquals("Priya Menon", text(holder.itemView, R.id.tv_product_name));
        holder.itemView.findViewById(R.id.ll_route_click).performClick();
        assertEquals("107", ((UserStatusListResponse.UserStatusItem) shadowOf(activity).getNextStartedActivity().getSerializableExtra("userobj")).getUserId());
    }
}
