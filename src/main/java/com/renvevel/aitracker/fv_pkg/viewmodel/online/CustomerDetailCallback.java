package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import b.b.a.a_2;

import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.api.model.BaseResponse;
import com.renvevel.aitracker.api.model.ScheduleRequest;

import f.b_2;
import f.d_2;
import f.u;

/**
 * Status "0" sends the body to resultData. Any other outcome goes to customerInfoData, tagged with
 * the request id.
 */
class CustomerDetailCallback implements d_2<BaseResponse> {
    final CustomerVM viewModel;
    final ScheduleRequest request;

    CustomerDetailCallback(CustomerVM viewModel, ScheduleRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public void a(b_2<BaseResponse> call, u<BaseResponse> response) {
        // A null response or body counts as a failure, with status "-1" and the message "Something
        // went wrong".
        BaseResponse baseResponse = response != null ? response.a() : null;
        if (baseResponse != null && baseResponse.getStatus().equals("0")) {
            viewModel.resultData.b(baseResponse);
        } else {
            viewModel.customerInfoData.b(AppState.getInstance().buildTriplet(request.getRequestId(), baseResponse != null ? baseResponse.getStatus() : "-1", baseResponse != null ? baseResponse.getStatusMsg() : "Something went wrong"));
        }
    }

    @Override
    public void a(b_2<BaseResponse> call, Throwable throwable) {
        a_2.a(throwable);
        viewModel.customerInfoData.b(AppState.getInstance().buildTriplet(request.getRequestId(), "-1",  throwable.getLocalizedMessage()));
    }
}
