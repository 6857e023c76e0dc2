// Stand-in for MPAndroidChart's LineChart: holds the line data, the x axis, both y axes and the scale switch (the
// other pan/zoom, grid-background and border settings are accepted and ignored).
// Draws nothing. A tap (not a drag) selects the entry nearest to it (the axes' ranges mapped onto the view, less
// its padding and extra offsets) and tells the selection listener; tapping the selected entry again clears it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart<LineData> implements LineDataProvider {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean scaleEnabled = true;
    private float downX;
    private float downY;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LineData getLineData() {
        return getData();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void onDataChanged() {
        LineData data = getData();
        if (data == null || data.getEntryCount() == 0) {
            return;
        }
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - downX, event.getY() - downY) <= slop) {
                    if (isHighlightPerTapEnabled()) {
                        highlightNearest(event.getX(), event.getY());
                    }
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void highlightNearest(float touchX, float touchY) {
        LineData data = getData();
        if (data == null) {
            return;
        }
        float[] extra = getExtraOffsets();
        float left = getPaddingLeft() + dp(extra[0]);
        float top = getPaddingTop() + dp(extra[1]);
        float right = getWidth() - getPaddingRight() - dp(extra[2]);
        float bottom = getHeight() - getPaddingBottom() - dp(extra[3]);
        float xRange = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        // Every entry is placed against the left axis' range here, unlike the library, which maps
        // each data set through the y axis that set depends on.
        float yRange = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();

        Entry nearest = null;
        int nearestSet = -1;
        float nearestDistance = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = xRange == 0f ? (left + right) / 2f
                        : left + (e.getX() - xAxis.getAxisMinimum()) / xRange * (right - left);
                float py = yRange == 0f ? (top + bottom) / 2f
                        : bottom - (e.getY() - axisLeft.getAxisMinimum()) / yRange * (bottom - top);
                // The nearest entry is picked by straight-line distance over all sets, unlike the
                // library, which first narrows the choice to the entries closest to the touch on
                // x.
                float distance = (float) Math.hypot(px - touchX, py - touchY);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = e;
                    nearestSet = s;
                }
            }
        }
        if (nearest == null) {
            return;
        }
        Highlight high = new Highlight(nearest.getX(), nearest.getY(), nearestSet);
        Highlight[] current = getHighlighted();
        if (current != null && high.equalTo(current[0])) {
            highlightValue(null, null);
        } else {
            highlightValue(high, nearest);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }
}
