// Replacement for the swipe-to-delete list library (not served): how the rows of a SwipeAdapter react to a swipe to each side.
package com.tr4android.recyclerviewslideitem;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

public class SwipeConfiguration {

    public enum SwipeBehaviour {
        /** The row leaves the list and the adapter is told. */
        NORMAL_SWIPE,
        /** The adapter is told, and the row comes back. */
        RESTRICTED_SWIPE
    }

    int leftBackgroundColor = Color.TRANSPARENT;
    int rightBackgroundColor = Color.TRANSPARENT;
    boolean leftUndoable;
    String leftUndoDescription;
    int descriptionTextColor = Color.WHITE;
    SwipeBehaviour leftSwipeBehaviour = SwipeBehaviour.NORMAL_SWIPE;
    SwipeBehaviour rightSwipeBehaviour = SwipeBehaviour.NORMAL_SWIPE;

    /** Left means the row is swiped towards the left, right towards the right. */
    public static class Builder {
        private final Context context;
        private final SwipeConfiguration configuration = new SwipeConfiguration();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLeftBackgroundColorResource(int colorRes) {
            configuration.leftBackgroundColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setRightBackgroundColorResource(int colorRes) {
            configuration.rightBackgroundColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /** Whether the left swipe shows its undo description behind the row. */
        public Builder setLeftUndoable(boolean undoable) {
            configuration.leftUndoable = undoable;
            return this;
        }

        public Builder setLeftUndoDescription(int stringRes) {
            configuration.leftUndoDescription = context.getString(stringRes);
            return this;
        }

        public Builder setDescriptionTextColorResource(int colorRes) {
            configuration.descriptionTextColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setLeftSwipeBehaviour(SwipeBehaviour behaviour) {
            configuration.leftSwipeBehaviour = behaviour;
            return this;
        }

        public Builder setRightSwipeBehaviour(SwipeBehaviour behaviour) {
            configuration.rightSwipeBehaviour = behaviour;
            return this;
        }

        public SwipeConfiguration build() {
            return configuration;
        }
    }
}
