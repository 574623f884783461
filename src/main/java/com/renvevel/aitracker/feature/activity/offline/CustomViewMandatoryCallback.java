package com.renvevel.aitracker.feature.activity.offline;

import d.O;

import f.b_2;
import f.d_2;
import f.u;

import b.b.a.a_2;

import com.renvevel.aitracker.api.model.BaseRequest;

import org.json.JSONArray;

class CustomViewMandatoryCallback implements d_2<O> {
    final CustomViewActivity activity;
    final BaseRequest request;

    CustomViewMandatoryCallback(CustomViewActivity activity, BaseRequest mainRequest) {
        this.activity = activity;
        this.request = mainRequest;
    }

    @Override
    public void a(b_2<O> call, u<O> response) {
        // Any failure, including a string that doesn't parse as a JSON array and exceptions thrown
        // inside fetchMissingData, lands in the catch below.
        try {
            if (response != null && response.a() != null) {
                String jsonString = response.a().u();
                if (jsonString != null) {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    // An empty array changes nothing: mandatoryKeys keeps its previous value and
                    // no fetch starts.
                    if (jsonArray.length() > 0) {
                        System.out.println("Request mandatory : " + response.a());
                        // The keys are stored on the activity before fetchMissingData runs.
                        activity.mandatoryKeys = jsonArray;
                        activity.fetchMissingData(jsonArray);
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

        a_2.a(e);
    }
}
