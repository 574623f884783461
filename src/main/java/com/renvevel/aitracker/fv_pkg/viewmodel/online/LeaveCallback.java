/*
 * Reports the result of a leave request to LeaveVM, and shows errors to the user as short toasts
 * through the supplied Context rather than through the view model.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import android.content.Context;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.api.model.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only status "0" reaches leaveResultData. Any other status shows the server's message, and a null
 * body the same message as a failed call.
 */
class LeaveCallback implements Callback<BaseResponse> {
    final LeaveVM viewModel;
    final Context context;

    LeaveCallback(LeaveVM viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // Retrofit leaves the body null for a non-2xx HTTP reply, which therefore gets the generic
        // "Something went wrong" toast.
        BaseResponse baseResponse = response != null ? response.body() : null;
        if (baseResponse != null && baseResponse.getStatus().equals("0")) {
            viewModel.leaveResultData.setValue(baseResponse);
        } else {
            Toast.makeText(context, baseResponse != null ? baseResponse.getStatusMsg() : "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable throwable) {
        // The exception goes to Crashlytics; the toast does not include its message.
        Crashlytics.logException(throwable);
        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
    }

}
