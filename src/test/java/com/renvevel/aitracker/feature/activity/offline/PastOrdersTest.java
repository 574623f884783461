/*
 * Checks the past-orders screen, ComputeActivity05. One order line is first pushed to the backend
 * through syncTransaction. The screen's list must then show every order of the logged-in user with
 * its header and its lines, the toolbar search must narrow that list, and clearing the search must
 * bring every row back. The orders helper flattens the visible nested RecyclerViews into one
 * sorted string, so a single assertEquals covers ids, headers and line amounts.
 */
package com.renvevel.aitracker.feature.activity.offline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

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
        // The server must answer status "1" here, because the screen reads the user's orders back
        // from the backend and the synced line has to be there before the activity starts.
        assertEquals("1", ApiClient.getService().syncTransaction(sync).execute().body().getStatus());

        ComputeActivity05 activity = Robolectric.buildActivity(ComputeActivity05.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The list fills after setup, so the test waits for two rows: the order synced above and a
        // second order, id ending 0002, that this test does not create.
        waitFor(() -> list.getChildCount() == 2);

        // Totals are derived from the lines: 10 x 90 = 900 plus 24 x 120 = 2880 gives 3780.0 over
        // 2 items, and the synced record's quantity "4" at rate 75 gives 300.0 for a single item.
        assertEquals("{1061700000000002=Green Leaf Stores | Total Items : 2 | Tot Amt : 3780.0 | "
                + "FieldFresh Water 20L 10 x 90 = 900.0, FieldFresh Mango Juice 1L 24 x 120 = 2880.0, "
                + "1061700000000009=Metro Mart | Total Items : 1 | Tot Amt : 300.0 | FieldFresh Hand Wash 250ml 4 x 75 = 300.0}",
                orders(list));

        // the toolbar search keeps the orders whose distributor holds the text, whatever its case
        activity.findViewById(R.id.search_button).performClick();
        ((EditText) activity.findViewById(R.id.edt_search)).setText("metro");
        // Idling the main looper lets the filter work posted by the text change reach the list
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{1061700000000009=Metro Mart | Total Items : 1 | Tot Amt : 300.0 | FieldFresh Hand Wash 250ml 4 x 75 = 300.0}",
                orders(list));
        activity.findViewById(R.id.clear_search).performClick();
        // After the clear button, idling again lets the full list come back, so both orders show
        // once more.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
    }

    /** Each shown order by id: its header, then its lines as product qty x rate = amount. */
    private static String orders(RecyclerView list) {
        // A TreeMap keyed by order id sorts the rows, so the result does not depend on the order
        // in which the RecyclerView lays out its children; two rows with the same id would keep
        // only the last one.
        TreeMap<String, String> rows = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            StringBuilder lines = new StringBuilder();
            // Each order row holds its own inner RecyclerView of lines, and only the children it
            // has laid out are counted.
            RecyclerView items = row.findViewById(R.id.rcv_order_list);
            for (int j = 0; j < items.getChildCount(); j++) {
                View line = items.getChildAt(j);
                // The first line gets no separator and later lines are preceded by ", ", giving
                // "name qty x rate = amount, ...".
                lines.append(j == 0 ? "" : ", ").append(text(line, R.id.item_name)).append(' ').append(text(line, R.id.qty))
                        .append(" x ").append(text(line, R.id.rate)).append(" = ").append(text(line, R.id.amount));
            }
            rows.put(text(row, R.id.tv_order_id), text(row, R.id.tv_distributor_name) + " | "
                    + text(row, R.id.tv_item_count) + " | " + text(row, R.id.tv_total_amount) + " | " + lines);
        }
        // TreeMap.toString gives "{id=value, id=value}", which is the form the assertions compare
        // against.
        return rows.toString();
    }
}
