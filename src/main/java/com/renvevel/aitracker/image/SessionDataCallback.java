/*
 * Each table download is counted in exactly once by one of two routes. A parsed, non-empty array
 * goes to SessionDataTask, which counts it after storing it. Every other outcome calls
 * owner.onTableLoaded() here directly. This one count per request is what lets the owner's loaded
 * count reach requestCount and end the sync.
 */
package com.renvevel.aitracker.image;

import com.crashlytics.android.Crashlytics;
import com.renvevel.aitracker.api.model.BaseRequest;

import org.json.JSONArray;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores a downloaded table off the main thread. A failure, an empty array or a reply that does
 * not parse counts as finished too, so the sync still ends.
 */
class SessionDataCallback implements Callback<ResponseBody> {
    final SessionManager owner;
    final BaseRequest request;

    SessionDataCallback(SessionManager owner, BaseRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            System.out.println("Request code : " + this.request.getReqId());
            if (response != null && response.body() != null) {
                // string() reads the whole reply at once. A read or parse error falls into the
                // catch and still counts the table below.
                String jsonString = response.body().string();
                if (jsonString != null) {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    if (jsonArray.length() > 0) {
                        new SessionDataTask(owner, jsonArray, request).execute();
                        // The return skips the direct count below, because the task counts this
                        // table once it has written it. Counting here as well would add two for
                        // one table and could end the sync early.
                        return;
                    }
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            System.out.println("Request Exception getallrequestdata : " + request.getReqId());
            e.printStackTrace();
        }
        // This line is reached for a null response or body, a null string, an empty array such as
        // "[]", or any exception above.
        owner.onTableLoaded();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable e) {
        Crashlytics.logException(e);
        owner.onTableLoaded();
    }
}
