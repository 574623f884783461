package com.renvevel.aitracker.directions;

import android.graphics.Color;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A class to parse the Google Directions response in JSON format */
class RouteParseTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

    private final GoogleMap map;

    RouteParseTask(GoogleMap map) {
        this.map = map;
    }

    /**
     * RouteParseTask parses in the background and draws on the main thread.
     */
    @Override
    protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

        JSONObject jObject;
        // Stays null on any parse error. onPostExecute then returns without drawing.
        List<List<HashMap<String, String>>> routes = null;

        try {
            jObject = new JSONObject(jsonData[0]);
            DirectionsParser parser = new DirectionsParser();

            routes = parser.parse(jObject);
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return routes;
    }

    @Override
    protected void onPostExecute(List<List<HashMap<String, String>>> result) {
        ArrayList<LatLng> points = null;
        MarkerOptions markerOptions = new MarkerOptions();
        PolylineOptions polylineOptions = null;

        if (result == null) {
            return;
        }

        // polylineOptions is replaced on every pass, so only the options built for the last
        // route in the result reach the map.
        for (int i = 0; i < result.size(); i++) {
            points = new ArrayList<LatLng>();
            polylineOptions = new PolylineOptions();

            List<HashMap<String, String>> path = result.get(i);

            for (int j = 0; j < path.size(); j++) {
                HashMap<String, String> point = path.get(j);

                // Every point needs numeric "lat" and "lng" strings. A missing key yields
                // null, and parseDouble then throws NullPointerException on the main thread.
                double lat = Double.parseDouble(point.get("lat"));
                double lng = Double.parseDouble(point.get("lng"));
                LatLng position = new LatLng(lat, lng);

                points.add(position);
            }

            /* Adds all the points in the route to LineOptions */
            polylineOptions.addAll(points);
            polylineOptions.width(5.0F);
            polylineOptions.color(Color.RED);
        }

        /* Drawing polyline in the Google Map for the i-th route */
        if (map != null && polylineOptions != null)
            map.addPolyline(polylineOptions);
    }
}
