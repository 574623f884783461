/*
 * Handles a tap on a row in ComputeActivity07. It turns the matching row from the view model into
 * a ColumnOneRecord and opens the next screen for the activity's source. The row map is written to
 * JSON and read back, so its keys must match the record's field names. The record then travels as
 * the serializable customer extra. Taps do nothing while source is null.
 */
package com.renvevel.aitracker.feature.activity.offline;

import android.view.View;
import android.widget.AdapterView;

import com.renvevel.aitracker.feature.activity.online.ScheduleDetailActivity;
import com.renvevel.aitracker.image.ScreenLauncher;
import com.renvevel.aitracker.model.ColumnOneRecord;

import java.util.HashMap;

class ComputeActivity07ItemClickListener implements AdapterView.OnItemClickListener {

    private final ComputeActivity07 activity;

    ComputeActivity07ItemClickListener(ComputeActivity07 computeActivity07) {

        this.activity = computeActivity07;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null source means no target screen is known, so the tap is ignored.
        if (activity.source != null) {
            // position indexes viewModel.getRows(), so the adapter must show that same list in
            // the same order.
            HashMap<String, String> selectedItem = activity.viewModel.getRows().get(position);
            // Converts the selected row into a customer record through JSON
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // Gson fills fields whose names match map keys. Keys with no matching field are
            // skipped, and fields with no key keep their defaults.
            ColumnOneRecord customer = gson.fromJson(gson.toJson(selectedItem), ColumnOneRecord.class);
            ScreenLauncher.IntentBuilder builder;
            switch (activity.source) {
                // Order and return both open ComputeActivity02 as screen type 4, the type for
                // which its list observer fills orderAdapter.
                case "SOURCE_ORDER":
                case "SOURCE_RETURN":
                    builder = ScreenLauncher.newBuilder();
                    builder.setComponent(activity, ComputeActivity02.class);
                    builder.putInt("screen_id", activity.screenId);
                    builder.putString("source", activity.source);
                    builder.putInt("screen_type", 4);
                    builder.putSerializable("customer", customer);
                    builder.start(false);
                    break;
                case "SOURCE_TICKET":
                    builder = ScreenLauncher.newBuilder();
                    // Tickets go to CustomViewActivity with the fixed screen id 27 rather than
                    // this activity's screenId.
                    builder.setComponent(activity, CustomViewActivity.class);
                    builder.putInt("screen_id", 27);
                    builder.putString("source", activity.source);
                    builder.putInt("screen_type", 4);
                    builder.putSerializable("customer", customer);
                    builder.start(false);

                    break;
                case "SOURCE_SCHEDULE":
                    // Schedule starts two screens in turn, each from a fresh builder: first the
                    // schedule detail with this activity's screenId, then CustomViewActivity with
                    // screen id 27.
                    builder = ScreenLauncher.newBuilder();
                    builder.setComponent(activity, ScheduleDetailActivity.class);
                    builder.putInt("screen_id", activity.screenId);
                    builder.putString("source", activity.source);
                    builder.putInt("screen_type", 4);
                    builder.putSerializable("customer", customer);
                    builder.start(false);
                    builder = ScreenLauncher.newBuilder();
                    builder.setComponent(activity, CustomViewActivity.class);
                    builder.putInt("screen_id", 27);
                    builder.putString("source", activity.source);
                    builder.putInt("screen_type", 4);
                    builder.putSerializable("customer", customer);
                    builder.start(false);
                    break;
                default:
                    // Any other source, including an unknown one, opens ComputeActivity02 as
                    // screen type 2 and also carries over this activity's action.
                    builder = ScreenLauncher.newBuilder();
                    builder.setComponent(activity, ComputeActivity02.class);
                    builder.setAction(activity.action);
                    builder.putInt("screen_type", 2);
                    builder.putInt("screen_id", activity.screenId);
                    builder.putString("source", activity.source);
                    builder.putSerializable("customer", customer);
                    builder.start(false);
                    break;
            }
        }
    }

}
