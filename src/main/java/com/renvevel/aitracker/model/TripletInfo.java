package com.renvevel.aitracker.model;

/**
 * A request id, the reply status and its message. The observers show the message.
 */
public class TripletInfo {

    private final String first;
    private final String second;
    private final String third;

    public TripletInfo(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String getThird() {
        return third;
    }
}
