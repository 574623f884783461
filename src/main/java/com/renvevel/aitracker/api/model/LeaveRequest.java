/*
 * Request body for a leave entry with from and to dates, a purpose and a leave type, keyed frdate,
 * todate, purpose and levtype.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveRequest extends BaseRequest {

    /**
     * frdate and todate are the same keys DateRangeRequest writes, so both classes send dates in
     * one shape.
     */
    @Expose
    @SerializedName("frdate")
    private String fromDate;

    @Expose
    @SerializedName("todate")
    private String toDate;

    @Expose
    @SerializedName("purpose")
    private String purpose;

    @Expose
    @SerializedName("levtype")
    private String leaveType;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }


}
