/*
 * Shows the dy_activity_compute01 layout inside the drawer activity base and does nothing else:
 * every setup hook is empty, so this screen reads no extras, finds no views and binds no listeners
 * or observers.
 */
package com.renvevel.aitracker.feature.activity.offline;

import aitracker.renvevel.com.aitracker.R;

import android.os.Bundle;

import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;

public class ComputeActivity01 extends BaseDrawerActivity {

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

        setContentView(R.layout.dy_activity_compute01);
        initActivity(this, false, false, false, false, false);
    }
}
