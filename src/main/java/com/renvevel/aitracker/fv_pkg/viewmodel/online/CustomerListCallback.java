/*
 * Delivers the ChallengeListResponse requested with a BaseRequest to CustomerVM. Status "0" puts
 * the whole response on detailData. Any other status, a null body or a transport failure puts a
 * (request id, status, message) triplet on customerInfoData, the same error field the other
 * customer callbacks use.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.api.model.BaseRequest;
import com.renvevel.aitracker.api.model.ChallengeListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CustomerListCallback implements Callback<ChallengeListResponse> {
    final CustomerVM viewModel;
    final BaseRequest request;

    CustomerListCallback(CustomerVM viewModel, BaseRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public void onResponse(Call<ChallengeListResponse> call, Response<ChallengeListResponse> response) {
        // A non-2xx HTTP reply has a null body here and so is reported with status "-1".
        ChallengeListResponse baseResponse = response != null ? response.body() : null;
        if (baseResponse != null && baseResponse.getStatus().equals("0")) {
            viewModel.detailData.setValue(baseResponse);
        } else {
            viewModel.customerInfoData.setValue(AppState.getInstance().buildTriplet(request.getReqId(), baseResponse != null ? baseResponse.getStatus() : "-1", baseResponse != null ? baseResponse.getStatusMsg() : "Something went wrong"));
        }
    }

    @Override
    public void onFailure(Call<ChallengeListResponse> call, Throwable throwable) {
        // Logged to Crashlytics first; the error triplet then carries the throwable's localized
        // message.
        Crashlytics.logException(throwable);
        viewModel.customerInfoData.setValue(AppState.getInstance().buildTriplet(request.getReqId(), "-1",  throwable.getLocalizedMessage()));
    }
}
