/*
 * Exercises BaseDrawerActivity through the screens built on it: the navigation drawer's header and
 * items, the footer, the search bar, the back key, and the dialogs for GPS, mock locations and
 * configuration broadcasts. Most tests log in as a seed user with loginAs and open that role's
 * home screen through home. They then drive menu items or views and read the next started intent
 * through started. select and click return that intent, or null when an item shows a dialog or
 * starts nothing. assertOpens checks the source, screen_type and screen_id extras the opened
 * screen reads.
 */
package com.renvevel.aitracker.feature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.HomeSuperiorActivity;
import com.renvevel.aitracker.feature.activity.offline.ComputeActivity02;
import com.renvevel.aitracker.feature.activity.offline.ComputeActivity07;
import com.renvevel.aitracker.feature.activity.offline.CustomViewActivity;
import com.renvevel.aitracker.feature.activity.online.ExpenseActivity;
import com.renvevel.aitracker.feature.activity.online.LeaveActivity;
import com.renvevel.aitracker.feature.activity.online.ProfileActivity;
import com.renvevel.aitracker.feature.activity.online.ScheduleActivity;
import com.renvevel.aitracker.model.AppState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import aitracker.renvevel.com.aitracker.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BaseDrawerActivityTest extends AppCase {

    /** Logs in and opens the role's home screen with the intent the app starts it with. */
    private static BaseDrawerActivity home(String login, String secret, Class<? extends BaseDrawerActivity> type) {
        loginAs(login, secret);
        // The login has to come first, because the drawer header shows the name and photo of the
        // logged-in user.
        return home(type);
    }

    private static Intent select(BaseDrawerActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(item, 0);
        // Null here means the item started no activity, as with about, help and the current
        // screen's own item.
        return started();
    }

    private static Intent click(BaseDrawerActivity activity, int view) {
        activity.findViewById(view).performClick();
        return started();
    }

    private static void assertScreen(Intent intent, Class<?> screen) {
        // Only the component class name is compared; assertOpens checks the extras separately.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void assertOpens(Intent intent, Class<?> screen, String source, int type, int id) {
        assertScreen(intent, screen);
        assertEquals(source, intent.getStringExtra("source"));
        // Because of the -1 defaults, an expected -1 also passes when the extra is absent.
        // Likewise getStringExtra gives null for a missing source.
        assertEquals(type, intent.getIntExtra("screen_type", -1));
        assertEquals(id, intent.getIntExtra("screen_id", -1));
    }

    /** The image Glide put in, past its cross-fade from the placeholder (none when it came from the cache). */
    private static Drawable loaded(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Layer 1 of the TransitionDrawable is the loaded image; layer 0 is the placeholder it
        // fades from.
        return drawable instanceof TransitionDrawable ? ((TransitionDrawable) drawable).getDrawable(1) : drawable;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Lets the drawer's slide run to its end. */
    private static void settle(BaseDrawerActivity activity) {
        // Twenty steps of 50 ms give one second of main-looper time. Calling computeScroll after
        // each step advances the drawer's slide by the elapsed time, so isDrawerOpen reflects the
        // end state.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.drawerLayout.computeScroll();
        }
    }

    @Test
    public void drawerShowsTheStoredUserAndOpensEachScreen() {
        BaseDrawerActivity activity = home("ravi", "ravi123", ScheduleActivity.class);
        assertEquals("Ravi Kumar", ((TextView) activity.findViewById(R.id.tv_profile_name)).getText().toString());
        ImageView photo = activity.findViewById(R.id.iv_profile);
        // Glide loads the photo asynchronously, so the test waits for a GlideBitmapDrawable rather
        // than the placeholder.
        waitFor(() -> loaded(photo) instanceof GlideBitmapDrawable);

        Intent profile = select(activity, R.id.nav_profile);
        assertScreen(profile, ProfileActivity.class);
        assertEquals("CALL_FROM_BASE", profile.getAction());
        // Each item opens its target with its own source, screen_type and screen_id; product list
        // and service both reach ComputeActivity02 but differ in their extras.
        assertOpens(select(activity, R.id.nav_productList), ComputeActivity02.class, "SOURCE_BASE", 2, -1);
        assertOpens(select(activity, R.id.nav_Enquiry), ComputeActivity07.class, "SOURCE_ENQUIRY", 3, 6);
        assertOpens(select(activity, R.id.nav_service), ComputeActivity02.class, "SOURCE_SERVICE", 3, 7);
        assertOpens(select(activity, R.id.nav_return), ComputeActivity07.class, "SOURCE_RETURN", 3, 28);
        assertScreen(select(activity, R.id.nav_expense), ExpenseActivity.class);
        assertScreen(select(activity, R.id.nav_leave), LeaveActivity.class);

        // About opens a dialog instead of a screen, so select returns null and the dialog is read
        // from ShadowDialog.
        assertNull(select(activity, R.id.nav_aboutus));
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("( Version : 2.0.8 )", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(activity.getString(R.string.telenumber), ((TextView) about.findViewById(R.id.tv_tel)).getText().toString());
        // OK on the about dialog dismisses it.
        about.findViewById(R.id.btn_ok).performClick();
        assertFalse(about.isShowing());

        assertNull(select(activity, R.id.nav_help));
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.web_view);
        // Help shows a dialog whose web view loads the URL kept in the webview_urlString resource.
        assertEquals(activity.getString(R.string.webview_urlString), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void returnAndOrderFollowTheCustomerLevel() {
        BaseDrawerActivity activity = home("sunrise", "sunrise123", ComputeActivity02.class);
        ImageView photo = activity.findViewById(R.id.iv_profile);
        // This customer login has no photo, so the header keeps the default user drawable.
        assertEquals(R.drawable.user, shadowOf(photo.getDrawable()).getCreatedFromResId());
        // For this customer login, return and the footer's order button use screen_type 4, where
        // the first test's login got 3 for return.
        assertOpens(select(activity, R.id.nav_return), ComputeActivity02.class, "SOURCE_RETURN", 4, 28);
        assertOpens(click(activity, R.id.menu_order), ComputeActivity02.class, "SOURCE_SERVICE", 4, -1);
    }

    @Test
    public void leaveSaveButtonReachesTheHostAndBackClosesTheOpenDrawerFirst() {
        loginAs("ravi", "ravi123");
        // The controller is kept so the test can destroy the screen at the end and watch its
        // receiver go.
        ActivityController<LeaveActivity> screen = Robolectric.buildActivity(LeaveActivity.class).setup();
        BaseDrawerActivity activity = screen.get();
        // On this screen the toolbar's search button acts as save. With no leave type chosen, the
        // host's validation shows a toast and nothing else happens.
        activity.findViewById(R.id.search_button).performClick();
        assertEquals("Please select Leave Type(ML,PL,SL,LWP)", ShadowToast.getTextOfLatestToast());

        // the drawer item of the current screen opens nothing
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        // Selecting the current screen's item starts nothing; settle then lets the drawer finish
        // closing.
        assertNull(select(activity, R.id.nav_leave));
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        // With the drawer open, the first back only closes it; the activity finishes on the second
        // back.
        activity.onBackPressed();
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // the configuration receiver goes with the screen
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver instanceof ProgressReceiver));
        screen.destroy();
        assertFalse(shadowOf(activity.getApplication()).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver instanceof ProgressReceiver));
    }

    @Test
    public void footerShowsTheEnabledItemsAndOpensTheirScreens() {
        BaseDrawerActivity activity = home("manager", "manager123", HomeSuperiorActivity.class);
        // The manager's footer shows these five items and hides the other six.
        int[] shown = {R.id.menu_home, R.id.menu_order, R.id.menu_schedule, R.id.menu_add_customer, R.id.menu_cust_list};
        int[] hidden = {R.id.menu_service, R.id.menu_ticket, R.id.menu_profile, R.id.menu_enquiry, R.id.menu_prd_list, R.id.menu_chat};
        for (int id : shown) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        for (int id : hidden) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        // The home button reopens HomeSuperiorActivity itself, with the service source,
        // screen_type 3 and screen_id 7.
        assertOpens(click(activity, R.id.menu_home), HomeSuperiorActivity.class, "SOURCE_SERVICE", 3, 7);
        assertOpens(click(activity, R.id.menu_order), ComputeActivity02.class, "SOURCE_ORDER", 3, -1);
        assertScreen(click(activity, R.id.menu_schedule), ScheduleActivity.class);
        Intent addCustomer = click(activity, R.id.menu_add_customer);
        // The add-customer form gets no source or screen_type, only screen_id 5 and the
        // CALL_FROM_BASE action.
        assertOpens(addCustomer, CustomViewActivity.class, null, -1, 5);
        assertEquals("CALL_FROM_BASE", addCustomer.getAction());
        assertOpens(click(activity, R.id.menu_cust_list), ComputeActivity02.class, "SOURCE_SCHEDULE", 3, -1);

        // a screen that asks for neither footer nor toolbar mode shows neither
        BaseDrawerActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // A screen that enables neither footer nor toolbar mode keeps both views GONE.
        assertEquals(View.GONE, profile.findViewById(R.id.relFooter).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.search_button).getVisibility());
    }

    @Test
    public void configurationBroadcastsDriveTheSpinnerAndDeleteEndsTheSession() {
        BaseDrawerActivity activity = home("ravi", "ravi123", ScheduleActivity.class);
        View spinner = activity.findViewById(R.id.img_progress);
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("configuration").putExtra("progress", "progress"));
        // idle delivers the queued broadcast on the main looper before the visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        // While the session is inactive, a progress broadcast leaves the spinner hidden.
        assertEquals(View.GONE, spinner.getVisibility());

        // the login screen marks a configured user's session active
        AppState.getInstance().setActive(true);
        app.sendBroadcast(new Intent("configuration").putExtra("progress", "progress"));
        shadowOf(Looper.getMainLooper()).idle();
        // With the session active, the same broadcast shows the spinner; stop then makes it
        // INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        app.sendBroadcast(new Intent("configuration").putExtra("progress", "stop"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, spinner.getVisibility());

        assertTrue(activity.getDatabasePath("renvevel_ai_db").exists());
        // delete removes the local database file and shows the user-deleted alert. Its positive
        // button finishes the activity.
        app.sendBroadcast(new Intent("configuration").putExtra("progress", "delete"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getDatabasePath("renvevel_ai_db").exists());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.user_deleted), message(alert));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gpsOffDialogOpensTheLocationSettings() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the location check fails and the dialog appears as soon as the
        // screen opens.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        home("ravi", "ravi123", ScheduleActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("GPS is not enabled. Do you want to go to settings menu?", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts the system location settings screen and dismisses the dialog.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started().getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void mockLocationDialogClosesTheApp() {
        // Turning the mock-location setting on makes the screen open with an alert whose positive
        // button finishes the activity.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, "1");
        BaseDrawerActivity activity = home("ravi", "ravi123", ScheduleActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Disable mock locations from setings and restart app", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFiltersTheHostThroughItsTextThenClearsAndHides() {
        BaseDrawerActivity activity = home("ravi", "ravi123", ScheduleActivity.class);
        StickyListHeadersListView list = activity.findViewById(R.id.list);
        // The adapter is set once the schedule has loaded, so the test waits for it; this user has
        // three schedule rows.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        View bar = activity.findViewById(R.id.search_bar_layout);
        EditText text = activity.findViewById(R.id.edt_search);

        activity.findViewById(R.id.search_button).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Typing filters the host's list through the search text; only one of the three rows
        // matches metro.
        text.setText("metro");
        assertEquals(1, list.getAdapter().getCount());
        // The first clear empties the text and restores all three rows but keeps the bar open; a
        // second clear, on empty text, hides the bar.
        activity.findViewById(R.id.clear_search).performClick();
        assertEquals("", text.getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, bar.getVisibility());
        activity.findViewById(R.id.clear_search).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        activity.findViewById(R.id.search_button).performClick();
        // The search button toggles the bar, so two taps open it and close it again.
        activity.findViewById(R.id.search_button).performClick();
        assertEquals(View.GONE, bar.getVisibility());
    }

}
