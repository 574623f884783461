/*
 * Robolectric tests that drive the offline order screens end to end against the local database and
 * the backend. Each test logs in, opens an activity with an intent built by the intent helper, and
 * works its views. It then checks the intents that were started, the rows in txn_5_24 and
 * renvevel_control_02, and what the server returns through fetchOrders. orderEntry turns product
 * entry into the booking intent that ComputeActivity02 starts, so the booking, preview and
 * back-navigation tests reuse real entry output rather than hand-built extras.
 */
package com.renvevel.aitracker.feature.activity.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.adapter.CustomerAdapter;
import com.renvevel.aitracker.api.model.CustomerRequest;
import com.renvevel.aitracker.api.model.OrderListResponse;
import com.renvevel.aitracker.database.DatabaseHelper;
import com.renvevel.aitracker.feature.activity.online.ScheduleActivity;
import com.renvevel.aitracker.feature.activity.online.ScheduleDetailActivity;
import com.renvevel.aitracker.feature.activity.online.VideoPlayerActivity;
import com.renvevel.aitracker.fv_pkg.custom_widgets.FormHelper;
import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.model.ColumnOneRecord;
import com.renvevel.aitracker.model.Product;
import com.renvevel.aitracker.model.ReportRow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import aitracker.renvevel.com.aitracker.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Product and customer lists, order entry and booking, return preview, grouped picker and product detail. */
public class ProductOrderTest extends AppCase {

    /**
     * Builds a screen intent with action, source and an int screen_type; passing -1 as id leaves
     * screen_id out entirely, so intent(..., 3, -1) carries no screen_id extra at all.
     */
    private static Intent intent(Class<?> screen, String action, String source, int type, int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
        i.setAction(action);
        i.putExtra("source", source);
        i.putExtra("screen_type", type);
        if (id != -1) i.putExtra("screen_id", id);
        return i;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent i) {
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_list);
    }

    /**
     * Reads the customer row whose col1 equals the id and maps it to a ColumnOneRecord; get(0)
     * needs at least one matching row, and the id is spliced straight into the where text.
     */
    private static ColumnOneRecord customer(String id) {
        HashMap<String, String> row = DatabaseHelper.getInstance().queryTable("tbl_201806008", "col1 = '" + id + "'", "").get(0);
        return (ColumnOneRecord) ImageUtils.mapToObject(row, ColumnOneRecord.class);
    }

    /**
     * Runs raw SQL and returns the result as rows of the given number of columns; one test treats
     * a null result as "no matching rows yet".
     */
    private static String[][] rows(String sql, int columns) {
        return DatabaseHelper.getInstance().queryArray(sql, columns);
    }

    /** The order lines the server holds for a customer, read with the app's past-order request. */
    private static List<OrderListResponse.OrderItem> serverOrders(String custId) throws Exception {
        CustomerRequest request = new CustomerRequest();
        request.setReqId("20180120");
        request.setCoId("5");
        request.setCustId(custId);
        return ApiClient.getService().fetchOrders(request).execute().body().getData();
    }

    /** Opens order entry for a customer as the customer list does, types the quantities and taps the FAB. */
    private static Intent orderEntry(String source, ColumnOneRecord customer, String... quantities) {
        // screen_type 4 opens order entry; the customer extra is skipped when null, which is how
        // the role-eight test orders for the logged-in customer.
        Intent i = intent(ComputeActivity02.class, null, source, 4, -1);
        if (customer != null) i.putExtra("customer", customer);
        ComputeActivity02 entry = open(ComputeActivity02.class, i);
        // The adapter loads three products after setup, and the loop below indexes rows by
        // position, so the rows must exist first.
        waitFor(() -> entry.orderAdapter.getItemCount() == 3);
        // Quantities go into rows in order; an empty string leaves a row blank, and rows past the
        // end of the array are left untouched, so ("4", "0") leaves the third row empty.
        for (int row = 0; row < quantities.length; row++) {
            ((EditText) list(entry).getChildAt(row).findViewById(R.id.qty1)).setText(quantities[row]);
        }
        entry.findViewById(R.id.fab_floating).performClick();
        // The FAB starts booking for a result; that started intent is returned so callers can open
        // ComputeActivity04 or ComputeActivity06 with exactly what entry produced.
        return shadowOf(entry).getNextStartedActivityForResult().intent;
    }

    /** Opens a list screen, taps its first row and returns what that started. */
    private static Intent firstRow(Intent i) {
        // Opens a list screen and taps child 0 straight away; the returned intent is whatever that
        // tap started, or null if it started nothing.
        ComputeActivity02 screen = open(ComputeActivity02.class, i);
        list(screen).getChildAt(0).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void assertStarts(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void productListOfRoleSevenFiltersAndOpensTheForm() {
        loginAs("priya", "priya123");
        ComputeActivity02 products = home(ComputeActivity02.class);
        // The product list loads asynchronously; three products are expected before the search
        // runs.
        waitFor(() -> products.productAdapter.getItemCount() == 3);
        assertEquals("Products", products.getTitle().toString());

        products.findViewById(R.id.search_button).performClick();
        ((EditText) products.findViewById(R.id.edt_search)).setText("JUICE");
        // The count drops to one straight after setText with no looper idle, and the upper-case
        // "JUICE" still matches, so this adapter filters at once and ignores case.
        assertEquals(1, products.productAdapter.getItemCount());
        list(products).getChildAt(0).performClick();

        Intent form = shadowOf(products).getNextStartedActivity();
        assertStarts(CustomViewActivity.class, form);
        assertEquals(7, form.getIntExtra("screen_id", -1));
        assertEquals("SOURCE_BASE", form.getStringExtra("source"));
        // The form receives the tapped product itself, with id P2, together with screen_id 7 and
        // the SOURCE_BASE source.
        assertEquals("P2", ((ReportRow) form.getSerializableExtra("product")).getId());
    }

    @Test
    public void customerListFiltersAndOpensOrderEntry() {
        loginAs("ravi", "ravi123");
        ComputeActivity02 customers = open(ComputeActivity02.class, intent(ComputeActivity02.class, null, "SOURCE_ORDER", 3, -1));
        // Screen type 3 with SOURCE_ORDER lists the customers; five rows are expected.
        waitFor(() -> customers.customerAdapter.getItemCount() == 5);
        assertEquals("Customers", customers.getTitle().toString());

        // The first row's holder, bound to every row twice in turn (ending on its own), shows the
        // lead mark on the lead customer alone
        CustomerAdapter.CustomerViewHolder holder = (CustomerAdapter.CustomerViewHolder) list(customers).getChildViewHolder(list(customers).getChildAt(0));
        StringBuilder leads = new StringBuilder();
        // p runs from 9 down to 0, so p % 5 binds positions 4,3,2,1,0,4,3,2,1,0: every row twice,
        // ending on the holder's own row 0. If a bind left the lead mark visible from an earlier
        // row, extra entries would appear; only the lead customer, seen twice, may show it.
        for (int p = 9; p >= 0; p--) {
            customers.customerAdapter.bindViewHolder(holder, p % 5);
            if (holder.itemView.findViewById(R.id.tv_lead_cust).getVisibility() == View.VISIBLE) {
                leads.append(text(holder.itemView, R.id.tv_cust_title)).append('=').append(text(holder.itemView, R.id.tv_lead_cust)).append(' ');
            }
        }
        assertEquals("Green Leaf Stores=Lead Green Leaf Stores=Lead ", leads.toString());

        customers.findViewById(R.id.search_button).performClick();
        ((EditText) customers.findViewById(R.id.edt_search)).setText("chennai");
        // The text matches one customer, id 1003, which the tap below passes on.
        assertEquals(1, customers.customerAdapter.getItemCount());
        list(customers).getChildAt(0).performClick();

        Intent next = shadowOf(customers).getNextStartedActivity();
        assertStarts(ComputeActivity02.class, next);
        // Tapping a customer in SOURCE_ORDER opens order entry, screen_type 4, with that customer
        // attached.
        assertEquals(4, next.getIntExtra("screen_type", -1));
        assertEquals("1003", ((ColumnOneRecord) next.getSerializableExtra("customer")).getId());
    }

    @Test
    public void orderEntryPassesOnlyNonZeroLines() {
        loginAs("ravi", "ravi123");
        // Quantities "4" and "0" go into the first two rows and the third is left blank.
        Intent booking = orderEntry("SOURCE_ORDER", customer("1001"), "4", "0");

        assertStarts(ComputeActivity04.class, booking);
        ArrayList<Product> lines = (ArrayList<Product>) booking.getSerializableExtra("order_list");
        // Only the row with quantity 4 becomes an order line; the zero row and the blank row are
        // both dropped.
        assertEquals(1, lines.size());
        assertEquals("P1A", lines.get(0).getItemId());
        assertEquals("4", lines.get(0).getQuantity());
        assertEquals("1001", ((ColumnOneRecord) booking.getSerializableExtra("customer")).getId());
        assertEquals("SOURCE_ORDER", booking.getStringExtra("source"));
    }

    @Test
    public void orderEntryTurnedListsEachProductOnce() {
        loginAs("ravi", "ravi123");
        ActivityController<ComputeActivity02> entry = Robolectric.buildActivity(ComputeActivity02.class,
                intent(ComputeActivity02.class, null, "SOURCE_ORDER", 4, -1).putExtra("customer", customer("1001"))).setup();
        // recreate tears the activity down and builds it again from the same intent, so the
        // product load runs a second time.
        entry.recreate();
        waitFor(() -> entry.get().orderAdapter.getItemCount() > 0);
        // Waiting for any rows and then requiring exactly three catches a reload that appends the
        // products again after the rebuild, which would give six.
        assertEquals(3, entry.get().orderAdapter.getItemCount());
    }

    @Test
    public void bookingSavesSyncsAndGoesHome() throws Exception {
        loginAs("ravi", "ravi123");
        // Entry quantities "4", "" and "2" give a booking with two lines, products P1 and P3.
        ComputeActivity04 booking = open(ComputeActivity04.class, orderEntry("SOURCE_ORDER", customer("1002"), "4", "", "2"));
        assertEquals(2, list(booking).getChildCount());

        // On the booking screen this button submits the order.
        booking.findViewById(R.id.search_button).performClick();

        String[][] lines = rows("select prodid, itemid, qty, custid, userid from txn_5_24", 5);
        assertEquals("P1 P1A 4 1002 106", String.join(" ", lines[0]));
        // The P3 line has an empty itemid, so joining with spaces gives two spaces after P3.
        assertEquals("P3  2 1002 106", String.join(" ", lines[1]));
        // Sending runs in the background; the control row's sync_status becomes "1" once the
        // server has taken the order, and only then are the txn rows and server state checked.
        waitFor(() -> "1".equals(rows("select sync_status from renvevel_control_02", 1)[0][0]));
        assertEquals("1", rows("select distinct sync_status from txn_5_24", 1)[0][0]);
        assertEquals(2, serverOrders("1002").size());
        // After a SOURCE_ORDER booking the next screen started is ScheduleActivity.
        assertStarts(ScheduleActivity.class, started());
    }

    @Test
    public void customerOfRoleEightOrdersForHimselfAndBackReturnsTheList() throws Exception {
        loginAs("sunrise", "sunrise123");
        // No customer extra is passed; only the second row gets quantity 3.
        Intent i = orderEntry("SOURCE_SERVICE", null, "", "3");
        ComputeActivity04 booking = open(ComputeActivity04.class, i);
        booking.findViewById(R.id.search_button).performClick();

        // With no customer passed, the stored custid is 108, the logged-in customer's own id.
        assertEquals("108", rows("select custid from txn_5_24", 1)[0][0]);
        waitFor(() -> "1".equals(rows("select sync_status from renvevel_control_02", 1)[0][0]));
        assertEquals(2, serverOrders("108").size());
        // For SOURCE_SERVICE the booking returns to the list screen, ComputeActivity02, rather
        // than to the schedule.
        assertStarts(ComputeActivity02.class, started());

        ComputeActivity04 again = open(ComputeActivity04.class, i);
        // Back on the booking screen returns its order lines as a RESULT_OK result and finishes;
        // the single line still holds quantity "3".
        again.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        ArrayList<Product> back = (ArrayList<Product>) shadowOf(again).getResultIntent().getSerializableExtra("order_list");
        assertEquals(1, back.size());
        assertEquals("3", back.get(0).getQuantity());
        assertTrue(again.isFinishing());
    }

    @Test
    public void unsentOrderStaysPendingUntilTheServerTakesIt() throws Exception {
        loginAs("ravi", "ravi123");
        ComputeActivity04 booking = open(ComputeActivity04.class, orderEntry("SOURCE_ORDER", customer("1004"), "5"));
        // The backend is stopped only after the booking screen is open, so just the submit's send
        // can fail.
        stopBackend();
        booking.findViewById(R.id.search_button).performClick();
        // The failed send is logged under the Crashlytics tag with a ConnectException; waiting for
        // that log makes sure the attempt has finished before the backend comes back.
        waitFor(() -> ShadowLog.getLogsForTag("Crashlytics").stream().anyMatch(l -> l.throwable instanceof ConnectException));
        startBackend();
        // The failed order stays stored with sync_status "0", and the server holds nothing for
        // customer 1004.
        assertEquals("0", rows("select sync_status from renvevel_control_02", 1)[0][0]);
        assertTrue(serverOrders("1004").isEmpty());

        // syncPendingTransactions resends the stored order, after which its status turns "1" and
        // the server holds the line with quantity 5.
        FormHelper.syncPendingTransactions(RuntimeEnvironment.getApplication());
        waitFor(() -> "1".equals(rows("select sync_status from renvevel_control_02", 1)[0][0]));
        assertEquals("5", serverOrders("1004").get(0).getQty());

        // Adding a column changes the txn table's row shape before the next booking, with quantity
        // 1, is submitted.
        DatabaseHelper.getInstance().executeStatement("alter table txn_5_24 add column extra text");
        open(ComputeActivity04.class, orderEntry("SOURCE_ORDER", customer("1004"), "1"))
                .findViewById(R.id.search_button).performClick();
        // Waits until a control row with sync_status '2' exists; exactly one txn row carries that
        // status, and the server still holds only the earlier line, so the second order never
        // reached it.
        waitFor(() -> rows("select txnid from renvevel_control_02 where sync_status = '2'", 1) != null);
        assertEquals(1, rows("select txnid from txn_5_24 where sync_status = '2'", 1).length);
        assertEquals(1, serverOrders("1004").size());
    }

    @Test
    public void returnPreviewShowsReasonsAndStoresTheRows() {
        loginAs("ravi", "ravi123");
        // Return entry with quantity 3 on the third row only; the entry intent is then pointed at
        // ComputeActivity06 so the preview receives the same extras.
        Intent i = orderEntry("SOURCE_RETURN", customer("1003"), "", "", "3");
        i.setClass(RuntimeEnvironment.getApplication(), ComputeActivity06.class);
        ComputeActivity06 preview = open(ComputeActivity06.class, i);
        assertEquals("Return Preview", preview.getTitle().toString());
        View row = list(preview).getChildAt(0);
        Spinner reasons = row.findViewById(R.id.dp_return_reason);
        // Each preview row offers three return reasons in a spinner, with "Damaged" first.
        assertEquals(3, reasons.getAdapter().getCount());
        assertEquals("Damaged", reasons.getAdapter().getItem(0).toString());
        ((EditText) row.findViewById(R.id.edt_qty)).setText("2");

        // The quantity is edited to 2 in the preview before submitting, and the stored row must
        // carry the edited value rather than the 3 typed at entry.
        preview.findViewById(R.id.search_button).performClick();

        assertEquals("P3 2 1003", String.join(" ", rows("select prodid, qty, custid from txn_5_24", 3)[0]));
        // The return row is stored locally with sync_status still "0" when this check runs.
        assertEquals("0", rows("select sync_status from renvevel_control_02", 1)[0][0]);
        assertStarts(ScheduleActivity.class, started());

        // Back returns the preview's current lines, so the result carries the edited quantity "2".
        preview.onBackPressed();
        ArrayList<Product> back = (ArrayList<Product>) shadowOf(preview).getResultIntent().getSerializableExtra("order_list");
        assertEquals("2", back.get(0).getQuantity());
    }

    @Test
    public void groupedPickerShowsCityHeadersFiltersAndOpensReturnEntry() {
        loginAs("ravi", "ravi123");
        // Action CALL_FROM_BASE with SOURCE_RETURN, screen_type 3 and screen_id 28; the 28 must
        // reach the next screen.
        ComputeActivity07 picker = open(ComputeActivity07.class, intent(ComputeActivity07.class, "CALL_FROM_BASE", "SOURCE_RETURN", 3, 28));
        StickyListHeadersListView view = picker.findViewById(R.id.list);
        ListView rows = view.getWrappedList();
        assertEquals(5, rows.getCount());
        assertEquals("Bengaluru", ((TextView) picker.adapter.getHeaderView(0, null, rows).findViewById(R.id.countryName)).getText());
        // The first two rows share a header id and the third gets a different one, so the sticky
        // headers split the five customers into city groups.
        assertEquals(picker.adapter.getHeaderId(0), picker.adapter.getHeaderId(1));
        assertFalse(picker.adapter.getHeaderId(1) == picker.adapter.getHeaderId(2));

        picker.findViewById(R.id.search_button).performClick();
        EditText search = picker.findViewById(R.id.edt_search);
        search.setText("sunil");
        // The list filter delivers its result through the main looper, so the looper is idled
        // before counting rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getChildCount());
        // The single match's title does not contain "sunil", so the search matches more than the
        // shown title.
        assertEquals("Sunrise Traders", text(rows.getChildAt(0), R.id.tv_cust_title));
        rows.performItemClick(rows.getChildAt(0), 0, 0);

        Intent next = shadowOf(picker).getNextStartedActivity();
        assertStarts(ComputeActivity02.class, next);
        assertEquals(4, next.getIntExtra("screen_type", -1));
        // The picker passes its own screen_id 28 on to order entry along with the chosen customer,
        // id 108.
        assertEquals(28, next.getIntExtra("screen_id", -1));
        assertEquals("108", ((ColumnOneRecord) next.getSerializableExtra("customer")).getId());

        search.setText("no such customer");
        shadowOf(Looper.getMainLooper()).idle();
        // Text that matches nothing leaves the list empty.
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void productDetailShowsTheProductAndOpensTheEnquiry() {
        loginAs("ravi", "ravi123");
        // SOURCE_BASE product list with no screen_id; tapping a row here opens product detail.
        ComputeActivity02 products = open(ComputeActivity02.class, intent(ComputeActivity02.class, "CALL_FROM_BASE", "SOURCE_BASE", 2, -1));
        waitFor(() -> products.productAdapter.getItemCount() == 3);
        list(products).getChildAt(0).performClick();
        ProductDetailActivity detail = open(ProductDetailActivity.class, shadowOf(products).getNextStartedActivity());

        assertEquals("Purified drinking water in a 20 litre can.", ((TextView) detail.findViewById(R.id.tv_machine_detail)).getText());
        // This product has no video, so the thumbnail is hidden, yet a click on it still shows the
        // "Can't play video" toast.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_video_thumb).getVisibility());
        detail.findViewById(R.id.iv_video_thumb).performClick();
        assertEquals("Can't play video", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.menu_enquiry).performClick();
        Intent enquiry = shadowOf(detail).getNextStartedActivity();
        assertStarts(CustomViewActivity.class, enquiry);
        assertEquals(6, enquiry.getIntExtra("screen_id", -1));
        assertEquals("P1", ((ReportRow) enquiry.getSerializableExtra("product")).getId());
        // The enquiry opens the form with screen_id 6 and the shown product, id P1, and the detail
        // screen finishes.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void emptyProductTableIsDownloadedAndShownAfterTheRetry() {
        loginAs("priya", "priya123");
        // Emptying the product table makes the screen find no data on open and fetch the products
        // itself.
        DatabaseHelper.getInstance().executeStatement("delete from tbl_201806003");
        ComputeActivity02 products = open(ComputeActivity02.class, intent(ComputeActivity02.class, "CALL_FROM_BASE", "SOURCE_BASE", 2, 7));
        // The no-data image shows right after setup, before any download is done.
        assertEquals(View.VISIBLE, products.noDataImage.getVisibility());

        waitFor(() -> DatabaseHelper.getInstance().countRows("tbl_201806003", "") == 3);
        // Filling the table does not refresh the list by itself; the main looper clock is advanced
        // three seconds so the delayed reload runs, after which three rows show and the image is
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, products.productAdapter.getItemCount());
        assertEquals(View.GONE, products.noDataImage.getVisibility());
    }

    @Test
    public void productRowGoesWhereSourceAndScreenSay() {
        loginAs("ravi", "ravi123");
        Intent service = intent(ComputeActivity02.class, null, "SOURCE_SERVICE", 2, 7);
        service.putExtra("customer", customer("1001"));
        // SOURCE_SERVICE with screen_id 7 and a customer opens the form and carries that customer
        // on.
        Intent form = firstRow(service);
        assertStarts(CustomViewActivity.class, form);
        assertEquals("1001", ((ColumnOneRecord) form.getSerializableExtra("customer")).getId());

        Intent booking = firstRow(intent(ComputeActivity02.class, null, "SOURCE_RETURN", 2, 28));
        assertStarts(ComputeActivity04.class, booking);
        // SOURCE_RETURN with screen_id 28 opens booking with no extras at all.
        assertNull(booking.getExtras());

        ComputeActivity02 picker = open(ComputeActivity02.class, intent(ComputeActivity02.class, "CALL_FROM_SCHEDULE_DETAIL", "SOURCE_COMPETITOR", 2, -1));
        // Opened with CALL_FROM_SCHEDULE_DETAIL, the list acts as a picker: tapping row 1 returns
        // product P2 as a RESULT_OK result and finishes instead of starting a screen.
        list(picker).getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("P2", ((ReportRow) shadowOf(picker).getResultIntent().getSerializableExtra("product")).getId());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void productRowOfRoleEightOpensTheFormUnlessBrowsing() {
        loginAs("sunrise", "sunrise123");
        // For this role a SOURCE_SERVICE tap opens the form without a source extra, while
        // SOURCE_BASE still opens product detail.
        Intent form = firstRow(intent(ComputeActivity02.class, "CALL_FROM_BASE", "SOURCE_SERVICE", 2, 7));
        assertStarts(CustomViewActivity.class, form);
        assertNull(form.getStringExtra("source"));
        assertStarts(ProductDetailActivity.class, firstRow(intent(ComputeActivity02.class, "CALL_FROM_BASE", "SOURCE_BASE", 2, 7)));
    }

    @Test
    public void customerRowGoesWhereTheSourceSays() {
        loginAs("ravi", "ravi123");
        // Customer rows route by source: SOURCE_SCHEDULE opens schedule detail with the customer,
        // id 1001.
        Intent detail = firstRow(intent(ComputeActivity02.class, "CALL_FROM_BASE", "SOURCE_SCHEDULE", 3, -1));
        assertStarts(ScheduleDetailActivity.class, detail);
        assertEquals("1001", ((ColumnOneRecord) detail.getSerializableExtra("customer")).getId());
        // SOURCE_TICKET with screen_id 27 opens the form with screen_type 4.
        Intent ticket = firstRow(intent(ComputeActivity02.class, null, "SOURCE_TICKET", 3, 27));
        assertStarts(CustomViewActivity.class, ticket);
        assertEquals(4, ticket.getIntExtra("screen_type", -1));
        // SOURCE_SERVICE opens the product list, screen_type 2, keeping screen_id 7.
        Intent products = firstRow(intent(ComputeActivity02.class, "CALL_FROM_BASE", "SOURCE_SERVICE", 3, 7));
        assertStarts(ComputeActivity02.class, products);
        assertEquals(2, products.getIntExtra("screen_type", -1));
        assertEquals(7, products.getIntExtra("screen_id", -1));
        // An intent with no source and no action still falls through to the product list,
        // screen_type 2.
        Intent noSource = firstRow(new Intent(RuntimeEnvironment.getApplication(), ComputeActivity02.class).putExtra("screen_type", 3));
        assertStarts(ComputeActivity02.class, noSource);
        assertEquals(2, noSource.getIntExtra("screen_type", -1));
    }

    @Test
    public void groupedRowGoesWhereTheSourceSays() {
        loginAs("ravi", "ravi123");
        String[] sources = {"SOURCE_TICKET", "SOURCE_SCHEDULE", "SOURCE_ENQUIRY"};
        // Each source gets a fresh picker and its first row is tapped, so the started intents pile
        // up across all three pickers.
        for (String source : sources) {
            ComputeActivity07 picker = open(ComputeActivity07.class, intent(ComputeActivity07.class, "CALL_FROM_BASE", source, 3, 6));
            ListView rows = ((StickyListHeadersListView) picker.findViewById(R.id.list)).getWrappedList();
            rows.performItemClick(rows.getChildAt(0), 0, 0);
        }
        // The four intents started by the three taps are read back one by one through started(),
        // and the final null shows nothing else was started.
        Intent enquiry = started();
        assertStarts(ComputeActivity02.class, enquiry);
        assertEquals(2, enquiry.getIntExtra("screen_type", -1));
        assertEquals("CALL_FROM_BASE", enquiry.getAction());
        assertEquals(27, started().getIntExtra("screen_id", -1));
        assertStarts(ScheduleDetailActivity.class, started());
        Intent ticket = started();
        assertStarts(CustomViewActivity.class, ticket);
        assertEquals(27, ticket.getIntExtra("screen_id", -1));
        assertNull(started());
    }

    @Test
    public void productDetailPlaysItsVideo() {
        loginAs("ravi", "ravi123");
        // A product built from a map whose col7 holds a video address, so the detail screen has a
        // video to play.
        HashMap<String, String> row = new HashMap<>();
        row.put("col2", "P9");
        row.put("col7", "http://127.0.0.1:8080/files/p9.mp4");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        i.putExtra("source", "SOURCE_BASE");
        i.putExtra("product", (ReportRow) ImageUtils.mapToObject(row, ReportRow.class));
        ProductDetailActivity detail = open(ProductDetailActivity.class, i);
        // With a video present the thumbnail is visible, and tapping it starts VideoPlayerActivity
        // with that same address in the videourl extra.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_video_thumb).getVisibility());
        detail.findViewById(R.id.iv_video_thumb).performClick();
        Intent player = shadowOf(detail).getNextStartedActivity();
        assertStarts(VideoPlayerActivity.class, player);
        assertEquals("http://127.0.0.1:8080/files/p9.mp4", player.getStringExtra("videourl"));
    }
}
