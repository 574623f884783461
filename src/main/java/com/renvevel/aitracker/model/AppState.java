package com.renvevel.aitracker.model;

import java.util.ArrayList;

/**
 * Process-wide state: the logged-in user profiles and the screen flags the activities share.
 * Nothing here is persisted; a new process starts with an empty list and every flag false.
 */
public class AppState {

    private static AppState instance;

    private ArrayList<UserProfile> items = new ArrayList<>();
    // Portrait is locked while loaded
    private boolean loaded;
    private boolean progressShown;
    private boolean gpsDialogShown;
    private boolean mockDialogShown;
    private boolean loggedIn;
    // Online mode: the configured user is signed in
    private boolean active;

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public ArrayList<UserProfile> getItems() {
        return items;
    }

    public void setItems(ArrayList<UserProfile> items) {
        this.items = items;
    }

    /**
     * Packs a request id, a status and its message, as the response observers read them.
     */
    public TripletInfo buildTriplet(String requestId, String status, String message) {
        return new TripletInfo(requestId, status, message);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isProgressShown() {
        return progressShown;
    }

    public void setProgressShown(boolean progressShown) {
        this.progressShown = progressShown;
    }

    public boolean isGpsDialogShown() {
        return gpsDialogShown;
    }

    public void setGpsDialogShown(boolean gpsDialogShown) {
        this.gpsDialogShown = gpsDialogShown;
    }

    public boolean isMockDialogShown() {
        return mockDialogShown;
    }

    public void setMockDialogShown(boolean mockDialogShown) {
        this.mockDialogShown = mockDialogShown;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
