// Stand-in for MPAndroidChart's Description: the chart's caption, which the stand-in charts carry only as a switch.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
