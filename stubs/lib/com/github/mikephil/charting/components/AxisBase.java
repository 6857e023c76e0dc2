// Stand-in for MPAndroidChart's AxisBase: an axis's range, granularity and formatter (label and line settings are
// accepted and ignored).
// Unless set, the range follows the chart's data (the data's extent widened by spaceMin on the low side).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private float axisMinimum = 0f;
    private float axisMaximum = 0f;
    private boolean customAxisMin = false;
    private boolean customAxisMax = false;
    private float granularity = 1f;
    private float spaceMin = 0f;

    public IAxisValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            final DecimalFormat format = new DecimalFormat("###,###,##0.#");
            valueFormatter = (value, axis) -> format.format(value);
        }
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getSpaceMin() {
        return spaceMin;
    }

    public void setSpaceMin(float spaceMin) {
        this.spaceMin = spaceMin;
    }

    public void setLabelCount(int count, boolean force) {
    }

    /**
     * Unlike MPAndroidChart, a zero range is not widened by one on each side, so dataMin = dataMax
     * = 3 with spaceMin 0 gives a 3-to-3 axis here rather than 2 to 4.
     */
    public void calculate(float dataMin, float dataMax) {
        if (!customAxisMin) {
            axisMinimum = dataMin - spaceMin;
        }
        if (!customAxisMax) {
            axisMaximum = dataMax;
        }
    }
}
