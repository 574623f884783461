package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import b.b.a.a_2;

import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.api.model.CustomerRequest;
import com.renvevel.aitracker.api.model.OrderListResponse;

import f.b_2;
import f.d_2;
import f.u;

import java.util.ArrayList;

/**
 * On status "0" the order items go to viewModel.groupOrders and are not stored in a field
 * directly. Every failure is reported on responseData with the request id.
 */
class OrderCallback implements d_2<OrderListResponse> {
    final OrderVM viewModel;
    final CustomerRequest request;

    OrderCallback(OrderVM viewModel, CustomerRequest request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public void a(b_2<OrderListResponse> call, u<OrderListResponse> response) {
        // If either the response or its body is null, the status becomes "-1" and the message
        // "Something went wrong".
        OrderListResponse customerListResponse = response != null ? response.a() : null;
        if (customerListResponse != null && customerListResponse.getStatus().equals("0")) {
            ArrayList<OrderListResponse.OrderItem> orderItems = customerListResponse.getData();
            viewModel.groupOrders(orderItems);
        }
        else {
            viewModel.responseData.b(AppState.getInstance().buildTriplet(request.getRequestId(),
                    customerListResponse != null ? customerListResponse.getStatus() : "-1",
                    customerListResponse != null ? customerListResponse.getStatusMsg() : "Something went wrong"));
        }
    }

    @Override
    public void a(b_2<OrderListResponse> call, Throwable throwable) {
        a_2.a(throwable);
        viewModel.responseData.b(AppState.getInstance().buildTriplet(request.getRequestId(), "-1", throwable.getLocalizedMessage()));
    }
}
