// Replacement for the swipe-to-delete list library (not served): a RecyclerView adapter whose rows can be swiped aside, telling the adapter the side.
package com.tr4android.recyclerviewslideitem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class SwipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Side passed to onSwipe for a row swiped towards the left. */
    public static final int SWIPE_LEFT = -1;
    /** Side passed to onSwipe for a row swiped towards the right. */
    public static final int SWIPE_RIGHT = 1;

    /**
     * parent is the row's own container, so a row layout may be inflated into it with
     * attachToRoot set, and the container then is the holder's view.
     */
    public abstract RecyclerView.ViewHolder onCreateSwipeViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindSwipeViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract SwipeConfiguration onCreateSwipeConfiguration(Context context, int position);

    /** The row at position was swiped to the side SWIPE_LEFT or SWIPE_RIGHT. */
    public abstract void onSwipe(int position, int direction);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return onCreateSwipeViewHolder(container, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindSwipeViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        new ItemTouchHelper(new SwipeCallback()).attachToRecyclerView(recyclerView);
    }

    /** Moves rows sideways, paints the side's colour and description behind them and reports swipes. */
    class SwipeCallback extends ItemTouchHelper.SimpleCallback {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SwipeCallback() {
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            boolean left = direction == ItemTouchHelper.LEFT;
            SwipeConfiguration configuration = onCreateSwipeConfiguration(holder.itemView.getContext(), position);
            if ((left ? configuration.leftSwipeBehaviour : configuration.rightSwipeBehaviour) == SwipeConfiguration.SwipeBehaviour.RESTRICTED_SWIPE) {
                notifyItemChanged(position);
            }
            onSwipe(position, left ? SWIPE_LEFT : SWIPE_RIGHT);
        }

        @Override
        public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder holder, float dX, float dY, int actionState, boolean active) {
            int position = holder.getAdapterPosition();
            if (dX != 0 && position != RecyclerView.NO_POSITION) {
                SwipeConfiguration configuration = onCreateSwipeConfiguration(recyclerView.getContext(), position);
                View row = holder.itemView;
                boolean left = dX < 0;
                paint.setColor(left ? configuration.leftBackgroundColor : configuration.rightBackgroundColor);
                float start = left ? row.getRight() + dX : row.getLeft();
                float end = left ? row.getRight() : row.getLeft() + dX;
                canvas.drawRect(start, row.getTop(), end, row.getBottom(), paint);
                if (left && configuration.leftUndoable && configuration.leftUndoDescription != null) {
                    paint.setColor(configuration.descriptionTextColor);
                    paint.setTextSize(16f * recyclerView.getResources().getDisplayMetrics().density);
                    paint.setTextAlign(Paint.Align.RIGHT);
                    float padding = 16f * recyclerView.getResources().getDisplayMetrics().density;
                    canvas.drawText(configuration.leftUndoDescription, row.getRight() - padding, (row.getTop() + row.getBottom()) / 2f + paint.getTextSize() / 3f, paint);
                }
            }
            super.onChildDraw(canvas, recyclerView, holder, dX, dY, actionState, active);
        }
    }
}
