package com.renvevel.aitracker.image;

/**
 * Asks again for the list of tables, as a retry.
 */
class SyncRetryRunnable implements Runnable {

    final SessionManager owner;

    SyncRetryRunnable(SessionManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.requestReqIds(true);
    }
}
