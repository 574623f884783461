package com.renvevel.aitracker.image;

import com.renvevel.aitracker.api.model.ClientInfoRequest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reply to a location ping is not read; a ping that could not be sent is kept locally.
 */
class LocationPingCallback implements Callback<ResponseBody> {

    final SessionManager owner;
    final ClientInfoRequest request;

    LocationPingCallback(SessionManager owner, ClientInfoRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        owner.storeLocation(request);
    }
}
