/*
 * Reads the customer list from the data array, each entry holding an id and a name.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class CustomerListResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    private ArrayList<CustomerItem> data = null;

    public ArrayList<CustomerItem> getData() {
        return data;
    }

    /**
     * Serializable, so an entry can be stored or passed with Java serialization; both fields are
     * Strings.
     */
    public static class CustomerItem implements Serializable {

        /**
         * The key is "Custid" with a capital C.
         */
        @Expose
        @SerializedName("Custid")
        private String custId;

        /**
         * custname is all lower case, unlike Custid above, so the two keys differ in case.
         */
        @Expose
        @SerializedName("custname")
        private String custName;

        public String getCustId() {
            return custId;
        }
        public String getCustName() {
            return custName;
        }
    }
}
