/*
 * Shows cart rows, each with an image, a name, a description and up to five quantity inputs, and
 * writes typed quantities back into the bound ProductResponse list. onBindViewHolder reads columns
 * col3, col4 and col6 from each row's map and fills one input per Product, hiding the inputs it
 * does not need. Each input gets a QuantityWatcher when the holder is created. The watcher finds
 * its Product from the row position in the input's tag and the input's fixed slot index, so a bind
 * must set the tag before it sets the text.
 */
package com.renvevel.aitracker.adapter;

import aitracker.renvevel.com.aitracker.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.callback.ResultCallback;
import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.model.Product;
import com.renvevel.aitracker.model.ProductResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {

    /**
     * Captured from the parent in onCreateViewHolder and used by onBindViewHolder for image
     * loading, so it is null until the first holder exists.
     */
    private Context context;

    /**
     * Package-visible so QuantityWatcher can reach it through the holder's adapter; while null,
     * the list shows no rows.
     */
    ArrayList<ProductResponse> items;

    private final ResultCallback listener;

    public CartAdapter(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Tags the input with the row position before calling setText, because setText fires this
     * input's QuantityWatcher and that write must land on this row's product. The colour name is
     * the hint, and a quantity of "0" is shown empty so the hint appears. For example "3" shows 3,
     * while "0" shows the hint and the watcher then stores "" as that product's quantity.
     */
    private void bindQuantity(EditText editText, int position, ArrayList<Product> products, int index) {
        editText.setTag(position);
        editText.setVisibility(View.VISIBLE);
        editText.setHint(products.get(index).getColorName());
        editText.setText(products.get(index).getQuantity().equals("0") ? "" : products.get(index).getQuantity());
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        try {

            ProductResponse res = items.get(position);

            HashMap<String, String> headers = res.getRow();

            ImageUtils.loadImageFromUrl(context, holder.productImage, headers.get("col6"), holder.progressBar,
                    R.drawable.defalut_product, R.drawable.no_image_available);

            holder.descriptionView.setText(headers.get("col4"));

            holder.nameView.setText(headers.get("col3"));

            holder.containerLayout.setTag(headers);

            ArrayList<Product> products = res.getProducts();

            int size = products.size();

            // Unused inputs are made INVISIBLE, not GONE, so they still take their layout space;
            // with three products, qtyInput4 and qtyInput5 are hidden.
            if (size >= 1) {
                bindQuantity(holder.qtyInput1, position, products, 0);
            } else {
                holder.qtyInput1.setVisibility(View.INVISIBLE);
            }

            if (size >= 2) {
                bindQuantity(holder.qtyInput2, position, products, 1);
            } else {
                holder.qtyInput2.setVisibility(View.INVISIBLE);
            }

            if (size >= 3) {
                bindQuantity(holder.qtyInput3, position, products, 2);
            } else {
                holder.qtyInput3.setVisibility(View.INVISIBLE);
            }


            if (size >= 4) {
                bindQuantity(holder.qtyInput4, position, products, 3);
            } else {
                holder.qtyInput4.setVisibility(View.INVISIBLE);
            }

            if (size >= 5) {
                bindQuantity(holder.qtyInput5, position, products, 4);
            } else {
                holder.qtyInput5.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            // Any exception while binding, such as a null quantity reaching equals, is logged to
            // Crashlytics, and the row keeps whatever had been set before the failure.
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    public void setItems(ArrayList<ProductResponse> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved here because onBindViewHolder needs a context for image loading and the adapter is
        // not given one at construction.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dy_item_04_layout, parent, false);
        return new CartViewHolder(view);
    }

    /**
     * Holds the five quantity inputs in slot order; each input's slot index is fixed for the
     * holder's lifetime, while its row position changes with every bind.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {

        // Enclosing adapter, reached by the quantity watchers
        final CartAdapter adapter = CartAdapter.this;

        private CircleImageView productImage;

        private TextView descriptionView;

        private TextView nameView;

        private LinearLayout containerLayout;

        private ProgressBar progressBar;

        EditText qtyInput1;

        EditText qtyInput2;

        EditText qtyInput3;

        EditText qtyInput4;

        EditText qtyInput5;

        public CartViewHolder(View itemView) {
            super(itemView);

            productImage = itemView.findViewById(R.id.img_product);

            descriptionView = itemView.findViewById(R.id.tv_product_description);

            nameView = itemView.findViewById(R.id.tv_product_name);

            containerLayout = itemView.findViewById(R.id.container);

            progressBar = itemView.findViewById(R.id.progress);

            qtyInput1 = itemView.findViewById(R.id.qty1);

            qtyInput2 = itemView.findViewById(R.id.qty2);

            qtyInput3 = itemView.findViewById(R.id.qty3);

            qtyInput4 = itemView.findViewById(R.id.qty4);

            qtyInput5 = itemView.findViewById(R.id.qty5);

            bindWatcher(qtyInput1, 0);
            bindWatcher(qtyInput2, 1);
            bindWatcher(qtyInput3, 2);
            bindWatcher(qtyInput4, 3);
            bindWatcher(qtyInput5, 4);
        }


        /**
         * Runs once per input at holder creation, so the watcher outlives every rebind; slot N
         * always edits the product at index N of whatever row is currently bound.
         */
        private void bindWatcher(EditText editText, int index) {
            editText.addTextChangedListener(new QuantityWatcher(this, editText, index));
        }

    }
}
