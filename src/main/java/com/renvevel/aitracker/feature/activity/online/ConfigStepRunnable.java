package com.renvevel.aitracker.feature.activity.online;

/**
 * Ends ConfiguringScreen's registering step and shows the offline step.
 */
class ConfigStepRunnable implements Runnable {
    final ConfiguringScreen activity;

    ConfigStepRunnable(ConfiguringScreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showOfflineState();
    }
}
