package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import b.b.a.a_2;

import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.api.model.ScheduleRequest;

import d.O;

import f.b_2;
import f.d_2;
import f.u;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The raw body is parsed by hand as JSON, not mapped to a model class. Every error ends up on
 * responseData.
 */
class ScheduleJsonCallback implements d_2<O> {
    final ScheduleVM viewModel;
    final ScheduleRequest request;

    ScheduleJsonCallback(ScheduleVM viewModel, ScheduleRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public void a(b_2<O> call, u<O> response) {
        // A null response, a null body, unreadable JSON or a missing key all land in the catch and
        // are reported as status "-1".
        try {
            String responseString = response.a().u();
            JSONObject mainObject = new JSONObject(responseString);
            if (mainObject.getString("status").equals("0")) {
                // Because data is read with getString and then parsed, it is accepted either as a
                // JSON array or as a string that holds one.
                JSONArray scheduleListJson = new JSONArray(mainObject.getString("data"));
                viewModel.scheduleJsonData.b(scheduleListJson);
            } else {
                // On failure the server's own "status" and "status_msg" values are passed through
                // unchanged.
                viewModel.responseData.b(AppState.getInstance().buildTriplet(request.getRequestId(),mainObject.getString("status"), mainObject.getString("status_msg")));
            }
        } catch (Exception e) {
            a_2.a(e);
            viewModel.responseData.b(AppState.getInstance().buildTriplet(request.getRequestId(), "-1", e.getLocalizedMessage()));
        }
    }

    @Override
    public void a(b_2<O> call, Throwable throwable) {
        a_2.a(throwable);
        viewModel.responseData.b(AppState.getInstance().buildTriplet(request.getRequestId(), "-1", throwable.getLocalizedMessage()));
    }

}
