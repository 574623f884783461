/*
 * Reads schedule entries from the data array; each ScheduleItem carries schedule, customer and
 * user ids, a dos value, a name, contact person, contact number and address.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class ScheduleListResponse extends BaseResponse {

    /**
     * Null when the reply has no data key, so getData() needs a null check.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<ScheduleItem> data = null;

    public ArrayList<ScheduleItem> getData() {
        return data;
    }

    /**
     * Serializable, so an entry can be passed on whole with Java serialization; every field is a
     * String.
     */
    public static class ScheduleItem implements Serializable {

        /**
         * The key "scheuleid" must match the server exactly.
         */
        @Expose
        @SerializedName("scheuleid")
        private String scheduleId;

        @Expose
        @SerializedName("custid")
        private String custId;

        @Expose
        @SerializedName("userid")
        private String userId;

        /**
         * dos is kept as the raw String; ScheduleRequest sends a value back under the same dos
         * key.
         */
        @Expose
        @SerializedName("dos")
        private String dos;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("contactperson")
        private String contactPerson;

        @Expose
        @SerializedName("cpnumber")
        private String cpNumber;

        /**
         * Address is capitalized, the same key CustomerDetail reads.
         */
        @Expose
        @SerializedName("Address")
        private String address;

        public String getAddress() {
            return address;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public String getCpNumber() {
            return cpNumber;
        }

        public String getCustId() {
            return custId;
        }

        public String getDos() {
            return dos;
        }

        public String getName() {
            return name;
        }

        public String getScheduleId() {
            return scheduleId;
        }

        public String getUserId() {
            return userId;
        }

    }
}
