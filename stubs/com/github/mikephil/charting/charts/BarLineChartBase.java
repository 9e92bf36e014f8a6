// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): the members the app calls, under the names its code uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A chart of bars on an x axis with a value axis on each side. */
public abstract class BarLineChartBase<T extends ChartData<IBarDataSet>> extends ViewGroup {
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final XAxis xAxis = new XAxis();
    private final Transformer leftTransformer = new Transformer(viewPortHandler);
    private final Transformer rightTransformer = new Transformer(viewPortHandler);
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, leftTransformer);
    private OnChartValueSelectedListener selectedListener;
    private Highlight highlight;
    protected T mData;
    private boolean touchEnabled = true;
    private boolean drawGridBackground;
    private boolean drawBorders;
    private int borderColor = 0xFF000000;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawBarShadow;
    private boolean highlightFullBar;
    private int maxVisibleValueCount = 100;
    private float extraBottomOffset;
    private float extraLeftOffset;
    private float extraRightOffset;
    private boolean drawValueAboveBar = true;
    private boolean doubleTapToZoom = true;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void setData(T data) {
        mData = data;
        highlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** The bar data drawn, if any. */
    public BarData getBarData() {
        return null;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        updateRanges();
        return which == YAxis.AxisDependency.RIGHT ? rightTransformer : leftTransformer;
    }

    public MPPointD getPixelForValues(float x, float y, YAxis.AxisDependency which) {
        return getTransformer(which).e(x, y);
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        if (renderer != null) {
            xAxisRenderer = renderer;
        }
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * Only stored here: MPAndroidChart fills the content area with a grid background colour when
     * this is on, but this stub never reads the flag.
     */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    /** Draws the data at once: the stand-in has no phase animation. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /**
     * Drag, scale and pinch zoom are only stored: in MPAndroidChart they turn the chart's drag and
     * zoom gestures on and off, while here no flag is read and a touch can only select a bar.
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /**
     * Ignored when drawing, unlike MPAndroidChart, which draws a shadow behind each bar when this
     * is on.
     */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    /**
     * Has no effect here because this stub draws no value labels; in MPAndroidChart, value labels
     * are hidden once more entries than this are visible.
     */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setExtraBottomOffset(float offsetDp) {
        extraBottomOffset = Utils.e(offsetDp);
        requestLayout();
    }

    public void setExtraLeftOffset(float offsetDp) {
        extraLeftOffset = Utils.e(offsetDp);
        requestLayout();
    }

    public void setExtraRightOffset(float offsetDp) {
        extraRightOffset = Utils.e(offsetDp);
        requestLayout();
    }

    /** Kept for value labels; this stand-in draws no value labels. */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** Kept only: this stand-in does not zoom. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    /** The data changed: draw again. */
    public void notifyDataSetChanged() {
        // MPAndroidChart recomputes the data bounds and offsets here; this stub only redraws and
        // takes the ranges from the data on each draw.
        invalidate();
    }

    /**
     * The app's chart version takes a touch from an outside drag view and selects the bar under
     * it; null (what the app passes before it highlights a bar itself) selects nothing.
     */
    public void setMotionEvent(MotionEvent event) {
        if (event != null) {
            selectAt(event.getX());
        }
    }

    /** Highlights the first bar at x in the given data set (a negative index clears). */
    public void highlightValue(float x, int dataSetIndex) {
        BarEntry entry = dataSetIndex < 0 ? null : findEntry(x, dataSetIndex);
        // Unlike MPAndroidChart, where this overload tells the selection listener, this stub
        // passes false, so the listener is not called.
        highlightValue(entry == null ? null : new Highlight(entry.h(), entry.d(), dataSetIndex), false);
    }

    public void highlightValue(Highlight h) {
        highlightValue(h, false);
    }

    /** Highlights a bar, or clears with null; callListener tells the listener. */
    public void highlightValue(Highlight h, boolean callListener) {
        highlight = h;
        if (callListener && selectedListener != null) {
            BarEntry entry = h == null ? null : findEntry(h.getX(), h.getDataSetIndex());
            if (entry == null) {
                selectedListener.onNothingSelected();
            } else {
                selectedListener.onValueSelected(entry, h);
            }
        }
        invalidate();
    }

    public Highlight getHighlighted() {
        return highlight;
    }

    private BarEntry findEntry(float x, int dataSetIndex) {
        if (mData == null || dataSetIndex >= mData.h()) {
            return null;
        }
        IBarDataSet set = mData.g(dataSetIndex);
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).h() == x) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }

    /** Selects the bar nearest to a tap at pixel x (half a step at most) and tells the listener. */
    public void selectAt(float px) {
        if (mData == null || mData.h() == 0) {
            return;
        }
        updateRanges();
        float x = leftTransformer.pixelToX(px);
        BarEntry best = null;
        int bestSet = 0;
        for (int s = 0; s < mData.h(); s++) {
            IBarDataSet set = mData.g(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (best == null || Math.abs(e.h() - x) < Math.abs(best.h() - x)) {
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best == null || Math.abs(best.h() - x) > 0.5f) {
            highlightValue(null, true);
        } else {
            highlightValue(new Highlight(best.h(), best.d(), bestSet), true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        // MPAndroidChart hands touches to a listener that also drags, zooms and takes double taps;
        // this stub only selects the bar under the point where the finger lifts.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            selectAt(event.getX());
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // no child views
    }

    private float minOf(AxisBase axis, float fallback) {
        return Float.isNaN(axis.getAxisMinimum()) ? fallback : axis.getAxisMinimum();
    }

    private void updateRanges() {
        float labelSpace = xAxis.isEnabled() && xAxis.isDrawLabels() ? xAxis.b() * 2f : 0f;
        float side = axisRight.isEnabled() && axisRight.isDrawLabels() ? axisRight.b() * 3f : 0f;
        viewPortHandler.setContent(getPaddingLeft() + extraLeftOffset, getPaddingTop() + axisRight.b(),
                getWidth() - getPaddingRight() - side - extraRightOffset, getHeight() - getPaddingBottom() - labelSpace - extraBottomOffset);
        float dataMax = mData == null ? 0f : mData.getYMax();
        float yMaxLeft = Float.isNaN(axisLeft.getAxisMaximum())
                ? dataMax * (1f + axisLeft.getSpaceTopPercent() / 100f) : axisLeft.getAxisMaximum();
        float yMaxRight = Float.isNaN(axisRight.getAxisMaximum())
                ? dataMax * (1f + axisRight.getSpaceTopPercent() / 100f) : axisRight.getAxisMaximum();
        float xMin = minOf(xAxis, -0.5f);
        float xMax = Float.isNaN(xAxis.getAxisMaximum())
                ? (mData == null ? 1f : mData.p() + 0.5f) : xAxis.getAxisMaximum();
        // When no minimum is set, each value axis starts at 0 here, whereas MPAndroidChart derives
        // the minimum from the data, so negative values fall below the content area.
        leftTransformer.setRanges(xMin, xMax, minOf(axisLeft, 0f), yMaxLeft);
        rightTransformer.setRanges(xMin, xMax, minOf(axisRight, 0f), yMaxRight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateRanges();
        RectF content = viewPortHandler.getContentRect();
        // Only the left axis's horizontal grid is drawn; unlike MPAndroidChart, the stub draws no
        // right-axis or x-axis grid lines, no axis lines, no zero line, legend, description or
        // limit-line labels.
        drawGrid(canvas, axisLeft, leftTransformer, content);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(1f);
            paint.setPathEffect(null);
            canvas.drawRect(content, paint);
        }
        drawBars(canvas);
        drawLimitLines(canvas, axisRight, rightTransformer, content);
        drawLimitLines(canvas, axisLeft, leftTransformer, content);
        // Only the right axis gets value labels; MPAndroidChart would also draw the left axis's
        // labels when that axis is enabled.
        drawValueLabels(canvas, axisRight, rightTransformer, content.right + axisRight.b() / 2f);
        xAxisRenderer.renderAxisLabels(canvas, minOf(xAxis, 0f),
                Float.isNaN(xAxis.getAxisMaximum()) ? (mData == null ? 0f : mData.p()) : xAxis.getAxisMaximum());
    }

    private void drawGrid(Canvas canvas, YAxis axis, Transformer trans, RectF content) {
        if (!axis.isEnabled() || !axis.isDrawGridLines()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getGridColor());
        paint.setStrokeWidth(1f);
        float[] dash = axis.getGridDash();
        paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[] {dash[0], dash[1]}, dash[2]));
        int count = Math.max(2, axis.getLabelCount());
        for (int i = 0; i < count; i++) {
            float y = content.bottom - content.height() * i / (count - 1);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        paint.setPathEffect(null);
    }

    private void drawValueLabels(Canvas canvas, YAxis axis, Transformer trans, float x) {
        if (!axis.isEnabled() || !axis.isDrawLabels()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(axis.b());
        int count = Math.max(2, axis.getLabelCount());
        RectF content = viewPortHandler.getContentRect();
        for (int i = 0; i < count; i++) {
            float y = content.bottom - content.height() * i / (count - 1);
            float value = trans == null ? 0f : valueAtPixel(trans, y);
            canvas.drawText(axis.getFormattedLabel(value), x, y, paint);
        }
    }

    private float valueAtPixel(Transformer trans, float py) {
        float zero = trans.yToPixel(0f);
        float one = trans.yToPixel(1f);
        return zero == one ? 0f : (zero - py) / (zero - one);
    }

    private void drawLimitLines(Canvas canvas, YAxis axis, Transformer trans, RectF content) {
        paint.setStyle(Paint.Style.STROKE);
        for (LimitLine line : axis.getLimitLines()) {
            float y = trans.yToPixel(line.getLimit());
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(Utils.e(line.getLineWidth()));
            float[] dash = line.getDash();
            paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[] {dash[0], dash[1]}, dash[2]));
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        paint.setPathEffect(null);
    }

    private void drawBars(Canvas canvas) {
        BarData barData = getBarData();
        if (mData == null || barData == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        float half = barData.getBarWidth() / 2f;
        for (int s = 0; s < barData.h(); s++) {
            IBarDataSet set = barData.g(s);
            float offset = barData.getGroupOffset(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = leftTransformer.xToPixel(e.h() + offset - half);
                float right = leftTransformer.xToPixel(e.h() + offset + half);
                float[] parts = e.getYVals() == null ? new float[] {e.d()} : e.getYVals();
                float base = 0f;
                for (int p = 0; p < parts.length; p++) {
                    boolean highlighted = highlight != null && highlight.getDataSetIndex() == s
                            && highlight.getX() == e.h();
                    paint.setColor(highlighted ? set.getHighlightColor() : set.getColor(p));
                    canvas.drawRect(left, leftTransformer.yToPixel(base + parts[p]), right,
                            leftTransformer.yToPixel(base), paint);
                    base += parts[p];
                }
            }
        }
    }
}
