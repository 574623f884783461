// Replacement for the pie chart library (not served): a View that draws the slices, their values and a legend from its data.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * A plain View rather than the library's chart view group, so it handles no touch and keeps no
 * highlight. onDraw draws the legend as a column at the top left and moves the pie to the right of
 * it unless the legend is drawn inside. It then draws the slices, scaled by the animation phase,
 * and an optional white hole.
 */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final float[] extraOffsets = new float[4];
    private PieData data;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private float rotationAngle = 270f;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private float phase = 1f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    /** Values are written as each slice's share of the total, in percent. */
    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Space in dp kept free on the left, top, right and bottom. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setDrawHoleEnabled(boolean drawHole) {
        this.drawHole = drawHole;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    /** The chart does not turn by touch. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** Taps do not highlight slices in this chart. */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /** The chart keeps no highlight, so there is nothing to set or clear. */
    public void highlightValues(PieEntry[] slices) {
    }

    public void setDrawEntryLabels(boolean drawEntryLabels) {
        this.drawEntryLabels = drawEntryLabels;
    }

    public void setEntryLabelColor(int entryLabelColor) {
        this.entryLabelColor = entryLabelColor;
    }

    /** Text size in dp. */
    public void setEntryLabelTextSize(float entryLabelTextSize) {
        this.entryLabelTextSize = entryLabelTextSize;
    }

    /** Lets the slices grow from nothing to their full angles over the given milliseconds. */
    public void animateY(int durationMillis, Easing.EasingOption curve) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(curve);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data or no data set nothing is drawn here, whereas the library's chart writes
        // its no-data text.
        if (data == null || data.getDataSet() == null) {
            return;
        }
        List<PieEntry> slices = data.getDataSet().getValues();
        List<Integer> colors = data.getDataSet().getColors();
        float total = 0f;
        for (PieEntry slice : slices) {
            total += slice.getValue();
        }
        if (total <= 0f) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + extraOffsets[0] * density;
        float top = getPaddingTop() + extraOffsets[1] * density;
        float right = getWidth() - getPaddingRight() - extraOffsets[2] * density;
        float bottom = getHeight() - getPaddingBottom() - extraOffsets[3] * density;

        // Legend: a coloured square and the label for each slice, one under the other.
        paint.setTextSize(legend.getTextSize() * density);
        float formSize = 8f * density;
        float lineHeight = Math.max(formSize, paint.getTextSize());
        float legendWidth = 0f;
        float y = top + legend.getYOffset() * density;
        for (int i = 0; i < slices.size(); i++) {
            String label = slices.get(i).getLabel() != null ? slices.get(i).getLabel() : "";
            paint.setColor(colors.get(i % colors.size()));
            canvas.drawRect(left, y + (lineHeight - formSize) / 2, left + formSize, y + (lineHeight + formSize) / 2, paint);
            paint.setColor(legend.getTextColor());
            canvas.drawText(label, left + formSize + 5f * density, y + lineHeight - paint.descent() / 2, paint);
            legendWidth = Math.max(legendWidth, formSize + 5f * density + paint.measureText(label));
            y += lineHeight + legend.getYEntrySpace() * density;
        }
        if (!legend.isDrawInsideEnabled()) {
            left += legendWidth + legend.getXEntrySpace() * density;
        }

        // Slices, clockwise from the rotation angle, each with its value in the middle.
        float radius = Math.min(right - left, bottom - top) / 2f;
        if (radius <= 0f) {
            return;
        }
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float gap = (float) Math.toDegrees(data.getDataSet().getSliceSpace() * density / radius);
        float angle = rotationAngle;
        for (int i = 0; i < slices.size(); i++) {
            float sweep = slices.get(i).getValue() / total * 360f * phase;
            paint.setColor(colors.get(i % colors.size()));
            canvas.drawArc(oval, angle + gap / 2f, Math.max(0f, sweep - gap), true, paint);
            double middle = Math.toRadians(angle + sweep / 2f);
            float tx = cx + (float) Math.cos(middle) * radius * 0.7f;
            float ty = cy + (float) Math.sin(middle) * radius * 0.7f;
            paint.setTextAlign(Paint.Align.CENTER);
            // Values are written only when a formatter was set; the library falls back to a
            // default formatter and draws them anyway.
            if (data.getValueFormatter() != null) {
                float value = usePercentValues ? slices.get(i).getValue() / total * 100f : slices.get(i).getValue();
                paint.setColor(data.getValueTextColor());
                paint.setTextSize(data.getValueTextSize() * density);
                canvas.drawText(data.getValueFormatter().getFormattedValue(value), tx, ty, paint);
            }
            if (drawEntryLabels && slices.get(i).getLabel() != null) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(entryLabelTextSize * density);
                canvas.drawText(slices.get(i).getLabel(), tx, ty + paint.getTextSize(), paint);
            }
            paint.setTextAlign(Paint.Align.LEFT);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * 0.5f, paint);
        }
    }
}
