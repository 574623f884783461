/*
 * Sign-in screen that shows either a fresh login form or a returning-user card, depending on
 * whether the local table "renvevel_sys_01" has rows. For a returning user, the saved profiles go
 * into the AppState singleton, and other screens such as ExpenseActivity read the first profile
 * from there; a LoginCheckRunnable is then posted. onCreate also requests camera, storage and
 * location permissions, observes LoginVM's login and response data, and registers a local
 * broadcast receiver. finishLogin starts the alarm when needed, opens the next screen, closes this
 * one, schedules periodic location work and passes the profile's enterprise id to sendFcmToken.
 */
package com.renvevel.aitracker.feature.activity.online;

import aitracker.renvevel.com.aitracker.R;

import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.work.Constraints;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.renvevel.aitracker.alarmService.SampleAlarmReceiver;
import com.renvevel.aitracker.callback.ToggleListener;
import com.renvevel.aitracker.database.AppPreferences;
import com.renvevel.aitracker.database.DatabaseHelper;
import com.renvevel.aitracker.image.DeviceInfoReporter;
import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.image.LocationTracker;
import com.renvevel.aitracker.image.ScreenLauncher;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.permission.PermissionCallback;
import com.renvevel.aitracker.permission.PermissionRequester;
import com.renvevel.aitracker.permission.Permissions;
import com.renvevel.aitracker.fv_pkg.service.LocationWorker;
import com.renvevel.aitracker.fv_pkg.viewmodel.online.LoginVM;
import com.crashlytics.android.Crashlytics;

import de.hdodenhof.circleimageview.CircleImageView;
import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends AppCompatActivity implements PermissionCallback, ToggleListener {

    EditText userIdEdit;
    EditText passwordEdit;
    private EditText compIdEdit;
    private Button signInButton;
    private ProgressBar progressBar;
    private CircleImageView profileImage;
    private EditText userNameEdit;
    private EditText configuredUserIdEdit;
    private TextInputLayout compIdLayout;
    LoginVM viewModel;
    private DatabaseHelper databaseHelper;
    private AppPreferences preferences;
    /**
     * Receiver for "API_CALL" broadcasts, registered through LocalBroadcastManager in
     * registerReceiver.
     */
    private final BroadcastReceiver syncReceiver = new ApiCallReceiver(this);
    private int pendingCount = 0;
    private int failureCount = 0;
    private String message = "";
    private int delayMillis = 5 * 1000;
    /**
     * Saved profiles loaded from the database; stays null until loadSavedUser runs.
     */
    ArrayList<UserProfile> userList = null;
    private SampleAlarmReceiver alarmReceiver;
    private PermissionRequester permissionRequester;
    private LocationTracker locationTracker;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dy_activity_login);
        // Crashlytics is initialised before initViews, whose error paths log through it.
        Fabric.with(this, new Crashlytics());
        locationTracker = LocationTracker.getInstance(this, this);
        locationTracker.setListener(null);
        databaseHelper = DatabaseHelper.getInstance();
        preferences = new AppPreferences(this);
        viewModel = ViewModelProviders.of(this).get(LoginVM.class);
        alarmReceiver = new SampleAlarmReceiver();
        // initViews calls isConfigured, which reads databaseHelper, so it must stay after getInstance
        // above.
        initViews();
        // setListeners needs signInButton, which initViews finds, and observeViewModel needs
        // viewModel, which is created above.
        setListeners();
        requestAppPermissions();
        observeViewModel();
        registerReceiver();
    }

    private void loadSavedUser() {
        // With saved profiles, the form is filled from the first one and locked, with the user id
        // disabled and the company id hidden; with none, the editable form is shown. Any
        // Throwable, errors included, is logged instead of ending the screen.
        try {
            userList = viewModel.loadRecordsFromDb();
            if (userList != null && userList.size() > 0) {
                // Shared state: ExpenseActivity.sendExpense reads the first profile from this
                // list.
                AppState.getInstance().setItems(userList);
                profileImage.setVisibility(View.VISIBLE);
                compIdEdit.setVisibility(View.GONE);
                userIdEdit.setEnabled(false);
                compIdEdit.setText(String.valueOf(userList.get(0).getCompanyId()));
                userIdEdit.setText(userList.get(0).getLoginId());
                configuredUserIdEdit.setText(userList.get(0).getLoginId());
                userNameEdit.setText(userList.get(0).getEnterpriseName());
                String image = userList.get(0).getPhoto();
                // LoginCheckRunnable runs 150 ms later on the main looper, after the fields above
                // have been filled.
                new Handler().postDelayed(new LoginCheckRunnable(this), 150);
            } else {
                profileImage.setImageResource(R.mipmap.ic_launcher);
                profileImage.setVisibility(View.VISIBLE);
                compIdEdit.setVisibility(View.VISIBLE);
                userIdEdit.setEnabled(true);
            }
        } catch (Throwable throwable) {
            Crashlytics.logException(throwable);
            throwable.printStackTrace();
        }
    }

    /**
     * Asks WorkManager to run LocationWorker every 15 minutes, the shortest period it accepts,
     * with a 15-minute flex window and no low-battery restriction.
     */
    private void scheduleLocationWork() {
        // Builds the periodic location work request
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiresBatteryNotLow(false);
        Constraints constraints = constraintsBuilder.build();
        WorkRequest.Builder<PeriodicWorkRequest.Builder, PeriodicWorkRequest> myWorkBuilder = new PeriodicWorkRequest.Builder(LocationWorker.class, 15, TimeUnit.MINUTES,
                15, TimeUnit.MINUTES);
        myWorkBuilder.setConstraints(constraints);
        WorkManager.getInstance().enqueue(myWorkBuilder.build());
    }

    /**
     * The alarm start is skipped only when SampleAlarmReceiver.intentAction equals "API_CALL"
     * exactly. A blank value takes the first branch and any other value the second, and both start
     * the same alarm.
     */
    void finishLogin(UserProfile userProfile, boolean isConfigured) {
        if (isConfigured) {
            if (SampleAlarmReceiver.intentAction.trim().isEmpty()) {
                alarmReceiver.startAlarm(this, "API_CALL");
            } else if (!SampleAlarmReceiver.intentAction.equals("API_CALL")) {
                alarmReceiver.startAlarm(this, "API_CALL");
            }
            ScreenLauncher.getInstance().launchByConfig(false);
        } else {
            startActivity(new Intent(this, ConfiguringScreen.class));
        }
        // finish() only requests that the activity close, so the location work and token call
        // below still run.
        finish();
        scheduleLocationWork();
        viewModel.sendFcmToken(userProfile.getEnterpriseId());
    }

    private void observeViewModel() {
        viewModel.getLoginData().observe(this, new LoginStateObserver(this));
        viewModel.getResponseData().observe(this, new MessageSnackbarObserver(this));
    }

    private void initViews() {
        userIdEdit = (EditText) findViewById(R.id.edt_user_id);
        passwordEdit = (EditText) findViewById(R.id.edt_password);
        compIdEdit = (EditText) findViewById(R.id.edt_comp_id);
        signInButton = (Button) findViewById(R.id.btnSignIn);
        userNameEdit = (EditText) findViewById(R.id.edt_user_name);
        configuredUserIdEdit = (EditText) findViewById(R.id.edt_user_id_configured);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        ImageView tenantImage = (ImageView) findViewById(R.id.tenant_image);
        profileImage = (CircleImageView) findViewById(R.id.cv_user_profile);
        compIdLayout = (TextInputLayout) findViewById(R.id.input_layout_comp_id);
        compIdLayout.setVisibility(View.GONE);
        compIdEdit.setText("5");
        ImageUtils.loadImageFromUrl(this, tenantImage, getString(R.string.tenant_logo_url),
                progressBar, -1, -1);
        CardView cvMain = (CardView) findViewById(R.id.cv_main);
        CardView cvMainConfigured = (CardView) findViewById(R.id.cv_main_configured);
        if (isConfigured()) {
            cvMain.setVisibility(View.GONE);
            cvMainConfigured.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            AppState.getInstance().setActive(true);
            loadSavedUser();
            // Order matters: checkAppVersion reads userList, which loadSavedUser fills just before
            // it.
            checkAppVersion();
            databaseHelper.isSupported();
        } else {
            cvMain.setVisibility(View.VISIBLE);
            cvMainConfigured.setVisibility(View.GONE);
            profileImage.setImageResource(R.mipmap.ic_launcher);
            profileImage.setVisibility(View.VISIBLE);
            compIdEdit.setVisibility(View.VISIBLE);
            userIdEdit.setEnabled(true);
        }

    }

    private void checkAppVersion() {
        // Reports device info when no version is stored, when the stored one is empty, or when it
        // equals the fixed string below. The null check on preferences comes first and || stops at
        // the first true test, so getString is never called on null.
        if (preferences == null || preferences.getString("app_version") == null
                || preferences.getString("app_version").isEmpty()
                || preferences.getString("app_version").equals("2.0.8")) {
            DeviceInfoReporter.getInstance(this).reportDeviceInfo(userList.get(0));
        }
    }

    /**
     * Counts as configured only when table "renvevel_sys_01" has at least one row. Without a helper,
     * it counts as not configured.
     */
    private boolean isConfigured() {
        if (databaseHelper != null) {
            return databaseHelper.countRows("renvevel_sys_01", "") > 0;
        }
        return false;
    }

    /**
     * Uses the same test as finishLogin: the receiver is registered unless intentAction already
     * equals "API_CALL". A LocalBroadcastManager delivers only intents sent through it within this
     * app.
     */
    private void registerReceiver() {
        try {
            if (SampleAlarmReceiver.intentAction.trim().isEmpty()) {
                IntentFilter intentFilter = new IntentFilter("API_CALL");
                LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, intentFilter);
            } else if (!SampleAlarmReceiver.intentAction.equals("API_CALL")) {
                IntentFilter intentFilter = new IntentFilter("API_CALL");
                LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, intentFilter);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    private void setListeners() {
        signInButton.setOnClickListener(new LoginClickListener(this));
    }

    /**
     * The ToggleListener callbacks are empty, so GPS and location-permission changes have no
     * effect on this screen.
     */
    @Override
    public void setGpsEnabled(boolean toggle) {
    }

    @Override
    public void setLocationAllowed(boolean toggle) {
    }

    @Override
    public void onPermissionsReady(int requestCode) {
    }

    /**
     * Requests camera, storage and location together under request code 1000. onPermissionsReady
     * is empty, so this screen does not act on the result.
     */
    public void requestAppPermissions() {
        Permissions.PermissionSelector selector = Permissions.builder().withContext(this);
        selector.withCamera();
        selector.withStorage();
        selector.withLocation();
        permissionRequester = selector.next().withCallback(this).withActivity(this).build();
        permissionRequester.request(1000);
    }
}
