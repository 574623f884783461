package com.renvevel.aitracker.feature.activity.offline;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import aitracker.renvevel.com.aitracker.R;

import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.api.model.TransactionRequest;
import com.renvevel.aitracker.image.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.TreeMap;

public class PastOrdersTest extends AppCase {

    @Test
    public void showsTheUsersOrdersGroupedWithTotals() throws Exception {
        loginAs("ravi", "ravi123");
        // An order line synced from order booking (screen 24), sent the way FormHelper sends a txn row.
        TransactionRequest sync = new TransactionRequest();
        sync.setAppId("1");
        sync.setFcmId("201806030");
        sync.setCoId("5");
        sync.setScrId("24");
        sync.setTxnId("1061700000000009");
        sync.setUserId("106");
        sync.setRecords(new String[]{"1061700000000009", "P3", "", "4", "", "1002", "106", "12.97", "77.59", "01-02-2025 11:00:00"});
        assertEquals("1", ApiClient.getService().fetchList(sync).execute().body().getStatus());

        ComputeActivity05 activity = Robolectric.buildActivity(ComputeActivity05.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        waitFor(() -> list.getChildCount() == 2);

        TreeMap<String, String> rows = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(text(row, R.id.tv_order_id), text(row, R.id.tv_distributor_name) + " | "
                    + text(row, R.id.tv_item_count) + " | " + text(row, R.id.tv_total_amount));
        }
        assertEquals("{1061700000000002=Green Leaf Stores | Total Items : 2 | Tot Amt : 3780.0, "
                + "1061700000000009=Metro Mart | Total Items : 1 | Tot Amt : 300.0}", rows.toString());
    }
}
