/*
 * Shows a route from the device's stored location to a destination passed in the launching intent.
 * readExtras reads the destination and findViews asks for the map. onMapReady places Source and
 * Destination markers, centres on the source and starts DirectionsFetchTask. That task downloads
 * the Directions JSON on a background thread, then starts RouteParseTask, which parses it with
 * DirectionsParser and draws a red polyline. Both tasks are static and hold only the map, not the
 * activity.
 */
package com.renvevel.aitracker;

import aitracker.renvevel.com.aitracker.R;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.renvevel.aitracker.directions.DirectionsParser;
import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import com.crashlytics.android.Crashlytics;

public class MapRouteActivity extends BaseDrawerActivity implements OnMapReadyCallback {
    private GoogleMap map;
    /**
     * Set in readExtras. onMapReady draws and fetches nothing while this is null.
     */
    private LatLng destination = null;

    /**
     * Reads statusManager each time it is called, so the source is whatever location is stored
     * when onMapReady runs.
     */
    private LatLng currentLocation() {
        double lat = statusManager.getLatitude();
        double lng = statusManager.getLongitude();
        return new LatLng(lat, lng);
    }

    /**
     * Joins the base URL from the directions_url string resource with origin and destination as
     * "lat,lng" plus sensor=false. For example, origin (12.5, 77.6) and destination (13.0, 77.5)
     * give base?origin=12.5,77.6&destination=13.0,77.5&sensor=false.
     */
    private String buildDirectionsUrl(LatLng origin, LatLng dest) {
        /* Origin of route */
        String originParam = "origin=" + origin.latitude + "," + origin.longitude;

        /* Destination of route */
        String destParam = "destination=" + dest.latitude + "," + dest.longitude;

        /* Building the parameters to the web service */
        String parameters = originParam + "&" + destParam + "&" + "sensor=false";

        /* Building the url to the web service */
        return getString(R.string.directions_url) + "?" + parameters;
    }

    /** A method to download json data from url */
    private static String downloadUrl(String strUrl) throws IOException {
        // Returns "" when anything inside the try fails, because those exceptions are logged and
        // swallowed. Only the close() in finally can throw IOException to the caller.
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            /* Creating an http connection to communicate with url */
            urlConnection = (HttpURLConnection) url.openConnection();

            /* Connecting to url */
            urlConnection.connect();

            /* Reading data from url */
            iStream = urlConnection.getInputStream();

            // Lines are joined without separators. This keeps JSON intact, since JSON strings
            // cannot hold raw line breaks and whitespace between tokens is optional.
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.d("Exception", e.toString());
        } finally {
            // Runs even after a failed read, so the stream and connection are released on every
            // path.
            if (iStream != null)
                iStream.close();
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return data;
    }

    /** A class to download data from Google Directions URL */
    public static class DirectionsFetchTask extends AsyncTask<String, Void, String> {

        private final GoogleMap map;

        public DirectionsFetchTask(GoogleMap map) {
            this.map = map;
        }

        @Override
        protected String doInBackground(String... url) {
            String data = "";
            try {
                // Only the first URL is used. An empty string from a failed download is passed on
                // unchanged.
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Crashlytics.logException(e);
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, where AsyncTask.execute must be called to
            // start the parse task.
            super.onPostExecute(result);

            /* Invokes the thread for parsing the JSON data */
            new RouteParseTask(map).execute(result);
        }
    }

    /** A class to parse the Google Directions response in JSON format */
    private static class RouteParseTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        private final GoogleMap map;

        RouteParseTask(GoogleMap map) {
            this.map = map;
        }

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            JSONObject jObject;
            // Stays null when parsing fails. For example, "" from a failed download makes the
            // JSONObject constructor throw, and onPostExecute then draws nothing.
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
            // Each route is a list of points, and each point is a map with "lat" and "lng"
            // strings. polylineOptions is rebuilt for every route and only the one left after the
            // loop is drawn, so with several routes only the last appears. An empty result leaves
            // it null and nothing is drawn.
            ArrayList<LatLng> points = null;
            PolylineOptions polylineOptions = null;

            if (result == null) {
                return;
            }

            for (int i = 0; i < result.size(); i++) {
                points = new ArrayList<LatLng>();
                polylineOptions = new PolylineOptions();

                List<HashMap<String, String>> path = result.get(i);

                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);

                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);

                    points.add(position);
                }

                /* Adds all the points in the route to LineOptions */
                polylineOptions.addAll(points);
                // Polyline width is in screen pixels.
                polylineOptions.width(5.0F);
                polylineOptions.color(Color.RED);
            }

            /* Drawing polyline in the Google Map for the i-th route */
            if (map != null && polylineOptions != null)
                map.addPolyline(polylineOptions);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Only the map type is set when destination is null.
        this.map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        if (destination != null) {
            MarkerOptions destinationMarker = new MarkerOptions();
            destinationMarker.position(destination);
            destinationMarker.title("Destination");
            map.addMarker(destinationMarker);

            LatLng source = currentLocation();
            MarkerOptions sourceMarker = new MarkerOptions();
            sourceMarker.position(source);
            sourceMarker.title("Source");
            map.addMarker(sourceMarker);

            /* move the camera to the source */
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(source, 10));

            String url = buildDirectionsUrl(source, destination);

            // Starts the download-then-parse chain that finally draws the route.
            new DirectionsFetchTask(map).execute(url);
        }
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void bindObservers() {
    }

    @Override
    public void readExtras() {
        // The longitude extra is read under the key "lang". Missing keys default to 0.0, so an
        // intent without them still yields a destination of (0.0, 0.0) rather than null.
        if (getIntent() != null) {
            double lat = getIntent().getDoubleExtra("lat", 0.0);
            double lng = getIntent().getDoubleExtra("lang", 0.0);
            destination = new LatLng(lat, lng);
        }
    }

    @Override
    public void findViews() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady.
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_route);

        initActivity(this, false, false, false, false, false);
    }
}
