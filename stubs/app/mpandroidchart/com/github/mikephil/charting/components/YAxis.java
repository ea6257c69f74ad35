// Stand-in for MPAndroidChart's YAxis: a value axis and where it starts.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    private Float axisMinimum;

    /** The lowest value shown, or NaN when it follows the data. */
    public float getAxisMinimum() {
        return axisMinimum == null ? Float.NaN : axisMinimum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }
}
