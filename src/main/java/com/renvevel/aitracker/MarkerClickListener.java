/*
 * Handles taps on employee markers on the supervisor map. It opens the profile dialog for the item
 * stored in the marker's tag and consumes the tap.
 */
package com.renvevel.aitracker;

import android.widget.Toast;

import com.renvevel.aitracker.api.model.UserStatusListResponse;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import com.crashlytics.android.Crashlytics;

class MarkerClickListener implements GoogleMap.OnMarkerClickListener {

    final HomeSuperiorActivity activity;

    MarkerClickListener(HomeSuperiorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            // A tag that is not a UserStatusItem makes the cast throw. That error, and any failure
            // showing the dialog, is logged and reported to the user with a toast.
            activity.showProfileDialog((UserStatusListResponse.UserStatusItem)marker.getTag());
        } catch (Exception e) {
            Crashlytics.logException(e);
            Toast.makeText(activity, "Unable to show profile", Toast.LENGTH_SHORT).show();
        }
        // Returning true marks the tap as handled, so the map's default reaction of centring on
        // the marker and opening its info window does not run.
        return true;
    }
}
