/*
 * Smoke test that, once a user is logged in, ComputeActivity01 opens without finishing at once,
 * and ComputeActivity03, started with screen_type "2" as a String extra, inflates its list and
 * progress views.
 */
package com.renvevel.aitracker.feature.activity.offline;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import aitracker.renvevel.com.aitracker.R;

import com.renvevel.aitracker.AppCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PlaceholderScreensTest extends AppCase {

    @Test
    public void bothScreensOpenFromTheirIntents() {
        loginAs("ravi", "ravi123");
        ComputeActivity01 first = Robolectric.buildActivity(ComputeActivity01.class).setup().get();
        assertFalse(first.isFinishing());
        Intent intent = new Intent().putExtra("screen_type", "2");
        ComputeActivity03 third = Robolectric.buildActivity(ComputeActivity03.class, intent).setup().get();
        assertNotNull(third.findViewById(R.id.list));
        assertNotNull(third.findViewById(R.id.progress));
    }
}
