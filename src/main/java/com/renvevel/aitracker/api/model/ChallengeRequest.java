/*
 * Request body naming a challenger, customer and product plus a qty, sent under chlrid, custid,
 * prdid and qty on top of the BaseRequest fields.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeRequest extends BaseRequest {

    @Expose
    @SerializedName("chlrid")
    private String challengerId;

    @Expose
    @SerializedName("custid")
    private String custId;

    @Expose
    @SerializedName("prdid")
    private String prdId;

    /**
     * qty is a String, so any number must be turned into text by the caller.
     */
    @Expose
    @SerializedName("qty")
    private String qty;

    public void setChallengerId(String challengerId) {
        this.challengerId = challengerId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

}
