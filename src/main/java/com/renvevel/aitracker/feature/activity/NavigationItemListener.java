/*
 * Routes drawer menu selections: each menu id either builds an intent through ScreenLauncher's
 * builder, setting the component, the action and the extras before start, or calls a dialog method
 * on the drawer activity. Expense and leave are skipped when the host already is that screen, and
 * return picks its target from the current user's role id. The screens differ mainly in the
 * "source" string and in the screen_type and screen_id numbers put into the intent.
 */
package com.renvevel.aitracker.feature.activity;

import aitracker.renvevel.com.aitracker.R;

import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.view.MenuItem;

import com.renvevel.aitracker.image.ScreenLauncher;
import com.renvevel.aitracker.feature.activity.offline.ComputeActivity02;
import com.renvevel.aitracker.feature.activity.offline.ComputeActivity07;
import com.renvevel.aitracker.feature.activity.online.ExpenseActivity;
import com.renvevel.aitracker.feature.activity.online.LeaveActivity;
import com.renvevel.aitracker.feature.activity.online.ProfileActivity;

/**
 * Drawer menu handler. Every branch ends with the closeDrawer call, and the event is always
 * consumed.
 */
class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

    final BaseDrawerActivity activity;

    NavigationItemListener(BaseDrawerActivity drawerActivity) {
        this.activity = drawerActivity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        ScreenLauncher.IntentBuilder builder;

        // Ids that match no case skip the switch entirely and still reach the drawer close below.
        switch(item.getItemId()) {
            // Enquiry and the non-8 return branch share ComputeActivity07 and screen_type 3; only
            // source (SOURCE_ENQUIRY vs SOURCE_RETURN) and screen_id (6 vs 28) tell them apart.
            case R.id.nav_Enquiry:
                builder = ScreenLauncher.newBuilder();
                builder.setComponent(activity, ComputeActivity07.class);
                builder.setAction("CALL_FROM_BASE");
                builder.putString("source", "SOURCE_ENQUIRY");
                builder.putInt("screen_type", 3);
                builder.putInt("screen_id", 6);
                builder.start(false);
                break;
            case R.id.nav_help:
                activity.showWebDialog();
                break;
            case R.id.nav_aboutus:
                activity.showPopupDialog();
                break;
            case R.id.nav_profile:
                builder = ScreenLauncher.newBuilder();
                builder.setComponent(activity, ProfileActivity.class);
                builder.setAction("CALL_FROM_BASE");
                builder.start(false);
                break;
            case R.id.nav_expense:
                // Checking hostActivity means choosing Expense while already on ExpenseActivity
                // only closes the drawer instead of launching it again.
                if (!(activity.hostActivity instanceof ExpenseActivity)) {
                    builder = ScreenLauncher.newBuilder();
                    // Unlike the other launches, expense and leave pass the application context
                    // rather than the activity as the component's context.
                    builder.setComponent(activity.getApplicationContext(), ExpenseActivity.class);
                    builder.start(false);
                }
                break;
            case R.id.nav_leave:
                if (!(activity.hostActivity instanceof LeaveActivity)) {
                    builder = ScreenLauncher.newBuilder();
                    builder.setComponent(activity.getApplicationContext(), LeaveActivity.class);
                    builder.start(false);
                }
                break;
            // Product list and service both open ComputeActivity02; product list sets screen_type
            // 2 and no screen_id, while service uses screen_type 3 with screen_id 7.
            case R.id.nav_productList:
                builder = ScreenLauncher.newBuilder();
                builder.setComponent(activity, ComputeActivity02.class);
                builder.setAction("CALL_FROM_BASE");
                builder.putString("source", "SOURCE_BASE");
                builder.putInt("screen_type", 2);
                builder.start(false);
                break;
            case R.id.nav_service:
                builder = ScreenLauncher.newBuilder();
                builder.setComponent(activity, ComputeActivity02.class);
                builder.setAction("CALL_FROM_BASE");
                builder.putString("source", "SOURCE_SERVICE");
                builder.putInt("screen_id", 7);
                builder.putInt("screen_type", 3);
                builder.start(false);
                break;
            case R.id.nav_return:
                // Role "8" opens the return list itself; other roles pick a customer first. A null
                // role id throws here.
                if (!activity.currentUser.getRoleId().equals(String.valueOf(8))) {
                    // Non-8 roles get the same component and screen_type as enquiry, with
                    // screen_id 28.
                    builder = ScreenLauncher.newBuilder();
                    builder.setComponent(activity, ComputeActivity07.class);
                    builder.setAction("CALL_FROM_BASE");
                    builder.putString("source", "SOURCE_RETURN");
                    builder.putInt("screen_type", 3);
                    builder.putInt("screen_id", 28);
                    builder.start(false);
                } else {
                    // Role 8 goes straight to ComputeActivity02 with screen_type 4, the only
                    // branch here using type 4; source and screen_id match the other role branch.
                    builder = ScreenLauncher.newBuilder();
                    builder.setComponent(activity, ComputeActivity02.class);
                    builder.setAction("CALL_FROM_BASE");
                    builder.putString("source", "SOURCE_RETURN");
                    builder.putInt("screen_type", 4);
                    builder.putInt("screen_id", 28);
                    builder.start(false);
                }
                break;
        }

        activity.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
