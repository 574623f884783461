package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sends a single string under "record". TransactionRequest sends an array under the same key.
 */
public class RecordRequest extends BaseRequest {

    @Expose
    @SerializedName("record")
    private String record;

    public void setRecord(String record) {
        this.record = record;
    }

}
