/*
 * Takes the user status list fetched with a ManagerRequest and hands its data to employeeData on
 * EmployeeVM. Every error ends on responseData as a triplet of request id, status and message.
 * That covers a status other than "0", a null body, a transport failure, and any exception raised
 * while the data is handed over.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.api.model.ManagerRequest;
import com.renvevel.aitracker.api.model.UserStatusListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EmployeeListCallback implements Callback<UserStatusListResponse> {
    final EmployeeVM viewModel;
    final ManagerRequest request;

    EmployeeListCallback(EmployeeVM viewModel, ManagerRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public void onResponse(Call<UserStatusListResponse> call, Response<UserStatusListResponse> response) {
        UserStatusListResponse baseResponse = response != null ? response.body() : null;
        if (baseResponse != null && baseResponse.getStatus().equals("0")) {
            // Any exception from getData() or from setting employeeData is logged and reported
            // with status "-1", so it never escapes the callback.
            try {
                viewModel.employeeData.setValue(baseResponse.getData());
            } catch (Exception e) {
                Crashlytics.logException(e);
                viewModel.responseData.setValue(AppState.getInstance().buildTriplet(request.getReqId(), "-1", e.getLocalizedMessage()));
            }
        } else {
            // A null body here comes from a non-2xx HTTP reply.
            viewModel.responseData.setValue(AppState.getInstance().buildTriplet(request.getReqId(), baseResponse != null ? baseResponse.getStatus() : "-1", baseResponse != null ? baseResponse.getStatusMsg() : "Something went wrong"));
        }
    }

    @Override
    public void onFailure(Call<UserStatusListResponse> call, Throwable throwable) {
        Crashlytics.logException(throwable);
        viewModel.responseData.setValue(AppState.getInstance().buildTriplet(request.getReqId(), "-1", throwable.getLocalizedMessage()));
    }
}
