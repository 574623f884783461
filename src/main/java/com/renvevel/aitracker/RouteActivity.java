/*
 * Draws one employee's recorded locations for a date range on a map. onCreate reads the employee
 * and both dates from the intent and asks for the map. onMapReady sends the location request, and
 * RouteResponseCallback passes the reply to drawRoute. drawRoute numbers each usable point with a
 * marker, starts a DownloadTask for each leg between consecutive points, and joins all points with
 * a straight red polyline. waitingForMap keeps onResume from clearing and reloading before the map
 * exists.
 */
package com.renvevel.aitracker;

import aitracker.renvevel.com.aitracker.R;

import android.graphics.Color;
import android.os.Bundle;

import com.renvevel.aitracker.api.model.DateRangeRequest;
import com.renvevel.aitracker.api.model.LocationListResponse;
import com.renvevel.aitracker.api.model.UserStatusListResponse;
import com.renvevel.aitracker.directions.DownloadTask;
import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.image.ApiService;
import com.renvevel.aitracker.image.DateUtils;
import com.renvevel.aitracker.image.GeoUtils;
import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

import com.crashlytics.android.Crashlytics;

public class RouteActivity extends BaseDrawerActivity implements OnMapReadyCallback {
    /**
     * Package-private so RouteResponseCallback can use it for its fallback camera move.
     */
    float zoomLevel = 4;
    private LatLng userLocation;
    /**
     * Package-private for RouteResponseCallback. It is null until onMapReady.
     */
    GoogleMap map;
    private UserStatusListResponse.UserStatusItem user;
    /**
     * Cleared in onMapReady; onResume touches the map only after that.
     */
    private boolean waitingForMap = true;
    /**
     * Stay "" when the intent lacks the extras, and are converted by DateUtils in loadRoute.
     */
    private String toDate = "", fromDate = "";

    /**
     * Called from onCreate, while readExtras is left empty here. The map is requested only after
     * the extras are read, so onMapReady always sees them.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("userobj")) {
                user = (UserStatusListResponse.UserStatusItem)getIntent().getSerializableExtra("userobj");
            }

            if (getIntent().hasExtra("todate")) {
                toDate = getIntent().getStringExtra("todate");
            }

            if (getIntent().hasExtra("fromdate")) {
                fromDate = getIntent().getStringExtra("fromdate");
            }
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.maproute);
        mapFragment.getMapAsync(this);
    }

    /**
     * Does nothing without a user, or when ApiClient returns no service. The dates are converted
     * from dd-MM-yyyy to yyyy-MM-dd, and the device's stored coordinates are sent along with the
     * request.
     */
    private void loadRoute() {
        if(user != null) {
            DateRangeRequest request = new DateRangeRequest();
            request.setAppId("1");
            request.setCoId(AppState.getInstance().getItems().get(0).getCompanyId());
            request.setReqId(String.valueOf(201806035));
            request.setUserId(user.getUserId());
            request.setToDate(DateUtils.convertDateFormat(toDate, "dd-MM-yyyy", "yyyy-MM-dd"));
            request.setFromDate(DateUtils.convertDateFormat(fromDate, "dd-MM-yyyy", "yyyy-MM-dd"));
            request.setLatId(String.valueOf(statusManager.getLatitude()));
            request.setLangId(String.valueOf(statusManager.getLongitude()));

            ApiService service = ApiClient.getService();
            if(service != null) {
                // The reply is handled asynchronously by RouteResponseCallback, which holds this
                // activity.
                service.fetchLocations(request).enqueue(new RouteResponseCallback(this));
            }
        }
    }

    /**
     * Builds the same origin, destination and sensor=false query on the directions_url base as
     * MapRouteActivity does.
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

    //called on call back response for route
    void drawRoute(ArrayList<LocationListResponse.LocationItem> list) {
        // The camera moves to the first item only when it holds a usable position.
        ArrayList<LatLng> points = new ArrayList<>();

        // Usable here means a longitude string that is non-null and not "", "null" or "0.0",
        // ignoring case. The marker loop below applies the same test.
        if(!list.isEmpty() && list.get(0) != null && list.get(0).getLang() != null && !list.get(0).getLang().equalsIgnoreCase("") && !list.get(0).getLang().equalsIgnoreCase("null") && !list.get(0).getLang().equalsIgnoreCase("0.0")) {
            LatLng latLng = new LatLng(Double.valueOf(list.get(0).getLat()), Double.valueOf(list.get(0).getLang()));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
        }

        // A malformed value leaves userLocation as it was (null on the first draw). While it is
        // null, no point gets the home icon.
        if(user.getUserLang() != null && user.getUserLat() != null) {
            try {
                userLocation = new LatLng(Double.valueOf(user.getUserLat()), Double.valueOf(user.getUserLang()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        for(int i=0;i<list.size();i++) {
            LocationListResponse.LocationItem item = list.get(i);
            if(item != null && item.getLang() != null) {
                if (!item.getLang().equalsIgnoreCase("") && !item.getLang().equalsIgnoreCase("null") && !item.getLang().equalsIgnoreCase("0.0")) {
                    LatLng latLng = new LatLng(Double.valueOf(item.getLat()), Double.valueOf(item.getLang()));

                    MarkerOptions options = new MarkerOptions();
                    options.position(latLng);
                    options.title("last seen at " + item.getLastSeen());

                    Marker marker = map.addMarker(options);
                    // Both the tag and the label use i + 1, the 1-based index in the full list, so
                    // skipped items leave gaps. For example, if only items 0 and 2 are usable, the
                    // markers show 1 and 3.
                    marker.setTag(i + 1);
                    // The map shows one info window at a time, so after the loop only the last
                    // marker's window stays open.
                    marker.showInfoWindow();

                    //Home icon for points close to the user's own location
                    marker.setIcon(userLocation != null && GeoUtils.distance(latLng.latitude, latLng.longitude, userLocation.latitude, userLocation.longitude) < 1.0
                            ? BitmapDescriptorFactory.fromResource(R.drawable.home)
                            : BitmapDescriptorFactory.fromBitmap(ImageUtils.createTextBitmap(R.drawable.pinblue, String.valueOf(i + 1), this)));

                    // One Directions request per consecutive pair of usable points, so 10 points
                    // give 9. Like the polyline, it joins the neighbours of a skipped item.
                    if(!points.isEmpty()) { //download and draw routes on google maps with polylines
                        // The origin is the last usable point, which is not necessarily item i -
                        // 1.
                        LatLng origin = points.get(points.size() - 1);

                        /* Get URL to the Google Directions API */
                        String url = buildDirectionsUrl(origin, latLng);
                        // Each leg runs as its own DownloadTask with the map.
                        new DownloadTask(map).execute(url);
                    }

                    // Added after the request, so the first usable point starts no leg.
                    points.add(latLng);
                }
            }
        }
        // Drawn even when no point was usable.
        drawPolyline(points);
    }

    private void drawPolyline(ArrayList<LatLng> points) {
        // Joins the points in list order with straight 5-pixel red segments, separately from the
        // Directions legs.
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(points);
        polylineOptions.width(5.0F);
        polylineOptions.color(Color.RED);

        if (map != null)
            map.addPolyline(polylineOptions);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        try {
            // Cleared before loadRoute, so later resumes reload even if this first load throws.
            waitingForMap = false;
            loadRoute();
        } catch (Exception e) {
            Crashlytics.logException(e);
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

    }

    @Override
    public void findViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);

        initActivity(this, false, false, false, false, false);
        // Runs after initActivity. It also asks for the map, so onMapReady follows from here.
        readIntentExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Skips until onMapReady has run once. After that every resume clears the map and
            // reloads the route onto it.
            if (!waitingForMap) {
                // clear removes every marker and polyline, so the fresh load does not draw on top
                // of the previous one.
                map.clear();
                loadRoute();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }
}
