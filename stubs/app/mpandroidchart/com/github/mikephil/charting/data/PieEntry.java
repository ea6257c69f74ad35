// Stand-in for MPAndroidChart's PieEntry: one slice's value and label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value, null);
        this.label = label;
    }

    public PieEntry(float value) {
        this(value, null);
    }

    public String getLabel() {
        return label;
    }
}
