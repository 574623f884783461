package com.renvevel.aitracker.feature.activity;

/**
 * Calls openLoginActivity if delayElapsed flag is not set.
 */
class SplashTimeoutTask implements Runnable { final SplashActivity activity; SplashTimeoutTask(SplashActivity activity) {this.activity = activity;}
     /**
      * Does nothing once the start button has set delayElapsed. The user then navigates from the
      * popup.
      */
     @Override
     public void run(){if (!activity.delayElapsed) {activity.openLoginActivity();}}
}
