/*
 * initData builds OrderVM and an OrderAdapter for the list that findViews found. onCreate then
 * requests the order summary, and the two observers from bindObservers receive the order groups
 * and the response status. Search does not send a new request: onSearch filters the order groups
 * OrderVM already holds and gives the matches to the adapter.
 */
package com.renvevel.aitracker.feature.activity.offline;

import aitracker.renvevel.com.aitracker.R;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renvevel.aitracker.adapter.OrderAdapter;
import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;
import com.renvevel.aitracker.fv_pkg.viewmodel.online.OrderVM;
import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.model.OrderRecord;

import java.util.ArrayList;

/**
 * Past orders list fed by OrderVM. The request is sent in onCreate and answered through the
 * observers in bindObservers.
 */
public class ComputeActivity05 extends BaseDrawerActivity {

    private RecyclerView recyclerView;
    ProgressBar progressBar;
    private ImageView noDataImage;
    private OrderVM orderViewModel;
    OrderAdapter orderAdapter;

    /**
     * Shows the orders whose distributor contains the search text, ignoring case; empty text shows
     * all of them.
     */
    @Override
    public void onSearch(String text) {
        ArrayList<OrderRecord> matches = new ArrayList<>();
        // Uses the value the LiveData currently holds, so a search before the summary arrives
        // shows an empty list. For example, the text "ab" keeps an order whose distributor is
        // "Cabot", because both sides are lowercased before contains.
        ArrayList<OrderRecord> orders = orderViewModel.getOrderGroupData().getValue();
        if (orders != null) {
            for (OrderRecord order : orders) {
                // Orders with a null distributor are kept only when the text is empty.
                if (text.isEmpty() || (order.getDistributor() != null
                        && order.getDistributor().toLowerCase().contains(text.toLowerCase()))) {
                    matches.add(order);
                }
            }
        }
        orderAdapter.setItems(matches);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void bindObservers() {
        orderViewModel.getOrderGroupData()
                .observe(this, new ComputeActivity05ListObserver(this));
        orderViewModel.getResponseData()
                .observe(this, new ComputeActivity05StatusObserver(this));
    }

    @Override
    public void initData() {
        super.initData();

        orderViewModel = ViewModelProviders.of(this).get(OrderVM.class);
        orderAdapter = new OrderAdapter();
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    public void readExtras() {

    }

    @Override
    public void findViews() {
        noDataImage = (ImageView) findViewById(R.id.img_no_data);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        // Loads the no-data picture from the URL in the string resources into noDataImage.
        // progressBar is passed along, so it must be found before this call.
        ImageUtils.loadImageFromUrl(this,
                noDataImage,
                getString(R.string.no_data_image_url),
                progressBar,
                -1,
                -1);

        recyclerView = (RecyclerView) findViewById(R.id.rv_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dy_activity_compute05);
        initActivity(this, true, false, false, false, false);
        setTitle(getString(R.string.title_past_orders));

        // orderViewModel comes from initData and must be assigned before this request, or it
        // throws NullPointerException.
        orderViewModel.requestOrderSummary();
    }
}
