/*
 * Checks the member dialog opened from the manager's team map. teamMap logs in as the manager,
 * opens the superior home and waits for at least two markers; tap clicks the marker whose tag has
 * the given user id, idles the main looper and returns the fragment tagged "dialog". One test
 * reads the member's name, last-seen text, battery percentage and colour, then the per-customer
 * pager and the tabs of its first page. The other sends battery pings before the map loads and
 * checks the colour thresholds.
 */
package com.renvevel.aitracker.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.HomeSuperiorActivity;
import com.renvevel.aitracker.api.model.UserStatusListResponse;
import com.renvevel.aitracker.fv_pkg.custom_widgets.CustomViewPager;

import org.junit.Test;

import aitracker.renvevel.com.aitracker.R;

public class ProfileDialogTest extends AppCase {
    /**
     * Set by teamMap and read by tap, so tap only works after teamMap has run.
     */
    private HomeSuperiorActivity activity;

    /** Logs the manager in and opens his team map once both members are on it. */
    private GoogleMap teamMap() {
        loginAs("manager", "manager123");
        activity = home(HomeSuperiorActivity.class);
        GoogleMap map = map(activity);
        // Markers arrive asynchronously; the tests tap two different members, so the map is
        // returned only once at least two markers exist.
        waitFor(() -> map.getMarkers().size() >= 2);
        return map;
    }

    private ProfileDialog tap(GoogleMap map, String userId) {
        for (Marker marker : map.getMarkers()) {
            // Every marker's tag is cast to UserStatusItem, so a marker tagged with anything else
            // throws ClassCastException; if no id matches, nothing is clicked.
            if (((UserStatusListResponse.UserStatusItem) marker.getTag()).getUserId().equals(userId)) {
                map.clickMarker(marker);
                break;
            }
        }
        // Idling lets the click's dialog transaction commit before the fragment is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (ProfileDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static TextView view(ProfileDialog dialog, int id) {
        return dialog.getView().findViewById(id);
    }

    private static int batteryColour(ProfileDialog dialog) {
        return view(dialog, R.id.tv_battery_icon).getCurrentTextColor();
    }

    @Test
    public void showsTheMemberAndOnePagePerCustomer() {
        ProfileDialog dialog = tap(teamMap(), "106");
        assertEquals("Ravi Kumar", view(dialog, R.id.tv_profile_name).getText().toString());
        assertTrue(view(dialog, R.id.tv_details).getText().toString().startsWith("last seen at "));
        assertEquals("87%", view(dialog, R.id.tv_battery_status).getText().toString());
        // An 87% battery must use neither the red nor the orange warning colour.
        assertTrue(batteryColour(dialog) != dialog.getResources().getColor(R.color.red)
                && batteryColour(dialog) != dialog.getResources().getColor(R.color.orange));

        // Ravi's customers: 1001, 1002 and 108 are assigned to him.
        CustomViewPager pager = dialog.getView().findViewById(R.id.pager_emp_profile);
        // The pager's adapter is set after the dialog's view exists, so the page count is read
        // only once an adapter is present.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so position 0 fetches the first customer's page.
        ScheduleDetailFragment page = (ScheduleDetailFragment) dialog.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_emp_profile + ":0");
        assertEquals("Green Leaf Stores", ((TextView) page.getView().findViewById(R.id.tv_customer_name)).getText().toString());

        TabLayout tabs = page.getView().findViewById(R.id.tab_schedule_detail);
        assertEquals(3, tabs.getTabCount());
        // Selecting the third tab must move the page's inner pager to item 2, after which the
        // first fragment in the page's child manager must be a PieChartFragment.
        tabs.getTabAt(2).select();
        assertEquals(2, page.pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getChildFragmentManager().getFragments().get(0) instanceof PieChartFragment);
    }

    @Test
    public void batteryIconIsRedBelowThirtyAndOrangeUpToSixty() throws Exception {
        // Pings are sent before teamMap so the markers already carry the new levels: 25 must give
        // red (below 30) and 60 orange, so the orange band includes 60.
        ping("106", "12.95", "77.60", "25");
        ping("109", "12.95", "77.60", "60");

        GoogleMap map = teamMap();
        ProfileDialog ravi = tap(map, "106");
        assertEquals(ravi.getResources().getColor(R.color.red), batteryColour(ravi));
        // The first dialog is dismissed so the next lookup by the same tag finds the second
        // member's dialog.
        ravi.dismiss();

        ProfileDialog sita = tap(map, "109");
        assertEquals(sita.getResources().getColor(R.color.orange), batteryColour(sita));
    }
}
