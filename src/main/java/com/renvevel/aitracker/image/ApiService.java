/*
 * Declares the app's server calls for Retrofit. Every method posts its body as JSON to the same
 * relative path "api", so the only thing that tells the calls apart on the wire is the request
 * body. Each method returns an unstarted Call that the caller must enqueue or execute.
 * DeviceInfoReporter enqueues submitDeviceInfo with AppVersionCallback. LoginCallback handles the
 * RecordListResponse type, which fetchReqIds alone returns here. Three calls return a raw
 * ResponseBody rather than a parsed model.
 */
package com.renvevel.aitracker.image;

import com.renvevel.aitracker.api.model.BaseRequest;
import com.renvevel.aitracker.api.model.BaseResponse;
import com.renvevel.aitracker.api.model.ChallengeListResponse;
import com.renvevel.aitracker.api.model.ChallengeRequest;
import com.renvevel.aitracker.api.model.ClientInfoRequest;
import com.renvevel.aitracker.api.model.BrandListResponse;
import com.renvevel.aitracker.api.model.CustomerDetailListResponse;
import com.renvevel.aitracker.api.model.CustomerListResponse;
import com.renvevel.aitracker.api.model.CustomerLookupRequest;
import com.renvevel.aitracker.api.model.CustomerRequest;
import com.renvevel.aitracker.api.model.DateRangeRequest;
import com.renvevel.aitracker.api.model.DeviceInfoRequest;
import com.renvevel.aitracker.api.model.LeaveRequest;
import com.renvevel.aitracker.api.model.LocationListResponse;
import com.renvevel.aitracker.api.model.LoginRequest;
import com.renvevel.aitracker.api.model.ManagerRequest;
import com.renvevel.aitracker.api.model.OrderListResponse;
import com.renvevel.aitracker.api.model.PlanRequest;
import com.renvevel.aitracker.api.model.RecordListResponse;
import com.renvevel.aitracker.api.model.RecordRequest;
import com.renvevel.aitracker.api.model.ReportResponse;
import com.renvevel.aitracker.api.model.ScheduleListResponse;
import com.renvevel.aitracker.api.model.ScheduleRequest;
import com.renvevel.aitracker.api.model.SummaryResponse;
import com.renvevel.aitracker.api.model.TokenRequest;
import com.renvevel.aitracker.api.model.TransactionRequest;
import com.renvevel.aitracker.api.model.TransactionResponse;
import com.renvevel.aitracker.api.model.UserStatusListResponse;

import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;

public interface ApiService {

    /**
     * The result is a raw ResponseBody, not a parsed model, so the caller reads the body itself.
     */
    @POST("api")
    Call<ResponseBody> sendLocation(@Body ClientInfoRequest request);

    @POST("api")
    Call<BaseResponse> sendFcmToken(@Body BaseRequest request);

    /**
     * DeviceInfoReporter.reportDeviceInfo builds this request and enqueues it with
     * AppVersionCallback.
     */
    @POST("api")
    Call<BaseResponse> submitDeviceInfo(@Body DeviceInfoRequest request);

    @POST("api")
    Call<BaseResponse> submitExpense(@Body PlanRequest request);

    @POST("api")
    Call<BaseResponse> submitChallenge(@Body ChallengeRequest request);

    @POST("api")
    Call<BaseResponse> submitLeave(@Body LeaveRequest request);

    /**
     * Shares the "api" path with every other call, so a login differs from them only by the
     * LoginRequest body it sends.
     */
    @POST("api")
    Call<ReportResponse> login(@Body LoginRequest request);

    /**
     * LoginCallback reads this response type: it splits the first item's record data on commas
     * into the ids it sends next.
     */
    @POST("api")
    Call<RecordListResponse> fetchReqIds(@Body TokenRequest request);

    @POST("api")
    Call<BaseResponse> submitFeedback(@Body RecordRequest request);

    @POST("api")
    Call<OrderListResponse> fetchOrders(@Body CustomerRequest request);

    @POST("api")
    Call<BrandListResponse> fetchBrands(@Body CustomerLookupRequest request);

    @POST("api")
    Call<LocationListResponse> fetchLocations(@Body DateRangeRequest request);

    @POST("api")
    Call<CustomerDetailListResponse> fetchCustomerDetail(@Body ScheduleRequest request);

    @POST("api")
    Call<TransactionResponse> syncTransaction(@Body TransactionRequest request);

    @POST("api")
    Call<UserStatusListResponse> fetchTeam(@Body ManagerRequest request);

    @POST("api")
    Call<SummaryResponse> fetchTeamSummary(@Body BaseRequest request);

    /**
     * Takes the same ScheduleRequest body type as fetchCustomerDetail, reschedule and
     * submitAction, but returns the unparsed body.
     */
    @POST("api")
    Call<ResponseBody> fetchCustomerFeed(@Body ScheduleRequest request);

    @POST("api")
    Call<ScheduleListResponse> fetchSchedules(@Body BaseRequest request);

    @POST("api")
    Call<BaseResponse> reschedule(@Body ScheduleRequest request);

    @POST("api")
    Call<CustomerListResponse> fetchCustomers(@Body BaseRequest request);

    @POST("api")
    Call<BaseResponse> submitAction(@Body ScheduleRequest request);

    /**
     * Returns the unparsed body, so any table content is read by the caller from the raw stream.
     */
    @POST("api")
    Call<ResponseBody> downloadTable(@Body BaseRequest request);

    @POST("api")
    Call<ChallengeListResponse> fetchChallenges(@Body BaseRequest request);

}
