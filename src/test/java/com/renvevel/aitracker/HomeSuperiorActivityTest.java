/*
 * Checks the superior's home map against the seed data of the local backend. Members with pings
 * get a marker at their last position, and the camera centres on the first member. A marker click
 * opens the "dialog" fragment. The floating button starts the employee list with the team, or
 * toasts "No one on Field" when no one can be shown. start logs in, opens the activity with an
 * empty intent and waits for its employee list.
 */
package com.renvevel.aitracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.renvevel.aitracker.api.model.UserStatusListResponse;
import com.renvevel.aitracker.feature.activity.online.EmployeeListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import aitracker.renvevel.com.aitracker.R;

public class HomeSuperiorActivityTest extends AppCase {

    /**
     * The team arrives in a server reply, so the helper waits on the employees field; checking
     * earlier would find no markers.
     */
    private HomeSuperiorActivity start(String loginId, String secret) {
        loginAs(loginId, secret);
        HomeSuperiorActivity activity = Robolectric.buildActivity(HomeSuperiorActivity.class, new Intent()).setup().get();
        waitFor(() -> activity.employees != null);
        return activity;
    }

    @Test
    public void teamMembersAreMarkedWhereTheyLastWereAndTheFabListsThem() {
        HomeSuperiorActivity activity = start("manager", "manager123");

        // Each member's marker stands at his last ping (seed: Ravi 12.9716,77.5946; Sita 12.9250,77.5938).
        GoogleMap map = map(activity);
        Map<String, Marker> byUser = new HashMap<>();
        // Each marker's tag is the status item it was drawn for, so markers are keyed by user id
        // rather than by their order on the map.
        for (Marker marker : map.getMarkers()) {
            byUser.put(((UserStatusListResponse.UserStatusItem) marker.getTag()).getUserId(), marker);
        }
        assertEquals(2, byUser.size());
        assertEquals(12.9716, byUser.get("106").getPosition().latitude, 1e-9);
        assertEquals(77.5946, byUser.get("106").getPosition().longitude, 1e-9);
        assertEquals(12.9250, byUser.get("109").getPosition().latitude, 1e-9);
        assertEquals(77.5938, byUser.get("109").getPosition().longitude, 1e-9);
        // The camera centres on the first member of the list, Ravi.
        assertAt(new LatLng(12.9716, 77.5946), map.getCamera().target);

        map.clickMarker(byUser.get("109"));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the fragment transaction commit; before that, the lookup by tag finds
        // nothing.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);

        activity.findViewById(R.id.fab_floating).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmployeeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ((java.util.ArrayList<?>) next.getSerializableExtra("emplist")).size());
    }

    @Test
    public void membersWithoutLocationGetNoMarker() {
        // The area manager's team (Meera, Priya) has sent no pings.
        HomeSuperiorActivity activity = start("area", "area123");

        // Both members load but neither has a position, so the list is not empty while the map
        // stays bare and the toast explains why.
        assertEquals(2, activity.employees.size());
        assertTrue(map(activity).getMarkers().isEmpty());
        assertEquals("No one on Field", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fabSaysNoOneOnFieldForAnEmptyTeam() {
        // Nobody reports to Ravi.
        HomeSuperiorActivity activity = start("ravi", "ravi123");
        // The toast raised while loading is cleared, so the check below sees only the one from the
        // button click.
        ShadowToast.reset();

        activity.findViewById(R.id.fab_floating).performClick();

        // No started intent shows the button stopped at the toast instead of opening an empty
        // list.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No one on Field", ShadowToast.getTextOfLatestToast());
    }
}
