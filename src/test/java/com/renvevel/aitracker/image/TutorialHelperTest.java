/*
 * Checks the tutorial overlay that the leave and profile screens add to their content view.
 * tutorial() drains the main looper and then searches the content's children for a TutorialView,
 * and hint() reads the overlay's first child as text. Clicking the overlay, or its second child on
 * the profile screen, advances through that screen's hints in a fixed order. After the last hint
 * the overlay is gone, and a second launch of the leave screen shows none, so the hints appear
 * only once.
 */
package com.renvevel.aitracker.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.feature.activity.online.LeaveActivity;
import com.renvevel.aitracker.feature.activity.online.ProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.tutorial.TutorialView;

public class TutorialHelperTest extends AppCase {

    /**
     * Idling the main looper first lets posted work add or remove the overlay before the search;
     * null is returned when no child of the content is a TutorialView.
     */
    private static TutorialView tutorial(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TutorialView) {
                return (TutorialView) content.getChildAt(i);
            }
        }
        return null;
    }

    private static String hint(TutorialView view) {
        // Relies on the overlay's first child being the TextView with the current hint.
        return ((TextView) view.getChildAt(0)).getText().toString();
    }

    @Test
    public void leaveHintsShowInOrderOnceAndGoAfterTheLast() {
        loginAs("ravi", "ravi123");
        Activity leave = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        TutorialView view = tutorial(leave);
        assertEquals("select type of leave you want to apply", hint(view));
        // hint(view) keeps reading the view object found at the start, so each click must change
        // the text of that same overlay; tutorial() here is only called to idle the looper.
        view.performClick();
        tutorial(leave);
        assertEquals("select range of dates by tapping on any two dates from the calender", hint(view));
        view.performClick();
        tutorial(leave);
        assertEquals("tap to enter purpose of leave and click on apply to request for a leave", hint(view));
        view.performClick();
        // After the third hint the overlay must have been removed from the content.
        assertNull(tutorial(leave));

        // A newly built leave screen shows no overlay, so having finished the hints is remembered
        // beyond the first activity instance.
        assertNull(tutorial(Robolectric.buildActivity(LeaveActivity.class).setup().get()));
    }

    @Test
    public void aReattachedOverlayDrawsTheNextHint() {
        loginAs("ravi", "ravi123");
        Activity leave = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        TutorialView view = tutorial(leave);
        ViewGroup content = leave.findViewById(android.R.id.content);
        // Detaching and reattaching the overlay must not stop it working: show() then targets the
        // content's first child, and drawing onto a 480 by 800 bitmap must keep the new hint text.
        content.removeView(view);
        content.addView(view);

        view.show(content.getChildAt(0), "again", false);
        view.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        assertEquals("again", hint(view));
    }

    @Test
    public void closeIconMovesThroughTheProfileHints() {
        loginAs("ravi", "ravi123");
        Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TutorialView view = tutorial(profile);
        assertEquals("tap to change your home location", hint(view));
        // The overlay's second child advances like a tap on the overlay itself; the profile screen
        // has two hints, then the overlay goes.
        view.getChildAt(1).performClick();
        tutorial(profile);
        assertEquals("tap change your profile imageDetails", hint(view));
        view.getChildAt(1).performClick();
        assertNull(tutorial(profile));
    }
}
