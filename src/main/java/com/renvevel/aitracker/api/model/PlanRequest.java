/*
 * Request body adding todate, purpose and qty to the BaseRequest fields. Unlike LeaveRequest it
 * sends no from date, only a to date.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlanRequest extends BaseRequest{

    @Expose
    @SerializedName("todate")
    private String toDate;

    @Expose
    @SerializedName("purpose")
    private String purpose;

    @Expose
    @SerializedName("qty")
    private String qty;

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
