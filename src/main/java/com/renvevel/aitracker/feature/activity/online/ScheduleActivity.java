/*
 * Lists the schedules of the first cached user profile. It builds a BaseRequest from that profile
 * and the current location, then queues fetchSchedules with a ScheduleCallback that holds this
 * activity. showSchedules is package-visible so callers in this package can fill the sticky-header
 * list with the results or show the empty image. onSearch filters the adapter once one exists. The
 * back action depends on the user's role.
 */
package com.renvevel.aitracker.feature.activity.online;

import aitracker.renvevel.com.aitracker.R;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renvevel.aitracker.adapters.lists.ScheduleAdapter;
import com.renvevel.aitracker.callback.Marker;
import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.image.ApiService;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.api.model.BaseRequest;
import com.renvevel.aitracker.api.model.ScheduleListResponse;
import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ScheduleActivity extends BaseDrawerActivity implements Marker {


    private StickyListHeadersListView listView;
    ProgressBar progressBar;
    ImageView emptyImage;

    private ScheduleAdapter adapter;

    /**
     * This starts true and is set false only when ApiClient has no service yet. Nothing here sets
     * it back to true, so once it is false, every later onResume calls loadSchedules again.
     */
    boolean needsReload = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_activity_schedule);

        // progressBar is looked up before initActivity. The other views are assigned in findViews.
        progressBar = findViewById(R.id.progress);
        initActivity(this, true, false, false, false, false);

        showFooterMenu(5, true, false, false, false, false,
                true, true, true, true, false, false);

        // A failure while building or queueing the request is only logged. The screen stays as it
        // was.
        try {
            loadSchedules();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            if (!needsReload) {
                loadSchedules();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    private void loadSchedules() {

        // Only the first cached profile is used. With a null or empty list, no request is sent and
        // the list and empty image are left untouched.
        ArrayList<UserProfile> items = AppState.getInstance().getItems();
        if (items != null && items.size() > 0) {

            BaseRequest request = new BaseRequest();
            request.setAppId("1");
            request.setReqId(String.valueOf(201806013));
            request.setCoId(String.valueOf(items.get(0).getCompanyId()));
            request.setUserId(String.valueOf(items.get(0).getEnterpriseId()));
            // setLatId receives the latitude and setLangId receives the longitude, both as
            // strings.
            request.setLatId(String.valueOf(statusManager.getLatitude()));
            request.setLangId(String.valueOf(statusManager.getLongitude()));

            ApiService service = ApiClient.getService();
            if (service != null) {
                service.fetchSchedules(request).enqueue(new ScheduleCallback(this));
            } else {
                // no service yet; retried from onResume
                needsReload = false;
            }
        }
    }

    private void initViews() {

    }
    /**
     * Each non-empty result builds a new adapter, which replaces the previous one. A null or empty
     * result only shows emptyImage; any adapter already set stays in the list.
     */
    void showSchedules(ArrayList<ScheduleListResponse.ScheduleItem> schedules) {
        if (schedules != null && schedules.size() > 0) {
            emptyImage.setVisibility(View.GONE);
            adapter = new ScheduleAdapter(this, schedules, "SOURCE_SCHEDULE");
            listView.setAdapter(adapter);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The role id is compared as the string "6". For that role, back first closes an open
        // drawer; otherwise finishAffinity finishes this activity and those below it in the task
        // with the same affinity.
        if (currentUser.getRoleId().equals(String.valueOf(6))) {

            DrawerLayout drawerLayout = findViewById(R.id.activity_container);
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                finishAffinity();
            }
        } else {
            launchByConfig(true);
        }
    }

    @Override
    public void onSearch(String query) {
        // The adapter is null until a non-empty result has arrived, so any search before then is
        // ignored.
        if (adapter != null) {
            adapter.applyFilter(query);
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
        emptyImage = findViewById(R.id.img_no_data);
        listView = findViewById(R.id.list);
        initViews();
    }
}
