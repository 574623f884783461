package com.renvevel.aitracker.model;

/**
 * A header label and the id the sticky-header adapters give it.
 */
public class TimedValue {

    private String label;
    private long timestamp;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
