package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class OrderListResponse extends BaseResponse {

    /**
     * Null when the reply has no "data" key.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<OrderItem> data = null;

    public ArrayList<OrderItem> getData() {
        return data;
    }

    /**
     * Rate, amount, qty and date are all strings. Callers parse them and must handle null for any
     * key the server omits. Unlike most items here, this class is not Serializable.
     */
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
         * amount is the only field writable after parsing. Setting it does not change rate or qty.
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
