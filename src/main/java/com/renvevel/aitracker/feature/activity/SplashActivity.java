/*
 * Splash screen that shows the app name animated and full-screen before moving on. onCreate sets
 * the window features before setContentView, creates the DatabaseHelper singleton, and schedules
 * SplashTimeoutTask after splashDelay, while taps on the click-me view go to
 * SplashStartClickListener. showPopupDialog builds a screen-sized info dialog whose OK button and
 * cancel go to SplashSkipClickListener and SplashCancelListener. openLoginActivity starts
 * LoginActivity and finishes the splash, so Back does not return to it.
 */
package com.renvevel.aitracker.feature.activity;

import aitracker.renvevel.com.aitracker.R;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.renvevel.aitracker.database.DatabaseHelper;
import com.renvevel.aitracker.permission.PermissionCallback;
import com.renvevel.aitracker.feature.activity.online.LoginActivity;

public class SplashActivity extends AppCompatActivity implements PermissionCallback
{
    private View clickMeView;

    /**
     * Delay in milliseconds before SplashTimeoutTask runs.
     */
    private final int splashDelay = 5000;
    boolean popupShown = false;

    @Override
    public void onPermissionsReady(int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The return value is discarded; the call only makes sure the database helper exists
        // before the UI appears.
        DatabaseHelper.getInstance();
        setContentView(R.layout.dy_activity_splash);
        TextView appName = (TextView) findViewById(R.id.tv_app_name_splash);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.hyperspace_jump);
        // The font is loaded from the app's assets by file name; if the asset is missing,
        // createFromAsset throws.
        appName.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
        appName.startAnimation(anim);
        clickMeView = findViewById(R.id.v_click_me);
        clickMeView.setOnClickListener(new SplashStartClickListener(this));

        // The Handler is created on the main thread here, so the timeout task runs on the UI
        // thread 5000 ms later.
        new Handler().postDelayed(new SplashTimeoutTask(this), splashDelay);
    }

    final void showPopupDialog() {
        final Dialog dialog = new Dialog(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.dy_splash_popupdialog, null, false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(rootView);
        TextView linkView =(TextView) dialog.findViewById(R.id.tv_link);
        linkView.setText(Html.fromHtml("<a href=\"http://vendor.example\">(www.vendor.example)</a> "));
        linkView.setMovementMethod(LinkMovementMethod.getInstance());
        Window window = dialog.getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The dialog is a fraction of the screen: on a 1080x1920 display it is 1080*0.8 = 864 px
        // wide and 1920*0.4 = 768 px tall, truncated to int.
        double height = displayMetrics.heightPixels * 0.4;
        double width = displayMetrics.widthPixels * 0.8;
        window.setLayout((int) width, (int) height);

        dialog.show();
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new SplashSkipClickListener(this));
        dialog.setOnCancelListener(new SplashCancelListener(this));
    }

    final void openLoginActivity() {
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
