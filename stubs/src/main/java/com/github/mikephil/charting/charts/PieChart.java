// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.PieChart): a View that keeps the
// PieData it is given and draws each entry as a slice in its data set's colours, with each label in
// its slice when entry labels and values are on. No legend, description, highlight or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private boolean drawEntryLabels = true;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without data this stub draws nothing, whereas MPAndroidChart shows its no-data text.
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.max(0f, set.getEntryForIndex(i).getValue());
        }
        if (total <= 0f) {
            return;
        }
        float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - side) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side) / 2f;
        oval.set(left, top, left + side, top + side);
        float radius = side / 2f;
        float start = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360f * Math.max(0f, set.getEntryForIndex(i).getValue()) / total;
            slicePaint.setColor(set.getColor(i));
            // Slices fill the whole circle here, whereas MPAndroidChart's PieChart leaves a hole
            // in the centre by default.
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            String label = set.getEntryForIndex(i).getLabel();
            // Labels need both entry labels and values switched on here, and the numeric values
            // are never drawn; MPAndroidChart draws entry labels whenever they are on and draws
            // values on their own.
            if (drawEntryLabels && set.isDrawValuesEnabled() && label != null && sweep > 0f) {
                double middle = Math.toRadians(start + sweep / 2f);
                canvas.drawText(label, oval.centerX() + (float) (Math.cos(middle) * radius * 0.6),
                        oval.centerY() + (float) (Math.sin(middle) * radius * 0.6), labelPaint);
            }
            start += sweep;
        }
    }
}
