/*
 * Request body adding a from and to date, sent as frdate and todate; both are plain Strings, so
 * the date format is whatever the caller writes.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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
