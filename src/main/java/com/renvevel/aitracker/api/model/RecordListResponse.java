/*
 * Reads a list whose entries each wrap one String under their own data key.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class RecordListResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private ArrayList<RecordItem> data = null;

    public ArrayList<RecordItem> getData() {
        return data;
    }

    /**
     * RecordItem is a non-static inner class, unlike the nested items in the other responses, so
     * each instance belongs to an enclosing RecordListResponse.
     */
    public class RecordItem {
        @Expose
        @SerializedName("data")
        private String recordData;

        public String getRecordData() {
            return recordData;
        }

    }
}
