/*
 * Retrofit callback that reads a JSON array from the response, stores it on CustomViewActivity as
 * mandatoryKeys and passes it to fetchMissingData. A null body, an empty array or a failed call
 * leaves mandatoryKeys as it was and starts no fetch. Parse errors and failures are logged to
 * Crashlytics.
 */
package com.renvevel.aitracker.feature.activity.offline;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.api.model.BaseRequest;

import org.json.JSONArray;

class CustomViewMandatoryCallback implements Callback<ResponseBody> {
    final CustomViewActivity activity;
    final BaseRequest request;

    CustomViewMandatoryCallback(CustomViewActivity activity, BaseRequest mainRequest) {
        this.activity = activity;
        this.request = mainRequest;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response != null && response.body() != null) {
                String jsonString = response.body().string();
                if (jsonString != null) {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    if (jsonArray.length() > 0) {
                        System.out.println("Request mandatory : " + response.body());
                        // mandatoryKeys is set first, so it already holds this array while
                        // fetchMissingData runs.
                        activity.mandatoryKeys = jsonArray;
                        activity.fetchMissingData(jsonArray);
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

        Crashlytics.logException(e);
    }
}
