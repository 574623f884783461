/*
 * Receives the location-list reply for RouteActivity. A reply whose body status is "0" is drawn
 * with drawRoute. Any other reply, such as one with no body or another status, only centres the
 * map on the device's stored location when that location is known. Network failures are only
 * logged.
 */
package com.renvevel.aitracker;

import com.renvevel.aitracker.api.model.LocationListResponse;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.crashlytics.android.Crashlytics;

class RouteResponseCallback implements Callback<LocationListResponse> {

   final RouteActivity activity;

   RouteResponseCallback(RouteActivity activity) {
       this.activity = activity;
   }

   @Override
   public void onResponse(Call<LocationListResponse> call, Response<LocationListResponse> response) {
       if (response != null) {
           LocationListResponse body = response.body();
           // Status "0" is the only case treated as success here.
           if (body != null && body.getStatus().equals("0")) {
               try {
                   activity.drawRoute(body.getData());
               } catch (Exception e) {
                   Crashlytics.logException(e);
               }
               // Returning here keeps the route's own camera position. An error inside drawRoute
               // is logged, and the fallback move is skipped as well.
               return;
           }
       }
       // A value of 0.0 in either coordinate counts as unknown, and then the camera stays where it
       // is.
       if (activity.statusManager.getLatitude() != 0.0 && activity.statusManager.getLongitude() != 0.0) {
           LatLng latLng = new LatLng(activity.statusManager.getLatitude(), activity.statusManager.getLongitude());
           activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, activity.zoomLevel));
       }
   }

   @Override
   public void onFailure(Call<LocationListResponse> call, Throwable t) {
       // A failure is logged only: the map is not moved and the user sees no message.
       Crashlytics.logException(t);
   }
}
