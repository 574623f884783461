/*
 * Lists challenger entries with a logo, a name and an editable quantity. Each row's quantity field
 * gets one QuantityTextWatcher when its holder is made; onBindViewHolder tags the field with the
 * row position, and the watcher uses that tag to find the item in items and write the typed text
 * through updateQuantity. Quantities are stored on the items themselves, so they live in the list
 * passed to setItems.
 */
package com.renvevel.aitracker.adapters.lists;

import aitracker.renvevel.com.aitracker.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvevel.aitracker.api.model.ChallengeListResponse;
import com.renvevel.aitracker.image.ImageUtils;

import java.util.ArrayList;

public class CompetitorAdapter extends RecyclerView.Adapter<CompetitorAdapter.CompetitorViewHolder> {

    private int selectedPosition = -1;
    private Context context;
    /**
     * Package-visible so QuantityTextWatcher can read the bound item by position.
     */
    ArrayList<ChallengeListResponse.ChallengeItem> items;

    /**
     * Stores the raw text as typed, an empty string included; nothing here parses or checks it.
     */
    void updateQuantity(ChallengeListResponse.ChallengeItem item, String quantity) {
        item.setQty(quantity);
    }

    class CompetitorViewHolder extends RecyclerView.ViewHolder {

        private TextView productName;
        private ImageView productImage;
        private ProgressBar progressBar;
        EditText quantityInput;

        public CompetitorViewHolder(View itemView) {
            super(itemView);

            productName = (TextView) itemView.findViewById(R.id.tv_prd_name);
            productImage = (ImageView) itemView.findViewById(R.id.iv_prd_img);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            quantityInput = (EditText) itemView.findViewById(R.id.tv_quantity);

            // Added once per holder, not per bind, so a recycled field keeps a single watcher that
            // follows whatever position is in its tag.
            quantityInput.addTextChangedListener(new QuantityTextWatcher(this, CompetitorAdapter.this));
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) return items.size();
        return 0;
    }

    @Override
    public CompetitorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which passes it to the image loader.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.dy_item_competitor, parent, false);
        return new CompetitorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CompetitorViewHolder holder, int position) {
        ChallengeListResponse.ChallengeItem item = items.get(position);
        ImageUtils.loadImageFromUrl(context, holder.productImage, item.getLogoUrl(),
            holder.progressBar, -1, -1);
        holder.productName.setText(item.getChallengerName());
        holder.quantityInput.setTag(Integer.valueOf(position));
    }

    public void setItems(ArrayList<ChallengeListResponse.ChallengeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
