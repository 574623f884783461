package com.renvevel.aitracker;

import com.renvevel.aitracker.api.model.LocationListResponse;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import f.u;

import b.b.a.a_2;

/**
 * Handles the location-list reply for RouteActivity. A body with status "0" draws the route;
 * anything else only recentres on the device.
 */
class RouteResponseCallback implements f.d_2<LocationListResponse> {

   final RouteActivity activity;

   RouteResponseCallback(RouteActivity activity) {
       this.activity = activity;
   }

   @Override
   public void a(f.b_2<LocationListResponse> call, u<LocationListResponse> response) {
       if (response != null) {
           LocationListResponse body = response.a();
           if (body != null && body.getStatus().equals("0")) {
               try {
                   activity.drawRoute(body.getData());
               } catch (Exception e) {
                   a_2.a(e);
               }
               // Also returns after a drawRoute failure, so an error while drawing never falls
               // through to the recentre below.
               return;
           }
       }
       // A coordinate of exactly 0.0 counts as no position, and the camera is left unchanged.
       if (activity.statusManager.getLatitude() != 0.0 && activity.statusManager.getLongitude() != 0.0) {
           LatLng latLng = new LatLng(activity.statusManager.getLatitude(), activity.statusManager.getLongitude());
           activity.map.a(CameraUpdateFactory.newLatLngZoom(latLng, activity.zoomLevel));
       }
   }

   @Override
   public void a(f.b_2<LocationListResponse> call, Throwable t) {
       // Network failures are only reported. The map keeps its current view and no message is
       // shown.
       a_2.a(t);
   }
}
