package com.renvevel.aitracker.image;

import b.b.a.a_2;

import com.renvevel.aitracker.database.AppPreferences;
import com.renvevel.aitracker.api.model.BaseResponse;

import f.b_2;
import f.d_2;
import f.u;

/**
 * The overload taking a response stores app_version "2.0.8" without looking at the response. The
 * Throwable overload leaves the preference untouched.
 */
class AppVersionCallback implements d_2<BaseResponse> {
    final DeviceInfoReporter reporter;

    AppVersionCallback(DeviceInfoReporter pReporter) {
        reporter = pReporter;
    }

    @Override
    public void a(b_2<BaseResponse> call, u<BaseResponse> response) {
        try {
            new AppPreferences(reporter.context).putString("app_version", "2.0.8");
        } catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public void a(b_2<BaseResponse> call, Throwable t) {
        a_2.a(t);
    }
}
