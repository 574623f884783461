// Replacement for the chart library's pie data set type (not served): what a pie chart reads to draw.
package vendor.charts.core.base.interfaces.datasets;

import vendor.charts.core.base.data.PieSlice;

import java.util.List;

public interface PieSliceSource {

    List<PieSlice> getSlices();

    /** Slice colours, used in turn. */
    List<Integer> getColors();

    /** Gap between slices in dp. */
    float getSliceSpace();
}
