// Stand-in for MPAndroidChart's BarEntry: one bar, its x slot and height, with the object it carries.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
