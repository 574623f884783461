package com.renvevel.aitracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.renvevel.aitracker.image.LocationTracker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import aitracker.renvevel.com.aitracker.R;

public class MapRouteActivityTest extends AppCase {

    @Test
    public void marksDeviceAndCustomerAndDrawsTheRouteBetweenThem() {
        loginAs("manager", "manager123");
        Location device = new Location("network");
        device.setLatitude(12.99);
        device.setLongitude(77.7);
        LocationTracker.getInstance(RuntimeEnvironment.getApplication(), null).onLocationChanged(device);

        // The extras ScheduleDetailActivity.openMap puts for the customer's address.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapRouteActivity.class);
        intent.putExtra("lat", 12.9716);
        intent.putExtra("lang", 77.5946);
        MapRouteActivity activity = Robolectric.buildActivity(MapRouteActivity.class, intent).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> map[0].getPolylines().size() == 1);

        Marker destination = map[0].getMarkers().get(0);
        Marker source = map[0].getMarkers().get(1);
        assertEquals("Destination", destination.getTitle());
        assertEquals(12.9716, destination.getPosition().latitude, 1e-9);
        assertEquals("Source", source.getTitle());
        assertAt(new LatLng(12.99, 77.7), source.getPosition());
        assertEquals(source.getPosition(), map[0].getCamera().target);

        List<LatLng> route = map[0].getPolylines().get(0).getPoints();
        assertAt(source.getPosition(), route.get(0));
        assertAt(destination.getPosition(), route.get(route.size() - 1));
    }

    private static void assertAt(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 1e-5);
        assertEquals(expected.longitude, actual.longitude, 1e-5);
    }
}
