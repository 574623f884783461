/*
 * Request body describing the device: device, API level, model, OS version, kernel, display,
 * hardware, product, manufacturer and an extra field, each under its own lower-case key beside the
 * BaseRequest fields.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceInfoRequest extends BaseRequest {

    @Expose
    @SerializedName("device")
    private String device;

    /**
     * apilevel is a String, so an integer level must be converted, for example with
     * String.valueOf, before it is set.
     */
    @Expose
    @SerializedName("apilevel")
    private String apiLevel;

    @Expose
    @SerializedName("modelno")
    private String modelNo;

    @Expose
    @SerializedName("osversion")
    private String osVersion;

    @Expose
    @SerializedName("kernel")
    private String kernel;

    @Expose
    @SerializedName("display")
    private String display;

    @Expose
    @SerializedName("hardware")
    private String hardware;

    /**
     * extra has no fixed meaning in this class; whatever String the caller sets is sent under the
     * extra key.
     */
    @Expose
    @SerializedName("extra")
    private String extra;

    @Expose
    @SerializedName("product")
    private String product;

    @Expose
    @SerializedName("manufacturer")
    private String manufacturer;

    /**
     * Setters only: the object is built and serialized, not read back through this class, and any
     * field left unset stays null.
     */
    public void setApiLevel(String apiLevel) {
        this.apiLevel = apiLevel;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setKernel(String kernel) {
        this.kernel = kernel;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModelNo(String modelNo) {
        this.modelNo = modelNo;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setProduct(String product) {
        this.product = product;
    }

}
