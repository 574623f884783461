/*
 * Lists cart rows from ReportRow objects in a swipeable RecyclerView, each row showing column 3 as
 * title and column 4 as description. A left swipe removes the row from the items list, with an
 * undo prompt set up in onCreateSwipeConfiguration, while right swipes are restricted. The holder
 * hooks used here are the SwipeAdapter variants, onCreateSwipeViewHolder and
 * onBindSwipeViewHolder, and both read the context given to the constructor.
 */
package com.renvevel.aitracker.adapters.lists;

import aitracker.renvevel.com.aitracker.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvevel.aitracker.model.ReportRow;
import com.renvevel.aitracker.image.ImageUtils;
import com.tr4android.recyclerviewslideitem.SwipeAdapter;
import com.tr4android.recyclerviewslideitem.SwipeConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Random;

public class CartItemAdapter extends SwipeAdapter {


    private Context context;
    private ArrayList<ReportRow> items;
    private Random random = new Random();
    private ArrayList<ReportRow> allItems = new ArrayList<>();
    private String[] suggestionTitles = new String[]{"Energy Efficient Motors", "Cooling Tower Motors", "Flameproof Motors", "Brake Motors", "Crane Duty Motors"};

    /**
     * items must be non-null, because addAll(null) throws. items is the caller's own list, so
     * removals show up there too. allItems is a copy of the starting rows and is not changed by
     * removals.
     */
    public CartItemAdapter(Context context,ArrayList<ReportRow> items){
        this.context = context;
        this.items = items;
        allItems.addAll(items);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (items != null) return items.size();
        return 0;
    }

    @Override
    public SwipeConfiguration onCreateSwipeConfiguration(Context context, int index) {
        SwipeConfiguration.Builder deleteSwipeCreator = new SwipeConfiguration.Builder(context);
        deleteSwipeCreator.setLeftBackgroundColorResource(R.color.semitransparent1);
        deleteSwipeCreator.setRightBackgroundColorResource(android.R.color.transparent);
        deleteSwipeCreator.setLeftUndoable(true);
        deleteSwipeCreator.setLeftUndoDescription(R.string.action_deleted);
        deleteSwipeCreator.setDescriptionTextColorResource(android.R.color.white);
        deleteSwipeCreator.setLeftSwipeBehaviour(SwipeConfiguration.SwipeBehaviour.NORMAL_SWIPE);
        deleteSwipeCreator.setRightSwipeBehaviour(SwipeConfiguration.SwipeBehaviour.RESTRICTED_SWIPE);
        return deleteSwipeCreator.build();
    }

    @Override
    public void onSwipe(int position, int direction) {
        // Only SWIPE_LEFT deletes; any other value leaves the row in place. The row is removed
        // from items before notifyItemRemoved(position) is called, so the list already has its new size at that
        // point.
        if (direction == SWIPE_LEFT) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateSwipeViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, not the parent's.
        View cell = LayoutInflater.from(context).inflate(R.layout.dy_item_cartitems, parent, true);
        return new CartViewHolder(cell);
    }

    @Override
    public void onBindSwipeViewHolder(RecyclerView.ViewHolder holder, int index) {
        // onCreateSwipeViewHolder returns only CartViewHolder, which this cast relies on.
        CartViewHolder viewHolder = (CartViewHolder) holder;
        ReportRow row = items.get(index);
        // The delete glyph's typeface is reapplied on each bind, not once per holder.
        ImageUtils.setFontAwesomeTypeface(viewHolder.deleteView, context);
        viewHolder.descView.setText(row.getColumn4());
        viewHolder.titleView.setText(row.getColumn3());
    }


    /**
     * Holds the view references found once per inflated row so binding only sets text.
     */
    class CartViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView productImage;
        private View itemView;
        private TextView titleView;
        private TextView descView;
        private TextView deleteView;

        public CartViewHolder(View view) {
            super(view);
            this.productImage = (CircleImageView) view.findViewById(R.id.img_product_suggestions);
            this.titleView = (TextView) view.findViewById(R.id.tv_title_new);

            this.descView = (TextView) view.findViewById(R.id.txt_desc_new);
            this.deleteView = (TextView) view.findViewById(R.id.tv_delete_item);
            this.itemView = view;
        }
    }

}
