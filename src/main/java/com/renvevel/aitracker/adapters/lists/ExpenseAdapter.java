/*
 * Shows expense entries in a RecyclerView, one row per entry with its date, amount, purpose and
 * count. Each row's views are looked up once per holder and rebound by position; setItems swaps
 * the backing list and redraws every row, and a null list counts as empty.
 */
package com.renvevel.aitracker.adapters.lists;

import aitracker.renvevel.com.aitracker.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvevel.aitracker.model.ExpenseEntry;

import java.util.ArrayList;

public class ExpenseAdapter extends RecyclerView.Adapter<ExpenseAdapter.ExpenseViewHolder>{



    private Context context;

    private ArrayList<ExpenseEntry> items;

    public ExpenseAdapter(Context context,ArrayList<ExpenseEntry> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ExpenseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView adds the row itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dy_item_expense_added,viewGroup,false);
        return new ExpenseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExpenseViewHolder viewHolder, int position) {
        viewHolder.dateView.setText(items.get(position).getDate());
        viewHolder.amountView.setText(items.get(position).getAmount());
        viewHolder.purposeView.setText(items.get(position).getPurpose());
        // The count goes through String.valueOf because TextView.setText with a bare int would
        // look it up as a string resource id.
        viewHolder.countView.setText(String.valueOf(items.get(position).getCount()));

    }




        @Override
    public int getItemCount() {
            // A null list, as from a null passed to the constructor or setItems, shows zero rows
            // instead of throwing.
            if(items != null){
                return items.size();
            }


        return 0;
    }

    public void setItems(ArrayList<ExpenseEntry> items){
        this.items = items;
        // Redraws all rows, since nothing says which entries changed.
        notifyDataSetChanged();
    }


    public class ExpenseViewHolder extends RecyclerView.ViewHolder{
        private TextView dateView;
        private TextView amountView;
        private TextView purposeView;
        private TextView countView;
        private ImageView dateIconView;
        private ImageView amountIconView;


        /**
         * Looks up each row view once so binding does no findViewById calls.
         */
        public ExpenseViewHolder(View itemView) {
            super(itemView);
            this.dateView = itemView.findViewById(R.id.tv_date);
            this.amountView = itemView.findViewById(R.id.tv_amount);
            this.purposeView = itemView.findViewById(R.id.tv_purpose);
            this.countView = itemView.findViewById(R.id.tv_count);
            this.dateIconView = itemView.findViewById(R.id.tv_date_icon);
            this.amountIconView = itemView.findViewById(R.id.tv_amount_icon);


        }
    }
}
