/*
 * Checks the spotlight overlay on the manager's home screen. It appears on the first opening only,
 * a touch dismisses it, and a touch over the floating button passes through as a click on that
 * button. spotlight looks for the overlay among the decor view's direct children. tap sends a down
 * and an up at one point, then lets two seconds of queued work run.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.HomeSuperiorActivity;
import com.renvevel.aitracker.feature.activity.online.EmployeeListActivity;

import org.junit.Test;

import java.time.Duration;

import aitracker.renvevel.com.aitracker.R;

public class OverlayViewTest extends AppCase {

    private static OverlayView spotlight(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof OverlayView) {
                return (OverlayView) decor.getChildAt(i);
            }
        }
        return null;
    }

    private static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        // Idling two seconds lets anything the touch posted with a delay run before the test
        // checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void fabSpotlightShowsOnceAndATouchDismissesIt() {
        loginAs("manager", "manager123");
        HomeSuperiorActivity activity = home(HomeSuperiorActivity.class);
        OverlayView spot = spotlight(activity);
        assertNotNull(spot);
        tap(spot, 5, 5);
        assertNull(spotlight(activity));

        // Opening the home screen a second time finds no overlay, because its first showing is
        // remembered.
        assertNull(spotlight(home(HomeSuperiorActivity.class)));
    }

    @Test
    public void aTapOnTheFabThroughTheSpotlightClicksIt() {
        loginAs("manager", "manager123");
        HomeSuperiorActivity activity = home(HomeSuperiorActivity.class);
        GoogleMap map = map(activity);
        // Markers appear only once the team reply has arrived, so the button has members to open
        // by then.
        waitFor(() -> !map.getMarkers().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        OverlayView spot = spotlight(activity);
        View fab = activity.findViewById(R.id.fab_floating);
        int[] own = new int[2];
        int[] target = new int[2];
        spot.getLocationInWindow(own);
        fab.getLocationInWindow(target);
        // The touch point is the button's centre, in the overlay's own coordinates. For example, a
        // 112-pixel button at 900,1600 in the window, with the overlay at 0,0, gives 956,1656.
        tap(spot, target[0] - own[0] + fab.getWidth() / 2f, target[1] - own[1] + fab.getHeight() / 2f);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmployeeListActivity.class.getName(), list.getComponent().getClassName());
        assertNotNull(list.getSerializableExtra("emplist"));
        assertNull(spotlight(activity));
    }
}
