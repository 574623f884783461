/*
 * Return preview screen: receives the returned products, customer, schedule and source, shows them
 * with ReturnItemAdapter through DatabaseListVM, and stores them as transactions on save. initData
 * builds both view models and sets up the list that findViews found. onCreate then passes
 * orderList to listViewModel, whose products data bindObservers watches. A back press sends the
 * current list back to the caller with RESULT_OK.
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

import com.renvevel.aitracker.adapter.ReturnItemAdapter;
import com.renvevel.aitracker.api.model.ScheduleListResponse;
import com.renvevel.aitracker.callback.Placeholder;
import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;
import com.renvevel.aitracker.fv_pkg.viewmodel.offline.DatabaseDMLVM;
import com.renvevel.aitracker.fv_pkg.viewmodel.offline.DatabaseListVM;
import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.model.ColumnOneRecord;
import com.renvevel.aitracker.model.Product;
import com.renvevel.aitracker.model.ProductResponse;
import com.renvevel.aitracker.model.ReportRow;

import java.util.ArrayList;

public class ComputeActivity06 extends BaseDrawerActivity implements Placeholder {

    ProgressBar        progressBar;
    ReturnItemAdapter  orderAdapter;
    private RecyclerView recyclerView;
    /**
     * Replaced by the order_list extra in readExtras. This is the list given to listViewModel in
     * onCreate, saved in onSave and returned on back.
     */
    private ArrayList<Product> orderList = new ArrayList<>();
    private ArrayList<ProductResponse> selectedOrders;
    private ColumnOneRecord customer;
    private ReportRow product;
    private ScheduleListResponse.ScheduleItem schedule;
    private String source;
    private TextView totalAmountView;
    private TextView itemCountView;
    private DatabaseDMLVM dmlViewModel;
    private DatabaseListVM listViewModel;
    private int screenType = -1;

    /**
     * Reports RESULT_OK with the current order_list, so a back press hands the list back rather
     * than cancelling.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("order_list", orderList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void onSave() {
        dmlViewModel.saveTransactions(orderList, currentUser, product,
                customer, schedule);
        if (source != null && source.equalsIgnoreCase("SOURCE_SCHEDULE")) {
            finish();
        } else {
            launchByConfig(true);
        }
    }

    @Override
    public void bindObservers() {
        listViewModel.getProductsData()
                .observe(this, new ComputeActivity06ListObserver(this));
    }

    @Override
    public void initData() {
        super.initData();

        listViewModel  = ViewModelProviders.of(this).get(DatabaseListVM.class);
        dmlViewModel  = ViewModelProviders.of(this).get(DatabaseDMLVM.class);

        // The layout manager is set here rather than in findViews, so recyclerView must already be
        // found.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        orderAdapter = new ReturnItemAdapter();
        recyclerView.setAdapter(orderAdapter);

        // The products come with the intent, so no load indicator is shown.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void readExtras() {
        // Only source, customer, schedule and order_list are read; screen_type is not, so
        // screenType keeps its initial -1.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {

                // A missing source becomes null, which onSave's null check handles.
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
                    // The generic cast is unchecked, so a list holding other element types would
                    // only fail when an element is used as a Product.
                    orderList = (ArrayList<Product>) getBundleObject(extras, "order_list", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void findViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        itemCountView = (TextView) findViewById(R.id.tv_items);
        totalAmountView = (TextView) findViewById(R.id.tv_total_amount);
        TextView rupeeIcon = (TextView) findViewById(R.id.tv_rupee);

        // The FontAwesome typeface lets the rupee label show its icon glyph.
        ImageUtils.setFontAwesomeTypeface(rupeeIcon, this);
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dy_activity_compute06);
        initActivity(this, false, false, true,
                false, false);
        setTitle(getString(R.string.title_order_return_preview));

        // listViewModel must be assigned by initData before this line, or it throws
        // NullPointerException.
        listViewModel.setProducts(orderList);
    }
}
