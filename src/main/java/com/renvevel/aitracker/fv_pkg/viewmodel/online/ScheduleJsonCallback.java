/*
 * Reads a schedule reply as raw JSON for ScheduleVM instead of as a mapped model. The body text is
 * parsed with org.json. On status "0" its "data" entry becomes a JSONArray on scheduleJsonData;
 * otherwise "status" and "status_msg" are reported on responseData with the request id.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.api.model.ScheduleRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class ScheduleJsonCallback implements Callback<ResponseBody> {
    final ScheduleVM viewModel;
    final ScheduleRequest request;

    ScheduleJsonCallback(ScheduleVM viewModel, ScheduleRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Every read or parse error lands in the catch below: a null body from a non-2xx reply,
        // text that is not JSON, or a missing "status", "data" or "status_msg" key.
        try {
            String responseString = response.body().string();
            JSONObject mainObject = new JSONObject(responseString);
            if (mainObject.getString("status").equals("0")) {
                // getString returns "data" as text whether it is stored as an array or as a
                // string, and that text is then parsed into a JSONArray.
                JSONArray scheduleListJson = new JSONArray(mainObject.getString("data"));
                viewModel.scheduleJsonData.setValue(scheduleListJson);
            } else {
                viewModel.responseData.setValue(AppState.getInstance().buildTriplet(request.getReqId(),mainObject.getString("status"), mainObject.getString("status_msg")));
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            viewModel.responseData.setValue(AppState.getInstance().buildTriplet(request.getReqId(), "-1", e.getLocalizedMessage()));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        Crashlytics.logException(throwable);
        viewModel.responseData.setValue(AppState.getInstance().buildTriplet(request.getReqId(), "-1", throwable.getLocalizedMessage()));
    }

}
