/*
 * Lists customer rows, each a map from column names to strings, showing a title, a contact name,
 * number and address, and two optional lines. onBindViewHolder fills the views and stores the row
 * position as the item view's tag. CustomerClickListener, attached once per holder, reads that tag
 * on a tap, turns the row into a ColumnOneRecord and passes it to the listener. setItems replaces
 * the list and refreshes the whole view.
 */
package com.renvevel.aitracker.adapter;

import aitracker.renvevel.com.aitracker.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.callback.ResultCallback;
import com.renvevel.aitracker.image.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.CustomerViewHolder> {

    private Context context;

    /**
     * Read directly by CustomerClickListener on a tap; while null, the list shows no rows.
     */
    ArrayList<HashMap<String, String>> items;

    /**
     * Receives the ColumnOneRecord built from a tapped row.
     */
    ResultCallback listener;

    public CustomerAdapter(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(CustomerViewHolder holder, int position) {
        try {
            HashMap<String, String> headers = items.get(position);

            holder.titleView.setText(headers.get("col2"));

            holder.cpAddressView.setText(headers.get("col4"));

            holder.cpNameView.setText(headers.get("col5"));

            holder.cpNumberView.setText(headers.get("col6"));

            holder.itemView.setTag(position);

            // The lead-customer line appears only for a non-empty value other than the text "null"
            // in any letter case; values such as "", "NULL" or a missing key hide it.
            if(headers.containsKey("col9") &&  headers.get("col9")!=null &&  !headers.get("col9").isEmpty()
                    && !headers.get("col9").equalsIgnoreCase("null")) {
                holder.leadCustView.setText(headers.get("col9"));
                holder.leadCustView.setVisibility(View.VISIBLE);
            } else{
                holder.leadCustView.setVisibility(View.GONE);
            }

            // Here the mere presence of the key decides: a col10 entry that is null or empty still
            // shows the parent layout, and the whole parent is shown or hidden, not just the text
            // view.
            if(headers.containsKey("col10")) {
                holder.assignToView.setText(headers.get("col10"));
                ((View)holder.assignToView.getParent()).setVisibility(View.VISIBLE);
            }else{
               ((View)holder.assignToView.getParent()).setVisibility(View.GONE);
            }

        } catch (Throwable e) {
            // Throwable is caught, so even errors during binding are only logged and the row is
            // left as far as binding got.
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    public void setItems(ArrayList<HashMap<String, String>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must be set before the holder is built, because the holder constructor passes this field
        // to setFontAwesomeTypeface.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dy_item_03_layout, parent, false);
        return new CustomerViewHolder(view);
    }

    public class CustomerViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        private TextView cpNameView;

        private TextView cpNumberView;

        private TextView cpAddressView;

        private TextView assignToView;

        private TextView leadCustView;

        public CustomerViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_cust_title);

            cpNameView = itemView.findViewById(R.id.tv_cp_name);

            cpNumberView = itemView.findViewById(R.id.tv_cp_number);

            cpAddressView = itemView.findViewById(R.id.tv_cp_address);

            assignToView = itemView.findViewById(R.id.tv_assign_to);

            leadCustView = itemView.findViewById(R.id.tv_lead_cust);

            // The icon views get the icon font once per holder and not per bind, since their
            // glyphs do not depend on the row.
            ImageUtils.setFontAwesomeTypeface((TextView) itemView.findViewById(R.id.tv_cp_name_icon), context);

            ImageUtils.setFontAwesomeTypeface((TextView) itemView.findViewById(R.id.tv_cp_number_icon), context);

            ImageUtils.setFontAwesomeTypeface((TextView) itemView.findViewById(R.id.tv_cp_address_icon), context);

            ImageUtils.setFontAwesomeTypeface((TextView) itemView.findViewById(R.id.tv_assign_to_icon), context);

            itemView.setOnClickListener(new CustomerClickListener(this, CustomerAdapter.this));
        }
    }
}
