package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sends only "custid", giving the same JSON shape as CustomerLookupRequest.
 */
public class CustomerRequest extends BaseRequest {

    @Expose
    @SerializedName("custid")
    private String custId;

    public void setCustId(String custId) {
        this.custId = custId;
    }

}
