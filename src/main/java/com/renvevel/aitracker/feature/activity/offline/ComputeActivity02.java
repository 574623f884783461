/*
 * Lists products, customers or orders from DatabaseListVM according to the screen_type extra (2, 3
 * or 4), and sends a tapped item to the next screen according to the source and action it was
 * started with. readExtras fills screenType, screenId, source, customer, schedule and action.
 * findViews, initData and the observers then use screenType to pick the visible views, the adapter
 * and the load call, and onCreate sets the title and footer. A tapped customer reopens this class
 * as a product list or moves on to a detail screen. A tapped product either opens a detail screen
 * or goes back to the caller. openOrderBooking passes the non-zero products to ComputeActivity04.
 */
package com.renvevel.aitracker.feature.activity.offline;

import aitracker.renvevel.com.aitracker.R;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.renvevel.aitracker.adapter.CartAdapter;
import com.renvevel.aitracker.adapter.CustomerAdapter;
import com.renvevel.aitracker.adapter.ProductAdapter;
import com.renvevel.aitracker.api.model.ScheduleListResponse;
import com.renvevel.aitracker.callback.ItemListener;
import com.renvevel.aitracker.callback.ResultCallback;
import com.renvevel.aitracker.feature.activity.online.ScheduleDetailActivity;
import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;
import com.renvevel.aitracker.fv_pkg.custom_widgets.SpacingItemDecoration;
import com.renvevel.aitracker.fv_pkg.viewmodel.offline.DatabaseListVM;
import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.image.ScreenLauncher;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.ColumnOneRecord;
import com.renvevel.aitracker.model.Product;
import com.renvevel.aitracker.model.ReportRow;
import com.renvevel.aitracker.model.UserProfile;

import java.util.ArrayList;
import com.crashlytics.android.Crashlytics;

public class ComputeActivity02 extends BaseDrawerActivity implements ItemListener, ResultCallback {

    /**
     * Stays "" unless readExtras stores the intent action, which is null when the starting intent
     * has none; that is why every comparison on action checks for null first.
     */
    public String action = "";
    public String source = "";
    /**
     * Selects the list: 2 for products, 3 for customers, 4 for orders. Any other value, including
     * 0 when the intent has no extras, leaves the title unchanged, loads nothing and attaches no
     * adapter.
     */
    public int    screenType;
    ImageView         noDataImage;
    ProgressBar       progressBar;
    ProductAdapter    productAdapter;
    CustomerAdapter   customerAdapter;
    CartAdapter       orderAdapter;
    /**
     * The customer passed in by the caller, forwarded with a chosen product and to order booking;
     * stays null if the extra is absent or is not a ColumnOneRecord.
     */
    private ColumnOneRecord   customer = null;
    private ScheduleListResponse.ScheduleItem schedule = null;
    private RecyclerView      recyclerView;
    private FloatingActionButton fab;
    private LinearLayout         parentView;
    private LinearLayout         tabContainer;
    private DatabaseListVM       listViewModel;
    /**
     * -1 means no screen id was passed; onResult(ReportRow) uses it to decide whether the
     * source-based routing applies.
     */
    private int                  screenId = -1;

    /**
     * Reads only screenType and source, so both must already hold the extras' values when onCreate
     * calls this.
     */
    private void updateTitle () {
        int title = 0;
        switch (screenType) {
            case 2:
                title = R.string.title_product_list;
                break;

            case 3:
                title = R.string.title_customer_list;
                break;

            case 4:
                // source can be null after readExtras, so it is checked before equals.
                if (source != null && source.equals("SOURCE_RETURN")) {
                    title = R.string.title_order_return;
                } else {
                    title = R.string.title_order_list;
                }
                break;

            default:
                // unknown screen type keeps the current title
                return;
        }
        setTitle(getString(title));
    }

    @Override
    public void onResult(ColumnOneRecord data)  {
        Class<? extends Activity> screenClass = null;
        // readExtras keeps source non-null when the key is missing, as a switch on null would throw.
        switch (source) {
            case "SOURCE_SCHEDULE":
                screenClass = ScheduleDetailActivity.class;
                break;

            case "SOURCE_ORDER":
            case "SOURCE_RETURN":
                screenClass = ComputeActivity02.class;
                break;

            case "SOURCE_TICKET":
                screenClass = CustomViewActivity.class;
                break;
        }

        ScreenLauncher.IntentBuilder builder;
        if (screenClass == null) {
            // any other source continues with the product list for this customer
            builder = ScreenLauncher.newBuilder();
            builder.setComponent(this, ComputeActivity02.class);
            builder.setAction(action);
            builder.putString("source", source);
            builder.putInt("screen_type", 2);
            builder.putInt("screen_id", screenId);
            builder.putSerializable("customer", data);
            builder.start(false);
        } else {
            builder = ScreenLauncher.newBuilder();
            builder.setComponent(this, screenClass);
            builder.setAction(action);
            builder.putString("source", source);
            builder.putInt("screen_type", 4);
            builder.putInt("screen_id", screenId);
            builder.putSerializable("customer", data);
            builder.start(false);
        }
    }

    @Override
    public void onResult(ReportRow data) {

        if (source != null && source.length() > 0) {
            ScreenLauncher.IntentBuilder builder;

            // getItems() must be non-empty, or get(0) throws.
            UserProfile user = AppState
                    .getInstance().getItems().get(0);
            // Role ids are compared as strings, so the role must equal "8" exactly. For that role,
            // every source except SOURCE_BASE opens CustomViewActivity without source or customer.
            // SOURCE_BASE leaves this chain and reaches the product details launch below.
            if (user.getRoleId().equals(String.valueOf(8))) {
                if (!source.equals("SOURCE_BASE")) {
                    builder = ScreenLauncher.newBuilder();
                    builder.setComponent(this, CustomViewActivity.class);
                    builder.setAction(action);
                    builder.putInt("screen_id", screenId);
                    builder.putSerializable("product", data);
                    builder.start(false);
                    // Returns so that the product details launch below is skipped.
                    return;
                }
            } else if (screenId != -1) {
                if (source.equals("SOURCE_SERVICE")
                        || source.equals("SOURCE_ENQUIRY")
                        || source.equals("SOURCE_BASE")
                        || source.equals("SOURCE_TICKET")) {
                    builder = ScreenLauncher.newBuilder();
                    builder.setComponent(this, CustomViewActivity.class);
                    builder.setAction(action);
                    builder.putInt("screen_id", screenId);
                    builder.putString("source", source);
                    builder.putSerializable("product", data);
                    builder.putSerializable("customer", customer);
                    builder.start(false);
                } else if (source.equals("SOURCE_RETURN")) {
                    builder = ScreenLauncher.newBuilder();
                    builder.setComponent(this, ComputeActivity04.class);
                    builder.start(false);
                } else {
                    if (action != null && action.equals("CALL_FROM_SCHEDULE_DETAIL")) {
                        returnProductResult(data);
                    }
                }
                return;
            } else if (action != null && action.equals("CALL_FROM_SCHEDULE_DETAIL")) {
                returnProductResult(data);
                return;
            }

            // otherwise show the product details
            builder = ScreenLauncher.newBuilder();
            builder.setComponent(this, ProductDetailActivity.class);
            builder.setAction(action);
            builder.putString("source", source);
            builder.putSerializable("product", data);
            builder.start(false);
        } else {
            if (action != null && action.equals("CALL_FROM_SCHEDULE_DETAIL")) {
                returnProductResult(data);
            }
        }
    }

    /**
     * Hands the chosen product back, with RESULT_OK, to the activity that started this one for a
     * result, then closes this screen.
     */
    public void returnProductResult(ReportRow product) {
        Intent intent = new Intent();
        intent.putExtra("product", product);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSearch(String text) {

        if (screenType == 2) {
            listViewModel.filterItems(text);
        } else if (screenType == 3) {
            listViewModel.filterRows(text);
        }
    }

    @Override
    public void bindListeners() {
        // fab is found in findViews, which must have run before this.
        fab.setOnClickListener(new ComputeActivity02ClickListener(this));
    }

    @Override
    public void bindObservers() {

        // listViewModel is assigned in initData, which must have run first.
        listViewModel.getItemsData().observe(this, new ComputeActivity02ListObserver(this));
        listViewModel.getRowsData().observe(this, new ComputeActivity02MapObserver(this));
        listViewModel.getMessageData().observe(this, new ComputeActivity02StatusObserver(this));
    }

    @Override
    public void initData() {
        super.initData();

        // ViewModelProviders scopes the view model to this activity, so the same DatabaseListVM
        // instance is returned across configuration changes.
        listViewModel  =  ViewModelProviders.of(this).get(DatabaseListVM.class);

        productAdapter  = new ProductAdapter(this);
        customerAdapter = new CustomerAdapter(this);
        orderAdapter   = new CartAdapter(this);

        switch (screenType) {
            case 2:
                listViewModel.loadItems(false, false);
                recyclerView.setAdapter(productAdapter);
                break;

            case 3:
                listViewModel.loadSalesData(false, false);
                recyclerView.setAdapter(customerAdapter);
                break;

            // The order list uses the same loadItems call as the product list and differs only in
            // the first flag.
            case 4:
                listViewModel.loadItems(true, false);
                recyclerView.setAdapter(orderAdapter);
                break;
        }
    }

    @Override
    public void readExtras() {
        // getExtras() is null when nothing was put on the intent. In that case every field keeps
        // its initial value, so screenType stays 0, screenId -1 and source "".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            screenType = getBundleInt(extras, "screen_type", -1);
            screenId = getBundleInt(extras, "screen_id", -1);
            source = getBundleString(extras, "source", "");

            // Each cast is wrapped on its own so that a missing or mistyped customer does not stop
            // schedule and action from being read.
            try {
                customer = (ColumnOneRecord) getBundleObject(extras, "customer", null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                schedule = (ScheduleListResponse.ScheduleItem) getBundleObject(extras, "schedule", null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                action = getIntent().getAction();
            } catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void findViews() {
        fab = (FloatingActionButton) findViewById(R.id.fab_floating);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        noDataImage = (ImageView) findViewById(R.id.img_no_data);
        parentView = (LinearLayout) findViewById(R.id.parent_view);

        // A vertical, non-reversed list whose items get a 10 dp gap, converted to pixels for the
        // screen's density.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        recyclerView.addItemDecoration(new SpacingItemDecoration(ImageUtils.dpToPixels(this, 10.0F)));

        // tabContainer is looked up only while AppState reports not loaded; otherwise it stays
        // null.
        if (!AppState.getInstance().isLoaded()) {
            tabContainer = (LinearLayout) findViewById(R.id.rl_tab_container);
        }

        // The floating button is shown only on the order list (screenType 4). GONE elsewhere means
        // it takes no layout space.
        fab.setVisibility(screenType == 4 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onOrderPreview() {
        openOrderBooking();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // On the product list, a back press first goes to closeSearchBar(), and the activity
        // handles back normally only when that returns false. Other screen types go straight to
        // the default handling.
        if (screenType != 2 || !closeSearchBar()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dy_activity_compute02);
        initActivity(this, true, false, false, false,
                screenType == 4);

        updateTitle();
        showFooterMenu(5,
                true,  false, false, false, false,
                true,  true,  true,  true,  false, false);
    }

    /**
     * Collects the products DatabaseListVM reports as non-zero and starts ComputeActivity04 for a
     * result, together with the customer, schedule and source received here.
     */
    final void openOrderBooking() {

        ArrayList<Product> orders = listViewModel.getNonZeroProducts();

        ScreenLauncher.IntentBuilder builder = ScreenLauncher.newBuilder();
        builder.setComponent(this, ComputeActivity04.class);
        builder.putSerializable("order_list", orders);
        builder.putSerializable("customer", customer);
        builder.putSerializable("schedule", schedule);
        builder.putString("source", source);
        builder.startForResult(1000);
    }
}
