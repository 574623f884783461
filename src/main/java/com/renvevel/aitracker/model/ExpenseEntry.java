package com.renvevel.aitracker.model;

/**
 * One expense line: date (dd-MM-yyyy), purpose, amount as text and its 1-based place in the list.
 */
public class ExpenseEntry {

    private String date;
    private String purpose;
    private String amount;
    private int count;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
