/*
 * Sends one leave application built from a leave type, the chosen dates, a purpose text, the first
 * stored profile and the current location, and exposes leaveResultData for the reply. The request
 * is enqueued with a LeaveCallback that gets this view model and the application context. Nothing
 * is sent when no profile or no service is available.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.renvevel.aitracker.FieldViewApplication;
import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.image.ApiService;
import com.renvevel.aitracker.image.DateUtils;
import com.renvevel.aitracker.image.LocationTracker;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.api.model.BaseResponse;
import com.renvevel.aitracker.api.model.LeaveRequest;

import java.util.ArrayList;
import java.util.Date;

public class LeaveVM extends ViewModel {
    /**
     * No method in this class sets it, so it stays empty until code in this package stores a
     * reply.
     */
    MutableLiveData<BaseResponse> leaveResultData = new MutableLiveData<>();

    public void submitLeaveRequest(int leaveType, ArrayList<Date> selectedDatesList, String purpose) {
        Context context = FieldViewApplication.getInstance().getApplicationContext();
        ArrayList<UserProfile> profiles = AppState.getInstance().getItems();
        if (profiles != null && profiles.size() > 0) {
            LeaveRequest leaveRequest = new LeaveRequest();

            leaveRequest.setAppId("1");
            leaveRequest.setReqId(String.valueOf(201806026));
            leaveRequest.setCoId(String.valueOf(profiles.get(0).getCompanyId()));
            leaveRequest.setUserId(String.valueOf(profiles.get(0).getEnterpriseId()));
            // The leave type is sent as its decimal string, for example 2 becomes "2".
            leaveRequest.setLeaveType(String.valueOf(leaveType));
            // Only the first and last entries are sent.
            leaveRequest.setFromDate(DateUtils.formatDate(selectedDatesList.get(0), "yyyy-MM-dd"));
            // selectedDatesList must be non-null and non-empty, or get throws. The list is taken
            // as already sorted: days 5, 6 and 9 give from day 5 to day 9, and a single date gives
            // the same from and to.
            leaveRequest.setToDate(DateUtils.formatDate(selectedDatesList.get(selectedDatesList.size() - 1), "yyyy-MM-dd"));
            leaveRequest.setPurpose(purpose);
            leaveRequest.setLatId(String.valueOf(LocationTracker.getInstance(context, null).getLatitude()));
            leaveRequest.setLangId(String.valueOf(LocationTracker.getInstance(context, null).getLongitude()));

            ApiService service = ApiClient.getService();

            if (service != null) {
                service.submitLeave(leaveRequest).enqueue(new LeaveCallback(this, context));
            }
        }
    }

    public MutableLiveData<BaseResponse> getLeaveResultData() {
        return leaveResultData;
    }
}
