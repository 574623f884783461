/*
 * Sets up a sticky-header list screen from dy_activity_compute03. It reads screen_type as a
 * string, whereas the other screens read it as an int, and it finds the list and progress bar. No
 * adapter, data load, listener or observer is attached, so the list stays empty.
 */
package com.renvevel.aitracker.feature.activity.offline;

import aitracker.renvevel.com.aitracker.R;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ComputeActivity03 extends BaseDrawerActivity {

    private   StickyListHeadersListView stickyListView;
    private   ProgressBar progressBar;
    private   String      screenType;

    @Override
    public void bindListeners() {

    }

    @Override
    public void bindObservers() {

    }

    @Override
    public void readExtras() {
        Bundle extras = getIntent().getExtras();
        screenType = getBundleString(extras, "screen_type", null);
    }

    @Override
    public void findViews() {
        stickyListView = (StickyListHeadersListView) findViewById(R.id.list);
        progressBar    = (ProgressBar) findViewById(R.id.progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dy_activity_compute03);
        initActivity(this, false, false, false, false, false);
    }
}
