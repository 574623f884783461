package com.renvevel.aitracker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of a downloaded customer table (keys col1 to col20), built from the row map with
 * Gson and passed between screens as the "customer" extra.
 */
public class ColumnOneRecord implements Serializable {

    @Expose
    @SerializedName("col1")
    private String column1;

    @Expose
    @SerializedName("col2")
    private String column2;

    @Expose
    @SerializedName("col3")
    private String column3;

    @Expose
    @SerializedName("col4")
    private String column4;

    @Expose
    @SerializedName("col5")
    private String column5;

    @Expose
    @SerializedName("col6")
    private String column6;

    @Expose
    @SerializedName("col7")
    private String column7;

    @Expose
    @SerializedName("col8")
    private String column8;

    @Expose
    @SerializedName("col9")
    private String column9;

    @Expose
    @SerializedName("col10")
    private String column10;

    @Expose
    @SerializedName("col11")
    private String column11;

    @Expose
    @SerializedName("col12")
    private String column12;

    @Expose
    @SerializedName("col13")
    private String column13;

    @Expose
    @SerializedName("col14")
    private String column14;

    @Expose
    @SerializedName("col15")
    private String column15;

    @Expose
    @SerializedName("col16")
    private String column16;

    @Expose
    @SerializedName("col17")
    private String column17;

    @Expose
    @SerializedName("col18")
    private String column18;

    @Expose
    @SerializedName("col19")
    private String column19;

    @Expose
    @SerializedName("col20")
    private String column20;

    /**
     * The customer id, col1.
     */
    public String getId() {
        return column1;
    }

    public String getColumn1() {
        return column1;
    }
}
