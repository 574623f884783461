package com.renvevel.aitracker;

import android.widget.Toast;

import com.renvevel.aitracker.api.model.UserStatusListResponse;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import b.b.a.a_2;

/**
 * Opens the profile of the employee whose item plotEmployees stored on the tapped marker.
 */
class MarkerClickListener implements GoogleMap.OnMarkerClickListener {

    final HomeSuperiorActivity activity;

    MarkerClickListener(HomeSuperiorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            // A value that is not a UserStatusItem throws ClassCastException here. It is reported
            // and shown as a toast.
            UserStatusListResponse.UserStatusItem item = (UserStatusListResponse.UserStatusItem)marker.a();
            activity.showProfileDialog(item);
        } catch (Exception e) {
            a_2.a(e);
            Toast.makeText(activity, "Unable to show profile", Toast.LENGTH_SHORT).show();
        }
        // Returning true consumes the click, so the map skips its default marker behaviour.
        return true;
    }
}
