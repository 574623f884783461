package com.renvevel.aitracker.model;

/**
 * One row of a downloaded customer table, built from the row map with Gson and passed between
 * screens as the "customer" extra. Same columns as ReportRow; its id is col1.
 */
public class ColumnOneRecord extends ReportRow {

    /**
     * The customer id, col1.
     */
    @Override
    public String getId() {
        return getColumn1();
    }
}
