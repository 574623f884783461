/*
 * Reads orders from the data array; each OrderItem carries id, distributor, product, rate, amount,
 * transaction date and qty as Strings.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class OrderListResponse extends BaseResponse {

    /**
     * Null when the reply has no data key, so getData() needs a null check.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<OrderItem> data = null;

    public ArrayList<OrderItem> getData() {
        return data;
    }

    public static class OrderItem {
        @Expose
        @SerializedName("orderid")
        private String orderId;

        @Expose
        @SerializedName("distributor")
        private String distributor;

        @Expose
        @SerializedName("product")
        private String product;

        /**
         * rate, amount and qty arrive as text, so arithmetic on them needs parsing first, and a
         * non-numeric value fails there rather than during Gson parsing.
         */
        @Expose
        @SerializedName("rate")
        private String rate;

        @Expose
        @SerializedName("amount")
        private String amount;

        @Expose
        @SerializedName("txndate")
        private String txnDate;

        @Expose
        @SerializedName("qty")
        private String qty;

        public String getAmount() {
            return amount;
        }

        /**
         * amount is the only field with a setter, so it can be replaced after parsing while the
         * other values stay as received.
         */
        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDistributor() {
            return distributor;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getProduct() {
            return product;
        }

        public String getQty() {
            return qty;
        }

        public String getRate() {
            return rate;
        }

        public String getTxnDate() {
            return txnDate;
        }

    }
}
