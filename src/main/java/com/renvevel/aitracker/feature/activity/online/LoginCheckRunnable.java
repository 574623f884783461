package com.renvevel.aitracker.feature.activity.online;

/**
 * Continues a configured user's start with the first stored profile.
 */
class LoginCheckRunnable implements Runnable {
    final LoginActivity activity;

    LoginCheckRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishLogin(activity.userList.get(0), true);
    }
}
