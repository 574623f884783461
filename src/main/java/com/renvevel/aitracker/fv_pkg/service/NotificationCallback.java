package com.renvevel.aitracker.fv_pkg.service;

import d.O;

import f.b_2;
import f.d_2;
import f.u;

/**
 * Keeps the service that made the call. Neither callback acts on the response.
 */
class NotificationCallback implements d_2<O> {

    final NotificationService service;

    NotificationCallback(NotificationService service) {
        this.service = service;
    }


    @Override
    public void a(b_2<O> apiCall, u<O> apiCallResponse) {
    }

    @Override
    public void a(b_2<O> apiCall, Throwable throwable) {
    }
}
