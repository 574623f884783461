/*
 * Builds customer requests from caller input, the first stored user profile and the device
 * location, then sends them asynchronously: a customer detail fetch, a customer update, a
 * challenge record and a competitor list fetch. Each request method reads the profiles from
 * AppState, fills a request with fixed app and request ids, the company and enterprise ids and the
 * current coordinates, and enqueues it with a callback that receives this view model and the
 * request. With no stored profile or no service from ApiClient, a method returns without sending
 * or reporting anything. No method here writes the LiveData fields. The callbacks are in this
 * package, so they can reach these package-private fields.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.os.Bundle;

import com.renvevel.aitracker.FieldViewApplication;
import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.image.ApiService;
import com.renvevel.aitracker.image.LocationTracker;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.TripletInfo;
import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.api.model.BaseRequest;
import com.renvevel.aitracker.api.model.BaseResponse;
import com.renvevel.aitracker.api.model.ChallengeListResponse;
import com.renvevel.aitracker.api.model.ChallengeRequest;
import com.renvevel.aitracker.api.model.CustomerDetailListResponse;
import com.renvevel.aitracker.api.model.ScheduleRequest;

import java.util.ArrayList;

/*
* View model for customer related API requests.
* */

public class CustomerVM extends ViewModel
{
    /**
     * These start empty, so an observer attached before any reply gets nothing; LiveData keeps
     * only the latest value, so a later reply replaces an earlier one.
     */
    MutableLiveData<TripletInfo> customerInfoData = new MutableLiveData<>();
    MutableLiveData<CustomerDetailListResponse> customerDetailData = new MutableLiveData<>();
    MutableLiveData<BaseResponse> responseData = new MutableLiveData<>();
    MutableLiveData<ChallengeListResponse> detailData = new MutableLiveData<>();
    MutableLiveData<BaseResponse> resultData = new MutableLiveData<>();

    /*
    * Requests the customer info for the customer and schedule ids in the given arguments
    * */
    public void requestCustomerInfo(final Bundle arguments)
    {
        // The application context, not a caller's, is what reaches the location tracker.
        Context context = FieldViewApplication.getInstance().getApplicationContext();
        ArrayList<UserProfile> profiles = AppState.getInstance().getItems();
        // Only the first profile supplies the company and enterprise ids; a null or empty list
        // means nothing is sent.
        if (profiles != null && profiles.size() > 0)
        {
            ScheduleRequest customerRequest = new ScheduleRequest();

            customerRequest.setAppId("1");
            // The request id is a fixed number sent as its decimal string, and each request type
            // in this class uses a different one.
            customerRequest.setReqId(String.valueOf(201806018));
            customerRequest.setCoId(String.valueOf(profiles.get(0).getCompanyId()));
            customerRequest.setUserId(String.valueOf(profiles.get(0).getEnterpriseId()));
            // arguments must be non-null; a missing "cust_id" or "schedule_id" key makes getString
            // return null, and that null is stored in the request.
            customerRequest.setCustId(arguments.getString("cust_id"));
            customerRequest.setScheduleId(arguments.getString("schedule_id"));
            // The coordinates are read when the request is built and converted with
            // String.valueOf; longitude goes into the field named langId.
            customerRequest.setLatId(String.valueOf(LocationTracker.getInstance(context, null).getLatitude()));
            customerRequest.setLangId(String.valueOf(LocationTracker.getInstance(context, null).getLongitude()));

            ApiService service = ApiClient.getService();

            // Without a service the request is dropped, and no callback or LiveData change
            // follows.
            if (service != null)
            {
                // The call is enqueued, so this method returns before any reply arrives.
                service.fetchCustomerDetail(customerRequest).enqueue(new CustomerDetailCallback(this, customerRequest));
            }
        }
    }

    public MutableLiveData<TripletInfo> getCustomerInfoData() {
        return customerInfoData;
    }

    public MutableLiveData<CustomerDetailListResponse> getCustomerDetailData() {
        return customerDetailData;
    }

    public MutableLiveData<BaseResponse> getResponseData() {
        return responseData;
    }

    /*
    * Sends the customer update (201806042) for the customer id in the given arguments
    * */
    public void updateCustomer(final Bundle arguments)
    {
        Context context = FieldViewApplication.getInstance().getApplicationContext();
        ArrayList<UserProfile> profiles = AppState.getInstance().getItems();

        if (profiles != null && profiles.size() > 0)
        {
            ScheduleRequest updateRequest = new ScheduleRequest();

            updateRequest.setAppId("1");
            updateRequest.setReqId(String.valueOf(201806042));
            updateRequest.setCoId(String.valueOf(profiles.get(0).getCompanyId()));
            updateRequest.setUserId(String.valueOf(profiles.get(0).getEnterpriseId()));
            // Unlike requestCustomerInfo, no schedule id is set; only "cust_id" is read, and
            // arguments must still be non-null.
            updateRequest.setCustId(arguments.getString("cust_id"));
            updateRequest.setLatId(String.valueOf(LocationTracker.getInstance(context, null).getLatitude()));
            updateRequest.setLangId(String.valueOf(LocationTracker.getInstance(context, null).getLongitude()));

            ApiService service = ApiClient.getService();
            if (service != null)
            {
                // Uses submitAction, the same call ProfileVM.updateHomeLocation makes, but with a
                // different request id.
                service.submitAction(updateRequest).enqueue(new CustomerUpdateCallback(this, updateRequest));
            }
        }
    }

    public MutableLiveData<ChallengeListResponse> getDetailData() {
        return detailData;
    }

    public void submitCustomerRecord(final String finalOptions, final String finalGivenInput, final String finalStoredInput, final String custId)
    {
        Context context = FieldViewApplication.getInstance().getApplicationContext();
        ArrayList<UserProfile> profiles = AppState.getInstance().getItems();
        if (profiles != null && profiles.size() > 0)
        {
            ChallengeRequest recordRequest = new ChallengeRequest();
            recordRequest.setAppId("1");
            recordRequest.setReqId(String.valueOf(201806038));
            recordRequest.setUserId(String.valueOf(profiles.get(0).getEnterpriseId()));
            recordRequest.setCoId(String.valueOf(profiles.get(0).getCompanyId()));
            recordRequest.setCustId(custId);
            // The three string inputs go unchanged and unchecked into the challenger id, quantity
            // and product id fields, in that order.
            recordRequest.setChallengerId(finalOptions);
            recordRequest.setQty(finalGivenInput);
            recordRequest.setPrdId(finalStoredInput);
            recordRequest.setLatId(String.valueOf(LocationTracker.getInstance(context, null).getLatitude()));
            recordRequest.setLangId(String.valueOf(LocationTracker.getInstance(context, null).getLongitude()));

            ApiService service = ApiClient.getService();

            if (service != null)
            {
                // CustomerActionCallback receives this view model and the request it answers.
                service.submitChallenge(recordRequest).enqueue(new CustomerActionCallback(this, recordRequest));
            }
        }
    }

    public MutableLiveData<BaseResponse> getResultData() {
        return resultData;
    }

    public void requestCompetitorList() {
        Context context = FieldViewApplication.getInstance().getApplicationContext();
        ArrayList<UserProfile> profiles = AppState.getInstance().getItems();
        if (profiles != null && profiles.size() > 0) {
            BaseRequest competitorRequest = new BaseRequest();
            competitorRequest.setAppId("1");
            // A plain BaseRequest carries no customer or schedule id, only user, company and
            // location.
            competitorRequest.setReqId(String.valueOf(201806031));
            competitorRequest.setUserId(String.valueOf(profiles.get(0).getEnterpriseId()));
            competitorRequest.setCoId(String.valueOf(profiles.get(0).getCompanyId()));
            competitorRequest.setLatId(String.valueOf(LocationTracker.getInstance(context, null).getLatitude()));
            competitorRequest.setLangId(String.valueOf(LocationTracker.getInstance(context, null).getLongitude()));
            ApiService service = ApiClient.getService();

            if (service != null) {
                service.fetchChallenges(competitorRequest).enqueue(new CustomerListCallback(this, competitorRequest));
            }
        }
    }
}
