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
    // The progress spinner is running
    private boolean paused;
    // The GPS dialog has been shown
    private boolean ready;
    // The mock location dialog has been shown
    private boolean synced;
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

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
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
