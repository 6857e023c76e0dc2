// Stand-in for MPAndroidChart's YAxis: a vertical axis (left or right) of a chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    /**
     * The side is ignored here; the library stores it.
     */
    public YAxis(AxisDependency axisDependency) {
    }
}
