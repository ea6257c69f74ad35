// Stand-in for MPAndroidChart's BarData: the bar series a BarChart draws and the bar width.
package com.github.mikephil.charting.data;

public class BarData {
    private final BarDataSet dataSet;
    private float barWidth = 0.85f;

    public BarData(BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }

    /** In x-axis units. */
    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /** Sets the value text colour of the series. */
    public void setValueTextColor(int color) {
        dataSet.setValueTextColor(color);
    }
}
