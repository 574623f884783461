package com.renvevel.aitracker.model;

/**
 * A request id, the reply status and its message. The observers show only the message, so only it
 * is kept.
 */
public class TripletInfo {

    private final String message;

    public TripletInfo(String requestId, String status, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
