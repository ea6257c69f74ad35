// Stand-in for MPAndroidChart's Legend: the series key, which the stand-in charts carry only as a switch.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
