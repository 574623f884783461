package com.renvevel.aitracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import aitracker.renvevel.com.aitracker.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The app's start, for README (`mvn -q test -Dtest=StartApp`; not a test, so `mvn test` leaves it out): launches the
 * manifest's launcher activity (SplashActivity) in Robolectric with the server replacement running, follows the
 * screens the app starts and prints each one: splash, login, then, signed in as the seed user ravi, the first
 * configuration and his home screen.
 */
public class StartApp extends AppCase {

    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("==> Screen: " + type.getSimpleName() + " \"" + screen.getTitle() + "\"");
        return screen;
    }

    /** The next activity the app starts itself (the permission request goes to the system, not to a screen of the app). */
    private static Intent next() {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().startsWith("com.renvevel.")) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        show(launcher);
        System.out.println("==> (5 s pass)");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Activity login = show(next());

        System.out.println("==> Sign in as ravi / ravi123");
        EditText id = login.findViewById(R.id.edt_user_id);
        shadowOf(login).setCurrentFocus(id);
        id.setText("ravi");
        ((EditText) login.findViewById(R.id.edt_password)).setText("ravi123");
        login.findViewById(R.id.btnSignIn).performClick();
        show(next());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog ready = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("==> Dialog: \"" + ((TextView) ready.findViewById(R.id.alertTitle)).getText() + "\" -> No");
        ready.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        show(next());
    }
}
