/*
 * Adds a fixed gap below every RecyclerView item by setting only the bottom offset; for example,
 * 16 px puts 16 px between rows and after the last row.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int bottomSpacing;

    public SpacingItemDecoration(int bottomSpacingInPx) {
        this.bottomSpacing = bottomSpacingInPx;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottomSpacing;
    }
}
