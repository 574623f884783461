package com.renvevel.aitracker.feature.activity;

import aitracker.renvevel.com.aitracker.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvevel.aitracker.callback.ActionListener;
import com.renvevel.aitracker.callback.ItemListener;
import com.renvevel.aitracker.callback.ToggleListener;
import com.renvevel.aitracker.database.AppPreferences;
import com.renvevel.aitracker.fv_pkg.custom_widgets.BottomMenu;
import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.image.LocationTracker;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.MenuPermissions;
import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.permission.PermissionCallback;
import com.renvevel.aitracker.permission.PermissionRequester;
import com.renvevel.aitracker.permission.Permissions;
import com.renvevel.aitracker.image.ScreenLauncher;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * This is the base activity from which all other activities extends.
 * It gives access to some navigation features settings, common to all activities.
 */
abstract public class BaseDrawerActivity extends AppCompatActivity implements ItemListener, PermissionCallback, ActionListener, ToggleListener {
    private boolean searchMode;
    private boolean saveMode;
    private boolean cartMode;
    private boolean infoMode;
    DrawerLayout drawerLayout;
    public LocationTracker statusManager;
    public  AppPreferences prefs;
    private ImageView searchButton;
    private ImageView orderPreviewButton;
    RelativeLayout searchBarLayout;
    EditText searchEditText;
    private ImageView clearSearchButton;
    private NavigationView navigationView;
    private LinearLayout footerLayout;
    public UserProfile currentUser;

    /**
     * Flag to show selected toolbar shift button if {@link #updateToolbarIcons()} gets called
     */
    private boolean showOrderPreview;

    /**
     * Host activity as item listener, set when the host activity implements it.
     */
    ItemListener parentCallback = null;

    /**
     * Current host activity, callbacks are forwarded to it.
     */
    Activity hostActivity = null;

    private ImageView progressImage;
    private PermissionRequester permissionRequester;
    private BroadcastReceiver configReceiver;

    /**
     * Overrides back button pressed event
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.activity_container);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Overrides activity on create callback method
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is set up before any layout work, so failures in the steps below are
        // reported too.
        Fabric.with(this, new Crashlytics());
        // The window feature has to be requested before any content is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (AppState.getInstance().isLoaded()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // This goes through the override below, so the base layout is wrapped in the drawer like
        // any subclass layout.
        setContentView(R.layout.activity_base);
    }

    /**
     * Unregisters the configuration receiver when setContentView registered one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (configReceiver != null) {
            unregisterReceiver(configReceiver);
        }
    }

    /***
     * Overrides default activity set content view method
     * to provide basic layout features including navigation
     * etc
     * @param id
     */
    @Override
    public void setContentView(int id) {
        // Each call rebuilds the drawer, toolbar and navigation and runs checkConfiguration again.
        // A subclass calling setContentView repeats all of it.
        statusManager = LocationTracker.getInstance(this, this);
        statusManager.setListener(this);
        // The first stored profile becomes the current user. A null or empty list leaves
        // currentUser null, which updateProfileHeader falls back on.
        ArrayList<UserProfile> userProfiles = AppState.getInstance().getItems();
        if(userProfiles != null && userProfiles.size()>0)
            currentUser = userProfiles.get(0);
        else
            currentUser = null;
        // prefs has to exist before checkConfiguration reads it.
        prefs = new AppPreferences(this);
        setContentLayout(id);
        super.setContentView(drawerLayout);
        // setupToolbar looks views up through the activity, so it works only after
        // super.setContentView has attached drawerLayout.
        setupToolbar();
        setupNavigation();
        checkConfiguration();
    }

    private void checkConfiguration() {
        // The flag flips on every call. When false, the receiver is registered and the flag set to
        // true. When true, it is only reset to false.
        if( !prefs.getBoolean("configuration")) {
            registerConfigReceiver();
            prefs.putBoolean("configuration", true);
        } else {
            prefs.putBoolean("configuration", false);
        }
    }

    /**
     * Builds layout with basic features, navigation panel, appbar, footer, etc.
     * @param id data layout id to be injected in layout, containing screen specific ui elements
     */
    public void setContentLayout(int id) {
        // Inflated with no parent, so the root is attached later by super.setContentView.
        drawerLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_base, null);
        navigationView = (NavigationView) drawerLayout.findViewById(R.id.navigationView);
        FrameLayout contentFrameLayout = (FrameLayout) drawerLayout.findViewById(R.id.activity_content); // This activities layout
        // The screen's layout is attached inside the content frame. The drawer, toolbar and footer
        // stay shared across screens.
        getLayoutInflater().inflate(id, contentFrameLayout, true); // Inflate our view into content area.
        footerLayout = (LinearLayout) drawerLayout.findViewById(R.id.relFooter);
        // The footer stays hidden until showFooterMenu is called.
        footerLayout.setVisibility(View.GONE);
    }

    /**
     * Sets toolbar and appropriate layout manager
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle actionBarDrawerToggle =
                new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to drawer slides so the toolbar icon follows the drawer.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        searchButton = (ImageView) toolbar.findViewById(R.id.search_button);
        progressImage = (ImageView) toolbar.findViewById(R.id.img_progress);
        orderPreviewButton = (ImageView) toolbar.findViewById(R.id.order_preview);
        searchBarLayout = (RelativeLayout) toolbar.findViewById(R.id.search_bar_layout);
        // The search bar starts hidden and is toggled by the search button.
        searchBarLayout.setVisibility(View.GONE);
        searchEditText = (EditText) toolbar.findViewById(R.id.edt_search);
        clearSearchButton = (ImageView) toolbar.findViewById(R.id.clear_search);
        // Synced after the listener is set, so the icon matches the drawer's current open or
        // closed state.
        actionBarDrawerToggle.syncState();
    }

    /**
     * Setup navigation drawer layout
     */
    private void setupNavigation() {
        // A single-colour list, so icons are white in every state, including selected.
        navigationView.setItemIconTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
        updateProfileHeader();
    }

    /**
     * Shows the footer and builds the bottom menu in it
     * @param selectedItem item passed to the bottom menu
     */
    public void showFooterMenu(int selectedItem, boolean itemEnabled0, boolean itemEnabled1, boolean itemEnabled2, boolean itemEnabled3,
            boolean itemEnabled4, boolean itemEnabled5, boolean itemEnabled6, boolean itemEnabled7, boolean itemEnabled8,
            boolean itemEnabled9, boolean itemEnabled10) {
        footerLayout.setVisibility(View.VISIBLE);
        MenuPermissions menuPermissions = new MenuPermissions(itemEnabled0, itemEnabled1, itemEnabled2, itemEnabled3,
                itemEnabled4, itemEnabled5, itemEnabled6, itemEnabled7, itemEnabled8, itemEnabled9, itemEnabled10);
        // The menu instance is not stored. Any effect comes from its constructor working on
        // footerLayout.
        new BottomMenu(footerLayout, menuPermissions, selectedItem);
    }

    /**
     * Configures child activity layout
     * setups toolbar buttons
     * @param hostActivity called activity instance
     * @param searchMode search mode visible
     * @param cartMode cart mode visible
     * @param saveMode save mode visible
     * @param infoMode info mode visible
     * @param showOrderPreview order preview toolbar shift button
     */
    protected void initActivity(Activity hostActivity, boolean searchMode, boolean cartMode, boolean saveMode, boolean infoMode, boolean showOrderPreview) {
        this.hostActivity = hostActivity;
        this.searchMode = searchMode;
        this.cartMode = cartMode;
        this.saveMode = saveMode;
        this.infoMode = infoMode;
        this.showOrderPreview = showOrderPreview;
        // This cast is unchecked. A host that is not an ActionListener throws here, and a null
        // host skips the setup calls.
        ActionListener actionListener = (ActionListener) hostActivity;
        if (actionListener != null ) {
            actionListener.readExtras();
            actionListener.findViews();
            actionListener.bindListeners();
            actionListener.initData();
            actionListener.bindObservers();
        }
        // This must be called before the forwarding callbacks are used. They cast hostActivity to
        // ItemListener at call time.
        setHostActivity(hostActivity);
        setupSearchListeners();
        updateToolbarIcons();
        setupToolbarListeners();
    }


    /**
     * Binds order preview and search button listeners.
     */
    private void setupToolbarListeners() {
        orderPreviewButton.setOnClickListener(new OrderPreviewClickListener(this));
        searchButton.setOnClickListener(new SearchToggleClickListener(this));
    }

    /**
     * Updates toolbar shift button icons
     * depending on mode visibility flag enabled or disabled.
     */
    private void updateToolbarIcons() {
        // Later checks overwrite the icon. If several flags are set, info wins over cart, cart
        // over search, and search over save.
        if (isSaveMode()) {
            searchButton.setImageResource(R.drawable.ic_save);
        }
        if (isSearchMode()) {
            searchButton.setImageResource(R.drawable.ic_search_img);
        }
        if (isCartMode()) {
            searchButton.setImageResource(R.drawable.ic_cart);
        }
        if (isInfoMode()) {
            searchButton.setImageResource(R.drawable.ic_info);
        }
        if (!isSaveMode() && !isSearchMode() && !isCartMode() && !isInfoMode()) {
            searchButton.setVisibility(View.GONE);
        }
        orderPreviewButton.setVisibility(showOrderPreview ? View.VISIBLE : View.GONE);
        // The spinner is restarted while AppState says it is shown. hideProgress clears that first
        // so this does not restart it.
        if (AppState.getInstance().isProgressShown()) {
            showProgress();
        }
    }

    /**
     * Updates profile header name and profile image
     */
    public void updateProfileHeader(){
        View navigationHeaderView = navigationView.getHeaderView(0);
        CircleImageView ivProfile = (CircleImageView) navigationHeaderView.findViewById(R.id.iv_profile);
        TextView tvProfileName = (TextView) navigationHeaderView.findViewById(R.id.tv_profile_name);
            // Both an empty string and the literal text "null" count as no photo, and the default
            // user drawable is shown.
            if (currentUser != null && !currentUser.getPhoto().equalsIgnoreCase("")&& !currentUser.getPhoto().equalsIgnoreCase("null")) {
                ImageUtils.loadImageFromUrl(this, ivProfile, currentUser.getPhoto(), null, R.drawable.user,-1);
            } else {
                ivProfile.setImageResource(R.drawable.user);
            }
            // With no user or an empty enterprise name, the header keeps the layout's own text.
            if (currentUser != null &&!currentUser.getEnterpriseName().equalsIgnoreCase(""))
                tvProfileName.setText(currentUser.getEnterpriseName());
    }

    /**
     * Returns the bundle value for the key
     * @param savedInstanceState entire bundle data
     * @param key item key
     * @param default_value value returned when the key is missing or an exception happens.
     * @return the stored value or the default value
     */
    protected int getBundleInt(Bundle savedInstanceState, String key, int default_value) {
        // A null bundle throws inside the try and returns default_value. A key stored with a
        // different type gives Bundle's 0, not default_value.
        int result = default_value;
        try {
            if (savedInstanceState.containsKey(key))
                result = savedInstanceState.getInt(key);
        } catch (Exception ignored) {
        }
        return result;
    }
    /**
     * Returns the bundle value for the key
     * @param savedInstanceState entire bundle data
     * @param key item key
     * @param default_value value returned when the key is missing or an exception happens.
     * @return the stored value or the default value
     */
    protected Object getBundleObject(Bundle savedInstanceState, String key, Object default_value) {
        // A key present with a null value returns null, not default_value. A wrong type also
        // yields null.
        Object result = default_value;
        try {
            if (savedInstanceState.containsKey(key))
                result = savedInstanceState.getSerializable(key);
        } catch (Exception ignored) {
        }
        return result;
    }
    /**
     * Returns the bundle value for the key
     * @param savedInstanceState entire bundle data
     * @param key item key
     * @param default_value value returned when the key is missing or an exception happens.
     * @return the stored value or the default value
     */
    protected String getBundleString(Bundle savedInstanceState, String key, String default_value) {
        // A key present with a null value returns null, not default_value.
        String result = default_value;
        try {
            if (savedInstanceState.containsKey(key))
                result = savedInstanceState.getString(key);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Shows the gps settings dialog when the result is false.
     * @param result true or false to the callback
     */
    @Override
    public void setGpsEnabled(boolean result) {
        if (!result) {
            try {
                showGpsDialog();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows gps settings dialog when disconnects or when turned off
     */
    public void showGpsDialog() {
        // AppState's gpsDialogShown flag is set before showing, so the dialog appears at most once
        // until it is reset elsewhere.
        if (!AppState.getInstance().isGpsDialogShown()) {
            AppState.getInstance().setGpsDialogShown(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("GPS is settings");
            builder.setMessage("GPS is not enabled. Do you want to go to settings menu?");
            builder.setPositiveButton("Settings", new LocationSettingsListener(this));
            builder.setOnCancelListener(new GpsCancelListener(this));
            // Back press and outside touches cannot dismiss it. Only the Settings button closes
            // it.
            builder.setCancelable(false);
            builder.show();
        }
    }
    /**
     * Shows a dialog asking to disable mock locations
     */
    public void showMockLocationDialog() {
        // AppState's mockDialogShown flag limits this dialog to one showing until it is reset
        // elsewhere.
        if (!AppState.getInstance().isMockDialogShown()) {
            AppState.getInstance().setMockDialogShown(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Mock Locations");
            builder.setMessage("Disable mock locations from setings and restart app");
            // The only button exits the app.
            builder.setPositiveButton("ok", new ExitAppClickListener(this));
            builder.setCancelable(false);
            builder.show();
        }
    }
    /**
     * Passes the flag to the screen launcher
     * @param enabled flag passed on
     */
    public void launchByConfig(boolean enabled) {ScreenLauncher.getInstance().launchByConfig(enabled);
    }
    /**
     * Shows the mock location dialog when the flag is false
     */
    @Override
    public void setLocationAllowed(boolean allowed) {
        if (!allowed) {
            try {
                showMockLocationDialog();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nothing to do when permissions are ready.
     */
    @Override
    public void onPermissionsReady(int availableResources) {
    }

    /**
     * Forwards the callback to the host activity.
     */
    @Override
    public void onSave() {
        ((ItemListener) hostActivity).onSave();
    }

    /**
     * Passes the search text on to the host activity.
     */
    @Override
    public void onSearch(String query) {
        ((ItemListener) hostActivity).onSearch(query);
    }

    /**
     * This is a no-op here. Hosts get initData directly from initActivity.
     */
    @Override
    public void initData() {
    }

    /**
     * Forwards the callback to the host activity.
     */
    @Override
    public void onInfo() {
        ((ItemListener) hostActivity).onInfo();
    }

    /**
     * Forwards the callback to the host activity.
     */
    @Override
    public void onOrderPreview() {
        ((ItemListener) hostActivity).onOrderPreview();
    }

    /**
     * Forwards the callback to the host activity.
     */
    @Override
    public void onCart() {
        ((ItemListener) hostActivity).onCart();
    }

    /**
     * Search mode visibility flag enabled.
     */
    final boolean isSearchMode() {
        return searchMode;
    }

    /**
     * Save mode visibility flag enabled.
     */
    
    final boolean isSaveMode() {
        return saveMode;
    }

    /**
     * Info mode visibility flag enabled.
     */
    public boolean isInfoMode() {
        return infoMode;
    }

    /**
     * Cart mode visibility flag enabled.
     */
    final boolean isCartMode() {
        return cartMode;
    }

    /**
     * If search bar layout appears then on click button
     * the bar will disappear.
     */
    protected boolean closeSearchBar() {
        // Returns true only when the bar was open and is now closed, so callers know the action
        // was consumed.
        if (searchBarLayout.getVisibility() == View.VISIBLE) {
            searchBarLayout.setVisibility(View.GONE);
            // Clearing the text also fires the text watcher added in setupSearchListeners.
            searchEditText.setText("");
            return true;
        }
        return false;
    }

    /**
     * Any failure while building the dialog is logged to Crashlytics and swallowed. The dialog
     * then just does not appear.
     */
    final void showPopupDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            final View popupTopView = inflater.inflate(R.layout.dy_splash_popupdialog, null, false);
            // The feature must be requested before content is set on the dialog window.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setContentView(popupTopView);
            // Lookups go through the dialog, which works only after its window content is set just
            // above.
            TextView tv_link = (TextView) dialog.findViewById(R.id.tv_link);
            TextView tv_version = (TextView) dialog.findViewById(R.id.tv_version);
            String linkString = "<a href=\"http://company.example\">(www.company.example)</a> ";
            tv_link.setText(Html.fromHtml(linkString));
            tv_link.setMovementMethod(LinkMovementMethod.getInstance());
            TextView tv_tel = (TextView) dialog.findViewById(R.id.tv_tel);
            tv_tel .setText(""+this.getResources().getString(R.string.telenumber));
            TextView tv_tel_icon = (TextView) dialog.findViewById(R.id.tv_tel_icon);
            ImageUtils.setFontAwesomeTypeface(tv_tel_icon ,BaseDrawerActivity.this);
            tv_version.setText("( Version : 2.0.8 )");
            Window window = dialog.getWindow();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            float actualWidth = ImageUtils.getFloatResource(this, R.dimen.about_width);
            float actualHeight = ImageUtils.getFloatResource(this, R.dimen.about_height);
            // The dimension results are used as fractions of the screen size. For example, 0.8 on
            // a 1080 px wide screen gives 864 px.
            int height = (int) (displaymetrics.heightPixels * actualHeight);
            int width = (int) (displaymetrics.widthPixels * actualWidth);
            ImageView appLogo = (ImageView) dialog.findViewById(R.id.app_logo);
            window.setLayout(width, height);
            Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
            startAnimation.setRepeatCount(Animation.INFINITE);
            appLogo.startAnimation(startAnimation);
            dialog.show();
            Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(new DismissClickListener(this, dialog));
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * The spinner repeats with no end until hideProgress clears it.
     */
    final void showProgress() {
        progressImage.setVisibility(View.VISIBLE);
        Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        startAnimation.setRepeatCount(Animation.INFINITE);
        progressImage.startAnimation(startAnimation);
    }

    /**
     * Builds the permission requester and starts its request
     */
    public void startLocationUpdates() {
        Permissions.PermissionSelector permissionSelector =
                Permissions.builder().withContext(this);
        permissionSelector.withLocation();
        permissionSelector.withCoarseLocation();
        permissionSelector.withNetworkState();
        permissionRequester = permissionSelector.next().withCallback(this).withActivity(this).build();
        permissionRequester.request(1000);
    }

    /**
     * Show web view dialog here
     */
    final void showWebDialog() {
        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View popupTopView = inflater.inflate(R.layout.dy_activity_web_view, null, false);
        // The feature must be requested before content is set on the dialog window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(popupTopView);
        Window window = dialog.getWindow();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        float actualWidth = ImageUtils.getFloatResource(this, R.dimen.web_width);
        float actualHeight = ImageUtils.getFloatResource(this, R.dimen.web_height);
        // Same sizing as the about dialog: each dimension value multiplies the screen size in
        // pixels.
        int width = (int) (displaymetrics.widthPixels * actualWidth);
        int height = (int) (displaymetrics.heightPixels * actualHeight);
        ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.progress);
        window.setLayout(width, height);
        // The dialog is shown before loading, so the progress bar is visible while the page loads.
        // Load failures are logged and the empty dialog stays open.
        dialog.show();
        try {
            loadWebView(dialog, progress);
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }


    final void hideProgress() {
        // progressShown is cleared before updateToolbarIcons runs. Otherwise that call would start
        // the spinner again.
        AppState.getInstance().setProgressShown(false);
        try {
            progressImage.clearAnimation();
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        // INVISIBLE keeps the spinner's space in the toolbar, so the other icons do not shift.
        progressImage.setVisibility(View.INVISIBLE);
        updateToolbarIcons();
    }

    /**
     * Binds clear search button listener here
     */
    private void setupSearchListeners() {
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        clearSearchButton.setOnClickListener(new SearchClearClickListener(this));
    }

    /**
     * Configures default main parent activity instance
     */
    private void setHostActivity(Activity activity) {
        this.hostActivity = activity;
        // A host that is not an ItemListener leaves parentCallback at its previous value, null at
        // first.
        if (hostActivity instanceof ItemListener)
            this.parentCallback = (ItemListener) hostActivity;
    }

    /**
     * Sets web view attributes here
     * @param dialog calling dialog instance
     * @param progress progress bar instance
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void loadWebView(Dialog dialog, ProgressBar progress) {
        WebView webView = (WebView) dialog.findViewById(R.id.web_view);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setWebViewClient(new ProgressWebViewClient(this, progress));
        webView.loadUrl(getString(R.string.webview_urlString));
    }

    /**
     * Shows dialog alert new instance
     * @param context caller activity instance
     * @param title alert title
     * @param message alert content
     */
    void showAlert(Context context, String title, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            if (title != null && !title.equals(""))
                builder.setTitle(title);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new FinishAffinityClickListener(this, context));
            AlertDialog alert = builder.create();
            alert.show();
            // The button exists only after show(), so the colour has to be set after it.
            Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(context.getResources().getColor(R.color.theme_color));
        } catch (Exception ex) {
            // If building or showing the alert fails, the message still appears as a toast before
            // the task is closed.
            Toast.makeText(hostActivity, message, Toast.LENGTH_SHORT).show();
            ((Activity) context).finishAffinity();
        }
    }

    /**
     * Hides input keyboard  from layout.
     * @param view for token instance access
     */
    void hideKeyboard(EditText view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows input keyboard  for given view.
     * @param view for token instance access
     */
    void showKeyboard(EditText view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // An implicit request, so the system may decline to show the keyboard.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Invokes registerReceiver function to listen for configuration broadcasts
     */
    private void registerConfigReceiver() {
        try {
            IntentFilter filter = new IntentFilter("configuration");
            if (AppState.getInstance().isLoggedIn()) {
                AppState.getInstance().setLoggedIn(true);
                configReceiver = new ProgressReceiver(this);
                this.registerReceiver(configReceiver, filter);
            }
        } catch (Throwable ex) {
            Crashlytics.logException(ex);
            ex.printStackTrace();
        }
    }
}
