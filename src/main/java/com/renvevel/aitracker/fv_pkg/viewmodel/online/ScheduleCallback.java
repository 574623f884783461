/*
 * Reports the result of a schedule submission, sent as a ScheduleRequest, to ScheduleVM. Status
 * "0" puts the response on scheduleResultData. Every other outcome becomes a triplet of request
 * id, status and message on responseData, using "-1" and "Something went wrong" when there is no
 * body.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.api.model.BaseResponse;
import com.renvevel.aitracker.api.model.ScheduleRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ScheduleCallback implements Callback<BaseResponse> {
    final ScheduleVM viewModel;
    final ScheduleRequest request;

    ScheduleCallback(ScheduleVM viewModel, ScheduleRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // body() is null for a non-2xx HTTP reply.
        BaseResponse baseResponse = response != null ? response.body() : null;
        if (baseResponse != null && baseResponse.getStatus().equals("0")) {
            viewModel.scheduleResultData.setValue(baseResponse);
        } else {
            viewModel.responseData.setValue(AppState.getInstance().buildTriplet(request.getReqId(), baseResponse != null ? baseResponse.getStatus() : "-1", baseResponse != null ? baseResponse.getStatusMsg() : "Something went wrong"));
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable throwable) {
        // A transport failure is logged to Crashlytics and reported with the throwable's localized
        // message.
        Crashlytics.logException(throwable);
        viewModel.responseData.setValue(AppState.getInstance().buildTriplet(request.getReqId(), "-1", throwable.getLocalizedMessage()));
    }
}
