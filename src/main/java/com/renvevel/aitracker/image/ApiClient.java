package com.renvevel.aitracker.image;

import aitracker.renvevel.com.aitracker.R;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.renvevel.aitracker.FieldViewApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit service the app talks to. The base URL is the string resource
 * api_base_url; both upload endpoints sit under it.
 */
public class ApiClient {

    /**
     * Multipart upload endpoint for form images and videos.
     */
    public static String serverUrl = getBaseUrl() + "upload";
    /**
     * Multipart upload endpoint for the profile photo.
     */
    public static String UPLOAD_URL = getBaseUrl() + "upload";

    private static ApiService service;

    private static String getBaseUrl() {
        FieldViewApplication application = FieldViewApplication.getInstance();
        return application != null ? application.getString(R.string.api_base_url) : "";
    }

    /**
     * Returns null when the service cannot be built, for example before the application has
     * started; callers then skip their request.
     */
    public static synchronized ApiService getService() {
        if (service == null) {
            try {
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(getBaseUrl())
                        .addConverterFactory(GsonConverterFactory.create(new Gson()))
                        // Replies are handled on the main thread, where the callbacks touch views.
                        .callbackExecutor(new MainThreadExecutor())
                        .build();
                service = retrofit.create(ApiService.class);
            } catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
        }
        return service;
    }
}
