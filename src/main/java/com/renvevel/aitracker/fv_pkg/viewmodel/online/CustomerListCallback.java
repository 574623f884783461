package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import b.b.a.a_2;

import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.api.model.BaseRequest;
import com.renvevel.aitracker.api.model.ChallengeListResponse;

import f.b_2;
import f.d_2;
import f.u;

/**
 * On status "0" the ChallengeListResponse goes to detailData. Every failure is reported on
 * customerInfoData with the request id.
 */
class CustomerListCallback implements d_2<ChallengeListResponse> {
    final CustomerVM viewModel;
    final BaseRequest request;

    CustomerListCallback(CustomerVM viewModel, BaseRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public void a(b_2<ChallengeListResponse> call, u<ChallengeListResponse> response) {
        // If either the response or its body is null, the status becomes "-1" and the message
        // "Something went wrong".
        ChallengeListResponse baseResponse = response != null ? response.a() : null;
        if (baseResponse != null && baseResponse.getStatus().equals("0")) {
            viewModel.detailData.b(baseResponse);
        } else {
            viewModel.customerInfoData.b(AppState.getInstance().buildTriplet(request.getRequestId(), baseResponse != null ? baseResponse.getStatus() : "-1", baseResponse != null ? baseResponse.getStatusMsg() : "Something went wrong"));
        }
    }

    @Override
    public void a(b_2<ChallengeListResponse> call, Throwable throwable) {
        a_2.a(throwable);
        viewModel.customerInfoData.b(AppState.getInstance().buildTriplet(request.getRequestId(), "-1",  throwable.getLocalizedMessage()));
    }
}
