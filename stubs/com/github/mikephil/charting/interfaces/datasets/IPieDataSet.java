// Replacement for the chart library's pie data set type (not served): what a pie chart reads to draw.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public interface IPieDataSet {

    List<PieEntry> getValues();

    /** Slice colours, used in turn. */
    List<Integer> getColors();

    /** Gap between slices in dp. */
    float getSliceSpace();
}
