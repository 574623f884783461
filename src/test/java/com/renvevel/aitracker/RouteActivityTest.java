/*
 * Checks in Robolectric how RouteActivity draws one team member's pings for a day on its map:
 * markers numbered from 1, the home icon for pings near home, a red line through every drawn ping
 * and one Directions route per consecutive pair. Each test goes through openRoute. It logs in as
 * the manager, takes the member's entry from the team list the server returns, starts the activity
 * with that entry and the day, and waits for the map. Routes are added after the markers, so tests
 * wait for the expected polyline count before asserting.
 */
package com.renvevel.aitracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvevel.aitracker.api.model.LocationListResponse;
import com.renvevel.aitracker.api.model.ManagerRequest;
import com.renvevel.aitracker.api.model.UserStatusListResponse;
import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.image.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import aitracker.renvevel.com.aitracker.R;

public class RouteActivityTest extends AppCase {

    /** Opens the route of a member of the manager's team for one day, as a row of the employee list does. */
    private RouteActivity openRoute(String userId, String day) throws Exception {
        loginAs("manager", "manager123");
        ManagerRequest team = new ManagerRequest();
        team.setAppId("1");
        team.setReqId("201806033");
        team.setCoId("5");
        team.setMgrId("105");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class);
        // The member object comes from the server's team list, so the activity receives the same
        // item a list row would carry. If no entry matches userId, the userobj extra is left
        // unset.
        for (UserStatusListResponse.UserStatusItem item : ApiClient.getService().fetchTeam(team).execute().body().getData()) {
            if (item.getUserId().equals(userId)) {
                intent.putExtra("userobj", item);
            }
        }
        // Giving the same date as both ends limits the route to a single day.
        intent.putExtra("todate", day);
        intent.putExtra("fromdate", day);
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        // Every test reads activity.map as soon as this returns, so the helper first waits until
        // it is set.
        waitFor(() -> activity.map != null);
        return activity;
    }

    private static String today() {
        // Uses the same dd-MM-yyyy pattern the tests build by hand for yesterday.
        return DateUtils.formatNow("dd-MM-yyyy");
    }

    @Test
    public void drawsTheDaysPingsWithTheRedLineAndARouteBetweenEachPair() throws Exception {
        RouteActivity activity = openRoute("106", today());
        // Three polylines are the red line plus both routes, so the test asserts nothing until the
        // map is fully drawn.
        waitFor(() -> activity.map.getPolylines().size() == 3);

        // Ravi's pings today, in order; the first is at his home.
        List<Marker> markers = activity.map.getMarkers();
        assertEquals(3, markers.size());
        LatLng[] pings = {new LatLng(12.9352, 77.6245), new LatLng(12.94, 77.61), new LatLng(12.9716, 77.5946)};
        for (int i = 0; i < 3; i++) {
            // Tags are 1-based positions: the first ping carries 1, the third carries 3.
            assertEquals(i + 1, markers.get(i).getTag());
            assertAt(pings[i], markers.get(i).getPosition());
        }
        // The camera centres on the first ping of the day.
        assertAt(pings[0], activity.map.getCamera().target);
        // Only the first marker uses a drawable resource; the other two carry a generated bitmap
        // instead.
        assertEquals(R.drawable.home, markers.get(0).getIcon().resourceId);
        assertNotNull(markers.get(1).getIcon().bitmap);
        assertNotNull(markers.get(2).getIcon().bitmap);

        PolylineOptions line = activity.map.getPolylines().get(0);
        assertEquals(Color.RED, line.getColor());
        assertEquals(3, line.getPoints().size());
        // One Directions route per consecutive pair, from one ping to the next (they go north).
        List<PolylineOptions> routes = new ArrayList<>(activity.map.getPolylines().subList(1, 3));
        // Routes can be added in either order, so they are sorted by starting latitude. Because
        // the pings run north (12.9352, 12.94, 12.9716), that order matches ping order.
        routes.sort(Comparator.comparingDouble(route -> route.getPoints().get(0).latitude));
        for (int i = 0; i < 2; i++) {
            List<LatLng> points = routes.get(i).getPoints();
            assertAt(pings[i], points.get(0));
            assertAt(pings[i + 1], points.get(points.size() - 1));
        }
    }

    @Test
    public void pingsWithinOneKilometreOfHomeShowTheHomeIcon() throws Exception {
        // Ravi's home is 12.9352,77.6245; 0.0085 degrees of latitude are 0.95 km, 0.0095 are 1.06 km.
        ping("106", "12.9437", "77.6245", null);
        // Both pings are added to the day after the existing three, so they become markers 4 and 5
        // (indices 3 and 4).
        ping("106", "12.9447", "77.6245", null);
        RouteActivity activity = openRoute("106", today());
        waitFor(() -> activity.map.getMarkers().size() == 5);

        // 12.9437 is 0.0085 degrees north of home, inside the kilometre, so it gets the home
        // resource.
        assertEquals(R.drawable.home, activity.map.getMarkers().get(3).getIcon().resourceId);
        // 12.9447 is 0.0095 degrees away, past the kilometre, so its icon has no resource id (0).
        assertEquals(0, activity.map.getMarkers().get(4).getIcon().resourceId);
    }

    @Test
    public void itemsWithoutAPositionAreSkippedAndTheRestDrawn() throws Exception {
        // User 109 has no pings yesterday, so the map starts empty and only the two direct
        // drawRoute calls below put anything on it.
        RouteActivity activity = openRoute("109", LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        // An empty list draws only an empty line; then items without a usable position are skipped.
        activity.drawRoute(new ArrayList<>());
        // Item 1 lacks lang, item 3 has empty strings and item 4 the text "null"; only items 2 and
        // 5 hold a usable position.
        activity.drawRoute(new Gson().fromJson("[{\"lat\":\"12.93\"}, {\"lat\":\"12.94\",\"lang\":\"77.61\"},"
                + " {\"lat\":\"\",\"lang\":\"\"}, {\"lat\":\"null\",\"lang\":\"null\"}, {\"lat\":\"12.97\",\"lang\":\"77.59\"}]",
                new TypeToken<ArrayList<LocationListResponse.LocationItem>>() { }.getType()));

        // Items 2 and 5 are marked and joined, by the red line and by one route.
        List<Marker> markers = activity.map.getMarkers();
        assertEquals(2, markers.size());
        // Tags keep each item's 1-based position in the input list, not its rank among drawn
        // markers, hence 2 and 5.
        assertEquals(2, markers.get(0).getTag());
        assertEquals(5, markers.get(1).getTag());
        // Polyline 0 is the empty line from the first call; polyline 1 is the red line of the
        // second call, through its two usable points.
        assertEquals(2, activity.map.getPolylines().get(1).getPoints().size());
        // The route between the two usable points arrives later, as polyline 2.
        waitFor(() -> activity.map.getPolylines().size() == 3);
        List<LatLng> route = activity.map.getPolylines().get(2).getPoints();
        assertAt(new LatLng(12.94, 77.61), route.get(0));
        assertAt(new LatLng(12.97, 77.59), route.get(route.size() - 1));
    }

    @Test
    public void aDayWithoutPingsRecentresOnTheDevice() throws Exception {
        // The device position is set before the activity opens, so the recentring can read it.
        placeDevice(12.99, 77.7);

        // Sita sent no ping yesterday: the server answers status "1".
        RouteActivity activity = openRoute("109", LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        waitFor(() -> activity.map.getCamera() != null);

        assertAt(new LatLng(12.99, 77.7), activity.map.getCamera().target);
        assertTrue(activity.map.getMarkers().isEmpty());
        // An empty list passed to drawRoute still adds a line, but the status "1" answer leaves
        // the map with no polylines at all.
        assertTrue(activity.map.getPolylines().isEmpty());
    }
}
