/*
 * Carries the status and status_msg pair that every response model in this package inherits; with
 * no setters here, only Gson fills them.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("status_msg")
    private String statusMsg;

    public String getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

}
