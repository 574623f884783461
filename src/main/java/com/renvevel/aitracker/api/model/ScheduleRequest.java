/*
 * Request body naming a customer, schedule and dos value beside the BaseRequest fields.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScheduleRequest extends BaseRequest {

    @Expose
    @SerializedName("custid")
    private String custId;

    /**
     * The id goes out under scheduleid, while ScheduleItem reads it from scheuleid, so the same id
     * travels under two different keys.
     */
    @Expose
    @SerializedName("scheduleid")
    private String scheduleId;

    @Expose
    @SerializedName("dos")
    private String dos;

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setDos(String dos) {
        this.dos = dos;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

}
