package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.api.model.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Nothing reaches LoginVM on either path. A transport failure is only logged.
 */
class LoginCheckCallback implements Callback<BaseResponse> {
    final LoginVM viewModel;

    LoginCheckCallback(LoginVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        BaseResponse baseResponse = response != null ? response.body() : null;
        // The status is checked, but a successful response needs no further handling.
        if (baseResponse != null && baseResponse.getStatus().equals("0")) {

        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable throwable) {
        Crashlytics.logException(throwable);
    }
}
