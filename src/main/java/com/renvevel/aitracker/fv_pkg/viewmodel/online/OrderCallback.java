/*
 * Handles the order list fetched for OrderVM with a CustomerRequest. On status "0" the order data
 * is handed to groupOrders rather than set on a field directly. Any other status, a null body or a
 * transport failure puts a (request id, status, message) triplet on responseData.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import com.crashlytics.android.Crashlytics;

import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.api.model.CustomerRequest;
import com.renvevel.aitracker.api.model.OrderListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class OrderCallback implements Callback<OrderListResponse> {
    final OrderVM viewModel;
    final CustomerRequest request;

    OrderCallback(OrderVM viewModel, CustomerRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public void onResponse(Call<OrderListResponse> call, Response<OrderListResponse> response) {
        // A non-2xx HTTP reply yields a null body here and is reported with status "-1" and
        // "Something went wrong".
        OrderListResponse orderListResponse = response != null ? response.body() : null;
        if (orderListResponse != null && orderListResponse.getStatus().equals("0")) {
            viewModel.groupOrders(orderListResponse.getData());
        }
        else {
            viewModel.responseData.setValue(AppState.getInstance().buildTriplet(request.getReqId(),
                    orderListResponse != null ? orderListResponse.getStatus() : "-1",
                    orderListResponse != null ? orderListResponse.getStatusMsg() : "Something went wrong"));
        }
    }

    @Override
    public void onFailure(Call<OrderListResponse> call, Throwable throwable) {
        // Logged to Crashlytics before it is reported.
        Crashlytics.logException(throwable);
        viewModel.responseData.setValue(AppState.getInstance().buildTriplet(request.getReqId(), "-1", throwable.getLocalizedMessage()));
    }
}
