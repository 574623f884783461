/*
 * Lists order line items from a Product list, showing the image, name, description, quantity,
 * colour, rate and a computed amount, with delete, ticket and remarks actions. The three action
 * views and the quantity field carry the row position as a tag, so the listeners created once per
 * holder can find their current row. setItems only replaces the list and does not call
 * notifyDataSetChanged, so the caller must refresh the view.
 */
package com.renvevel.aitracker.adapter;

import aitracker.renvevel.com.aitracker.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.model.Product;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class LineItemAdapter extends RecyclerView.Adapter<LineItemAdapter.LineItemViewHolder> {

    private Context context;

    /**
     * Package-visible for the listeners in this package; while null, the list shows no rows.
     */
    ArrayList<Product> items;

    public LineItemAdapter() {

    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Returns quantity times rate, or 0 when either is null or blank. For example, rate "12.5" and
     * quantity "4" give 50.0, which String.valueOf shows as "50.0". Text that is not a number
     * throws NumberFormatException, and onBindViewHolder does not catch it.
     */
    private double computeAmount(String rate, String quantity) {
        if (rate == null || rate.trim().isEmpty() || quantity == null || quantity.trim().isEmpty()) {
            return 0;
        }

        return Double.parseDouble(quantity) * Double.parseDouble(rate);
    }

    @Override
    public void onBindViewHolder(LineItemViewHolder holder, int position) {

        Product product = items.get(position);

        ImageUtils.loadImageFromUrl(context, holder.productImage,
                product.getThumbnail(), holder.progressBar,
                R.drawable.defalut_product, R.drawable.no_image_available);

        // Each action view is tagged with the position so its click listener can tell which row
        // was tapped, because a listener is bound to a holder and not to a row.
        holder.deleteView.setTag(position);
        holder.ticketView.setTag(position);
        holder.remarksView.setTag(position);
        holder.descriptionView.setText(product.getDescription());
        holder.titleView.setText(product.getProductName());
        // The tag goes on before setText, so the quantity watcher that setText triggers already
        // sees this row's position.
        holder.qtyEdit.setTag(position);
        holder.qtyEdit.setText(product.getQuantity());
        holder.colorEdit.setText(product.getColorName());
        holder.rateView.setText(product.getRate());
        holder.amountView.setText(String.valueOf(computeAmount(product.getRate(), product.getQuantity())));
    }

    public void setItems(ArrayList<Product> items) {
        this.items = items;
    }

    @Override
    public LineItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Set before the holder is built, since the holder constructor uses it for fonts and the
        // bind uses it for image loading.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dy_item_06_layout, parent, false);
        return new LineItemViewHolder(view);
    }

    public class LineItemViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        private CircleImageView productImage;

        private TextView titleView;

        private TextView descriptionView;

        private TextView deleteView;

        private TextView ticketView;

        private TextView remarksView;

        private TextView rateView;

        private TextView amountView;

        EditText qtyEdit;

        private EditText colorEdit;

        public LineItemViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_preview);
            productImage = itemView.findViewById(R.id.prd_img);
            titleView = itemView.findViewById(R.id.tv_title_new);
            descriptionView = itemView.findViewById(R.id.txt_desc_new);
            deleteView = itemView.findViewById(R.id.tv_delete_item);
            ticketView = itemView.findViewById(R.id.tv_ticket_req);
            remarksView = itemView.findViewById(R.id.tv_remarks);
            rateView = itemView.findViewById(R.id.tv_rate);
            amountView = itemView.findViewById(R.id.tv_amount);
            qtyEdit = itemView.findViewById(R.id.edt_qty);
            colorEdit = itemView.findViewById(R.id.tv_color_name);
            colorEdit.getBackground().clearColorFilter();
            // The rupee signs and the action icons use the icon font, set once per holder with the
            // context captured in onCreateViewHolder.
            ImageUtils.setFontAwesomeTypeface((TextView) itemView.findViewById(R.id.tv_rupee1), context);
            ImageUtils.setFontAwesomeTypeface((TextView) itemView.findViewById(R.id.tv_rupee2), context);
            ImageUtils.setFontAwesomeTypeface(deleteView, context);
            ImageUtils.setFontAwesomeTypeface(ticketView, context);
            ImageUtils.setFontAwesomeTypeface(remarksView, context);
            // These listeners are created once and keep this holder, so they must read the current
            // row from the view tags rather than from any position known at creation.
            qtyEdit.addTextChangedListener(new LineItemQuantityWatcher(this, LineItemAdapter.this));
            deleteView.setOnClickListener(new DeleteClickListener(this, LineItemAdapter.this));
            ticketView.setOnClickListener(new TicketClickListener(this, LineItemAdapter.this));
            remarksView.setOnClickListener(new RemarksClickListener(this, LineItemAdapter.this));
        }
    }
}
