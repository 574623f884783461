/*
 * Drives the schedule detail screen against the backend. It stores a call with one photo and one
 * video through the form sync and opens the detail screen for customer 1001's schedule. It then
 * checks the pie page's slices, the call feed page with the newest call first, and the gallery and
 * video intents started from that call's thumbnails. It also checks that a row rebound to the
 * older call shows no video, and that after recreation the feed page loads its two calls again.
 * pages() gathers the fragments that have a view and are pie or schedule pages, waiting until five
 * exist.
 */
package com.renvevel.aitracker.schedule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.Gson;
import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.api.model.ScheduleListResponse;
import com.renvevel.aitracker.api.model.TransactionRequest;
import com.renvevel.aitracker.feature.activity.online.ScheduleDetailActivity;
import com.renvevel.aitracker.image.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import aitracker.renvevel.com.aitracker.R;
import com.github.mikephil.charting.data.PieEntry;

public class ScheduleTabsTest extends AppCase {

    @Test
    public void pagesShowThePotentialPieAndTheCallFeed() throws Exception {
        loginAs("ravi", "ravi123");
        // A call on Green Leaf Stores with a photo and a video, stored as the form sync sends it
        // once the uploads have brought its files.
        for (String name : new String[]{"shelf.png", "demo.mp4"}) {
            // One-byte files are written where the backend serves files from, since the backend
            // only checks that a referenced file exists before accepting the call; their content
            // is never read here.
            java.nio.file.Files.write(java.nio.file.Paths.get("target/backend-files", name), new byte[]{1});
        }
        TransactionRequest call = new TransactionRequest();
        call.setCoId("5");
        call.setUserId("106");
        call.setScrId("8");
        call.setTxnId("1061700000000099");
        // The feed's assertions rely on these positions: the purpose at index 1, customer 1001 at
        // index 6, the photo at index 8, the video at index 13, then latitude, longitude and time.
        call.setRecords(new String[]{"1061700000000099", "Demo", "Liked the samples", "", "", "106", "1001", "",
                "shelf.png", "", "", "", "", "demo.mp4", "12.9", "77.6", "01-01-2024 10:00:00"});
        // Status "1" is required here; the call must be stored before the screen opens so the feed
        // fetched below includes it.
        assertEquals("1", ApiClient.getService().syncTransaction(call).execute().body().getStatus());

        ScheduleListResponse.ScheduleItem schedule = new Gson().fromJson(
                "{\"scheuleid\":\"1\",\"custid\":\"1001\",\"userid\":\"106\"}", ScheduleListResponse.ScheduleItem.class);
        ActivityController<ScheduleDetailActivity> screen = Robolectric.buildActivity(ScheduleDetailActivity.class,
                new Intent().putExtra("schedule", schedule).putExtra("source", "SOURCE_SCHEDULE")).setup();
        ScheduleDetailActivity activity = screen.get();
        // Index 0 of the returned list is the pie page and index 1 the call feed, in the order the
        // fragment manager lists them.
        List<Fragment> pages = pages(activity);

        PieChart pie = pages.get(0).getView().findViewById(R.id.chart_pie_schedule);
        // Chart data arrives asynchronously; slices are compared as label=value strings in
        // data-set order, so both the values and their order are checked.
        waitFor(() -> pie.getData() != null);
        List<String> slices = new ArrayList<>();
        for (PieEntry slice : pie.getData().getDataSet().getValues()) {
            slices.add(slice.getLabel() + "=" + slice.getValue());
        }
        assertEquals("[FieldFresh=40.0, AquaMax=25.0, PureFlow=15.0]", slices.toString());

        RecyclerView calls = pages.get(1).getView().findViewById(R.id.rv_dynamic_list);
        // Two calls are expected, the synced one and an older one; also waiting for a laid-out
        // child ensures a row exists before it is read.
        waitFor(() -> calls.getAdapter().getItemCount() == 2 && calls.getChildCount() > 0);
        View newest = calls.getChildAt(0);
        ViewGroup texts = newest.findViewById(R.id.ll_main_container);
        // The first text cell joins the field name and its value with no separator, so the newest
        // call's purpose reads "purposeDemo".
        assertEquals("purposeDemo", ((TextView) texts.getChildAt(0).findViewById(R.id.col)).getText().toString());

        ((ViewGroup) newest.findViewById(R.id.ll_img_container)).getChildAt(0).findViewById(R.id.img).performClick();
        // Clicking the first photo must start the gallery with a one-item array holding the
        // photo's URL under the backend's files path, and position 0.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertTrue(gallery.getComponent().getClassName().endsWith("GalleryImageViewActivity"));
        assertArrayEquals(new String[]{"http://127.0.0.1:8080/files/shelf.png"}, gallery.getStringArrayExtra("images"));
        assertEquals(0, gallery.getIntExtra("position", -1));

        // The video icon must start the video screen with the video file's URL under the same
        // files path.
        newest.findViewById(R.id.iv_vdo).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertTrue(video.getComponent().getClassName().endsWith("VideoViewActivity"));
        assertEquals("http://127.0.0.1:8080/files/demo.mp4", video.getStringExtra("videourl"));

        // The newest call's row, recycled for the older call that has no video, shows no video
        RecyclerView.Adapter adapter = calls.getAdapter();
        // The same holder is recycled and bound to position 1: its purpose text must change and
        // its video container must end empty, so binding has to clear the views the newest call
        // added rather than only add new ones.
        RecyclerView.ViewHolder holder = calls.getChildViewHolder(newest);
        adapter.onViewRecycled(holder);
        adapter.bindViewHolder(holder, 1);
        assertEquals("purposeSales call", ((TextView) texts.getChildAt(0).findViewById(R.id.col)).getText().toString());
        assertEquals(0, ((ViewGroup) newest.findViewById(R.id.vdo_container)).getChildCount());

        // rotation: the system rebuilds each page, which still shows its own source's feed
        screen.recreate();
        // pages() runs on the new activity instance, whose feed page must fetch its two calls
        // again.
        RecyclerView again = pages(screen.get()).get(1).getView().findViewById(R.id.rv_dynamic_list);
        waitFor(() -> again.getAdapter().getItemCount() == 2);
    }

    /** The pages of the detail screen, once the pager has built them. */
    private static List<Fragment> pages(ScheduleDetailActivity activity) {
        // The list is refilled on each check so a partial result from an earlier try is not kept.
        List<Fragment> pages = new ArrayList<>();
        waitFor(() -> {
            pages.clear();
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                // Fragments without a view are skipped, so pages the pager has not created yet are
                // not counted.
                if (page.getView() != null && (page instanceof PieChartFragment || page instanceof ScheduleFragment)) {
                    pages.add(page);
                }
            }
            // Five pages are expected; the list is returned only once all have views.
            return pages.size() == 5;
        });
        return pages;
    }
}
