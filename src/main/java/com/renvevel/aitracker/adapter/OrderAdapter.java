/*
 * Lists past orders, each showing the order id, date, distributor, item count and total amount,
 * plus a nested vertical list of that order's items. Every bind builds a new LinearLayoutManager
 * and PastOrderAdapter for the holder's inner RecyclerView and gives it the record's items. A
 * recycled row therefore fully replaces its inner list. setItems replaces the outer list and
 * refreshes.
 */
package com.renvevel.aitracker.adapter;

import aitracker.renvevel.com.aitracker.R;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvevel.aitracker.model.OrderRecord;

import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

    /**
     * Captured in onCreateViewHolder and used by onBindViewHolder to build the nested layout
     * manager.
     */
    private Context context;

    private ArrayList<OrderRecord> items;

    public OrderAdapter() {

    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        OrderRecord record = items.get(position);
        holder.orderIdView.setText(record.getOrderId());
        holder.orderDateView.setText(record.getTxnDate());
        holder.distributorView.setText(record.getDistributor());
        holder.orderIdView.setText(record.getOrderId());
        // The labels are built in code, so an order with 12 items shows "Total Items : 12".
        holder.itemCountView.setText("Total Items : " + record.getTotalItems());
        holder.totalAmountView.setText("Tot Amt : " + record.getTotalAmount());

        // A fresh layout manager and adapter on each bind replace whatever the recycled inner list
        // showed for its previous order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.itemsList.setLayoutManager(linearLayoutManager);
        PastOrderAdapter pastOrderAdapter = new PastOrderAdapter();
        pastOrderAdapter.setItems(record.getItems());
        holder.itemsList.setAdapter(pastOrderAdapter);

    }

    public void setItems(ArrayList<OrderRecord> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dy_item_07_layout, parent, false);
        return new OrderViewHolder(view);
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView orderIdView;

        TextView orderDateView;

        TextView distributorView;

        TextView statusView;

        TextView totalAmountView;

        TextView itemCountView;

        RecyclerView itemsList;

        public OrderViewHolder(View itemView) {
            super(itemView);
            orderIdView = itemView.findViewById(R.id.tv_order_id);
            orderDateView = itemView.findViewById(R.id.tv_order_date);
            distributorView = itemView.findViewById(R.id.tv_distributor_name);
            statusView = itemView.findViewById(R.id.tv_status);
            totalAmountView = itemView.findViewById(R.id.tv_total_amount);
            itemCountView = itemView.findViewById(R.id.tv_item_count);
            itemsList = itemView.findViewById(R.id.rcv_order_list);
        }
    }
}
