/*
 * Request body sending one record String under the record key, beside the BaseRequest fields.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecordRequest extends BaseRequest {

    @Expose
    @SerializedName("record")
    private String record;

    public void setRecord(String record) {
        this.record = record;
    }

}
