package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import b.b.a.a_2;

import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.api.model.BaseResponse;
import com.renvevel.aitracker.api.model.ScheduleRequest;

import f.b_2;
import f.d_2;
import f.u;

class ScheduleCallback implements d_2<BaseResponse> {
    final ScheduleVM viewModel;
    final ScheduleRequest request;

    ScheduleCallback(ScheduleVM viewModel, ScheduleRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public void a(b_2<BaseResponse> call, u<BaseResponse> response) {
        BaseResponse baseResponse = response != null ? response.a() : null;
        if (baseResponse != null && baseResponse.getStatus().equals("0")) {
            viewModel.scheduleResultData.b(baseResponse);
        } else {
            viewModel.responseData.b(AppState.getInstance().buildTriplet(request.getRequestId(), baseResponse != null ? baseResponse.getStatus() : "-1", baseResponse != null ? baseResponse.getStatusMsg() : "Something went wrong"));
        }
    }

    @Override
    public void a(b_2<BaseResponse> call, Throwable throwable) {
        a_2.a(throwable);
        viewModel.responseData.b(AppState.getInstance().buildTriplet(request.getRequestId(), "-1", throwable.getLocalizedMessage()));
    }
}
