/*
 * Robolectric tests for the competitor potential screen when it is opened from a schedule detail.
 * open builds the screen with the "CALL_FROM_SCHEDULE_DETAIL" action and a schedule item that
 * carries only a customer id, then waits until the adapter holds three rows. The first test picks
 * an own product through the picker activity, types quantities for it and for the first competitor
 * row, and saves. It then asks the backend for that customer's brand list to confirm that both
 * quantities were stored. The second test walks the refusals: no product, then no customer, then a
 * company the server does not know.
 */
package com.renvevel.aitracker.feature.activity.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.api.model.BrandListResponse;
import com.renvevel.aitracker.api.model.CustomerLookupRequest;
import com.renvevel.aitracker.api.model.ScheduleListResponse;
import com.renvevel.aitracker.feature.activity.offline.ComputeActivity02;
import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.ReportRow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import aitracker.renvevel.com.aitracker.R;

public class CompetitorActivityTest extends AppCase {

    /** Opens the screen as the detail's first tab does, for a schedule of the given customer ("" = none), once the list is in. */
    private static CompetitorActivity open(String custId) {
        // Gson builds the schedule item from JSON holding only custid. An empty string gives a
        // schedule with an empty customer id, which the second test uses to reach the
        // missing-customer refusal.
        Intent intent = new Intent("CALL_FROM_SCHEDULE_DETAIL").putExtra("schedule",
                new Gson().fromJson("{\"custid\":\"" + custId + "\"}", ScheduleListResponse.ScheduleItem.class));
        CompetitorActivity activity = Robolectric.buildActivity(CompetitorActivity.class, intent).setup().get();
        // Tests touch the competitor rows straight after open, so it returns only once three rows
        // are in the adapter.
        waitFor(() -> activity.adapter.getItemCount() == 3);
        return activity;
    }

    @Test
    public void saveSendsTheOwnProductAndEachCompetitorWithAQuantity() throws Exception {
        loginAs("ravi", "ravi123");
        CompetitorActivity activity = open("1002");

        activity.findViewById(R.id.rl_prd).performClick();
        // Tapping the product field starts the picker for a result. The recorded intent is
        // replayed into a real picker activity so that its own list and click handling run.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        ComputeActivity02 picker = Robolectric.buildActivity(ComputeActivity02.class, pick.intent).setup().get();
        RecyclerView products = picker.findViewById(R.id.rv_list);
        waitFor(() -> products.getChildCount() > 0);
        products.getChildAt(0).performClick();
        // The picker's result code and data are fed back to the screen as if the picker had
        // finished, and this fills in the product name.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("FieldFresh Water 20L", ((TextView) activity.findViewById(R.id.tv_prd_name)).getText().toString());

        ((EditText) activity.findViewById(R.id.tv_quantity)).setText("5");
        RecyclerView competitors = activity.findViewById(R.id.rcv_competitors);
        ((EditText) competitors.getChildAt(0).findViewById(R.id.tv_quantity)).setText("7");
        // Save sends the own product with quantity 5 and the first competitor row with 7. The
        // screen finishing is the sign that the save was answered.
        activity.findViewById(R.id.search_button).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Potential saved", ShadowToast.getTextOfLatestToast());

        // The stored result is read back from the backend with a brand request for company 5 and
        // customer 1002, using request id 201806032.
        CustomerLookupRequest request = new CustomerLookupRequest();
        request.setReqId("201806032");
        request.setCoId("5");
        request.setCustId("1002");
        List<String> potential = new ArrayList<>();
        for (BrandListResponse.BrandItem item : ApiClient.getService().fetchBrands(request).execute().body().getData()) {
            potential.add(item.getBrand() + "=" + item.getQty());
        }
        // Sorting keeps the comparison independent of the order in which the server returns the
        // brands.
        Collections.sort(potential);
        assertEquals("[AquaMax=7, FieldFresh=5]", potential.toString());
    }

    @Test
    public void saveNeedsAProductAndShowsTheServersRefusal() {
        loginAs("ravi", "ravi123");
        CompetitorActivity activity = open("");
        // With no product chosen, the refusal toast is already there when the click returns, so no
        // wait is needed.
        activity.findViewById(R.id.search_button).performClick();
        assertEquals("Please select own product first..", ShadowToast.getTextOfLatestToast());

        ReportRow product = new Gson().fromJson("{\"col2\":\"P2\",\"col3\":\"FieldFresh Mango Juice 1L\"}", ReportRow.class);
        activity.findViewById(R.id.rl_prd).performClick();
        // The picker is skipped here: the product is handed straight back as a RESULT_OK intent
        // with a "product" extra.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("product", product));
        ((EditText) activity.findViewById(R.id.tv_quantity)).setText("3");
        activity.findViewById(R.id.search_button).performClick();
        // Product and quantity are now set, so the refusal comes from the empty customer id. It is
        // awaited rather than asserted at once.
        waitFor(() -> "Select a customer first".equals(ShadowToast.getTextOfLatestToast()));

        // a user of another company sends his own company
        AppState.getInstance().getItems().get(0).setCompanyId("7");
        // Changing the company id on the first item of the shared AppState makes the next save
        // carry company 7. The server answers that with an error, which the screen shows as a
        // toast.
        activity.findViewById(R.id.search_button).performClick();
        waitFor(() -> "Unknown company 7".equals(ShadowToast.getTextOfLatestToast()));
    }
}
