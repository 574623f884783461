// Replacement for the chart library's pie entry (not served): one slice's value and label.
package vendor.charts.core.base.data;

public class PieSlice {

    private final float value;
    private final String label;

    public PieSlice(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
