/*
 * Request body sending one token under the token key, the same key LoginRequest uses.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenRequest extends BaseRequest {

    @Expose
    @SerializedName("token")
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

}
