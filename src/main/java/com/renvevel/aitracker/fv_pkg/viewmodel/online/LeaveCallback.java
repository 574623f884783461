package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import android.content.Context;
import android.widget.Toast;

import b.b.a.a_2;

import com.renvevel.aitracker.api.model.BaseResponse;

import f.b_2;
import f.d_2;
import f.u;

/**
 * Only status "0" reaches leaveResultData. Any other status, or a null body, produces no message
 * at all.
 */
class LeaveCallback implements d_2<BaseResponse> {
    final LeaveVM viewModel;
    final Context context;

    LeaveCallback(LeaveVM viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public void a(b_2<BaseResponse> call, u<BaseResponse> response) {
        BaseResponse baseResponse = response != null ? response.a() : null;
        if (baseResponse != null && baseResponse.getStatus().equals("0")) {
            viewModel.leaveResultData.b(baseResponse);
        }
    }

    @Override
    public void a(b_2<BaseResponse> call, Throwable throwable) {
        a_2.a(throwable);
        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
    }

}
