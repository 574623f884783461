/*
 * Two local tables feed the screens. loadItems wraps each row of one table in a ProductResponse
 * and can expand it into products; loadSalesData keeps the raw rows of the other. Both publish
 * through LiveData. On an empty table, each posts a 204 message, starts a sync for that table and
 * schedules one delayed reload through DelayedItemsLoader or DelayedSalesLoader. Those runnables
 * call back with reload set, so no further sync or retry follows. filterItems and filterRows
 * narrow the loaded lists, and getNonZeroProducts collects products with a non-zero quantity.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.offline;

import aitracker.renvevel.com.aitracker.R;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.Handler;

import com.renvevel.aitracker.FieldViewApplication;
import com.renvevel.aitracker.database.DatabaseHelper;
import com.renvevel.aitracker.image.SessionManager;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.Product;
import com.renvevel.aitracker.model.ProductResponse;
import com.renvevel.aitracker.model.TripletInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads rows from local tables and filters them by the text in col8. Results and status messages
 * go into the MutableLiveData holders.
 */
public class DatabaseListVM extends ViewModel {


    /**
     * These hold the unfiltered results of the last successful load. The filters always start from
     * these lists, not from the LiveData values.
     */
    ArrayList<ProductResponse> items = new ArrayList<>();
    ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    ArrayList<Product> products = new ArrayList<>();
    long lastUpdated = 0;
    private MutableLiveData<ArrayList<ProductResponse>> itemsData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<HashMap<String, String>>> rowsData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<Product>> productsData = new MutableLiveData<>();
    private MutableLiveData<Long> timeData = new MutableLiveData<>();
    MutableLiveData<TripletInfo> messageData = new MutableLiveData<>();

    /**
     * Expands each item's row into Product entries. Each entry's quantity starts at "0", and its
     * other fields copy col2, col3, col4, col6, col8 and col19 of the row. When an item already
     * has a product list, the new products are appended to it.
     */
    private void populateProducts(ArrayList<ProductResponse> items) {
        if (items == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            HashMap<String, String> row = items.get(i).getRow();
            ArrayList<Product> products;
            if (items.get(i).getProducts() != null) {
                products = items.get(i).getProducts();
            } else {
                products = new ArrayList<>();
            }
            // Reads item ids from col9 through col13; blank entries are skipped.
            int col = 9;
            // Example: col9 "A1", col10 blank, col11 "B2", and col12 and col13 missing give two
            // products, with item ids A1 and B2.
            for (int j = 0; j < 5; j++) {
                int key = col + j;
                String productId = row.get("col" + key);
                if (productId == null || productId.trim().isEmpty()) {
                    continue;
                }

                Product product = new Product();
                product.setItemId(productId);
                product.setProductId(row.get("col2"));
                product.setColumn3(row.get("col3"));
                product.setColumn4(row.get("col4"));
                product.setColumn6(row.get("col6"));
                product.setRemark(row.get("col8"));
                product.setQuantity("0");
                product.setColumn19(row.get("col19"));
                products.add(product);
            }
            //For product without productId
            if (products.size() == 0) {
                Product product = new Product();
                product.setItemId("");
                product.setProductId(row.get("col2"));
                product.setColumn3(row.get("col3"));
                product.setColumn4(row.get("col4"));
                product.setColumn6(row.get("col6"));
                product.setRemark(row.get("col8"));
                product.setQuantity("0");
                product.setColumn19(row.get("col19"));
                products.add(product);
            }
        }
    }

    /**
     * Keeps products whose quantity parses to a non-zero integer and skips null or blank
     * quantities. Example: quantities "0", " ", "3" and "-2" keep the last two.
     */
    public ArrayList<Product> getNonZeroProducts() {

        ArrayList<Product> products = new ArrayList<>();
        ArrayList<ProductResponse> items = this.items;

        for (int i = 0; i < items.size(); i++) {
            //Get the products of this entry
            ArrayList<Product> itemProducts = items.get(i).getProducts();

            for (int j = 0; j < itemProducts.size(); j++) {
                String val = itemProducts.get(j).getQuantity();
                if ((null == val) || (val.trim().isEmpty())) {
                    continue;
                }
                int pVal = Integer.parseInt(val);
                if (pVal != 0)
                    products.add(itemProducts.get(j));
            }
        }

        return products;
    }

    /**
     * Replaces the stored list and pushes it to observers. LiveData.setValue must be called on the
     * main thread.
     */
    public void setProducts(ArrayList<Product> products) {
        this.products = products;
        productsData.setValue(products);
    }

    /**
     * Matching is a case-insensitive substring test on col8; for example, "AB" matches col8
     * "Cabin". An empty query publishes all rows, and with no rows loaded an empty list is
     * published.
     */
    public void filterRows(String newText) {
        ArrayList<HashMap<String, String>> newItems = new ArrayList<>();
        if ((this.rows != null) && (this.rows.size() > 0)) {
            newText = newText.toLowerCase();
            newItems.clear();
            if (newText.isEmpty()) {
                newItems.addAll(this.rows);
            } else {
                for (HashMap<String, String> row : this.rows) {
                    if (row.get("col8").toLowerCase().contains(newText))
                        newItems.add(row);
                }
            }
        }
        rowsData.setValue(newItems);
    }

    /**
     * Matches each item's col8 the same way as filterRows. When the result is empty, it also posts
     * a 204 message carrying the app name, including when nothing was loaded.
     */
    public void filterItems(String newText) {
        ArrayList<ProductResponse> newItems = new ArrayList<>();
        if ((this.items != null) && (this.items.size() > 0)) {
            newText = newText.toLowerCase();
            newItems.clear();
            if (newText.isEmpty()) {
                newItems.addAll(this.items);
            } else {
                for (ProductResponse item : this.items) {
                    String value = item.getRow().get("col8");
                    if (value.toLowerCase().contains(newText))
                        newItems.add(item);
                }
            }
        }
        itemsData.setValue(newItems);
        if (newItems.size() == 0) {
            messageData.setValue(AppState.getInstance().buildTriplet("", "204",
                    FieldViewApplication.getInstance().getApplicationContext()
                            .getString(R.string.app_name)));
        }
    }

    public MutableLiveData<ArrayList<HashMap<String, String>>> getRowsData() {
        return rowsData;
    }

    public MutableLiveData<TripletInfo> getMessageData() {
        return messageData;
    }

    public LiveData<ArrayList<ProductResponse>> getItemsData() {
        return itemsData;
    }

    public MutableLiveData<ArrayList<Product>> getProductsData() {
        return productsData;
    }

    /**
     * Returns the last published rows, which after filterRows is the filtered subset rather than
     * the rows field.
     */
    public ArrayList<HashMap<String, String>> getRows() {
        return rowsData.getValue();
    }

    /**
     * When rememberDate is set, col11 is passed as the third queryTable argument. On success, the
     * raw rows replace the stored ones.
     */
    public void loadSalesData(boolean rememberDate, boolean reload) {
        String waitableId = String.valueOf(201806008);
        Context context = FieldViewApplication.getInstance().getApplicationContext();
        String dateField = rememberDate ? "col11" : "";

        DatabaseHelper db = DatabaseHelper.getInstance();
        ArrayList<HashMap<String, String>> data = db.queryTable("tbl_201806008", "", dateField);
        if ((null != data) && (data.size() > 0)) {
            rows = data;
            rowsData.setValue(rows);
        } else {
            messageData.setValue(AppState.getInstance().buildTriplet(waitableId,
                    "204", "No data found"));
            // Only a first call starts a sync and a retry after 2000 ms. The retry runs with
            // reload true, so at most one retry follows, and it only re-reads the table.
            if (!reload) {
                SessionManager sessionManager = new SessionManager(context, AppState.getInstance().isActive());
                String key = sessionManager.buildKey(waitableId);
                sessionManager.startSync(key, AppState.getInstance().isActive());
                //Try to reload from the database after two seconds.
                Handler handler = new Handler();
                // The no-argument Handler binds to the calling thread's Looper, so the retry runs
                // on that same thread, where its setValue calls also happen.
                handler.postDelayed(new DelayedSalesLoader(this, rememberDate), 2000);
            }
        }
    }

    public void loadItems(boolean fetchAll, boolean reload) {
        String waitableId = String.valueOf(201806003);
        Context context = FieldViewApplication.getInstance().getApplicationContext();

        DatabaseHelper db = DatabaseHelper.getInstance();
        ArrayList<HashMap<String, String>> data = db.queryTable("tbl_201806003", "", "");
        if ((null != data) && (data.size() > 0)) {
            // A reload replaces the items loaded before.
            items.clear();
            for (int i = 0; i < data.size(); i++) {
                ProductResponse productResponse = new ProductResponse();
                productResponse.setRow(data.get(i));
                items.add(productResponse);
            }
            // Products are built only when fetchAll is set; otherwise the items carry just their
            // rows.
            if (fetchAll)
                populateProducts(items);
            itemsData.setValue(items);
        } else {
            messageData.setValue(AppState.getInstance().buildTriplet(waitableId,
                    "204", "No data found"));
            // Same first-call-only sync and retry as in loadSalesData, here after 3000 ms and
            // keeping the fetchAll flag.
            if (!reload) {
                SessionManager sessionManager = new SessionManager(context, AppState.getInstance().isActive());
                String key = sessionManager.buildKey(waitableId);
                sessionManager.startSync(key, AppState.getInstance().isActive());
                //Try to reload from the database after three seconds.
                Handler handler = new Handler();
                handler.postDelayed(new DelayedItemsLoader(this, fetchAll), 3000);
            }
        }
    }
}
