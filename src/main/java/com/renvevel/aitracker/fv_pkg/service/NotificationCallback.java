/*
 * Retrofit callback attached to the asynchronous sendLocation call that NotificationService
 * enqueues. It keeps a reference to that service and receives either the HTTP response or the
 * transport failure.
 */
package com.renvevel.aitracker.fv_pkg.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NotificationCallback implements Callback<ResponseBody> {

    final NotificationService service;

    NotificationCallback(NotificationService service) {
        this.service = service;
    }


    @Override
    public void onResponse(Call<ResponseBody> apiCall, Response<ResponseBody> apiCallResponse) {
    }

    @Override
    public void onFailure(Call<ResponseBody> apiCall, Throwable throwable) {
    }
}
