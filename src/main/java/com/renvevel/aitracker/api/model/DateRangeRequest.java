package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sends "frdate" and "todate" as given. Nothing here checks their order or format.
 */
public class DateRangeRequest extends BaseRequest {

    @Expose
    @SerializedName("frdate")
    private String fromDate;

    @Expose
    @SerializedName("todate")
    private String toDate;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

}
