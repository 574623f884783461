package com.renvevel.aitracker.feature.activity.online;

/**
 * Ends ConfiguringScreen's analyzing step and shows the registering step.
 */
class ClearAnimationRunnable implements Runnable {
    final ConfiguringScreen activity;

    ClearAnimationRunnable(ConfiguringScreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showRegisteringState();
    }
}
