/*
 * Request body adding one manager id, under mgrid, to the BaseRequest fields.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ManagerRequest extends BaseRequest {

    @Expose
    @SerializedName("mgrid")
    private String mgrId;

    public void setMgrId(String mgrId) {
        this.mgrId = mgrId;
    }

}
