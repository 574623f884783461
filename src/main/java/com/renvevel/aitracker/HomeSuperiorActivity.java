/*
 * Shows a supervisor's map of employees in the field. findViews looks up the views, shows a
 * one-time tutorial and asks for the map asynchronously. onMapReady stores the map, asks the
 * EmployeeVM for employee status and installs MarkerClickListener. The view model's LiveData
 * delivers lists to EmployeeListObserver, which calls plotEmployees, and ProgressHideObserver
 * hides the spinner. onResume requests the status again, and the floating button opens the list
 * through EmployeeListClickListener.
 */
package com.renvevel.aitracker;

import aitracker.renvevel.com.aitracker.R;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.overlay.OverlayView;

import com.renvevel.aitracker.api.model.UserStatusListResponse;
import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.schedule.ProfileDialog;
import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;
import com.renvevel.aitracker.fv_pkg.viewmodel.online.EmployeeVM;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.UUID;

import com.crashlytics.android.Crashlytics;

public class HomeSuperiorActivity extends BaseDrawerActivity implements OnMapReadyCallback {
    /**
     * Package-private so the two observers can hide it.
     */
    ProgressBar progressBar;
    private GoogleMap map;
    /**
     * Zoom used for every camera move in plotEmployees.
     */
    private float zoomLevel = 4;
    /**
     * Accumulates over every plotEmployees call and is not reset in this class, so the "No one on
     * Field" branch runs only while no marker has ever been added.
     */
    private int markerCount = 0;
    private FloatingActionButton fab;
    private EditText searchField;
    /**
     * Package-private: written by EmployeeListObserver and read by EmployeeListClickListener.
     */
    ArrayList<UserStatusListResponse.UserStatusItem> employees;
    private EmployeeVM viewModel;

    /* Tutorial screen */
    private void showTutorial() {
        // Needs fab to be already found, because the overlay targets it; findViews looks up fab
        // before calling this. Each call passes a fresh random UUID as the usage id.
        OverlayView.Builder builder = new OverlayView.Builder(this);
        builder.introAnimationDuration(400L);
        builder.enableRevealAnimation(true);
        builder.performClick(true);
        builder.fadeinTextDuration(400L);
        builder.headingTvColor(Color.parseColor("#eb273f"));

        //Header
        builder.headingTvSize(32);
        builder.headingTvText("Employee List");
        builder.subHeadingTvColor(Color.parseColor("#ffffff"));
        builder.subHeadingTvSize(16);

        //Description
        builder.subHeadingTvText("Get list of employees on field \nTrack user or get schedules and other statistics.");
        builder.maskColor(Color.parseColor("#dc000000"));
        builder.target(fab);
        builder.lineAnimDuration(400L);

        builder.lineAndArcColor(Color.parseColor("#eb273f"));
        builder.dismissOnTouch(true);
        builder.dismissOnBackPress(true);
        builder.enableDismissAfterShown(true);
        builder.usageId(UUID.randomUUID().toString());
        builder.show();
    }

    //called when a marker on the map is tapped
    void showProfileDialog(UserStatusListResponse.UserStatusItem user) {
        ProfileDialog.newInstance(user).show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Adds one marker per item with usable coordinates, titled with the username and last-seen
     * text, and loads the user's photo as its icon. An item is skipped when either coordinate
     * string is null, or when its longitude is "" or "null" (in any case). The camera then falls
     * back to the device's stored location if no marker was ever added, and finally moves to the
     * first item when that item is usable.
     */
    void plotEmployees(ArrayList<UserStatusListResponse.UserStatusItem> list) {
        for(int i=0;i<list.size();i++) {
            UserStatusListResponse.UserStatusItem item = list.get(i);

            if (item.getLangId() != null && item.getLatId() != null && !item.getLangId().equalsIgnoreCase("") && !item.getLangId().equalsIgnoreCase("null")) {
                LatLng latLng = new LatLng(Double.valueOf(item.getLatId()), Double.valueOf(item.getLangId()));

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title(item.getUsername() + " ,last seen at " + item.getLastSeen());

                Marker marker = map.addMarker(markerOptions);
                // The tag lets MarkerClickListener cast the marker back to its item.
                marker.setTag(item);

                try {
                    // A failed icon load is logged and does not stop the loop; markerCount still
                    // increments for this marker.
                    ImageUtils.loadMarkerIcon(item.getPhoto(), this, marker);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
                markerCount++;
            }
        }

        if (markerCount == 0) {
            // A value of 0.0 in either coordinate counts as no stored location, and then the
            // camera is left where it is.
            if (statusManager.getLatitude() != 0.0 && statusManager.getLongitude() != 0.0) {
                LatLng latLng = new LatLng(statusManager.getLatitude(), statusManager.getLongitude());
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
            }
            Toast.makeText(this, "No one on Field", Toast.LENGTH_SHORT).show();
        }

        // Runs after the fallback, so a usable first item overrides any earlier camera move. Only
        // item 0 is checked: if it is unusable but later items were plotted, the camera does not
        // move to them.
        if (!list.isEmpty() && list.get(0).getLangId() != null && list.get(0).getLatId() != null && !list.get(0).getLangId().equalsIgnoreCase("") && !list.get(0).getLangId().equalsIgnoreCase("null")) {
            LatLng latLng = new LatLng(Double.valueOf(list.get(0).getLatId()), Double.valueOf(list.get(0).getLangId()));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before the request because EmployeeListObserver plots the results onto
        // it.
        this.map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        try {
            // Requests employee data. Results arrive through the observers registered in bindObservers,
            // not as a return value.
            viewModel.requestEmployeeStatus();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // Taps on markers go to MarkerClickListener, which reads the item back from the marker
        // tag.
        map.setOnMarkerClickListener(new MarkerClickListener(this));
    }

    @Override
    public void bindListeners() {
        // fab must already be set by findViews, or this throws.
        fab.setOnClickListener(new EmployeeListClickListener(this));
    }

    @Override
    public void bindObservers() {
        // Observing with this activity as lifecycle owner means updates arrive only while it is
        // started, and the observer is dropped when it is destroyed.
        viewModel.getEmployeeData().observe(this, new EmployeeListObserver(this));

        // Hides the spinner on any response-data change, whether or not an employee list also
        // arrives.
        viewModel.getResponseData().observe(this, new ProgressHideObserver(this));
    }

    @Override
    public void initData() {
        super.initData();

        // viewModel is created only here. bindObservers, onMapReady and onResume all dereference it.
        viewModel = ViewModelProviders.of(this).get(EmployeeVM.class);
    }

    @Override
    public void readExtras() {
    }

    @Override
    public void findViews() {
        // progressBar and fab stay null until this runs. Both observers and bindListeners depend on them.
        progressBar = (ProgressBar)findViewById(R.id.progress);
        searchField = (EditText)findViewById(R.id.edt_search);
        // The search field is not used on this screen.
        searchField.setVisibility(View.GONE);
        fab = (FloatingActionButton)findViewById(R.id.fab_floating);

        try {
            // Shows the tutorial once: the flag is stored as true before the overlay is shown, so
            // later visits skip it. A failure here is logged and does not stop map setup.
            if(!prefs.getBoolean("scr_boss")) {
                prefs.putBoolean("scr_boss", true);
                showTutorial();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady, which is where data is first requested.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.activity_container);
        // Back first closes an open drawer. Otherwise finishAffinity finishes this activity and
        // the ones below it in the task with the same affinity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finishAffinity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_superior);

        initActivity(this, false, false, false, false, false);
        showFooterMenu(5, true, false, false, false, false, true, true, true,
                true, false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refreshes on every resume. Because onMapReady also sends a request, the first
            // display issues at least two.
            viewModel.requestEmployeeStatus();
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }
}
