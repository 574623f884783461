package com.renvevel.aitracker.image;

import android.app.Activity;
import android.view.View;

import java.util.Iterator;
import java.util.Map;

import app.tutorial.Tutorial;
import app.tutorial.TutorialListener;
import app.tutorial.TutorialOptions;

/**
 * Walks through the hints one by one: each entry's text is shown at its view, in the map's order.
 * A tap on the overlay or its close icon moves to the next; after the last the overlay goes.
 */
public class TutorialHelper implements TutorialListener {

    private final Activity activity;
    private final Iterator<Map.Entry<String, View>> hints;
    private final Tutorial tutorial;

    public TutorialHelper(Activity activity, Map<String, View> hints, boolean showBelow) {
        this.activity = activity;
        this.hints = hints.entrySet().iterator();
        this.tutorial = new TutorialOptions().setShowBelow(showBelow).build();
        tutorial.setListener(this);
    }

    public void show() {
        tutorial.attach(activity);
        showNext();
    }

    private void showNext() {
        if (hints.hasNext()) {
            Map.Entry<String, View> hint = hints.next();
            tutorial.show(hint.getValue(), hint.getKey());
        } else {
            tutorial.hide();
            tutorial.detach();
        }
    }

    @Override
    public void onAboveClicked() {
        showNext();
    }

    @Override
    public void onNextClicked() {
        showNext();
    }

    @Override
    public void onBelowClicked() {
        showNext();
    }
}
