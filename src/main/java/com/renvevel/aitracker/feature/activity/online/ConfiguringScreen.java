/*
 * Runs a timed setup screen that steps through analyzing, registering and offline stages with
 * spinning icons, and can schedule background location work. onCreate lays out the views; their
 * setup starts the analyzing spin and posts a ClearAnimationRunnable four seconds later. onCreate
 * then registers a ConfigStatusReceiver for the "configured" broadcast. showRegisteringState swaps
 * the analyzing icon for the registering one and posts ConfigStepRunnable after another four
 * seconds. showOfflineState swaps registering for a long offline spin. All delayed work shares one
 * Handler, which onDestroy clears before it unregisters the receiver.
 */
package com.renvevel.aitracker.feature.activity.online;

import aitracker.renvevel.com.aitracker.R;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.work.Constraints;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.renvevel.aitracker.database.AppPreferences;
import com.renvevel.aitracker.feature.activity.ExitAppClickListener;
import com.renvevel.aitracker.image.ScreenLauncher;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.fv_pkg.service.LocationWorker;

import java.util.concurrent.TimeUnit;

import com.crashlytics.android.Crashlytics;

public class ConfiguringScreen extends AppCompatActivity {

    private RelativeLayout registeringLayout;
    private ImageView registeringIcon;
    private BroadcastReceiver configuredReceiver;

    AppPreferences prefs;

    ImageView analyzingIcon;

    private RelativeLayout offlineLayout;
    ImageView offlineIcon;

    private RelativeLayout analyzingLayout;

    private final Handler handler = new Handler();

    private void scheduleLocationWork() {
        // The worker runs only while the battery is not low.
        Constraints constraints = new Constraints.Builder().setRequiresBatteryNotLow(true).build();

        // Repeats every 15 minutes with a 15-minute flex window, the shortest period WorkManager
        // accepts, so a run may fall anywhere within each period.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(LocationWorker.class, 15, TimeUnit.MINUTES, 15, TimeUnit.MINUTES).setConstraints(constraints).build();
        WorkManager.getInstance().enqueue(request);

    }

    private void initViews() {

        ImageView profileImage = findViewById(R.id.cv_user_profile);


        analyzingLayout = findViewById(R.id.ll_analyzing);

        analyzingIcon = findViewById(R.id.pb_analyzing);
        startRotation(analyzingIcon, 2);
        showAnalyzingDelayed();

        registeringLayout = findViewById(R.id.ll_registering);
        registeringIcon = findViewById(R.id.pb_registering);

        offlineLayout = findViewById(R.id.ll_offline);
        offlineIcon = findViewById(R.id.pb_offline);



    }

    private void startRotation(ImageView iv, int repeatCount) {

        Animation myRotation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        myRotation.setRepeatMode(Animation.RESTART);
        // INFINITE stands for a long-running spin of 1000 repeats. A count of 2 plays the rotation
        // three times: the first run plus two repeats.
        myRotation.setRepeatCount(repeatCount == Animation.INFINITE ? 1000 : repeatCount);
        iv.startAnimation(myRotation);

    }


    final void showOfflineState() {
        try {
            // clearAnimation is wrapped so a failure is only logged and the icon is still hidden
            // and the offline layout still shown.
            registeringIcon.clearAnimation();
        } catch (Exception e){Crashlytics.logException(e);
            e.printStackTrace();
        }
        registeringIcon.setVisibility(View.INVISIBLE);
        offlineLayout.setVisibility(View.VISIBLE);
        startRotation(offlineIcon, Animation.INFINITE);
    }

    final void startLocationTracking() {
        scheduleLocationWork();
        // The work is enqueued before the next screen is launched with launchByConfig(false).
        ScreenLauncher.getInstance().launchByConfig(false);
    }


    final void showRegisteringState() {

        try {
            analyzingIcon.clearAnimation();
        } catch (Exception e){Crashlytics.logException(e);
            e.printStackTrace();
        }

        analyzingIcon.setVisibility(View.INVISIBLE);

        registeringLayout.setVisibility(View.VISIBLE);

        startRotation(registeringIcon, 2);

        // Posted on the shared handler so onDestroy can cancel it if the screen closes before the
        // four seconds pass.
        handler.postDelayed(new ConfigStepRunnable(this), 4000);


    }

    private void registerConfiguredReceiver() {
        try {
            IntentFilter filter = new IntentFilter("configured");
            configuredReceiver = new ConfigStatusReceiver(this);
            // The receiver is kept in a field so onDestroy can unregister it; a registration
            // failure is only logged.
            registerReceiver(configuredReceiver, filter);
        } catch (Exception e){Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is locked only when AppState reports it is loaded.
        if(AppState.getInstance().isLoaded())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.dy_activity_configuring_screen);

        initViews();

        prefs = new AppPreferences(this);

        registerConfiguredReceiver();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Passing null removes every pending runnable and message on this handler, so no delayed
        // step runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(configuredReceiver);
    }


    private void showAnalyzingDelayed() {
        handler.postDelayed(new ClearAnimationRunnable(this), 4000);
    }

    final void showReadyDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Device is ready for usage.");
        builder.setMessage("Do you want to enable App help assistance?");
        // Not cancelable, so the user must pick Yes or No, each handled by its own listener.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new EnableHelpClickListener(this));
        builder.setNegativeButton("No", new DisableHelpClickListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();

        // getButton returns the buttons only after show has built the dialog, so the colors are
        // set afterwards.
        dialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.theme_color));

        dialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.red));
    }

    final void showHelpDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need help");
        builder.setMessage("Please contact your administrator");
        builder.setCancelable(false);
        // The only button, Okay, is handled by ExitAppClickListener.
        builder.setPositiveButton("Okay", new ExitAppClickListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();

        dialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.theme_color));

    }
}
