package com.renvevel.aitracker.model;

/**
 * A header label and the id the sticky-header adapters give it.
 */
public class HeaderItem {

    private String label;
    private long id;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
