/*
 * Checks that SplashActivity starts LoginActivity and finishes itself, either when its five-second
 * timer runs out or when the popup opened by a tap is closed with OK or cancelled. The timer must
 * not fire while that popup is showing.
 */
package com.renvevel.aitracker.feature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import aitracker.renvevel.com.aitracker.R;

import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.feature.activity.online.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SplashActivityTest extends AppCase {

    private static void assertOpensLogin(SplashActivity splash) {
        // The shadow of this splash instance gives the intent it started, so each check applies
        // only to that screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void opensLoginAfterFiveSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Before any looper time passes, nothing has been started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the main looper five seconds fires the delayed start of the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertOpensLogin(splash);
    }

    @Test
    public void tapShowsPopupWhoseOkOrCancelOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.v_click_me).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) popup.findViewById(R.id.tv_link)).getText().toString().contains("www.vendor.example"));
        // Six seconds pass while the popup is open, past the five-second mark, yet nothing is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull("the timeout stays quiet under the popup", shadowOf(splash).getNextStartedActivity());
        popup.findViewById(R.id.btn_ok).performClick();
        assertOpensLogin(splash);

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        again.findViewById(R.id.v_click_me).performClick();
        // Cancelling the popup leads to login just as OK does; idle runs the cancel handling.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensLogin(again);
    }
}
