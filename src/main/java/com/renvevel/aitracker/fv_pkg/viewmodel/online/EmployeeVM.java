/*
 * Holds team data and sends the two employee requests. requestEmployeeSummary and
 * requestEmployeeStatus each build a request from the first stored profile and the current
 * location and enqueue it with a callback in this package that receives this view model. With no
 * profile or no service they do nothing. setEmployeeList is the only method here that writes a
 * LiveData field: it keeps the list in employeeList and publishes the same instance to
 * employeeData.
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
import com.renvevel.aitracker.api.model.BaseRequest;
import com.renvevel.aitracker.api.model.ManagerRequest;
import com.renvevel.aitracker.api.model.SummaryResponse;
import com.renvevel.aitracker.api.model.UserStatusListResponse;

import java.util.ArrayList;

/*
* View model for employee related API requests.
* */

public class EmployeeVM extends ViewModel
{
    /**
     * Starts empty and is replaced, not copied, by setEmployeeList, so it and employeeData's value
     * are one list object. Changing that list's items in place changes what observers hold without
     * notifying them.
     */
    ArrayList<UserStatusListResponse.UserStatusItem> employeeList = new ArrayList<>();
    MutableLiveData<ArrayList<SummaryResponse.SummaryItem>> summaryData = new MutableLiveData<>();
    MutableLiveData<ArrayList<UserStatusListResponse.UserStatusItem>> employeeData = new MutableLiveData<>();
    MutableLiveData<TripletInfo> responseData = new MutableLiveData<>();

    /*
    * Stores the employee list and publishes it to employeeData
    * */
    public void setEmployeeList(ArrayList<UserStatusListResponse.UserStatusItem> employeeList)
    {
        this.employeeList = employeeList;
        // setValue must be called on the main thread and notifies active observers at once; a null
        // argument is published as null.
        employeeData.setValue(employeeList);
    }

    public MutableLiveData<ArrayList<UserStatusListResponse.UserStatusItem>> getEmployeeData() {
        return employeeData;
    }

    public MutableLiveData<TripletInfo> getResponseData() {
        return responseData;
    }

    public MutableLiveData<ArrayList<SummaryResponse.SummaryItem>> getSummaryData() {
        return summaryData;
    }

    /**
     * Needs a stored profile; otherwise nothing is sent.
     */
    public void requestEmployeeSummary() {
        Context context = FieldViewApplication.getInstance().getApplicationContext();
        ArrayList<UserProfile> profiles = AppState.getInstance().getItems();
        if (profiles != null && profiles.size() > 0) {
            BaseRequest summaryRequest = new BaseRequest();
            summaryRequest.setAppId("1");
            summaryRequest.setReqId(String.valueOf(201806048));
            // The company id is passed as the profile returns it, while the user id goes through
            // String.valueOf.
            summaryRequest.setCoId(profiles.get(0).getCompanyId());
            summaryRequest.setUserId(String.valueOf(profiles.get(0).getEnterpriseId()));
            summaryRequest.setLatId(String.valueOf(LocationTracker.getInstance(context, null).getLatitude()));
            summaryRequest.setLangId(String.valueOf(LocationTracker.getInstance(context, null).getLongitude()));
            ApiService service = ApiClient.getService();

            if (service != null) {
                // EmployeeDetailCallback receives this view model and the request. No method in
                // this class writes summaryData or responseData.
                service.fetchTeamSummary(summaryRequest).enqueue(new EmployeeDetailCallback(this, summaryRequest));
            }
        }
    }

    public void requestEmployeeStatus()
    {
        Context context = FieldViewApplication.getInstance().getApplicationContext();
        ArrayList<UserProfile> profiles = AppState.getInstance().getItems();
        if (profiles != null && profiles.size() > 0)
        {
            ManagerRequest statusRequest = new ManagerRequest();
            statusRequest.setAppId("1");
            statusRequest.setReqId(String.valueOf(201806033));
            statusRequest.setCoId(profiles.get(0).getCompanyId());
            statusRequest.setUserId(String.valueOf(profiles.get(0).getEnterpriseId()));
            // The manager id is the current user's own enterprise id, so the request names this
            // user as the manager.
            statusRequest.setMgrId(String.valueOf(profiles.get(0).getEnterpriseId()));
            statusRequest.setLatId(String.valueOf(LocationTracker.getInstance(context, null).getLatitude()));
            statusRequest.setLangId(String.valueOf(LocationTracker.getInstance(context, null).getLongitude()));

            ApiService service = ApiClient.getService();

            if (service != null) {
                // Any code that publishes the reply through setEmployeeList must call it on the
                // main thread, because it uses setValue.
                service.fetchTeam(statusRequest).enqueue(new EmployeeListCallback(this, statusRequest));
            }
        }
    }

}
