/*
 * Handles the reply to the request-id lookup for SessionManager. A reply with status "0" and data
 * has its first item's record data split on commas into owner.requestIds. A record containing the
 * fixed marker id makes the owner load user data instead. Otherwise one request per id is created
 * and sent. Every unusable reply or failed call falls back to owner.tryRetry(false) when this
 * callback is not itself a retry.
 */
package com.renvevel.aitracker.image;

import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.api.model.RecordListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * retry is fixed per call. When it is false, a missing response, a status other than "0", an
 * empty data list, an empty id list or a failed call calls tryRetry(false) once. When it is true,
 * nothing further happens.
 */
class LoginCallback implements Callback<RecordListResponse> {
  final SessionManager owner;
  final boolean retry;

  LoginCallback(SessionManager pOwner, boolean isRetry) {
    this.owner = pOwner;
    this.retry = isRetry;
  }

  @Override
  public void onResponse(Call<RecordListResponse> call, Response<RecordListResponse> response) {

    RecordListResponse body = null;
    if (response != null) {
      body = response.body();
      // Only the first data item is used. Any further items in the list are ignored.
      if (body != null && body.getStatus().equals("0") && body.getData().size() > 0) {
        System.out.println("LoginActivity --> requestReqIds 2222 " + body.getData()
            .get(0).getRecordData());
        // split drops trailing empty strings, so "a,b," gives two ids. Empty record data gives one
        // empty id, which the isEmpty check below rejects.
        owner.requestIds = body.getData().get(0).getRecordData().split(",");
        if (owner.requestIds != null && owner.requestIds.length > 0 && !owner.requestIds[0].isEmpty()) {
          owner.setApiCallCheck(true);
          // Set before the marker check, so requestCount holds the id count even when user data is
          // loaded instead. For example, "a,b,c" gives 3.
          owner.requestCount = owner.requestIds.length;
          // A substring test on the whole record string, so the marker also matches when it
          // appears inside a longer id.
          if (body.getData().get(0).getRecordData().contains(String.valueOf(201806000))) {
            owner.loadUserData();
            return;
          }
          owner.setApiCallCheck(true);
          for (int i = 0; i < owner.requestIds.length; i++) {
            System.out.println("LoginActivity --> requestReqIds 3333 " + owner.requestIds[i]);
            // Each id becomes its own request, sent with the app's current active state.
            owner.sendRequest(owner.createRequest(owner.requestIds[i]), AppState.getInstance().isActive());
          }
        } else {
          if (!retry) {
            owner.tryRetry(false);
          }
        }
      } else {
        if (!retry) {
          owner.tryRetry(false);
        }
      }
    } else {
      if (!retry) {
        owner.tryRetry(false);
      }
    }
  }

  @Override
  public void onFailure(Call<RecordListResponse> call, Throwable t) {
    System.out.println("LoginActivity --> requestReqIds 1112 " + t.getMessage());
    if (!retry) {
      owner.tryRetry(false);
    }
  }
}
