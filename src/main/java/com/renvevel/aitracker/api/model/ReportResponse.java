/*
 * Reads a data array of UserProfile objects, whose keys UserProfile itself defines; data stays
 * null if the reply has none.
 */
package com.renvevel.aitracker.api.model;

import com.renvevel.aitracker.model.UserProfile;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class ReportResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private ArrayList<UserProfile> data = null;

    public ArrayList<UserProfile> getData() {
        return data;
    }

}
