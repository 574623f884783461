package com.renvevel.aitracker.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class BrandListResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private ArrayList<BrandItem> data = null;

    public ArrayList<BrandItem> getData() {
        return data;
    }

    /**
     * Brand name and its quantity, both strings. qty needs parsing before any arithmetic, and
     * either value may be null.
     */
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
