// Replacement for the chart library's pie data (not served): the data a pie chart draws.
package vendor.charts.core.base.data;

import vendor.charts.core.base.interfaces.datasets.PieSliceSource;

public class PieValues extends ChartValues<PieSliceSource> {

    public PieValues(PieSliceSource dataSet) {
        super(dataSet);
    }
}
