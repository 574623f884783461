/*
 * Reads summary counts from the data array: visits, new customers, orders and service requests,
 * each kept as a String.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class SummaryResponse extends BaseResponse {

    /**
     * An ArrayList even for a summary, so callers expecting one item should check for both null
     * and empty.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<SummaryItem> data = null;

    public ArrayList<SummaryItem> getData() {
        return data;
    }

    public static class SummaryItem implements Serializable {
        /**
         * The Java names differ from the keys: noofvisits maps to visits, noofnewcus to
         * newCustomers, noofordr to orders and noofsrvreq to serviceRequests, so search by key
         * when matching a reply.
         */
        @Expose
        @SerializedName("noofvisits")
        private String visits;

        @Expose
        @SerializedName("noofnewcus")
        private String newCustomers;

        @Expose
        @SerializedName("noofordr")
        private String orders;

        @Expose
        @SerializedName("noofsrvreq")
        private String serviceRequests;

        public String getNewCustomers() {
            return newCustomers;
        }

        public String getOrders() {
            return orders;
        }

        public String getServiceRequests() {
            return serviceRequests;
        }

        public String getVisits() {
            return visits;
        }

    }

}
