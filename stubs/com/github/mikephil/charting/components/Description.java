// Replacement for the chart library's description (not served): whether a chart shows a description; no text is set, so none is drawn.
package com.github.mikephil.charting.components;

public class Description {

    /** No text is ever set, so there is nothing to show or hide. */
    public void setEnabled(boolean enabled) {
    }
}
