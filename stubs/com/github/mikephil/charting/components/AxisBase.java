// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): the members the app calls, under the names its code uses.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** Range, grid, labels and limit lines of an axis. */
public abstract class AxisBase extends ComponentBase {
    protected final List<LimitLine> limitLines = new ArrayList<>();
    protected ValueFormatter formatter;
    protected IAxisValueFormatter axisFormatter;
    protected int gridColor = Color.LTGRAY;
    protected int axisLineColor = Color.GRAY;
    protected float[] gridDash;
    protected float axisMinimum = Float.NaN;
    protected float axisMaximum = Float.NaN;
    protected float granularity = 1f;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected boolean drawGridLines = true;
    protected boolean drawZeroLine;
    protected boolean drawLabels = true;
    protected boolean drawAxisLine = true;
    protected boolean avoidFirstLastClipping;

    /** Removes a limit line. */
    public void F(LimitLine line) {
        limitLines.remove(line);
    }

    /** Adds a limit line. */
    public void i(LimitLine line) {
        limitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    /** Grid line colour. */
    public void G(int color) {
        gridColor = color;
    }

    /** Axis maximum. */
    public void H(float max) {
        axisMaximum = max;
    }

    /** Axis minimum. */
    public void I(float min) {
        axisMinimum = min;
    }

    /** Draws the grid lines. */
    public void J(boolean enabled) {
        drawGridLines = enabled;
    }

    /** Draws the grid lines (value axes). */
    public void K(boolean enabled) {
        drawGridLines = enabled;
    }

    /** Draws the zero line. */
    public void L(boolean enabled) {
        drawZeroLine = enabled;
    }

    /** Draws the labels. */
    public void M(boolean enabled) {
        drawLabels = enabled;
    }

    /** Draws the axis line. */
    public void N(boolean enabled) {
        drawAxisLine = enabled;
    }

    /** Step between labels. */
    public void O(float step) {
        granularity = step;
    }

    /** Axis line colour. */
    public void P(int color) {
        axisLineColor = color;
    }

    /** Number of labels, and whether exactly that many are drawn. */
    public void R(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    /** Formatter of the labels. */
    public void U(ValueFormatter valueFormatter) {
        formatter = valueFormatter;
    }

    /** Keeps the first and last labels inside the chart. */
    public void Y(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    /** Dashes the grid lines: dash length, space length, phase. */
    public void k(float lineLength, float spaceLength, float phase) {
        gridDash = new float[] {lineLength, spaceLength, phase};
    }

    public void setAxisMaximum(float max) {
        H(max);
    }

    public void setAxisMinimum(float min) {
        I(min);
    }

    public void setDrawGridLines(boolean enabled) {
        J(enabled);
    }

    public void setDrawZeroLine(boolean enabled) {
        L(enabled);
    }

    public void setDrawLabels(boolean enabled) {
        M(enabled);
    }

    public void setDrawAxisLine(boolean enabled) {
        N(enabled);
    }

    public void setGranularity(float step) {
        O(step);
    }

    public void setLabelCount(int count) {
        R(count, false);
    }

    public void setLabelCount(int count, boolean force) {
        R(count, force);
    }

    /** Labels come from this formatter (3.0 API) when one is set, before a ValueFormatter. */
    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        axisFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return formatter;
    }

    public String getFormattedLabel(float value) {
        if (axisFormatter != null) {
            return axisFormatter.getFormattedValue(value, this);
        }
        return formatter == null ? String.valueOf(value) : formatter.getFormattedValue(value);
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public float getGranularity() {
        return granularity;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isDrawGridLines() {
        return drawGridLines;
    }

    public boolean isDrawLabels() {
        return drawLabels;
    }

    public boolean isDrawAxisLine() {
        return drawAxisLine;
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public float[] getGridDash() {
        return gridDash;
    }
}
