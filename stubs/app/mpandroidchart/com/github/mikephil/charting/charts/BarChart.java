// Stand-in for MPAndroidChart's BarChart: draws its entries as plain bars over labelled x slots; a tap highlights a bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean pinchZoom = false;
    private boolean scaleEnabled = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** The stand-in does not zoom; the switches are kept as given. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    private float labelHeight() {
        return xAxis.isEnabled() ? 12f * density() * 2f : 0f;
    }

    private float minX(List<BarEntry> entries) {
        float min = Float.MAX_VALUE;
        for (BarEntry e : entries) min = Math.min(min, e.getX());
        return min - 0.5f;
    }

    private float maxX(List<BarEntry> entries) {
        float max = -Float.MAX_VALUE;
        for (BarEntry e : entries) max = Math.max(max, e.getX());
        return max + 0.5f;
    }

    private float pixelX(float x, float minX, float maxX) {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingRight() - left;
        return left + (x - minX) / (maxX - minX) * width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData data = getData();
        if (data == null || data.getDataSet().getEntries().isEmpty()) {
            return;
        }
        BarDataSet set = data.getDataSet();
        List<BarEntry> entries = set.getEntries();
        float minX = minX(entries);
        float maxX = maxX(entries);
        float minY = axisLeft.getAxisMinimum();
        float maxY = -Float.MAX_VALUE;
        float lowest = Float.MAX_VALUE;
        for (BarEntry e : entries) {
            maxY = Math.max(maxY, e.getY());
            lowest = Math.min(lowest, e.getY());
        }
        if (Float.isNaN(minY)) minY = Math.min(0f, lowest);
        if (maxY <= minY) maxY = minY + 1f;

        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom() - labelHeight();
        float textSize = set.getValueTextSize() * density();
        Highlight highlight = getHighlight();
        BarEntry highlighted = null;
        float highlightedTop = 0f;
        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            float center = pixelX(e.getX(), minX, maxX);
            float half = (pixelX(e.getX() + data.getBarWidth() / 2f, minX, maxX) - center);
            float barTop = bottom - (Math.max(e.getY(), minY) - minY) / (maxY - minY) * (bottom - top - textSize);
            boolean isHighlighted = highlight != null && set.isHighlightEnabled()
                    && highlight.getX() == e.getX();
            paint.setStyle(Paint.Style.FILL);
            if (isHighlighted) {
                paint.setColor(set.getHighLightColor());
                paint.setAlpha(set.getHighLightAlpha());
                highlighted = e;
                highlightedTop = barTop;
            } else {
                paint.setColor(set.getColor(i));
            }
            canvas.drawRect(center - half, barTop, center + half, bottom, paint);
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(textSize);
                paint.setTextAlign(Paint.Align.CENTER);
                // The value is printed with String.valueOf, so 12 shows as 12.0. MPAndroidChart
                // formats it through the data set's value formatter instead.
                canvas.drawText(String.valueOf(e.getY()), center, barTop - textSize / 4f, paint);
            }
        }
        // Only x labels are drawn, always below the bars. There are no axis lines, grid lines or
        // y-axis labels, which MPAndroidChart's BarChart draws by default.
        if (xAxis.isEnabled()) {
            drawXLabels(canvas, minX, maxX, bottom);
        }
        if (highlighted != null) {
            drawMarker(canvas, highlighted, pixelX(highlighted.getX(), minX, maxX), highlightedTop);
        }
    }

    private void drawXLabels(Canvas canvas, float minX, float maxX, float bottom) {
        ValueFormatter formatter = xAxis.getValueFormatter();
        float step = Math.max(xAxis.getGranularity(), 1f);
        float shift = xAxis.isCenterAxisLabelsEnabled() ? 0.5f : 0f;
        paint.setColor(0xFF000000);
        paint.setTextSize(12f * density());
        paint.setTextAlign(Paint.Align.CENTER);
        for (float x = minX + 0.5f; x <= maxX - 0.5f; x += step) {
            String label = formatter == null ? String.valueOf(x) : formatter.getFormattedValue(x);
            canvas.drawText(label, pixelX(x + shift, minX, maxX), bottom + 12f * density() * 1.5f, paint);
        }
    }

    /** A tap on a bar's slot highlights that bar, a second tap on it clears the highlight. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        BarData data = getData();
        if (!isHighlightPerTapEnabled() || data == null || data.getDataSet().getEntries().isEmpty()) {
            return super.onTouchEvent(event);
        }
        // This stub acts only on ACTION_UP, so a drag that ends over a slot also highlights a bar.
        // MPAndroidChart's touch listener handles drags, pinch zoom and flings, and highlights
        // only on a tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            List<BarEntry> entries = data.getDataSet().getEntries();
            float minX = minX(entries);
            float maxX = maxX(entries);
            BarEntry nearest = null;
            for (BarEntry e : entries) {
                if (nearest == null || Math.abs(pixelX(e.getX(), minX, maxX) - event.getX())
                        < Math.abs(pixelX(nearest.getX(), minX, maxX) - event.getX())) {
                    nearest = e;
                }
            }
            Highlight current = getHighlight();
            if (current != null && current.getX() == nearest.getX()) {
                highlightValue(null);
            } else {
                highlightValue(new Highlight(nearest.getX(), nearest.getY()));
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
