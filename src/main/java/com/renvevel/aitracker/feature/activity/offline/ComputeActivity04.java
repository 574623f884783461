/*
 * findViews must find the list before initData attaches LineItemAdapter and builds the two view
 * models. After that, onCreate hands the received orderList to listViewModel, whose products data
 * the observer from bindObservers watches. onSave writes the transactions through DatabaseDMLVM
 * and then calls FormHelper.syncPendingTransactions. A back press skips saving and returns the
 * list to the caller.
 */
package com.renvevel.aitracker.feature.activity.offline;

import aitracker.renvevel.com.aitracker.R;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvevel.aitracker.adapter.LineItemAdapter;
import com.renvevel.aitracker.api.model.ScheduleListResponse;
import com.renvevel.aitracker.callback.Placeholder;
import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;
import com.renvevel.aitracker.fv_pkg.custom_widgets.FormHelper;
import com.renvevel.aitracker.fv_pkg.viewmodel.offline.DatabaseDMLVM;
import com.renvevel.aitracker.fv_pkg.viewmodel.offline.DatabaseListVM;
import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.model.ColumnOneRecord;
import com.renvevel.aitracker.model.Product;
import com.renvevel.aitracker.model.ProductResponse;
import com.renvevel.aitracker.model.ReportRow;

import java.util.ArrayList;
import com.crashlytics.android.Crashlytics;
import com.github.florent37.tutoshowcase.TutoShowcase;

/**
 * Order booking: takes the chosen products from order_list, saves them as transactions in
 * onSave, and returns order_list on back.
 */
public class ComputeActivity04 extends BaseDrawerActivity implements Placeholder {

    ProgressBar progressBar;
    LineItemAdapter orderAdapter;
    private RecyclerView recyclerView;
    /**
     * Replaced by the order_list extra in readExtras. This is the list onCreate gives to
     * listViewModel, onSave stores and a back press returns.
     */
    private ArrayList<Product> orderList = new ArrayList<>();
    private ArrayList<ProductResponse> selectedOrders;
    private ColumnOneRecord customer;
    private ReportRow product;
    private ScheduleListResponse.ScheduleItem schedule;
    private String source;
    private TextView totalAmountView;
    private TextView itemCountView;
    private DatabaseListVM listViewModel;
    private int screenType;
    private int screenId;
    private String action;
    private DatabaseDMLVM dmlViewModel;

    /**
     * Reports RESULT_OK with the current order_list, so a back press hands the list back to the
     * caller rather than cancelling.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("order_list", orderList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // shows the order booking tutorial only the first time
    private void showTutorial() {
        try {
            // The flag is written before the overlay is built, so even if showing it throws, the
            // tutorial is skipped on later visits.
            if (!prefs.getBoolean("scr_order")) {
                prefs.putBoolean("scr_order", true);
                TutoShowcase overlay = TutoShowcase.from(this);
                overlay.setContentView(R.layout.dy_tut_orderbooking);
                // Circles R.id.animation_view from the tutorial layout, which appears after
                // delayed(2000).
                TutoShowcase.ShapeViewActionsEditor step = overlay.on(R.id.animation_view).addCircle();
                step.delayed(2000);
                step.show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void onSave() {
        dmlViewModel.saveTransactions(orderList, currentUser, product,
                customer, schedule);
        FormHelper.syncPendingTransactions(this);
        if (source != null && source.equalsIgnoreCase("SOURCE_SCHEDULE")) {
            finish();
        } else {
             launchByConfig(true);
        }
    }

    @Override
    public void bindObservers() {
        listViewModel.getProductsData()
                .observe(this, new ComputeActivity04ListObserver(this));
    }

    @Override
    public void initData() {
        super.initData();

        listViewModel =  ViewModelProviders.of(this).get(DatabaseListVM.class);
        dmlViewModel  =  ViewModelProviders.of(this).get(DatabaseDMLVM.class);

        orderAdapter = new LineItemAdapter();
        recyclerView.setAdapter(orderAdapter);

        // No load is started here because the products arrive with the intent, so the progress bar
        // is hidden right away.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void readExtras() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {

                screenType = getBundleInt(extras, "screen_type", -1);
                screenId = getBundleInt(extras, "screen_id", -1);
                // A missing source is stored as null here, unlike the list screen's "", which is
                // why onSave checks it for null.
                source = getBundleString(extras, "source", null);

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
                    // The generic cast is unchecked. Any ArrayList passes, and a wrong element
                    // type would only fail later, when an element is read as a Product.
                    orderList = (ArrayList<Product>) getBundleObject(extras, "order_list", null);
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
    }

    @Override
    public void findViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        // recyclerView must be assigned here before initData attaches the adapter.
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        itemCountView = (TextView) findViewById(R.id.tv_items);
        totalAmountView = (TextView) findViewById(R.id.tv_total_amount);
        TextView rupeeIcon = (TextView) findViewById(R.id.tv_rupee);

        // The FontAwesome typeface lets the rupee label show its icon glyph.
        ImageUtils.setFontAwesomeTypeface(rupeeIcon, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dy_activity_compute04);
        initActivity(this, false, false, true, false, false);

        setTitle(getString(R.string.title_order_booking));
        showTutorial();

        // listViewModel is assigned in initData, which must have run by now or this throws
        // NullPointerException.
        listViewModel.setProducts(orderList);
    }
}
