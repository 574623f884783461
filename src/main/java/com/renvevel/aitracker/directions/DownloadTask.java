package com.renvevel.aitracker.directions;

import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.GoogleMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a Directions reply and then draws its route on the given map in red.
 */
public class DownloadTask extends AsyncTask<String, Void, String> {

    private final GoogleMap map;

    public DownloadTask(GoogleMap map) {
        this.map = map;
    }

    /** A method to download json data from url */
    private String downloadUrl(String strUrl) throws IOException {
        // Stays "" when the download fails, because exceptions inside the try are reported and not
        // rethrown.
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            /* Creating an http connection to communicate with url */
            urlConnection = (HttpURLConnection) url.openConnection();

            /* Connecting to url */
            urlConnection.connect();

            /* Reading data from url */
            iStream = urlConnection.getInputStream();

            // Lines are appended without separators. The JSON parse that follows does not depend
            // on line breaks.
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.d("Exception", e.toString());
        } finally {
            iStream.close();
            urlConnection.disconnect();
        }
        return data;
    }

    /**
     * Downloads off the main thread. onPostExecute then starts RouteParseTask on the main thread,
     * as AsyncTask requires. On failure "" is passed on, JSONObject rejects it, and nothing is
     * drawn.
     */
    @Override
    protected String doInBackground(String... url) {
        String data = "";
        try {
            data = downloadUrl(url[0]);
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.d("Background Task", e.toString());
        }
        return data;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        RouteParseTask parserTask = new RouteParseTask(map);

        /* Invokes the thread for parsing the JSON data */
        parserTask.execute(result);
    }
}
