// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): the members the app calls, under the names its code uses.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/** Bars of one series with their colours. */
public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private int[] colors = {Color.rgb(64, 128, 255)};
    private int highlightColor = Color.BLACK;
    private int highlightAlpha = 120;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public String getLabel() {
        return label;
    }

    /** One colour for all bars. */
    public void setEntries(List<BarEntry> newEntries) {
        List<BarEntry> copy = newEntries == null ? new ArrayList<>() : new ArrayList<>(newEntries);
        entries.clear();
        entries.addAll(copy);
    }

    public void setColor(int color) {
        m0(color);
    }

    public void setDrawValues(boolean enabled) {
        o0(enabled);
    }

    public void setHighLightColor(int color) {
        w0(color);
    }

    public void m0(int color) {
        colors = new int[] {color};
    }

    /** Colours of the stacked parts, in order. */
    public void n0(int... newColors) {
        if (newColors != null && newColors.length > 0) {
            colors = newColors.clone();
        }
    }

    /** Draws the values over the bars. */
    public void o0(boolean enabled) {
        drawValues = enabled;
    }

    /** Lets a tap highlight a bar. */
    public void p0(boolean enabled) {
        highlightEnabled = enabled;
    }

    /** Colour of a highlighted bar. */
    public void w0(int color) {
        highlightColor = color;
    }

    /** Alpha of a highlighted bar. */
    public void A0(int alpha) {
        highlightAlpha = alpha;
    }

    @Override
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    @Override
    public int getHighlightColor() {
        return Color.argb(highlightAlpha, Color.red(highlightColor), Color.green(highlightColor),
                Color.blue(highlightColor));
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
