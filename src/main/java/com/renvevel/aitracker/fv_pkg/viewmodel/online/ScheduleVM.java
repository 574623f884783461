/*
 * Sends two schedule requests built from caller input, the first stored profile and the current
 * location. submitScheduleDetail sends an objective for a customer and schedule through
 * reschedule. submitScheduleBySource maps a source name to a request id and fetches the customer
 * feed. Each enqueues a callback in this package that receives this view model and the request,
 * and neither sends anything when no profile or no service exists. Of the three LiveData fields
 * only scheduleJsonData has a getter, and none is written in this class.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.renvevel.aitracker.FieldViewApplication;
import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.image.ApiService;
import com.renvevel.aitracker.image.LocationTracker;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.TripletInfo;
import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.api.model.BaseResponse;
import com.renvevel.aitracker.api.model.CustomerDetailListResponse;
import com.renvevel.aitracker.api.model.ScheduleListResponse;
import com.renvevel.aitracker.api.model.ScheduleRequest;

import java.util.ArrayList;

import org.json.JSONArray;

public class ScheduleVM extends ViewModel {
    /**
     * scheduleResultData and responseData have no getter, so only code in this package can read or
     * set them.
     */
    MutableLiveData<BaseResponse> scheduleResultData = new MutableLiveData<>();
    MutableLiveData<TripletInfo> responseData = new MutableLiveData<>();
    MutableLiveData<JSONArray> scheduleJsonData = new MutableLiveData<>();

    public void submitScheduleDetail(String objective, CustomerDetailListResponse.CustomerDetail customer, ScheduleListResponse.ScheduleItem schedule) {
        Context context = FieldViewApplication.getInstance().getApplicationContext();
        ArrayList<UserProfile> profiles = AppState.getInstance().getItems();

        if (profiles != null && profiles.size() > 0) {
            ScheduleRequest scheduleRequest = new ScheduleRequest();
            scheduleRequest.setAppId("1");
            scheduleRequest.setReqId(String.valueOf(201806028));
            scheduleRequest.setCoId(profiles.get(0).getCompanyId());
            scheduleRequest.setUserId(profiles.get(0).getEnterpriseId());
            // The objective goes into the dos field as given.
            scheduleRequest.setDos(objective);
            // A null customer or schedule sends an empty id instead of failing.
            scheduleRequest.setCustId(customer != null ? customer.getCustomerId() : "");
            scheduleRequest.setScheduleId(schedule != null ? schedule.getScheduleId() : "");
            scheduleRequest.setLatId(String.valueOf(LocationTracker.getInstance(context, null).getLatitude()));
            scheduleRequest.setLangId(String.valueOf(LocationTracker.getInstance(context, null).getLongitude()));

            ApiService service = ApiClient.getService();

            if (service != null) {
                service.reschedule(scheduleRequest).enqueue(new ScheduleCallback(this, scheduleRequest));
            }
        }
    }

    /**
     * source must be non-null. Only customerId and source shape the request.
     */
    public void submitScheduleBySource(String customerId, String scheduleId, String source) {
        Context context = FieldViewApplication.getInstance().getApplicationContext();
        ArrayList<UserProfile> profiles = AppState.getInstance().getItems();
        if (profiles != null && profiles.size() > 0) {
            ScheduleRequest requestModel = new ScheduleRequest();
            // -1 stands for a source that matches none of the cases.
            int protocolId = -1;
            // A string switch compares with equals, so case and spelling must match exactly;
            // "source_call" stays at -1.
            switch (source) {
                case "SOURCE_CALL":
                    protocolId = 0;
                    break;
                case "SOURCE_ORDER":
                    protocolId = 1;
                    break;
                case "SOURCE_ENQUIRY":
                    protocolId = 2;
                    break;
                case "SOURCE_SERVICE":
                    protocolId = 3;
                    break;
                case "SOURCE_TICKET":
                    protocolId = 4;
                    break;
                case "SOURCE_RETURN":
                    protocolId = 5;
                    break;
            }
            // Each source has its own request id; an unknown source sets none
            switch (protocolId) {
                case 0:
                    requestModel.setReqId(String.valueOf(201806020));
                    break;
                // For example "SOURCE_ORDER" maps to 1 and so to 201806023. The ids do not rise in
                // case order: 1 gives 201806023 but 2 gives 201806022.
                case 1:
                    requestModel.setReqId(String.valueOf(201806023));
                    break;
                case 2:
                    requestModel.setReqId(String.valueOf(201806022));
                    break;
                case 3:
                    requestModel.setReqId(String.valueOf(201806021));
                    break;
                case 4:
                    requestModel.setReqId(String.valueOf(201806024));
                    break;
                case 5:
                    requestModel.setReqId(String.valueOf(201806025));
                    break;
            }
            // These fields are set for every source, so an unknown source still sends a request,
            // only without a request id.
            requestModel.setAppId("1");
            requestModel.setCoId(profiles.get(0).getCompanyId());
            requestModel.setUserId(profiles.get(0).getEnterpriseId());
            requestModel.setCustId(customerId);
            requestModel.setLatId(String.valueOf(LocationTracker.getInstance(context, null).getLatitude()));
            requestModel.setLangId(String.valueOf(LocationTracker.getInstance(context, null).getLongitude()));
            ApiService service = ApiClient.getService();
            if (service != null) {
                // ScheduleJsonCallback receives this view model and the request; the feed is held
                // as a JSONArray in scheduleJsonData rather than as a typed response.
                service.fetchCustomerFeed(requestModel).enqueue(new ScheduleJsonCallback(this, requestModel));
            }
        }
    }

    public MutableLiveData<JSONArray> getScheduleJsonData() {
        return scheduleJsonData;
    }
}
