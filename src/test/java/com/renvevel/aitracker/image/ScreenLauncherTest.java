/*
 * Checks that ScreenLauncher routes each role id to its home screen. launchAs installs one profile
 * with the given role as the app state's only item, calls launchByConfig, and checks that the
 * started intent targets the expected activity with the action, screen id 7 and clear-task setting
 * that all three configured roles share. Roles 5, 7 and 8 then differ in home class, source and
 * screen type, while role 9 gets a toast and no activity.
 */
package com.renvevel.aitracker.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.HomeSuperiorActivity;
import com.renvevel.aitracker.feature.activity.offline.ComputeActivity02;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.UserProfile;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class ScreenLauncherTest extends AppCase {

    private static Intent launchAs(String roleId, boolean clearTask, Class<?> home) {
        UserProfile user = new UserProfile();
        user.setRoleId(roleId);
        ArrayList<UserProfile> items = new ArrayList<>();
        items.add(user);
        AppState.getInstance().setItems(items);
        // The clearTask argument must appear as FLAG_ACTIVITY_CLEAR_TASK on the started intent;
        // the flags may hold other bits, so only that bit is compared.
        ScreenLauncher.getInstance().launchByConfig(clearTask);
        Intent started = nextStarted(home);
        assertEquals("CALL_FROM_BASE", started.getAction());
        assertEquals(7, started.getIntExtra("screen_id", -1));
        assertEquals(clearTask, (started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        return started;
    }

    @Test
    public void eachRoleOpensItsHomeAndOthersAreToldTheyAreNotConfigured() {
        // Role 5 gets the superior home with screen type 3; roles 7 and 8 share ComputeActivity02
        // and screen type 2 but differ in source, so the launcher has to branch on the role
        // itself.
        Intent boss = launchAs("5", false, HomeSuperiorActivity.class);
        assertEquals("SOURCE_SERVICE", boss.getStringExtra("source"));
        assertEquals(3, boss.getIntExtra("screen_type", -1));
        Intent staff = launchAs("7", true, ComputeActivity02.class);
        assertEquals("SOURCE_BASE", staff.getStringExtra("source"));
        assertEquals(2, staff.getIntExtra("screen_type", -1));
        Intent customer = launchAs("8", false, ComputeActivity02.class);
        assertEquals("SOURCE_SERVICE", customer.getStringExtra("source"));
        assertEquals(2, customer.getIntExtra("screen_type", -1));

        UserProfile other = new UserProfile();
        other.setRoleId("9");
        // Replaces the profile inside the list installed by the last launchAs call, so the
        // launcher reads role 9 from the same app state.
        AppState.getInstance().getItems().set(0, other);
        ScreenLauncher.getInstance().launchByConfig(false);
        assertEquals("You are not configured for Mobile Terminal", ShadowToast.getTextOfLatestToast());
        // started() is expected to be null, meaning nothing was launched for the unconfigured
        // role.
        assertNull(started());
    }
}
