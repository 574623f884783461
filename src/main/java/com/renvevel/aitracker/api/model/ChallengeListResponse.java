/*
 * Reads a list of challenger entries from the data array; each entry holds a name, logo URL, id
 * and qty.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class ChallengeListResponse extends BaseResponse {

    /**
     * Stays null when the reply has no data key, so getData() needs a null check.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<ChallengeItem> data = null;

    public ArrayList<ChallengeItem> getData() {
        return data;
    }

    /**
     * Serializable, so an entry can be written with Java serialization; all its fields are
     * Strings.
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
         * qty is the only field with a setter, so it can be changed after parsing while name, logo
         * and id stay as received.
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
