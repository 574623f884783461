/*
 * Reacts to the cancelling of a splash screen dialog by calling openLoginActivity on the
 * SplashActivity passed to its constructor.
 */
package com.renvevel.aitracker.feature.activity;

import android.content.DialogInterface;

/**
 * Passes to openLoginActivity
 */
class SplashCancelListener implements DialogInterface.OnCancelListener { final SplashActivity activity;
     SplashCancelListener(SplashActivity activity) {this.activity = activity;}
     @Override
     public void onCancel(DialogInterface dialog){activity.openLoginActivity();}
    }
