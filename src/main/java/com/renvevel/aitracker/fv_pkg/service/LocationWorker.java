/*
 * Background WorkManager job that, on each run, first asks SessionManager to refresh the location
 * and then calls FormHelper to sync pending transactions, both with the application context.
 */
package com.renvevel.aitracker.fv_pkg.service;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.renvevel.aitracker.image.SessionManager;
import com.renvevel.aitracker.fv_pkg.custom_widgets.FormHelper;

public class LocationWorker extends Worker {

    /**
     * @param appContext   The application {@link Context}
     * @param workerParams Parameters to setup the internal state of this worker
     */
    public LocationWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }


    private void saveLocationInfo () {
        System.out.println("saveLocationInfo :: get location");
        SessionManager sessionManager = new SessionManager(getApplicationContext(), false);
        sessionManager.refreshLocation(false);
        FormHelper.syncPendingTransactions(getApplicationContext());
    }


    @Override
    public ListenableWorker.Result doWork() {
        // A run that finishes without throwing always reports success, so WorkManager does not
        // retry it, whatever the refresh or sync achieved.
        saveLocationInfo ();
        return ListenableWorker.Result.success();
    }
}
