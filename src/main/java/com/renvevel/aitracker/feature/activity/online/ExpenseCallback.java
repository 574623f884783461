package com.renvevel.aitracker.feature.activity.online;

import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.api.model.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the server's message for an accepted expense entry, and "Something went wrong" for any
 * other status, a missing body or a failed call.
 */
class ExpenseCallback implements Callback<BaseResponse> {
    final ExpenseActivity activity;

    ExpenseCallback(ExpenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        BaseResponse baseResponse = response != null ? response.body() : null;
        if (baseResponse != null && baseResponse.getStatus().equals("0")) {
            Toast.makeText(activity, baseResponse.getStatusMsg(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable throwable) {
        Crashlytics.logException(throwable);
        Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
    }
}
