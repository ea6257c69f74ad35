/*
 * Chart marker that, when a bar is highlighted, shows that entry's date and usage value and is
 * drawn centred above the touched point.
 */
package com.elbelio.TaiSEIA.iotcore.ui.mpchart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.viewmodel.eleteicity.BarChartDateData;

public class CustomMarkerView extends MarkerView {
    private final TextView tv_date;
    private final TextView tv_kws;

    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tv_date = findViewById(R.id.tv_date);
        tv_kws = findViewById(R.id.tv_kws);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Expects every entry to carry a BarChartDateData payload; other payloads fail this cast,
        // and a null payload fails on the next line.
        BarChartDateData data = (BarChartDateData) e.getData();
        tv_date.setText(data.getMarkShowDate());
        // The y value is turned into text first, so 12.5f fills the string placeholder as "12.5".
        tv_kws.setText(String.format(getContext().getString(R.string.Electricity_Consumption_Main_Bar_Chart_Hint_KWS), e.getY() + ""));

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Puts the marker's bottom centre on the point: a 100×40 view is offset by (-50, -40).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
