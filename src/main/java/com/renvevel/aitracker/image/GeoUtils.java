package com.renvevel.aitracker.image;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.os.BatteryManager;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

/**
 * Battery, address and distance helpers.
 */
public class GeoUtils {

    /**
     * The battery charge in percent, from the last battery broadcast; 0 when there is none.
     */
    public static int getBatteryLevel(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return 0;
        }
        return level * 100 / scale;
    }

    /**
     * The position of the first place the geocoder finds for the address, or null.
     */
    public static LatLng getLatLng(Context context, String address) throws IOException {
        List<Address> addresses = new Geocoder(context).getFromLocationName(address, 1);
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }
        return new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
    }

    /**
     * Great-circle distance in kilometres.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
