// Replacement for the chart library's easing curves (not served): the curve a chart animation follows.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption implements TimeInterpolator {
        /** Speeds up over the first half and slows down over the second. */
        EaseInOutQuad {
            @Override
            public float getInterpolation(float t) {
                return t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
            }
        }
    }
}
