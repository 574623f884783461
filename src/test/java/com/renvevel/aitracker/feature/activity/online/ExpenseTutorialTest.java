/*
 * Checks that the first opening of the expense screen adds an overlay with the save hint as the
 * decor view's second child. A tap must remove the overlay, and a second opening of the screen
 * must add none.
 */
package com.renvevel.aitracker.feature.activity.online;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.renvevel.aitracker.AppCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class ExpenseTutorialTest extends AppCase {

    /**
     * The overlay sits beside the content in the window's decor, so the decor's child count tells
     * whether it is shown.
     */
    private static ViewGroup decor(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    @Test
    public void tutorialOverlayShowsOnceAndGoesOnATap() {
        loginAs("ravi", "ravi123");
        Activity first = Robolectric.buildActivity(ExpenseActivity.class).setup().get();
        ViewGroup overlay = (ViewGroup) decor(first).getChildAt(1);
        ArrayList<View> text = new ArrayList<>();
        overlay.findViewsWithText(text, "tap the save button to send your expenses", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, text.size());
        overlay.performClick();
        assertEquals(1, decor(first).getChildCount());

        assertEquals(1, decor(Robolectric.buildActivity(ExpenseActivity.class).setup().get()).getChildCount());
    }
}
