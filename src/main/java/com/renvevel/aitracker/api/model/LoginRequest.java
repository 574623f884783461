/*
 * Login request body adding mobile_no and token to the BaseRequest fields; token goes under the
 * same key TokenRequest uses.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest extends BaseRequest {

    @Expose
    @SerializedName("mobile_no")
    private String mobileNo;

    @Expose
    @SerializedName("token")
    private String token;

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
