// Replacement for the chart library's pie data set (not served): the slices with their colours and spacing.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet implements IPieDataSet {

    private final List<PieEntry> slices;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace;

    public PieDataSet(List<PieEntry> slices, String label) {
        this.slices = slices;
        colors.add(Color.GRAY);
    }

    /** Slices carry no icons here, so there is nothing to switch. */
    public void setDrawIcons(boolean drawIcons) {
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** Slices are not highlighted here, so none is moved out. */
    public void setSelectionShift(float shift) {
    }

    @Override
    public List<PieEntry> getValues() {
        return slices;
    }

    @Override
    public List<Integer> getColors() {
        return colors;
    }

    @Override
    public float getSliceSpace() {
        return sliceSpace;
    }
}
