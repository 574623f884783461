/*
 * Robolectric tests for the sign-in screen. signIn fills the id and secret fields and taps sign
 * in; snackbar reads the text of any snackbar in the window, or gives null when none is shown. The
 * tests cover a fresh sign-in that stores the profile, schedules location work and reports the
 * push token, and a cached profile that skips the form and goes to the role's home. They also
 * cover a login answered while the screen is stopped, and the refusals for an empty id, wrong
 * credentials and an unreachable backend.
 */
package com.renvevel.aitracker.feature.activity.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import aitracker.renvevel.com.aitracker.R;

import androidx.work.WorkManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.database.AppPreferences;
import com.renvevel.aitracker.database.DatabaseHelper;
import com.renvevel.aitracker.fv_pkg.service.LocationWorker;
import com.renvevel.aitracker.fv_pkg.viewmodel.online.LoginVM;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.UserProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

public class LoginActivityTest extends AppCase {

    /**
     * Package-private so that the configuring screen test can start from a real sign-in.
     */
    static LoginActivity signIn(String loginId, String secret) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // no view holds focus: the message snackbar finds its own anchor
        ((EditText) login.findViewById(R.id.edt_user_id)).setText(loginId);
        ((EditText) login.findViewById(R.id.edt_password)).setText(secret);
        login.findViewById(R.id.btnSignIn).performClick();
        return login;
    }

    private static String snackbar(LoginActivity login) {
        TextView text = login.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void signInStoresProfileAndOpensConfiguringScreen() throws Exception {
        LoginActivity login = signIn("ravi", "ravi123");
        // The form card stays visible while the answer and the tenant logo load; the logo arrives
        // asynchronously.
        assertEquals(View.VISIBLE, login.findViewById(R.id.cv_main).getVisibility());
        waitFor(() -> ((ImageView) login.findViewById(R.id.tenant_image)).getDrawable() != null);
        nextStarted(ConfiguringScreen.class);
        assertTrue(login.isFinishing());
        // LoginVM's database load reads back the saved profile, which for this login has
        // enterprise id 106 and role id 6.
        UserProfile stored = new LoginVM().loadRecordsFromDb().get(0);
        assertEquals("106", stored.getEnterpriseId());
        assertEquals("6", stored.getRoleId());
        // A fresh sign-in leaves one LocationWorker tagged; the configuring test finds two after
        // its ready dialog.
        assertEquals(1, WorkManager.getInstance(login).getWorkInfosByTag(LocationWorker.class.getName()).get().size());
        String token = FirebaseInstanceId.getInstance().getToken();
        // The test waits until the backend's answer to a request with id 201806002 contains this
        // device's push token.
        waitFor(() -> request("{\"reqid\":\"201806002\",\"coid\":\"5\",\"mobile_no\":\"ravi\",\"token\":\"ravi123\"}").contains(token));
    }

    @Test
    public void storedProfileGoesOnToRoleHomeAndReportsDevice() {
        loginAs("manager", "manager123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a profile already cached, the configured card is shown instead of the form,
        // prefilled with the stored name and id.
        assertEquals(View.VISIBLE, login.findViewById(R.id.cv_main_configured).getVisibility());
        assertEquals("Meera Nair", ((EditText) login.findViewById(R.id.edt_user_name)).getText().toString());
        assertEquals("manager", ((EditText) login.findViewById(R.id.edt_user_id_configured)).getText().toString());
        // After 150 ms of looper time the screen has moved on to the superior home with the action
        // CALL_FROM_BASE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals("CALL_FROM_BASE", nextStarted(com.renvevel.aitracker.HomeSuperiorActivity.class).getAction());
        assertTrue(login.isFinishing());
        waitFor(() -> new AppPreferences(login).getString("app_version").equals("2.0.8"));
    }

    @Test
    public void loginDataGoesOnWithItsProfileWhenNoneIsCached() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.edt_user_id)).setText("ravi");
        ((EditText) login.findViewById(R.id.edt_password)).setText("ravi123");
        login.findViewById(R.id.btnSignIn).performClick();
        // The screen is stopped before the reply is handled, and the cached profile list is
        // emptied. On restart the screen must therefore go on with the profile that the login
        // answer itself carried.
        controller.pause().stop();
        waitForReplies();
        AppState.getInstance().setItems(new ArrayList<>());
        controller.start();
        nextStarted(ConfiguringScreen.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyIdOrWrongSecretIsRefusedOnTheForm() {
        // An id made only of blanks counts as empty: the field shows an error and no toast is
        // raised.
        LoginActivity login = signIn("  ", "x");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter user id", ((EditText) login.findViewById(R.id.edt_user_id)).getError().toString());
        assertNull(ShadowToast.getLatestToast());

        ((EditText) login.findViewById(R.id.edt_user_id)).setText("ravi");
        // With an id but a wrong secret, the refusal comes back from the server as both a snackbar
        // and a toast. Nothing is written to renvevel_sys_01.
        login.findViewById(R.id.btnSignIn).performClick();
        waitFor(() -> snackbar(login) != null);
        assertEquals("Invalid credentials", snackbar(login));
        assertEquals("please enter valid credentials", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals(0, DatabaseHelper.getInstance().countRows("renvevel_sys_01", ""));
    }

    @Test
    public void unansweredLoginShowsTheFailureAndStays() {
        // With the backend stopped, the snackbar's failure text names the backend's host and port,
        // no toast is raised, and the screen stays open.
        stopBackend();
        LoginActivity login = signIn("ravi", "ravi123");
        waitFor(() -> snackbar(login) != null);
        assertTrue(snackbar(login), snackbar(login).contains("127.0.0.1:8080"));
        assertNull(ShadowToast.getLatestToast());
        assertFalse(login.isFinishing());
    }
}
