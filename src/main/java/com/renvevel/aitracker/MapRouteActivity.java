package com.renvevel.aitracker;

import aitracker.renvevel.com.aitracker.R;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.renvevel.aitracker.directions.DirectionsParser;
import com.renvevel.aitracker.directions.DownloadTask;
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

/**
 * Draws a route from the device position to the lat/lng passed in the intent. The route comes from
 * the Google Directions web service through two chained background tasks.
 */
public class MapRouteActivity extends BaseDrawerActivity implements OnMapReadyCallback {
    private GoogleMap map;
    /**
     * Set in onLoad. onMapReady draws and fetches nothing while this is null.
     */
    private LatLng destination = null;

    /**
     * Reads statusManager on every call, so the result is the position at that moment.
     */
    private LatLng currentLocation() {
        double lat = statusManager.getLatitude();
        double lng = statusManager.getLongitude();
        return new LatLng(lat, lng);
    }

    /**
     * Example: origin (12.5, 77.25) and dest (13.0, 77.5) give
     * directions/json?origin=12.5,77.25&destination=13.0,77.5&sensor=false. Doubles use Java's
     * default text, so values below 0.001 appear in E notation, such as 1.0E-4.
     */
    private String buildDirectionsUrl(LatLng origin, LatLng dest) {
        /* Origin of route */
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

        /* Destination of route */
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

        /* Building the parameters to the web service */
        String parameters = str_origin + "&" + str_dest + "&" + "sensor=false";

        /* Output format */
        String output = "json";

        /* Building the url to the web service */
        String url = getString(R.string.directions_url) + "?" + parameters;

        return url;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        if (destination != null) {
            LatLng latlng_destination;
            MarkerOptions markerOptions;
            MarkerOptions markerOptions2;

            latlng_destination = destination;

            markerOptions = new MarkerOptions();
            markerOptions.position(latlng_destination);
            markerOptions.title("Destination");
            map.addMarker(markerOptions);

            // The source is the device position at map-ready time and is not updated afterwards.
            LatLng latlng_source = currentLocation();
            markerOptions2 = new MarkerOptions();
            markerOptions2.position(latlng_source);
            markerOptions2.title("Source");
            map.addMarker(markerOptions2);

            /* move the camera to the source */
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng_source, 10));

            String url = buildDirectionsUrl(latlng_source, latlng_destination);

            DownloadTask downloadTask = new DownloadTask(map);

            // Returns at once. The route is drawn only after the download and parse tasks both
            // finish.
            downloadTask.execute(url);
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onLoad() {
        if (getIntent() != null) {
            // Missing extras default to 0.0. An intent without them still yields a destination at
            // 0,0.
            double _lat = getIntent().getDoubleExtra("lat", 0.0);
            double _lng = getIntent().getDoubleExtra("lang", 0.0);
            destination = new LatLng(_lat, _lng);
        }
    }

    @Override
    public void onError() {
        // onMapReady reads destination when it fires, so destination has to be set by then.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_route);

        initActivity(this, false, false, false, false, false);
    }
}
