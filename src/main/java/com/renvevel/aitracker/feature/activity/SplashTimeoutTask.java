package com.renvevel.aitracker.feature.activity;

/**
 * Calls openLoginActivity if popupShown flag is not set.
 */
class SplashTimeoutTask implements Runnable { final SplashActivity activity; SplashTimeoutTask(SplashActivity activity) {this.activity = activity;}
     /**
      * Does nothing once the start button has set popupShown. The user then navigates from the
      * popup.
      */
     @Override
     public void run(){if (!activity.popupShown) {activity.openLoginActivity();}}
}
