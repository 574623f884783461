/*
 * Robolectric test that starts the cart screen with two product rows passed as a serializable list
 * under the "product" extra and checks that both are laid out. It then drives a synthetic leftward
 * drag across the first row. Afterwards the adapter and the laid-out children must both drop to
 * one, with the second product now in first place.
 */
package com.renvevel.aitracker.feature.activity.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import aitracker.renvevel.com.aitracker.R;

import com.google.gson.Gson;
import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.model.ReportRow;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;

public class CartActivityTest extends AppCase {

    @Test
    public void listsTheGivenProductsAndSwipeLeftRemovesOne() {
        loginAs("ravi", "ravi123");
        ArrayList<ReportRow> products = new ArrayList<>();
        // ReportRow is filled by Gson from lenient single-quoted JSON; col3 is what the row shows
        // as its title, as the assertions on tv_title_new check.
        products.add(new Gson().fromJson("{col2:'P1',col3:'FieldFresh Water 20L',col4:'20 litre can'}", ReportRow.class));
        products.add(new Gson().fromJson("{col2:'P2',col3:'FieldFresh Mango Juice 1L',col4:'No added sugar'}", ReportRow.class));
        Intent intent = new Intent().putExtra("product", products);
        CartActivity activity = Robolectric.buildActivity(CartActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvSuggestions);
        // Idling the main looper lets posted layout work run, so the RecyclerView has children to
        // count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        assertEquals("FieldFresh Water 20L", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title_new)).getText().toString());

        // The drag follows the vertical middle of the first row and starts 10 px inside the list's
        // right edge.
        int y = list.getChildAt(0).getTop() + list.getChildAt(0).getHeight() / 2;
        int width = list.getWidth();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width - 10, y, 0));
        // There are ten moves, 10 ms apart, and each one shifts x a further width/12 to the left.
        // On a 1080 px list that is 90 px per step, ending 900 px left of the start, so the
        // sequence reads as a swipe and not a tap.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, width - 10 - i * width / 12, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, width - 10 - width * 10 / 12, y, 0));
        // Two seconds of looper time let any posted removal and animation work finish before the
        // rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, list.getChildCount());
        assertEquals("FieldFresh Mango Juice 1L", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title_new)).getText().toString());
    }
}
