/*
 * Request body reporting battery level, network and version number alongside the BaseRequest
 * fields.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientInfoRequest extends BaseRequest {

    @Expose
    @SerializedName("battery_level")
    private String batteryLevel;

    @Expose
    @SerializedName("network")
    private String network;

    @Expose
    @SerializedName("version_no")
    private String versionNo;

    /**
     * Unlike most request models here, this one has getters as well as setters, so a built request
     * can be read back. All three values are Strings, so a numeric battery level must be converted
     * before it is set.
     */
    public String getBatteryLevel() {
        return batteryLevel;
    }

    public String getNetwork() {
        return network;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

}
