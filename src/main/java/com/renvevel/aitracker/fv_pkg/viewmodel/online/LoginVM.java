/*
 * Handles sign-in and the locally stored user profiles. submitLogin and sendFcmToken use a fixed
 * company id rather than one from a stored profile, and each enqueues a callback in this package
 * that receives this view model. saveRecordsToDb and loadRecordsFromDb write and read the nine
 * profile fields of the profile table through DatabaseHelper in one fixed column order. When the
 * table yields nothing, loadRecordsFromDb returns the AppState profile list, the same list the
 * other view models read their ids from.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.renvevel.aitracker.FieldViewApplication;
import com.renvevel.aitracker.database.AppPreferences;
import com.renvevel.aitracker.database.DatabaseHelper;
import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.image.ApiService;
import com.renvevel.aitracker.image.LocationTracker;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.TripletInfo;
import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.api.model.BaseRequest;
import com.renvevel.aitracker.api.model.LoginRequest;
import com.renvevel.aitracker.api.model.ReportResponse;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import com.crashlytics.android.Crashlytics;

/*
* View model for login related API requests and the stored user profiles.
* */

public class LoginVM extends ViewModel
{
    /**
     * No method here writes loginData or responseData, so both start and stay empty until code in
     * this package sets them.
     */
    MutableLiveData<ReportResponse> loginData = new MutableLiveData<>();
    MutableLiveData<TripletInfo> responseData = new MutableLiveData<>();
    AppPreferences preferences = new AppPreferences(FieldViewApplication.getInstance().getApplicationContext());

    public void sendFcmToken(final String enterpriseId)
    {
        // Any exception from reading the token through enqueuing is logged to Crashlytics,
        // printed, then swallowed, so the caller never sees a failure.
        try
        {
            String token = FirebaseInstanceId.getInstance().getToken();

            BaseRequest tokenRequest = new BaseRequest();
            tokenRequest.setAppId("1");
            tokenRequest.setReqId(String.valueOf(201806040));
            // The company id is fixed at "5" and the user id is the argument, so no stored profile
            // is needed.
            tokenRequest.setCoId("5");
            tokenRequest.setUserId(enterpriseId);
            tokenRequest.setFcmId(token);
            // One tracker reference serves both coordinates here.
            LocationTracker tracker = LocationTracker.getInstance(FieldViewApplication.getInstance().getApplicationContext(), null);
            tokenRequest.setLatId(String.valueOf(tracker.getLatitude()));
            tokenRequest.setLangId(String.valueOf(tracker.getLongitude()));

            ApiService service = ApiClient.getService();

            if (service != null)
            {
                // LoginCheckCallback receives only this view model, not the request.
                service.sendFcmToken(tokenRequest).enqueue(new LoginCheckCallback(this));
            }
        }
        catch (Exception e)
        {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * The login id is sent as the mobile number with an empty user id; no location is read.
     */
    public void submitLogin(final String loginId, final String password)
    {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setReqId(String.valueOf(201806002));
        loginRequest.setAppId("1");
        loginRequest.setCoId("5");
        loginRequest.setMobileNo(loginId);
        loginRequest.setUserId("");
        // The password travels in the request's token field.
        loginRequest.setToken(password);
        // String.valueOf(0.0) puts "0.0" into both coordinate fields.
        loginRequest.setLatId(String.valueOf(0.0));
        loginRequest.setLangId(String.valueOf(0.0));

        ApiService service = ApiClient.getService();

        // Without a service the login is dropped silently.
        if (service != null) {
            service.login(loginRequest).enqueue(new LoginCallback(this, loginRequest));
        }
    }

    /*
    * Writes the given user profiles to the offline database
    * */
    public void saveRecordsToDb(ArrayList<UserProfile> record)
    {
        // Every profile appends its own values and closing parenthesis to this shared head, so one
        // INSERT runs per profile. An empty list runs none, and a null list throws.
        String query = "INSERT INTO renvevel_sys_01 (col1, col2, col3, col4, col5, col6, col7, col8, col9) VALUES(";
        for (int i = 0; i < record.size(); i++)
        {
            UserProfile profile = record.get(i);
            // Values must stay in this column order, because loadRecordsFromDb reads them back by
            // index 0 to 8.
            String values = "'" + escapeSql(profile.getCompanyId()) + "','" + escapeSql(profile.getEnterpriseId()) + "','"+escapeSql(profile.getEnterpriseName())+"','" + escapeSql(profile.getLoginId()) + "','" +
                    escapeSql(profile.getRoleId()) + "','" + escapeSql(profile.getPhoto()) + "','" + escapeSql(profile.getFcmId()) + "','" + escapeSql(profile.getManagerId()) + "','" +
                    escapeSql(profile.getGeoData()) + "');";

            // Each statement runs on its own. This method does nothing to skip a profile already
            // stored, so saving the same profile twice issues two inserts.
            DatabaseHelper.getInstance().executeStatement(query + values);
        }
    }

    // Doubles single quotes so a value cannot end the SQL string literal
    private static String escapeSql(Object value)
    {
        // String.valueOf turns a null field into the text "null", which is stored as that text. A
        // value such as it's becomes it''s inside the quotes.
        return String.valueOf(value).replace("'", "''");
    }

    public MutableLiveData<TripletInfo> getResponseData() {
        return responseData;
    }

    public ArrayList<UserProfile> loadRecordsFromDb()
    {
        ArrayList<UserProfile> userProfiles = new ArrayList<>();
        DatabaseHelper helper = DatabaseHelper.getInstance();
        // The table's column count sizes each row array, and the fields are then read by fixed
        // index 0 to 8.
        int cols = helper.getColumnNames("renvevel_sys_01").size();
        String select_query = "Select * from renvevel_sys_01";
        String[][] profileArray = helper.queryArray(select_query, cols);
        // A null result from queryArray is handled like an empty table.
        if (profileArray != null)
        {
            for (int i = 0; i < profileArray.length; i++)
            {
                // A row that throws, for example one with fewer than nine columns, is logged and
                // skipped, and the remaining rows are still read.
                try
                {
                    UserProfile profile = new UserProfile();
                    profile.setCompanyId(profileArray[i][0]);
                    profile.setEnterpriseId(profileArray[i][1]);
                    profile.setEnterpriseName(profileArray[i][2]);
                    profile.setLoginId(profileArray[i][3]);
                    profile.setRoleId(profileArray[i][4]);
                    profile.setPhoto(profileArray[i][5]);
                    profile.setFcmId(profileArray[i][6]);
                    profile.setManagerId(profileArray[i][7]);
                    profile.setGeoData(profileArray[i][8]);
                    userProfiles.add(profile);
                }
                catch (Exception e)
                {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }
        }

        // Falls back to the in-memory profiles when nothing is stored
        if (userProfiles.size() == 0)
        {
            // The result is then the AppState list itself rather than a copy, and it may be null
            // or empty; the other view models check it for both.
            userProfiles = AppState.getInstance().getItems();
        }
        return userProfiles;
    }

    public MutableLiveData<ReportResponse> getLoginData()
    {
        return loginData;
    }
}
