/*
 * Reads a list of location points from the data array; each item holds lat, lang and a last-seen
 * value, all as Strings.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class LocationListResponse extends BaseResponse {

    /**
     * Null when the reply has no data key.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<LocationItem> data = null;

    public ArrayList<LocationItem> getData() {
        return data;
    }

    public static class LocationItem {

        @Expose
        @SerializedName("lat")
        private String lat;

        /**
         * The key is lang and must match the reply exactly.
         */
        @Expose
        @SerializedName("lang")
        private String lang;

        @Expose
        @SerializedName("lstseen")
        private String lastSeen;

        public String getLang() {
            return lang;
        }

        public String getLat() {
            return lat;
        }

        public String getLastSeen() {
            return lastSeen;
        }

    }

}
