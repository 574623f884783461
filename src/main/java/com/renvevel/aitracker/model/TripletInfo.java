package com.renvevel.aitracker.model;

/**
 * A request id, the reply status and its message. The observers show only the message, so only it
 * is kept.
 */
public class TripletInfo {

    private final String third;

    public TripletInfo(String first, String second, String third) {
        this.third = third;
    }

    public String getThird() {
        return third;
    }
}
