/*
 * Checks the route screen. The device's GPS fix is marked as Source and the lat and lang extras as
 * Destination. The camera centres on the device, and one polyline runs between the two points.
 */
package com.renvevel.aitracker;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class MapRouteActivityTest extends AppCase {

    @Test
    public void marksDeviceAndCustomerAndDrawsTheRouteBetweenThem() {
        loginAs("manager", "manager123");
        // The fix is in place before the activity starts, so the Source marker has a device
        // position to take.
        placeDevice(12.99, 77.7);

        // The extras ScheduleDetailActivity.openMap puts for the customer's address.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapRouteActivity.class);
        intent.putExtra("lat", 12.9716);
        intent.putExtra("lang", 77.5946);
        MapRouteActivity activity = Robolectric.buildActivity(MapRouteActivity.class, intent).setup().get();
        GoogleMap map = map(activity);
        // The route appears some time after setup, so the test waits for exactly one polyline
        // before reading markers and points.
        waitFor(() -> map.getPolylines().size() == 1);

        // Markers are read by index: the destination is added first, the source second.
        Marker destination = map.getMarkers().get(0);
        Marker source = map.getMarkers().get(1);
        assertEquals("Destination", destination.getTitle());
        assertAt(new LatLng(12.9716, 77.5946), destination.getPosition());
        assertEquals("Source", source.getTitle());
        assertAt(new LatLng(12.99, 77.7), source.getPosition());
        assertEquals(source.getPosition(), map.getCamera().target);

        List<LatLng> route = map.getPolylines().get(0).getPoints();
        // Only the route's two ends are checked, within assertAt's 1e-5 tolerance, because the
        // points between them depend on the route returned.
        assertAt(source.getPosition(), route.get(0));
        assertAt(destination.getPosition(), route.get(route.size() - 1));
    }
}
