/*
 * Retrofit callback for one data request made by CustomViewActivity. While missingCount is
 * positive, each finished call, answered or failed, adds one to the activity's loadedCount. A
 * response body holding a non-empty JSON array is handed, with the request that asked for it, to a
 * new OfflineDataTask.
 */
package com.renvevel.aitracker.feature.activity.offline;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.api.model.BaseRequest;

import org.json.JSONArray;

class CustomViewDataCallback implements Callback<ResponseBody> {
    final  CustomViewActivity activity;
    final BaseRequest request;

    CustomViewDataCallback(CustomViewActivity activity, BaseRequest subRequest) {

        this.activity = activity;
        this.request = subRequest;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Counts every finished call before any parsing, so failures, empty arrays and parse
        // errors all count.
        if (activity.missingCount > 0)
            activity.loadedCount = activity.loadedCount + 1;
        try {
            System.out.println("Request code : " + this.request.getReqId());
            // A missing body, an empty array or text that is not a JSON array starts no task. The
            // last case throws, is caught below and is logged to Crashlytics.
            if (response != null && response.body() != null) {
                String jsonString = response.body().string();
                if (jsonString != null) {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    if (jsonArray.length() > 0) {
                        System.out.println("Request code : " + request.getReqId() + " json data " + jsonString);
                        activity.new OfflineDataTask(jsonArray, request).execute();
                    }
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            System.out.println("Request Exception getallrequestdata : " + request.getReqId());
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable e) {
        // Network failures raise loadedCount the same way responses do, so a failed request is not
        // left uncounted.
        if (activity.missingCount > 0)
            activity.loadedCount = activity.loadedCount + 1;
        Crashlytics.logException(e);
    }
}
