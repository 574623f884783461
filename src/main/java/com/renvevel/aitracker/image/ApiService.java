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

    @POST("api")
    Call<ResponseBody> sendCommand(@Body ClientInfoRequest request);

    @POST("api")
    Call<BaseResponse> requestToken(@Body BaseRequest request);

    @POST("api")
    Call<BaseResponse> submitDeviceInfo(@Body DeviceInfoRequest request);

    @POST("api")
    Call<BaseResponse> submitEvent(@Body PlanRequest request);

    @POST("api")
    Call<BaseResponse> submitReport(@Body ChallengeRequest request);

    @POST("api")
    Call<BaseResponse> submitStatus(@Body LeaveRequest request);

    @POST("api")
    Call<ReportResponse> fetchSettings(@Body LoginRequest request);

    @POST("api")
    Call<RecordListResponse> fetchProfile(@Body TokenRequest request);

    @POST("api")
    Call<BaseResponse> submitFeedback(@Body RecordRequest request);

    @POST("api")
    Call<OrderListResponse> fetchDetails(@Body CustomerRequest request);

    @POST("api")
    Call<BrandListResponse> fetchRecords(@Body CustomerLookupRequest request);

    @POST("api")
    Call<LocationListResponse> fetchSummary(@Body DateRangeRequest request);

    @POST("api")
    Call<CustomerDetailListResponse> submitConfig(@Body ScheduleRequest request);

    @POST("api")
    Call<TransactionResponse> fetchList(@Body TransactionRequest request);

    @POST("api")
    Call<UserStatusListResponse> fetchSchedule(@Body ManagerRequest request);

    @POST("api")
    Call<SummaryResponse> fetchVersion(@Body BaseRequest request);

    @POST("api")
    Call<ResponseBody> submitSetting(@Body ScheduleRequest request);

    @POST("api")
    Call<ScheduleListResponse> fetchInfo(@Body BaseRequest request);

    @POST("api")
    Call<BaseResponse> submitRequest(@Body ScheduleRequest request);

    @POST("api")
    Call<CustomerListResponse> fetchHistory(@Body BaseRequest request);

    @POST("api")
    Call<BaseResponse> submitAction(@Body ScheduleRequest request);

    @POST("api")
    Call<ResponseBody> deleteRecord(@Body BaseRequest request);

    @POST("api")
    Call<ChallengeListResponse> fetchStatus(@Body BaseRequest request);

}
