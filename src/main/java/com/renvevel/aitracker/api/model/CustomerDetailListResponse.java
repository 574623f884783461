/*
 * Reads customer detail records from the data array of a reply. The first six CustomerDetail
 * fields use explicit keys, with Address capitalized.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class CustomerDetailListResponse extends BaseResponse {

    /**
     * Null when the reply has no data key.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<CustomerDetail> data = null;

    public ArrayList<CustomerDetail> getData() {
        return data;
    }

    public static class CustomerDetail {

        @SerializedName("contact_person")
        private String contactPerson;

        @SerializedName("Address")
        private String address;

        @SerializedName("cp_number")
        private String cpNumber;

        @SerializedName("cust_background")
        private String custBackground;

        @SerializedName("cp_assignto")
        private String cpAssignTo;

        @SerializedName("assignto_id")
        private String assignToId;

        private String customerId;
        private String customerName;
        private String customerCode;

        public String getAddress() {
            return address;
        }

        public String getAssignToId() {
            return assignToId;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public String getCpAssignTo() {
            return cpAssignTo;
        }

        public String getCpNumber() {
            return cpNumber;
        }

        public String getCustBackground() {
            return custBackground;
        }

        public String getCustomerCode() {
            return customerCode;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

    }

}
