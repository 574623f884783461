/*
 * Completes a login for LoginVM. On status "0" it stores the returned profiles in the database and
 * in AppState and calls setLoggedOut(false) on the session. It then calls sendFcmToken with the
 * first profile's enterprise id, publishes the response on loginData, and saves that id under
 * "userId". Otherwise it shows a credentials toast and puts a (request id, status, message)
 * triplet on responseData.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import android.widget.Toast;

import com.renvevel.aitracker.FieldViewApplication;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.api.model.LoginRequest;
import com.renvevel.aitracker.api.model.ReportResponse;
import com.renvevel.aitracker.image.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoginCallback implements Callback<ReportResponse> {
    final LoginVM viewModel;
    final LoginRequest request;

    LoginCallback(LoginVM viewModel, LoginRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
        System.out.println("Response");
        ReportResponse reportResponse = response != null? response.body() : null;
        // getData() must hold at least one profile, because the enterprise id is read from its
        // first entry.
        if (reportResponse != null && reportResponse.getStatus().equals("0")) {
            viewModel.saveRecordsToDb(reportResponse.getData());
            AppState.getInstance().setItems(reportResponse.getData());
            SessionManager session = new SessionManager(FieldViewApplication.getInstance().getApplicationContext(), false);
            session.setLoggedOut(false);
            viewModel.sendFcmToken(reportResponse.getData().get(0).getEnterpriseId());
            viewModel.loginData.setValue(reportResponse);
            // The id is stored as text, e.g. enterprise id 42 becomes "42".
            viewModel.preferences.putString("userId", String.valueOf(reportResponse.getData().get(0).getEnterpriseId()));
        } else {
            Toast.makeText(FieldViewApplication.getInstance().getApplicationContext(), "please enter valid credentials", Toast.LENGTH_SHORT).show();
            viewModel.responseData.setValue(AppState.getInstance().buildTriplet(request.getReqId(), reportResponse != null ? reportResponse.getStatus() : "-1", reportResponse != null ? reportResponse.getStatusMsg() : "Something went wrong"));
        }
    }

    @Override
    public void onFailure(Call<ReportResponse> call, Throwable throwable) {
        // Unlike most callbacks here, a transport failure is not sent to Crashlytics; only the
        // throwable's localized message reaches responseData.
        System.out.println("Failure");
        viewModel.responseData.setValue(AppState.getInstance().buildTriplet(request.getReqId(), "-1", throwable.getLocalizedMessage()));
    }
}
