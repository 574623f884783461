package com.renvevel.aitracker.image;

import android.os.AsyncTask;

import com.renvevel.aitracker.api.model.BaseRequest;
import com.renvevel.aitracker.feature.activity.offline.CustomViewActivity;

import org.json.JSONArray;

/**
 * Writes one table in the background, as the form screen stores its own downloads, and counts it
 * in on the main thread.
 */
class SessionDataTask extends AsyncTask<Void, Void, Void> {

    private final SessionManager owner;
    private final JSONArray array;
    private final BaseRequest request;

    SessionDataTask(SessionManager owner, JSONArray array, BaseRequest request) {
        this.owner = owner;
        this.array = array;
        this.request = request;
    }

    @Override
    protected Void doInBackground(Void... params) {
        CustomViewActivity.handleOfflineData(array, request);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        owner.onTableLoaded();
    }
}
