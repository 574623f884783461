package com.renvevel.aitracker.feature.activity.offline;

import d.O;

import f.b_2;
import f.d_2;
import f.u;

import b.b.a.a_2;

import com.renvevel.aitracker.api.model.BaseRequest;

import org.json.JSONArray;

class CustomViewDataCallback implements d_2<O> {
    final  CustomViewActivity activity;
    final BaseRequest request;

    CustomViewDataCallback(CustomViewActivity activity, BaseRequest subRequest) {

        this.activity = activity;
        this.request = subRequest;
    }

    @Override
    public void a(b_2<O> call, u<O> response) {
        // Counts every finished call before any parsing, so failures, empty arrays and parse
        // errors all count. With missingCount 3, two successes and one failure add 3.
        if (activity.missingCount > 0)
            activity.loadedCount = activity.loadedCount + 1;
        try {
            System.out.println("Request code : " + this.request.getReqId());
            if (response != null && response.a() != null) {
                String jsonString = response.a().u();
                if (jsonString != null) {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    if (jsonArray.length() > 0) {
                        System.out.println("Request code : " + request.getReqId() + " json data " + jsonString);
                        // A new OfflineDataTask starts for each non-empty array.
                        activity.new OfflineDataTask(jsonArray, request).execute();
                    }
                }
            }
        } catch (Exception e) {
            a_2.a(e);
            System.out.println("Request Exception getallrequestdata : " + request.getReqId());
            e.printStackTrace();
        }
    }

    @Override
    public void a(b_2<O> call, Throwable e) {
        // Failed calls count toward loadedCount just like successes, so the tally can still reach
        // missingCount.
        if (activity.missingCount > 0)
            activity.loadedCount = activity.loadedCount + 1;
        a_2.a(e);
    }
}
