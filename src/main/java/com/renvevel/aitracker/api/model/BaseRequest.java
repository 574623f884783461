/*
 * Holds the fields shared by every request body, each written under the short JSON key in its
 * @SerializedName. Every request model in this package extends it, so Gson writes these eight keys
 * alongside the subclass's own. Fields left unset stay null, and Gson omits null fields unless it
 * is configured to serialize nulls.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseRequest {
    @Expose
    @SerializedName("appid")
    private String appId;
    @Expose
    @SerializedName("c_langid")
    private String langId;
    /**
     * c_langid and c_latid are the only keys here with a c_ prefix; UserStatusItem reads values
     * named langid and latid without it.
     */
    @Expose
    @SerializedName("c_latid")
    private String latId;
    @Expose
    @SerializedName("coid")
    private String coId;
    @Expose
    @SerializedName("fcmid")
    private String fcmId;
    @Expose
    @SerializedName("reqid")
    private String reqId;
    @Expose
    @SerializedName("roleid")
    private String roleId;
    @Expose
    @SerializedName("userid")
    private String userId;

    /**
     * Only langId, latId, reqId and userId have getters; the other fields can be set but not read
     * back through this class.
     */
    public String getLangId() {
        return langId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getLatId() {
        return latId;
    }

    public void setLangId(String langId) {
        this.langId = langId;
    }

    public String getReqId() {
        return reqId;
    }

    public void setLatId(String latId) {
        this.latId = latId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public void setFcmId(String fcmId) {
        this.fcmId = fcmId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
