/*
 * Receives the customer detail list fetched for a ScheduleRequest on behalf of CustomerVM, and
 * routes it to one of two fields of that view model by the reply status.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.api.model.CustomerDetailListResponse;
import com.renvevel.aitracker.api.model.ScheduleRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * On status "0" the CustomerDetailListResponse goes to customerDetailData. Every failure is reported on
 * customerInfoData with the request id.
 */
class CustomerDetailCallback implements Callback<CustomerDetailListResponse> {
    final CustomerVM viewModel;
    final ScheduleRequest request;

    CustomerDetailCallback(CustomerVM viewModel, ScheduleRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public void onResponse(Call<CustomerDetailListResponse> call, Response<CustomerDetailListResponse> response) {
        // body() is null when the HTTP reply is not successful; that case is reported with status
        // "-1" and the fixed text "Something went wrong".
        CustomerDetailListResponse baseResponse = response != null ? response.body() : null;
        if (baseResponse != null && baseResponse.getStatus().equals("0")) {
            viewModel.customerDetailData.setValue(baseResponse);
        } else {
            // Example: a body with status "2" and statusMsg "No data" yields the triplet (reqId,
            // "2", "No data"), and customerDetailData is left unchanged.
            viewModel.customerInfoData.setValue(AppState.getInstance().buildTriplet(request.getReqId(), baseResponse != null ? baseResponse.getStatus() : "-1", baseResponse != null ? baseResponse.getStatusMsg() : "Something went wrong"));
        }
    }

    @Override
    public void onFailure(Call<CustomerDetailListResponse> call, Throwable throwable) {
        // The throwable is logged to Crashlytics, then its localized message becomes the text of
        // the triplet.
        Crashlytics.logException(throwable);
        viewModel.customerInfoData.setValue(AppState.getInstance().buildTriplet(request.getReqId(), "-1", throwable.getLocalizedMessage()));
    }
}
