/*
 * Handles the server reply to a ChallengeRequest sent from CustomerVM. A body with status "0" goes
 * whole to responseData. Anything else goes to customerInfoData as a triplet of request id, status
 * and message, so observers of that field see every error: another status, a null body or a
 * transport failure.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.api.model.BaseResponse;
import com.renvevel.aitracker.api.model.ChallengeRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CustomerActionCallback implements Callback<BaseResponse> {
    final CustomerVM viewModel;
    final ChallengeRequest request;

    CustomerActionCallback(CustomerVM viewModel, ChallengeRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // Retrofit leaves the body null for a non-2xx HTTP reply, so that reply takes the else
        // branch with status "-1".
        BaseResponse baseResponse = response != null ? response.body() : null;
        if (baseResponse != null && baseResponse.getStatus().equals("0")) {
            viewModel.responseData.setValue(baseResponse);
        } else {
            viewModel.customerInfoData.setValue(AppState.getInstance().buildTriplet(request.getReqId(), baseResponse != null ? baseResponse.getStatus() : "-1", baseResponse != null ? baseResponse.getStatusMsg() : "Something went wrong"));
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable throwable) {
        // A transport failure is sent to Crashlytics before it is reported.
        Crashlytics.logException(throwable);
        viewModel.customerInfoData.setValue(AppState.getInstance().buildTriplet(request.getReqId(), "-1",  throwable.getLocalizedMessage()));
    }
}
