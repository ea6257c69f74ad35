// Stand-in for MPAndroidChart's Chart: a view holding its data, caption and key switches, marker and highlighted entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class Chart<T> extends View {
    private T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private MarkerView marker;
    private Highlight highlight;
    private boolean highlightPerTapEnabled = true;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public T getData() {
        return data;
    }

    /** Keeps the data, drops the highlight and redraws. */
    public void setData(T data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    /** Marks the entry at h, or none for null, and redraws. */
    public void highlightValue(Highlight h) {
        highlight = h;
        invalidate();
    }

    public Highlight getHighlight() {
        return highlight;
    }

    /** Draws the marker, if one is set, over the highlighted entry at the point (x, y). */
    protected void drawMarker(Canvas canvas, Entry entry, float x, float y) {
        if (marker == null || highlight == null) {
            return;
        }
        marker.refreshContent(entry, highlight);
        marker.draw(canvas, x, y);
    }
}
