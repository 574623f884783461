/*
 * Reads a transaction reply holding scrid, txnid and coid alongside status; scrid and txnid use
 * the keys TransactionRequest writes, and coid the key BaseRequest writes.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionResponse extends BaseResponse {

    @Expose
    @SerializedName("scrid")
    private String scrId;

    @Expose
    @SerializedName("txnid")
    private String txnId;

    @Expose
    @SerializedName("coid")
    private String coId;

    public String getCoId() {
        return coId;
    }

    public String getScrId() {
        return scrId;
    }

    public String getTxnId() {
        return txnId;
    }

}
