// Replacement for the chart library's colour templates (not served): slice colours and an accent colour.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(102, 187, 106), Color.rgb(255, 202, 40), Color.rgb(255, 112, 67),
            Color.rgb(66, 165, 245), Color.rgb(171, 71, 188)
    };

    public static int getHoloBlue() {
        return Color.rgb(38, 198, 218);
    }
}
