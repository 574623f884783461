/*
 * Click handler that geocodes the selected customer's address and opens the route map at the
 * result, or shows a short "Can't find location" toast.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.view.View;
import android.widget.Toast;

import com.renvevel.aitracker.image.GeoUtils;
import com.google.android.gms.maps.model.LatLng;

import com.crashlytics.android.Crashlytics;

class LocateClickListener implements View.OnClickListener {
    final ScheduleDetailActivity activity;

    LocateClickListener(ScheduleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // selectedDetail stays null until customer details arrive. A click before then, or any
            // geocoding failure, goes to the catch, which reports to Crashlytics and shows the
            // same toast as a null result.
            LatLng latLng = GeoUtils.getLatLng(activity, activity.selectedDetail.getAddress());
            if (latLng != null) {
                activity.openMap(latLng);
            } else {
                Toast.makeText(activity, "Can't find location", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Toast.makeText(activity, "Can't find location", Toast.LENGTH_SHORT).show();
        }
    }
}
