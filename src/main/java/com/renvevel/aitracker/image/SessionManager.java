package com.renvevel.aitracker.image;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.renvevel.aitracker.api.model.BaseRequest;
import com.renvevel.aitracker.api.model.ClientInfoRequest;
import com.renvevel.aitracker.api.model.TokenRequest;
import com.renvevel.aitracker.database.AppPreferences;
import com.renvevel.aitracker.database.DatabaseHelper;
import com.renvevel.aitracker.fv_pkg.viewmodel.online.LoginVM;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.UserProfile;

import java.util.ArrayList;

/**
 * Master-data sync: asks the server which tables the device needs and downloads each into
 * tbl_<id>; also sends the location pings. While an active session downloads, "configuration"
 * broadcasts carry the progress; "configured" goes out once every table asked for is in.
 */
public class SessionManager {

    private final Context context;
    /**
     * Set when a screen waits for the data, so the spinner follows the download.
     */
    private final boolean isActive;
    private final AppPreferences preferences;
    String[] requestIds;
    int requestCount = 0;
    private int loadedCount = 0;

    public SessionManager(Context context, boolean isActive) {
        this.context = context;
        this.isActive = isActive;
        this.preferences = new AppPreferences(context);
    }

    /**
     * Stores the flag. A login (false) also starts the first download of the master data.
     */
    public void setLoggedOut(boolean loggedOut) {
        preferences.putBoolean("logged_out", loggedOut);
        AppState.getInstance().setLoggedIn(!loggedOut);
        if (!loggedOut) {
            requestReqIds(false);
        }
    }

    /**
     * Asks which tables to download; LoginCallback then requests each of them.
     */
    void requestReqIds(boolean retry) {
        ArrayList<UserProfile> items = AppState.getInstance().getItems();
        if (items != null && items.size() > 0) {
            TokenRequest request = new TokenRequest();
            request.setAppId("1");
            request.setReqId(String.valueOf(201806001));
            request.setCoId(items.get(0).getCompanyId());
            request.setUserId(items.get(0).getEnterpriseId());
            request.setToken(FirebaseInstanceId.getInstance().getToken());

            ApiService service = ApiClient.getService();
            if (service != null) {
                service.fetchReqIds(request).enqueue(new LoginCallback(this, retry));
            }
        }
    }

    /**
     * A failed first attempt is asked again once, five seconds later.
     */
    void tryRetry(boolean retry) {
        if (!retry) {
            new Handler(Looper.getMainLooper()).postDelayed(new SyncRetryRunnable(this), 5000);
        }
    }

    /**
     * Stores whether a sync is running.
     */
    void setApiCallCheck(boolean running) {
        preferences.putBoolean("api_call_check", running);
    }

    /**
     * The server has only the user's own data for this device: the stored profiles are read again
     * and the sync ends without table downloads.
     */
    void loadUserData() {
        AppState.getInstance().setItems(new LoginVM().loadRecordsFromDb());
        finishSync();
    }

    /**
     * Registers a single table download and returns its key, the request id.
     */
    public String buildKey(String reqId) {
        requestIds = new String[]{reqId};
        requestCount = requestIds.length;
        return reqId;
    }

    public void startSync(String key, boolean isActive) {
        setApiCallCheck(true);
        sendRequest(createRequest(key), isActive);
    }

    /**
     * Every request carries the session company and user ids and the device lat and lang ids as
     * strings.
     */
    public BaseRequest createRequest(String reqCode) {
        LocationTracker locationTracker = LocationTracker.getInstance(context, null);
        BaseRequest request = new BaseRequest();
        request.setReqId(reqCode);
        request.setCoId(AppState.getInstance().getItems().get(0).getCompanyId());
        request.setUserId(AppState.getInstance().getItems().get(0).getEnterpriseId());
        request.setLatId(String.valueOf(locationTracker.getLatitude()));
        request.setLangId(String.valueOf(locationTracker.getLongitude()));
        return request;
    }

    /**
     * Downloads one table; SessionDataCallback stores it and counts it in.
     */
    void sendRequest(BaseRequest request, boolean isOnline) {
        System.out.println("Request code all request configured: " + request.getReqId() + " " + isOnline);
        ApiService apiService = ApiClient.getService();
        if (apiService != null) {
            sendProgress("progress");
            apiService.downloadTable(request).enqueue(new SessionDataCallback(this, request));
        }
    }

    /**
     * Counts a finished table download, stored or not. The last one ends the sync.
     */
    void onTableLoaded() {
        loadedCount = loadedCount + 1;
        if (loadedCount >= requestCount) {
            finishSync();
        }
    }

    private void finishSync() {
        setApiCallCheck(false);
        sendProgress("stop");
        context.sendBroadcast(new Intent("configured"));
    }

    private void sendProgress(String state) {
        if (isActive) {
            Intent intent = new Intent("configuration");
            intent.putExtra("progress", state);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Sends the device position, network and version (and the battery level when asked). A ping
     * that cannot be sent is kept in tbl_20170212339.
     */
    public void refreshLocation(boolean withBattery) {
        try {
            ArrayList<UserProfile> items = AppState.getInstance().getItems();
            if (items != null && items.size() > 0) {
                LocationTracker locationTracker = LocationTracker.getInstance(context, null);
                ClientInfoRequest req = new ClientInfoRequest();
                req.setAppId("1");
                req.setReqId("20170212339");
                req.setLatId(String.valueOf(locationTracker.getLatitude()));
                req.setLangId(String.valueOf(locationTracker.getLongitude()));
                req.setCoId(items.get(0).getCompanyId());
                req.setUserId(items.get(0).getEnterpriseId());
                if (withBattery) {
                    req.setBatteryLevel(String.valueOf(GeoUtils.getBatteryLevel(context)));
                }
                req.setVersionNo("2.0.8");
                req.setNetwork(NetworkTypeDetector.getInstance(context).getNetworkSpeed());

                ApiService service = ApiClient.getService();
                if (service != null) {
                    service.sendLocation(req).enqueue(new LocationPingCallback(this, req));
                } else {
                    storeLocation(req);
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    void storeLocation(ClientInfoRequest req) {
        ContentValues values = new ContentValues();
        values.put("userid", req.getUserId());
        values.put("lat", req.getLatId());
        values.put("lng", req.getLangId());
        values.put("battery", req.getBatteryLevel());
        values.put("network", req.getNetwork());
        values.put("version", req.getVersionNo());
        values.put("txndatetime", DateUtils.formatNow("dd-MM-yyyy HH:mm:ss"));
        DatabaseHelper.getInstance().insertValues("tbl_20170212339", values);
    }
}
