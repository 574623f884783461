package com.renvevel.aitracker.model;

/**
 * One choice of a spinner, radio group or autocomplete: the key stored with the form and the
 * label shown. Adapters show toString(), so it returns the label.
 */
public class OptionItem {

    private String id;
    private String label;
    private String name;

    public OptionItem(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public OptionItem(String id, String label, String name) {
        this(id, label);
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    /**
     * The key, as stored for the selection.
     */
    public String getValue() {
        return id;
    }

    @Override
    public String toString() {
        return label;
    }
}
