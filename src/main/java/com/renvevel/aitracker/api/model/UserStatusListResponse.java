/*
 * Reads per-user status entries from the data array: photo, last seen, two pairs of lat and lang
 * values, user id and name, battery level and a sch_flg value, all as Strings.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class UserStatusListResponse extends BaseResponse {

    /**
     * Null when the reply has no data key, so getData() needs a null check.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<UserStatusItem> data = null;

    public ArrayList<UserStatusItem> getData() {
        return data;
    }

    /**
     * Serializable, so an entry can be passed on whole with Java serialization.
     */
    public static class UserStatusItem implements Serializable {

        @Expose
        @SerializedName("photo")
        private String photo;

        @Expose
        @SerializedName("lstseen")
        private String lastSeen;

        /**
         * langid/latid and ulat/ulan are separate keys bound to separate fields;
         * getLangId/getLatId and getUserLang/getUserLat read them independently.
         */
        @Expose
        @SerializedName("langid")
        private String langId;

        @Expose
        @SerializedName("latid")
        private String latId;

        @Expose
        @SerializedName("ulat")
        private String userLat;

        @Expose
        @SerializedName("ulan")
        private String userLang;

        @Expose
        @SerializedName("userid")
        private String userId;

        @Expose
        @SerializedName("username")
        private String username;
        @Expose
        @SerializedName("battery_level")
        private String batteryLevel;
        /**
         * sch_flg is kept as text with no conversion here, so any comparison is made on the raw
         * String.
         */
        @Expose
        @SerializedName("sch_flg")
        private String schFlg;

        public String getBatteryLevel() {
            return batteryLevel;
        }

        public String getLangId() {
            return langId;
        }

        public String getLatId() {
            return latId;
        }

        public String getLastSeen() {
            return lastSeen;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSchFlg() {
            return schFlg;
        }

        /**
         * Returns the value read from ulan, the partner of ulat in getUserLat.
         */
        public String getUserLang() {
            return userLang;

        }

        public String getUserLat() {
            return userLat;
        }

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

    }

}
