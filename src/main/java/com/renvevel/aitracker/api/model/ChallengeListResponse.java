package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class ChallengeListResponse extends BaseResponse {

    /**
     * Null, not empty, when the reply carries no "data" key.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<ChallengeItem> data = null;

    public ArrayList<ChallengeItem> getData() {
        return data;
    }

    /**
     * Serializable with only String fields. Adding a field that is not serializable would make
     * Java serialization of an item fail.
     */
    public static class ChallengeItem implements Serializable {
        @Expose
        @SerializedName("challengername")
        private String challengerName;

        @Expose
        @SerializedName("logo_url")
        private String logoUrl;
        @Expose
        @SerializedName("challengerid")
        private String challengerId;
        @Expose
        @SerializedName("qty")
        private String qty;

        public String getChallengerId() {
            return challengerId;
        }

        /**
         * qty is the only field callers can change after parsing.
         */
        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getChallengerName() {
            return challengerName;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getQty() {
            return qty;
        }
    }

}
