/*
 * Reports the outcome of a customer update, sent as a ScheduleRequest, back to CustomerVM. Status
 * "0" places the response on resultData. Otherwise customerInfoData gets one triplet: the request
 * id, the server status (or "-1") and its message (or "Something went wrong").
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.api.model.BaseResponse;
import com.renvevel.aitracker.api.model.ScheduleRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CustomerUpdateCallback implements Callback<BaseResponse> {
    final CustomerVM viewModel;
    final ScheduleRequest request;

    CustomerUpdateCallback(CustomerVM viewModel, ScheduleRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // Null when the HTTP reply is not successful, which takes the error branch.
        BaseResponse baseResponse = response != null ? response.body() : null;
        if (baseResponse != null && baseResponse.getStatus().equals("0")) {
            viewModel.resultData.setValue(baseResponse);
        } else {
            viewModel.customerInfoData.setValue(AppState.getInstance().buildTriplet(request.getReqId(), baseResponse != null ? baseResponse.getStatus() : "-1", baseResponse != null ? baseResponse.getStatusMsg() : "Something went wrong"));
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable throwable) {
        // A transport failure is logged to Crashlytics and reported with status "-1".
        Crashlytics.logException(throwable);
        viewModel.customerInfoData.setValue(AppState.getInstance().buildTriplet(request.getReqId(), "-1",  throwable.getLocalizedMessage()));
    }
}
