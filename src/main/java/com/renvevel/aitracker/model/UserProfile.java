/*
 * Holds one user from the login reply as plain text fields, which Gson fills by the serialized
 * names (coid, userid, username and so on). Callers read and write them through paired getters and
 * setters. No field is parsed or checked here, so each value stays the reply's text, and a key the
 * reply leaves out leaves its field null.
 */
package com.renvevel.aitracker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One user of the login reply, stored as a row of renvevel_sys_01 (col1 to col9 in field order).
 * The role id is compared as text ("1" to "8"); geoData holds the home position as "lat,lng".
 */
public class UserProfile implements Serializable {

    /**
     * UserScheduleDialog reads this from the first stored profile and sends it as coId.
     */
    @Expose
    @SerializedName("coid")
    private String companyId;

    /**
     * The reply's userid key lands here, so the Java name and the wire name differ, and only the
     * annotation ties them together.
     */
    @Expose
    @SerializedName("userid")
    private String enterpriseId;

    @Expose
    @SerializedName("username")
    private String enterpriseName;

    @Expose
    @SerializedName("loginid")
    private String loginId;

    /**
     * Because the role id stays text, a check must compare strings ("1"), not numbers.
     */
    @Expose
    @SerializedName("roleid")
    private String roleId;

    @Expose
    @SerializedName("photo")
    private String photo;

    @Expose
    @SerializedName("fcmid")
    private String fcmId;

    @Expose
    @SerializedName("mgrid")
    private String managerId;

    /**
     * A caller needing coordinates has to split this on the comma and parse each half; a missing
     * value stays null.
     */
    @Expose
    @SerializedName("geodata")
    private String geoData;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getFcmId() {
        return fcmId;
    }

    public void setFcmId(String fcmId) {
        this.fcmId = fcmId;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getGeoData() {
        return geoData;
    }

    public void setGeoData(String geoData) {
        this.geoData = geoData;
    }
}
