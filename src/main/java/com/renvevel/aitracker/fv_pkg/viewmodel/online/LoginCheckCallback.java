package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import b.b.a.a_2;

import com.renvevel.aitracker.api.model.BaseResponse;

import f.b_2;
import f.d_2;
import f.u;

/**
 * Nothing reaches LoginVM on either path. A transport failure goes only to a_2.a.
 */
class LoginCheckCallback implements d_2<BaseResponse> {
    final LoginVM viewModel;

    LoginCheckCallback(LoginVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(b_2<BaseResponse> call, u<BaseResponse> response) {
        BaseResponse baseResponse = response != null ? response.a() : null;
        // The status is checked, but a successful response needs no further handling.
        if (baseResponse != null && baseResponse.getStatus().equals("0")) {

        }
    }

    @Override
    public void a(b_2<BaseResponse> call, Throwable throwable) {
        a_2.a(throwable);
    }
}
