/*
 * Reads a reply whose data array lists brands, each entry holding a brand name and a qty kept as a
 * String.
 */
package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class BrandListResponse extends BaseResponse {

    /**
     * Stays null when the reply has no data key, so callers must check getData() for null before
     * iterating.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<BrandItem> data = null;

    public ArrayList<BrandItem> getData() {
        return data;
    }

    public static class BrandItem {
        @Expose
        @SerializedName("brand")
        private String brand;

        @Expose
        @SerializedName("qty")
        private String qty;

        public String getBrand() {
            return brand;
        }

        public String getQty() {
            return qty;
        }
    }

}
