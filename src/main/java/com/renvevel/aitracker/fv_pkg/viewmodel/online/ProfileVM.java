/*
 * Sends the device's current position as the user's home location and exposes profileData for the
 * reply. updateHomeLocation builds the request from the first stored profile and the location
 * tracker. It enqueues the request with a HomeLocationCallback that gets this view model, the
 * request, the profile list and the application context. With no profile or no service it sends
 * nothing, and no method in this class sets profileData.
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
import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.api.model.BaseResponse;
import com.renvevel.aitracker.api.model.ScheduleRequest;

import java.util.ArrayList;

public class ProfileVM extends ViewModel
{
    MutableLiveData<BaseResponse> profileData = new MutableLiveData<>();

    public MutableLiveData<BaseResponse> getProfileData()
    {
        return profileData;
    }

    public void updateHomeLocation()
    {
        Context context = FieldViewApplication.getInstance().getApplicationContext();
        ArrayList<UserProfile> profiles = AppState.getInstance().getItems();

        if (profiles != null && profiles.size() > 0)
        {
            // Reuses ScheduleRequest but fills only the common fields, with no customer or
            // schedule id.
            ScheduleRequest locationRequest = new ScheduleRequest();

            locationRequest.setAppId("1");
            locationRequest.setReqId(String.valueOf(201806034));
            locationRequest.setCoId(String.valueOf(profiles.get(0).getCompanyId()));
            locationRequest.setUserId(String.valueOf(profiles.get(0).getEnterpriseId()));
            locationRequest.setLatId(String.valueOf(LocationTracker.getInstance(context, null).getLatitude()));
            locationRequest.setLangId(String.valueOf(LocationTracker.getInstance(context, null).getLongitude()));

            ApiService service = ApiClient.getService();

            if (service != null)
            {
                // submitAction is also what CustomerVM.updateCustomer calls, with a different
                // request id; the callback here also receives the profile list and context.
                service.submitAction(locationRequest).enqueue(new HomeLocationCallback(this, locationRequest, profiles, context));
            }
        }
    }
}
