package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import b.b.a.a_2;

import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.api.model.ManagerRequest;
import com.renvevel.aitracker.api.model.UserStatusListResponse;

import f.b_2;
import f.d_2;
import f.u;

/**
 * On success the user status list goes to employeeData. Every failure, including one raised while
 * handing that list over, goes to responseData.
 */
class EmployeeListCallback implements d_2<UserStatusListResponse> {
    final EmployeeVM viewModel;
    final ManagerRequest request;

    EmployeeListCallback(EmployeeVM viewModel, ManagerRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public void a(b_2<UserStatusListResponse> call, u<UserStatusListResponse> response) {
        UserStatusListResponse baseResponse = response != null ? response.a() : null;
        if (baseResponse != null && baseResponse.getStatus().equals("0")) {
            // An exception from employeeData.b is passed to a_2.a and then reported as status
            // "-1", so it does not leave the callback.
            try {
                viewModel.employeeData.b(baseResponse.getData());
            } catch (Exception e) {
                a_2.a(e);
                viewModel.responseData.b(AppState.getInstance().buildTriplet(request.getRequestId(), "-1", e.getLocalizedMessage()));
            }
        } else {
            // If either the response or its body is null, the status becomes "-1" and the message
            // "Something went wrong".
            viewModel.responseData.b(AppState.getInstance().buildTriplet(request.getRequestId(), baseResponse != null ? baseResponse.getStatus() : "-1", baseResponse != null ? baseResponse.getStatusMsg() : "Something went wrong"));
        }
    }

    @Override
    public void a(b_2<UserStatusListResponse> call, Throwable throwable) {
        a_2.a(throwable);
        viewModel.responseData.b(AppState.getInstance().buildTriplet(request.getRequestId(), "-1", throwable.getLocalizedMessage()));
    }
}
