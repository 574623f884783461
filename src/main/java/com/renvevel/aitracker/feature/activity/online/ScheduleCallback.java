/*
 * Retrofit callback for loading schedules. On any response it hides the progress bar, sets
 * needsReload, and passes the data to showSchedules only when there is a body with status "0";
 * otherwise it shows the empty image. On failure it logs the error, shows the empty image and
 * clears needsReload.
 */
package com.renvevel.aitracker.feature.activity.online;

import android.view.View;

import com.renvevel.aitracker.api.model.ScheduleListResponse;
import com.crashlytics.android.Crashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ScheduleCallback implements Callback<ScheduleListResponse> {

    final ScheduleActivity activity;

    ScheduleCallback(ScheduleActivity scheduleActivity) {
        this.activity = scheduleActivity;
    }

    @Override
    public void onResponse(Call<ScheduleListResponse> call, Response<ScheduleListResponse> response) {
        activity.needsReload = true;
        activity.progressBar.setVisibility(View.GONE);

        if (response != null) {
            ScheduleListResponse scheduleRes = response.body();
            // A body with any status other than "0" is treated as no data.
            if (scheduleRes != null && scheduleRes.getStatus().equals("0")) {
                activity.showSchedules(scheduleRes.getData());
            } else {
                activity.emptyImage.setVisibility(View.VISIBLE);
            }
        } else {
            activity.emptyImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Call<ScheduleListResponse> call, Throwable throwable) {
        Crashlytics.logException(throwable);
        activity.progressBar.setVisibility(View.GONE);
        activity.emptyImage.setVisibility(View.VISIBLE);
        activity.needsReload = false;
    }
}
