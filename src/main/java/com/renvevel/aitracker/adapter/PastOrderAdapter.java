/*
 * Shows past order lines in a RecyclerView, one row per OrderItem with product, quantity, rate and
 * amount text. setItems swaps in a new list and redraws every row; a null list counts as empty.
 */
package com.renvevel.aitracker.adapter;

import aitracker.renvevel.com.aitracker.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvevel.aitracker.FieldViewApplication;
import com.renvevel.aitracker.api.model.OrderListResponse;

import java.util.ArrayList;

public class PastOrderAdapter extends RecyclerView.Adapter<PastOrderAdapter.OrderViewHolder> {

    private Context context;
    private ArrayList<OrderListResponse.OrderItem> orders;

    public void setItems(ArrayList<OrderListResponse.OrderItem> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (orders != null) return orders.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // The position is bounded by getItemCount, so it always falls within the list last given
        // to setItems.
        OrderListResponse.OrderItem item = orders.get(position);

        holder.itemName.setText(item.getProduct());
        holder.quantity.setText(item.getQty());
        holder.rate.setText(item.getRate());
        holder.amount.setText(item.getAmount());
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the parent's, so rows use the
        // application theme, not that of the screen holding the list.
        context = FieldViewApplication.getInstance().getApplicationContext();
        View v = LayoutInflater.from(context).inflate(R.layout.dy_item_past_order_layout, parent, false);
        return new OrderViewHolder(v);
    }

    /**
     * Finds the four value fields once per inflated row so each bind only sets text.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView itemName;
        TextView quantity;
        TextView rate;
        TextView amount;


        public OrderViewHolder(View itemView) {
            super(itemView);

            itemName  = (TextView) itemView.findViewById(R.id.item_name);
            quantity  = (TextView) itemView.findViewById(R.id.qty);
            rate  = (TextView) itemView.findViewById(R.id.rate);
            amount  = (TextView) itemView.findViewById(R.id.amount);
        }
    }
}
