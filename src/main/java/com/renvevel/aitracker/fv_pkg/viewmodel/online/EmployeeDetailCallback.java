/*
 * Handles the SummaryResponse fetched for EmployeeVM with a BaseRequest, and unwraps the payload
 * before handing it over.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.api.model.BaseRequest;
import com.renvevel.aitracker.api.model.SummaryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * On success only getData() of the SummaryResponse goes to summaryData. Every failure is
 * reported on responseData with the request id.
 */
class EmployeeDetailCallback implements Callback<SummaryResponse> {
    final EmployeeVM viewModel;
    final BaseRequest request;

    EmployeeDetailCallback(EmployeeVM viewModel, BaseRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public void onResponse(Call<SummaryResponse> call, Response<SummaryResponse> response) {
        // A non-2xx HTTP reply gives a null body here, reported as status "-1" with "Something
        // went wrong".
        SummaryResponse baseResponse = response != null ? response.body() : null;
        if (baseResponse != null && baseResponse.getStatus().equals("0")) {
            viewModel.summaryData.setValue(baseResponse.getData());
        } else {
            // Example: a body with status "5" and statusMsg "No employee" yields the triplet
            // (reqId, "5", "No employee"), and summaryData is left unchanged.
            viewModel.responseData.setValue(AppState.getInstance().buildTriplet(request.getReqId(), baseResponse != null ? baseResponse.getStatus() : "-1", baseResponse != null ? baseResponse.getStatusMsg() : "Something went wrong"));
        }
    }

    @Override
    public void onFailure(Call<SummaryResponse> call, Throwable throwable) {
        // Logged to Crashlytics first; the triplet text is then the throwable's localized message.
        Crashlytics.logException(throwable);
        viewModel.responseData.setValue(AppState.getInstance().buildTriplet(request.getReqId(), "-1", throwable.getLocalizedMessage()));
    }
}
