/*
 * Shows a vertical list of report rows passed in under the "product" intent extra, using
 * CartItemAdapter inside the shared drawer activity frame. onCreate reads the list from the intent
 * before it sets the layout. findViews then binds the recycler view and hands the list to the
 * adapter. Saving delegates to the inherited launchByConfig with true, and the other callbacks do
 * nothing.
 */
package com.renvevel.aitracker.feature.activity.online;

import aitracker.renvevel.com.aitracker.R;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.renvevel.aitracker.adapters.lists.CartItemAdapter;
import com.renvevel.aitracker.model.ReportRow;
import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;

import java.util.ArrayList;

public class CartActivity extends BaseDrawerActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    private RecyclerView suggestionsView;

    private int page = 1;

    /**
     * Stays null when the intent carries no "product" extra, and that null is what showSuggestions
     * hands to the adapter.
     */
    private ArrayList<ReportRow> products = null;

    private CartItemAdapter adapter;

    @Override
    public void onSearch(String query) {

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return false;
    }

    private void prepareSuggestions() {

    }

    private void showSuggestions(ArrayList<ReportRow> suggests) {

        suggestionsView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        adapter = new CartItemAdapter(this, suggests);

        suggestionsView.setAdapter(adapter);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void bindObservers() {

    }


    @Override
    public void readExtras() {

    }

    @Override
    public void findViews() {

        suggestionsView = findViewById(R.id.rvSuggestions);
        showSuggestions(products);
        prepareSuggestions();

    }

    @Override
    public void onInfo() {

    }

    @Override
    public void onOrderPreview() {

    }

    @Override
    public void onSave() {
        launchByConfig(true);
    }

    @Override
    public void onCart() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if(getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // getExtras returns null when the intent has no extras, so it is checked before
            // containsKey; the cast assumes the extra was stored as an ArrayList of ReportRow.
            if (bundle != null && bundle.containsKey("product"))
                products = (ArrayList<ReportRow>)getIntent().getSerializableExtra("product");
        }

        setContentView(R.layout.dy_activity_cart);
        initActivity(this, false, true, false, false, false);

    }
}
