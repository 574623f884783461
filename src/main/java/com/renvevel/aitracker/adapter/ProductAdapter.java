/*
 * Lists products from ProductResponse rows, showing the image, name and description taken from
 * columns col6, col3 and col4 of each row's map. The item view's tag holds its position, so
 * ProductClickListener, attached once per holder, can turn the tapped row into a ReportRow for the
 * listener. setItems replaces the list and refreshes.
 */
package com.renvevel.aitracker.adapter;

import aitracker.renvevel.com.aitracker.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.callback.ResultCallback;
import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.model.ProductResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    private Context context;

    /**
     * Read directly by ProductClickListener on a tap; while null, the list shows no rows.
     */
    ArrayList<ProductResponse> items;

    /**
     * Receives the ReportRow built from a tapped product row.
     */
    ResultCallback listener;

    public ProductAdapter(ResultCallback listener) {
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
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        try {

            HashMap<String, String> headers = items.get(position).getRow();

            ImageUtils.loadImageFromUrl(context , holder.productImage, headers.get("col6"), holder.progressBar,
                    R.drawable.defalut_product, R.drawable.no_image_available);

            holder.descriptionView.setText(headers.get("col4"));

            holder.nameView.setText(headers.get("col3"));

            // The tag is set after the image and texts, so a failure earlier in this bind leaves
            // the view with its previous tag or with none.
            holder.itemView.setTag(position);
        } catch (Throwable e) {
            // Throwable is caught, so any binding failure is only logged to Crashlytics and the
            // row shows whatever was set before it.
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    public void setItems(ArrayList<ProductResponse> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for image loading in onBindViewHolder, since the adapter is not given a context at
        // construction.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dy_item_02_layout, parent, false);
        return new ProductViewHolder(view);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView productImage;
        private TextView nameView;
        private TextView descriptionView;
        private ProgressBar progressBar;

        public ProductViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.img_product);
            nameView = itemView.findViewById(R.id.tv_product_name);
            descriptionView = itemView.findViewById(R.id.tv_product_description);
            progressBar = itemView.findViewById(R.id.progress);
            itemView.setOnClickListener(new ProductClickListener(this, ProductAdapter.this));
        }
    }
}
