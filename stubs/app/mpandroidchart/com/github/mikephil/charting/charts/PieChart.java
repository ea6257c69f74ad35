// Stand-in for MPAndroidChart's PieChart: draws its entries as plain slices, optionally round a hole.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private static final float HOLE_RATIO = 0.5f;

    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private boolean drawEntryLabels = true;
    private boolean drawSlicesUnderHole = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The stand-in has no centre text to draw; the switch is kept as given. */
    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** With a hole, true paints the slices full and the hole over them; false leaves the hole empty. */
    public void setDrawSlicesUnderHole(boolean enabled) {
        drawSlicesUnderHole = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Unlike MPAndroidChart, this draws no legend, description, transparent circle,
        // highlighted slice or marker. It draws only the slices, the hole and the label and value
        // texts.
        super.onDraw(canvas);
        PieData data = getData();
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0f;
        for (PieEntry e : entries) total += e.getY();
        if (total <= 0f) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top;
        float radius = Math.min(width, height) / 2f;
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        boolean ring = drawHole && !drawSlicesUnderHole;
        float ringWidth = radius * (1f - HOLE_RATIO);
        float arcRadius = ring ? radius - ringWidth / 2f : radius;
        RectF oval = new RectF(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
        paint.setStyle(ring ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(ringWidth);

        float angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getY() / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, !ring, paint);
            angle += sweep;
        }
        if (drawHole && drawSlicesUnderHole) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * HOLE_RATIO, paint);
        }
        drawTexts(canvas, set, entries, total, cx, cy, radius);
    }

    private void drawTexts(Canvas canvas, PieDataSet set, List<PieEntry> entries, float total,
            float cx, float cy, float radius) {
        if (!drawEntryLabels && !set.isDrawValuesEnabled()) {
            return;
        }
        float textRadius = drawHole ? radius * (1f + HOLE_RATIO) / 2f : radius * 0.6f;
        float textSize = set.getValueTextSize() * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Entry labels share the value text colour and size here, while MPAndroidChart paints them
        // with their own paint, white by default.
        paint.setColor(set.getValueTextColor());
        float angle = 270f;
        for (PieEntry e : entries) {
            float sweep = e.getY() / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(middle) * textRadius;
            float y = cy + (float) Math.sin(middle) * textRadius;
            // The label goes above the value here, while MPAndroidChart draws the value above the
            // label.
            if (drawEntryLabels && e.getLabel() != null) {
                canvas.drawText(e.getLabel(), x, y, paint);
                y += textSize;
            }
            if (set.isDrawValuesEnabled()) {
                canvas.drawText(String.valueOf(e.getY()), x, y, paint);
            }
            angle += sweep;
        }
    }
}
