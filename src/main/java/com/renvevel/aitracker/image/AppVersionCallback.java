/*
 * Receives the result of the device-info upload that DeviceInfoReporter enqueues. Any HTTP
 * response stores a fixed app version string in AppPreferences. A transport failure is only logged
 * to Crashlytics.
 */
package com.renvevel.aitracker.image;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.database.AppPreferences;
import com.renvevel.aitracker.api.model.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AppVersionCallback implements Callback<BaseResponse> {
    final DeviceInfoReporter reporter;

    AppVersionCallback(DeviceInfoReporter pReporter) {
        reporter = pReporter;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        try {
            // Retrofit calls onResponse for every HTTP reply, error statuses included, so the
            // version is stored whatever the server answered.
            new AppPreferences(reporter.context).putString("app_version", "2.0.8");
        } catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        Crashlytics.logException(t);
    }
}
