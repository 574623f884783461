/*
 * Holds one order's header values, all kept as text, together with the list of its item lines. The
 * header fields are set one at a time. The list has no setter, and getItems() returns the field
 * itself, so items are added through it and any change made that way changes this record.
 */
package com.renvevel.aitracker.model;

import com.renvevel.aitracker.api.model.OrderListResponse;

import java.util.ArrayList;

/**
 * One past order, grouped from the item lines sharing its order id. The item list starts empty,
 * never null, since the grouping adds to it directly.
 */
public class OrderRecord {

    private String orderId;
    private String txnDate;
    private String distributor;
    private String totalItems;
    private String totalAmount;
    private ArrayList<OrderListResponse.OrderItem> items = new ArrayList<>();

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    public String getDistributor() {
        return distributor;
    }

    public void setDistributor(String distributor) {
        this.distributor = distributor;
    }

    public String getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(String totalItems) {
        // This count is stored as text, exactly as given. It is not derived from items.size(), so
        // the two values can differ.
        this.totalItems = totalItems;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public ArrayList<OrderListResponse.OrderItem> getItems() {
        return items;
    }
}
