// Stand-in for MPAndroidChart's DataSet (with BaseDataSet's members folded in): not served here;
// only the members the app calls on LineDataSet and BarDataSet.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** Keeps its entries, label, colours and the highlight/values flags. */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected final List<T> entries;
    private final String label;
    private int[] colors = {Color.rgb(140, 234, 255)};
    private boolean highlightEnabled = true;
    private boolean drawValues = true;

    /**
     * Unlike the library's DataSet, this constructor computes no y minimum or maximum.
     */
    public DataSet(List<T> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<T>();
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors = new int[]{color};
    }

    /**
     * An empty array gives black here; the library keeps an empty list, so its getColor then fails
     * on modulo by zero.
     */
    public void setColors(int... colors) {
        this.colors = colors.length == 0 ? new int[]{Color.BLACK} : colors.clone();
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
