/*
 * Request body adding a custid key to the BaseRequest fields; its JSON shape matches
 * CustomerLookupRequest.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerRequest extends BaseRequest {

    @Expose
    @SerializedName("custid")
    private String custId;

    public void setCustId(String custId) {
        this.custId = custId;
    }

}
