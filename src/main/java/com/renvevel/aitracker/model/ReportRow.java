package com.renvevel.aitracker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of a downloaded product table (keys col1 to col7 are read), built from the row map with
 * Gson and passed between screens as the "product" extra.
 */
public class ReportRow implements Serializable {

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

    /**
     * The product id, col2.
     */
    public String getId() {
        return column2;
    }

    public String getColumn1() {
        return column1;
    }

    public String getColumn2() {
        return column2;
    }

    public String getColumn3() {
        return column3;
    }

    public String getColumn4() {
        return column4;
    }

    public String getColumn5() {
        return column5;
    }

    public String getColumn6() {
        return column6;
    }

    public String getColumn7() {
        return column7;
    }
}
