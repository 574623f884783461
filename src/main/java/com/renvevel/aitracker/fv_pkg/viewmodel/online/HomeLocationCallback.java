/*
 * Finishes a home location update sent as a ScheduleRequest. When the server accepts it, the
 * request's getLatId() and getLangId() values are written into the local database table
 * renvevel_sys_01, and the response is passed to profileData on ProfileVM.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import android.content.Context;
import android.database.DatabaseUtils;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.database.DatabaseHelper;
import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.api.model.BaseResponse;
import com.renvevel.aitracker.api.model.ScheduleRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * The first stored profile names the local user row to update. A failure only shows a toast and
 * is not sent to the view model.
 */
class HomeLocationCallback implements Callback<BaseResponse> {
    final ProfileVM viewModel;
    final ScheduleRequest request;
    final ArrayList<UserProfile> profiles;
    final Context context;

    HomeLocationCallback(ProfileVM viewModel, ScheduleRequest request, ArrayList<UserProfile> profiles, Context context) {
        this.viewModel = viewModel;
        this.request = request;
        this.profiles = profiles;
        this.context = context;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        BaseResponse baseResponse = response != null ? response.body() : null;
        if (baseResponse != null && baseResponse.getStatus().equals("0")) {
            // Stores the new home location in the local user record
            String updateSql = "Update renvevel_sys_01 set col9 = " + DatabaseUtils.sqlEscapeString(request.getLatId() + "," + request.getLangId())
            + " where col4 = " + DatabaseUtils.sqlEscapeString(String.valueOf(profiles.get(0).getLoginId()));
            // The two request values are joined with a comma and quoted as one SQL literal by
            // sqlEscapeString: getLatId() "12.9" and getLangId() "77.6" give col9 = '12.9,77.6'.
            // The row is matched on col4 against the first profile's login id, so profiles must
            // not be empty.
            DatabaseHelper.getInstance().execSql(updateSql);
             viewModel.profileData.setValue(baseResponse);
        } else {
            Toast.makeText(context, "Home location update failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable throwable) {
        Crashlytics.logException(throwable);
        // The failure is logged to Crashlytics, and the user sees the same toast as for a rejected
        // reply.
        Toast.makeText(context, "Home location update failed", Toast.LENGTH_SHORT).show();
    }
}
