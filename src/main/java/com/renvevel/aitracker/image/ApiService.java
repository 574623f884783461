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

import d.O;
import f.b.a_2;
import f.b.l;
import f.b_2;

public interface ApiService {

    /**
     * sendCommand, submitSetting and deleteRecord return b_2<O> rather than a model from
     * api.model. Their callers handle a different result type from the other methods.
     */
    @l("api")
    b_2<O> sendCommand(@a_2 ClientInfoRequest pClientInfoRequest);

    @l("api")
    b_2<BaseResponse> requestToken(@a_2 BaseRequest pBaseRequest);

    @l("api")
    b_2<BaseResponse> submitDeviceInfo(@a_2 DeviceInfoRequest pDeviceReportRequest);

    @l("api")
    b_2<BaseResponse> submitEvent(@a_2 PlanRequest pSubmitEventRequest);

    @l("api")
    b_2<BaseResponse> submitReport(@a_2 ChallengeRequest pSubmitReportRequest);

    @l("api")
    b_2<BaseResponse> submitStatus(@a_2 LeaveRequest pleaveRequest);

    @l("api")
    b_2<ReportResponse> fetchSettings(@a_2 LoginRequest loginRequest);

    @l("api")
    b_2<RecordListResponse> fetchProfile(@a_2 TokenRequest loginLogRequest);

    @l("api")
    b_2<BaseResponse> submitFeedback(@a_2 RecordRequest submitFeedback);

    @l("api")
    b_2<OrderListResponse> fetchDetails(@a_2 CustomerRequest getFeedbackListRequest);

    @l("api")
    b_2<BrandListResponse> fetchRecords(@a_2 CustomerLookupRequest eventListRequest);

    @l("api")
    b_2<LocationListResponse> fetchSummary(@a_2 DateRangeRequest statusRequest);

    /**
     * Parameter names often name another operation, here uploadImageRequest on submitConfig. Go by
     * the method name and the types.
     */
    @l("api")
    b_2<CustomerDetailListResponse> submitConfig(@a_2 ScheduleRequest uploadImageRequest);

    @l("api")
    b_2<TransactionResponse> fetchList(@a_2 TransactionRequest transactionRequest);

    @l("api")
    b_2<UserStatusListResponse> fetchSchedule(@a_2 ManagerRequest leaveRequest);

    @l("api")
    b_2<SummaryResponse> fetchVersion(@a_2 BaseRequest summaryRequest);

    @l("api")
    b_2<O> submitSetting(@a_2 ScheduleRequest channelDiscControlReq);

    @l("api")
    b_2<ScheduleListResponse> fetchInfo(@a_2 BaseRequest updateLocationRequest);

    @l("api")
    b_2<BaseResponse> submitRequest(@a_2 ScheduleRequest clientInfoRequest);

    @l("api")
    b_2<CustomerListResponse> fetchHistory(@a_2 BaseRequest NoteListRequest);

    @l("api")
    b_2<BaseResponse> submitAction(@a_2 ScheduleRequest sendSurveyResponseRequest);

    @l("api")
    b_2<O> deleteRecord(@a_2 BaseRequest mRequest);

    @l("api")
    b_2<ChallengeListResponse> fetchStatus(@a_2 BaseRequest surveyListRequest);

}
