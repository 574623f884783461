package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import b.b.a.a_2;

import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.api.model.BaseRequest;
import com.renvevel.aitracker.api.model.SummaryResponse;

import f.b_2;
import f.d_2;
import f.u;

/**
 * On success only getData() of the SummaryResponse goes to departmentData. Every failure is
 * reported on responseData with the request id.
 */
class EmployeeDetailCallback implements d_2<SummaryResponse> {
    final EmployeeVM viewModel;
    final BaseRequest request;

    EmployeeDetailCallback(EmployeeVM viewModel, BaseRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public void a(b_2<SummaryResponse> call, u<SummaryResponse> response) {
        // If either the response or its body is null, the status becomes "-1" and the message
        // "Something went wrong".
        SummaryResponse baseResponse = response != null ? response.a() : null;
        if (baseResponse != null && baseResponse.getStatus().equals("0")) {
            viewModel.departmentData.b(baseResponse.getData());
        } else {
            viewModel.responseData.b(AppState.getInstance().buildTriplet(request.getRequestId(), baseResponse != null ? baseResponse.getStatus() : "-1", baseResponse != null ? baseResponse.getStatusMsg() : "Something went wrong"));
        }
    }

    @Override
    public void a(b_2<SummaryResponse> call, Throwable throwable) {
        a_2.a(throwable);
        viewModel.responseData.b(AppState.getInstance().buildTriplet(request.getRequestId(), "-1", throwable.getLocalizedMessage()));
    }
}
