/*
 * Plain holder, filled column by column through setters and read back through getters; nothing is
 * checked or converted on the way in. The fields screenNo, description and sequence, and the field
 * visible, have setters but no getters, so their values are stored but cannot be read back through
 * this class. Every value stays a string, lengths included, so any caller that compares or sizes
 * must parse it itself and handle null.
 */
package com.renvevel.aitracker.model;

/**
 * One field of a dynamic form, read from a renvevel_control_01 row. Numbers stay text, as the
 * columns hold them; selectedItem is the value picked at run time, not a column.
 */
public class FormField {

    /**
     * No field has a default: each getter returns null for a column that was never set.
     */
    private String screenNo;
    private String screenName;
    private String fieldNo;
    private String fieldName;
    private String tooltip;
    private String description;
    private String dataType;
    private String inputType;
    private String validation;
    private String dopRequestId;
    private String sequence;
    private String visible;
    private String miscFieldType;
    /**
     * Length limits are kept as text, for example "10". A caller must parse them with
     * Integer.parseInt or similar, and must allow for null or non-numeric values.
     */
    private String maxLength;
    private String minLength;
    private String errorMessage;
    private String parent;
    private String child;
    /**
     * This field stays null until a value is picked, and only setSelectedItem changes it.
     */
    private String selectedItem;

    public void setScreenNo(String screenNo) {
        this.screenNo = screenNo;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getFieldNo() {
        return fieldNo;
    }

    public void setFieldNo(String fieldNo) {
        this.fieldNo = fieldNo;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getValidation() {
        return validation;
    }

    public void setValidation(String validation) {
        this.validation = validation;
    }

    public String getDopRequestId() {
        return dopRequestId;
    }

    public void setDopRequestId(String dopRequestId) {
        this.dopRequestId = dopRequestId;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    /**
     * The mis_fld_type column: for attachment fields, the bits that allow images and video.
     */
    public String getMiscFieldType() {
        return miscFieldType;
    }

    /**
     * The value is stored as given; splitting it into its image and video bits is left to whoever
     * reads it.
     */
    public void setMiscFieldType(String miscFieldType) {
        this.miscFieldType = miscFieldType;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(String maxLength) {
        this.maxLength = maxLength;
    }

    public String getMinLength() {
        return minLength;
    }

    public void setMinLength(String minLength) {
        this.minLength = minLength;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public String getSelectedItem() {
        return selectedItem;
    }

    /**
     * Each call overwrites any earlier pick, and passing null clears it.
     */
    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
    }
}
