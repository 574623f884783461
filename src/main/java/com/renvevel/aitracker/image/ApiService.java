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
     * sendCommand, submitSetting and deleteRecord return Call<ResponseBody> rather than a model from
     * api.model. Their callers handle a different result type from the other methods.
     */
    @POST("api")
    Call<ResponseBody> sendCommand(@Body ClientInfoRequest pClientInfoRequest);

    @POST("api")
    Call<BaseResponse> requestToken(@Body BaseRequest pBaseRequest);

    @POST("api")
    Call<BaseResponse> submitDeviceInfo(@Body DeviceInfoRequest pDeviceReportRequest);

    @POST("api")
    Call<BaseResponse> submitEvent(@Body PlanRequest pSubmitEventRequest);

    @POST("api")
    Call<BaseResponse> submitReport(@Body ChallengeRequest pSubmitReportRequest);

    @POST("api")
    Call<BaseResponse> submitStatus(@Body LeaveRequest pleaveRequest);

    @POST("api")
    Call<ReportResponse> fetchSettings(@Body LoginRequest loginRequest);

    @POST("api")
    Call<RecordListResponse> fetchProfile(@Body TokenRequest loginLogRequest);

    @POST("api")
    Call<BaseResponse> submitFeedback(@Body RecordRequest submitFeedback);

    @POST("api")
    Call<OrderListResponse> fetchDetails(@Body CustomerRequest getFeedbackListRequest);

    @POST("api")
    Call<BrandListResponse> fetchRecords(@Body CustomerLookupRequest eventListRequest);

    @POST("api")
    Call<LocationListResponse> fetchSummary(@Body DateRangeRequest statusRequest);

    /**
     * Parameter names often name another operation, here uploadImageRequest on submitConfig. Go by
     * the method name and the types.
     */
    @POST("api")
    Call<CustomerDetailListResponse> submitConfig(@Body ScheduleRequest uploadImageRequest);

    @POST("api")
    Call<TransactionResponse> fetchList(@Body TransactionRequest transactionRequest);

    @POST("api")
    Call<UserStatusListResponse> fetchSchedule(@Body ManagerRequest leaveRequest);

    @POST("api")
    Call<SummaryResponse> fetchVersion(@Body BaseRequest summaryRequest);

    @POST("api")
    Call<ResponseBody> submitSetting(@Body ScheduleRequest channelDiscControlReq);

    @POST("api")
    Call<ScheduleListResponse> fetchInfo(@Body BaseRequest updateLocationRequest);

    @POST("api")
    Call<BaseResponse> submitRequest(@Body ScheduleRequest clientInfoRequest);

    @POST("api")
    Call<CustomerListResponse> fetchHistory(@Body BaseRequest NoteListRequest);

    @POST("api")
    Call<BaseResponse> submitAction(@Body ScheduleRequest sendSurveyResponseRequest);

    @POST("api")
    Call<ResponseBody> deleteRecord(@Body BaseRequest mRequest);

    @POST("api")
    Call<ChallengeListResponse> fetchStatus(@Body BaseRequest surveyListRequest);

}
