// Stand-in for MPAndroidChart's DataSet/BaseDataSet: holds the entries, label and colours (value-text and icon
// settings are accepted and ignored).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private final List<T> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getValues() {
        return entries;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    public int getColor() {
        return colors.get(0);
    }

    public void setColor(int color) {
        // Replaces the list rather than clearing it as MPAndroidChart does, so a list earlier
        // passed to setColors or got from getColors keeps its old colours.
        colors = new ArrayList<>();
        colors.add(color);
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    @Override
    public void setDrawValues(boolean enabled) {
    }

    public void setDrawIcons(boolean enabled) {
    }

    @Override
    public void setValueFormatter(IValueFormatter formatter) {
    }

    @Override
    public void setValueTextSize(float size) {
    }

    @Override
    public void setValueTextColor(int color) {
    }
}
