// Replacement for the chart library's pie data set (not served): the slices with their colours and spacing.
package vendor.charts.core.base.data;

import android.graphics.Color;

import vendor.charts.core.base.interfaces.datasets.PieSliceSource;

import java.util.ArrayList;
import java.util.List;

public class PieSliceSet implements PieSliceSource {

    private final List<PieSlice> slices;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace;

    public PieSliceSet(List<PieSlice> slices, String label) {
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
    public List<PieSlice> getSlices() {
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
