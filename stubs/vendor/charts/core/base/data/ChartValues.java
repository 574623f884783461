// Replacement for the chart library's chart data (not served): a data set with how its values are written.
package vendor.charts.core.base.data;

import android.graphics.Color;

import vendor.charts.core.base.formatter.PercentValueFormatter;

public class ChartValues<T> {

    private final T dataSet;
    private PercentValueFormatter valueFormatter;
    private float valueTextSize = 13f;
    private int valueTextColor = Color.BLACK;

    public ChartValues(T dataSet) {
        this.dataSet = dataSet;
    }

    public T getDataSet() {
        return dataSet;
    }

    /** Without a formatter no values are written. */
    public void setValueFormatter(PercentValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public PercentValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Text size in dp. */
    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
