/*
 * Request body with scrid, txnid and a record array beside the BaseRequest fields.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionRequest extends BaseRequest {

    @Expose
    @SerializedName("scrid")
    private String scrId;

    @Expose
    @SerializedName("txnid")
    private String txnId;

    /**
     * Serialized as a JSON array under "record".
     */
    @Expose
    @SerializedName("record")
    private String[] records = null;

    /**
     * The array reference is stored as passed, so later changes to it by the caller show up in the
     * next serialization; passing null leaves records unset.
     */
    public void setRecords(String[] records) {
        this.records = records;
    }

    public void setScrId(String scrId) {
        this.scrId = scrId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }
}
