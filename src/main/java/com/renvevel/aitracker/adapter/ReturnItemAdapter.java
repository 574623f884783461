/*
 * Lists items being returned, each showing product details, quantity, colour, rate, amount and a
 * spinner of return reasons. The reasons come from one option list loaded through FormHelper
 * during binding and then reused for every spinner. The delete view, the quantity field and the
 * spinner carry the row position as a tag for the listeners attached once per holder. setItems
 * only swaps the list without notifying, so the caller must refresh the view.
 */
package com.renvevel.aitracker.adapter;

import aitracker.renvevel.com.aitracker.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvevel.aitracker.fv_pkg.custom_widgets.FormHelper;
import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.model.OptionItem;
import com.renvevel.aitracker.model.Product;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ReturnItemAdapter extends RecyclerView.Adapter<ReturnItemAdapter.ReturnItemViewHolder> {

    private Context context;

    /**
     * Filled by the first bindReasons from the option table; if that is empty, spinners get no adapter.
     */
    ArrayList<OptionItem> reasons;

    /**
     * Rows to show; while null, the list shows no rows.
     */
    ArrayList<Product> lineItems;

    public ReturnItemAdapter() {

    }

    @Override
    public int getItemCount() {
        if (lineItems != null) {
            return lineItems.size();
        }
        return 0;
    }

    /**
     * Returns quantity times rate, or 0 when either is null or blank. For example, rate "8" and
     * quantity "2.5" give 20.0. Text that is not a number throws NumberFormatException, and the
     * bind does not catch it.
     */
    private double computeAmount(String rate, String quantity) {
        if (rate == null || rate.trim().isEmpty() || quantity == null || quantity.trim().isEmpty()) {
            return 0;
        }

        return Double.parseDouble(quantity) * Double.parseDouble(rate);
    }

    /**
     * Uses context, so it can only run after onCreateViewHolder has set it. A null result from the
     * load is retried on the next call, but an empty list stays cached, so later spinners also get
     * no choices.
     */
    public void bindReasons(Spinner reasonSpinner, String tableId) {
        // The reasons are read once from the option table tbl_<tableId>.
        if (reasons == null) {
            reasons = FormHelper.loadOptions(context, tableId, "");
        }

        if (reasons != null && reasons.size() > 0) {

            // Each spinner gets its own ArrayAdapter, but all of them share the same reasons list
            // object.
            ArrayAdapter<OptionItem> reasonAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, reasons);

            reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            reasonSpinner.setAdapter(reasonAdapter);
        }
    }

    @Override
    public void onBindViewHolder(ReturnItemViewHolder holder, int position) {
        Product product = lineItems.get(position);

        ImageUtils.loadImageFromUrl(context, holder.productImage,
                product.getThumbnail(), holder.progressBar,
                R.drawable.defalut_product, R.drawable.no_image_available);

        // The tags carry the row position to the listeners created once per holder, because a
        // recycled holder shows a different row than the one it was built for.
        holder.deleteView.setTag(position);
        holder.qtyEdit.setTag(position);
        holder.reasonSpinner.setTag(position);
        holder.descriptionView.setText(product.getDescription());
        holder.titleView.setText(product.getProductName());
        holder.qtyEdit.setText(product.getQuantity());
        holder.colorEdit.setText(product.getColorName());
        holder.rateView.setText(product.getRate());

        // The table id is passed as the string form of this fixed number; the option load runs
        // again only while reasons is still null.
        bindReasons(holder.reasonSpinner, String.valueOf(20180125));
        holder.amountView.setText(String.valueOf(computeAmount(product.getRate(), product.getQuantity())));
    }

    public void setItems(ArrayList<Product> items) {
        this.lineItems = items;
    }

    @Override
    public ReturnItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Set before the holder is built, since the holder constructor uses it for fonts and
        // bindReasons uses it for the spinner adapter.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dy_item_08_layout, parent, false);
        return new ReturnItemViewHolder(view);
    }

    public class ReturnItemViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        private CircleImageView productImage;

        private TextView titleView;

        private TextView descriptionView;

        private TextView deleteView;

        private TextView rateView;

        private TextView amountView;

        EditText qtyEdit;

        private EditText colorEdit;

        Spinner reasonSpinner;

        public ReturnItemViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_preview);
            productImage = itemView.findViewById(R.id.prd_img);
            titleView = itemView.findViewById(R.id.tv_title_new);
            descriptionView = itemView.findViewById(R.id.txt_desc_new);
            deleteView = itemView.findViewById(R.id.tv_delete_item);
            rateView = itemView.findViewById(R.id.tv_rate);
            amountView = itemView.findViewById(R.id.tv_amount);
            qtyEdit = itemView.findViewById(R.id.edt_qty);
            colorEdit = itemView.findViewById(R.id.tv_color_name);
            reasonSpinner = itemView.findViewById(R.id.dp_return_reason);

            // Clears any colour filter on the colour field's background before the rupee signs and
            // the delete icon get the icon font, once per holder.
            colorEdit.getBackground().clearColorFilter();
            ImageUtils.setFontAwesomeTypeface((TextView) itemView.findViewById(R.id.tv_rupee1), context);
            ImageUtils.setFontAwesomeTypeface((TextView) itemView.findViewById(R.id.tv_rupee2), context);
            ImageUtils.setFontAwesomeTypeface(deleteView, context);
            deleteView.setOnClickListener(new ReturnItemDeleteClickListener(ReturnItemViewHolder.this, ReturnItemAdapter.this));
            reasonSpinner.setOnItemSelectedListener(new ReasonSelectListener(this, ReturnItemAdapter.this));
            qtyEdit.addTextChangedListener(new ReturnItemQuantityWatcher(this, ReturnItemAdapter.this));
        }
    }
}
