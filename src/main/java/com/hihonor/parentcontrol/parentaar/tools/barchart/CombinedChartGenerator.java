/*
 * Draws a usage bar chart on an AverageLabelCombinedChart from caller-supplied x values, y values,
 * y labels, x labels and a width. Callers store these through the setters and then call
 * showBarChart, which sets up the right y axis with an optional dashed average line, builds one
 * bar data set, sets up the bottom x axis and, when the flag is on, highlights the last bar.
 * Tapping a bar with a positive value posts a bubble showing its formatted time; tapping empty
 * space hides the bubble and can open the usage statistics screen. X labels are wrapped to at most
 * two lines, and a two-line result enlarges the chart and its container once, reverting when
 * labels fit on one line again.
 */
package com.hihonor.parentcontrol.parentaar.tools.barchart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.activity.UsageStatActivity;
import com.hihonor.parentcontrol.parentaar.utils.DisplayUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.uikit.hnbubble.widget.HnBubbleFrameLayout;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * CombinedChartGenerator
 */
public class CombinedChartGenerator {
    /**
     * Also used by the static nested classes for their log lines.
     */
    private static final String TAG = "CombinedChartGenerator";

    /**
     * mMultilineSpace
     */
    private static final float MULTILINE_SPACE = 0.0F;

    /**
     * mLineNumber
     */
    private static final int LINE_NUMBER = 2;

    /**
     * The chart view every method configures; the three axes below are read from it once, in the
     * constructor.
     */
    private final AverageLabelCombinedChart mCombinedChart;

    private final YAxis mLeftAxis;

    private final YAxis mRightAxis;

    private final XAxis mXAxis;

    /**
     * mHnBubbleFrameLayout
     */
    private HnBubbleFrameLayout mHnBubbleFrameLayout;

    /**
     * mHwTextView
     */
    private HwTextView mHwTextView;

    private final Context mContext;

    /**
     * Kept as the caller's own lists, not copies, so in-place edits here (the appended zero, the
     * RTL reversal) are visible to the caller.
     */
    private List<Integer> mXValues;

    private List<Integer> mYValues;

    /**
     * Right-axis labels; addAverageLine pads and may blank entries of this list before the axis
     * formatter reads it.
     */
    private List<String> mYLabels;

    private List<String> mXLabels;

    private String mAverageValue;

    /**
     * Used as the maximum of both y axes and as the scale the average value is compared against
     * when deciding which y label to blank.
     */
    private int mWidth;

    /**
     * Holds the largest x value (see setData); initXAxisBottom uses it to derive the x label step.
     */
    private int mMaxYValue;

    /**
     * The average line currently attached to the right axis, kept so it can be removed before a
     * new one is added.
     */
    private LimitLine limitLine;

    /**
     * mBarLabelTransparency
     */
    private static final int BAR_LABEL_TRANSPARENCY = 51;

    /**
     * mBarWidth
     */
    private static final float BAR_WIDTH = 1f;

    /**
     * mStartX
     */
    private static final float X_AXIS_START_VALUE = 0f;

    /**
     * mMaxCount
     */
    private static final int MAX_COUNT = 0;

    /**
     * mGranularity
     */
    private static final float Y_GRANULE_SIZE = 1f;

    /**
     * mSpace
     */
    private static final float Y_LEFT_AXIS_SPACE_TOP = 0f;

    /**
     * Passed to the x axis together with a zero; the same value is used twice.
     */
    private static final float DISTANCE = 5f;

    /**
     * Wraps the new labels in place unless last-bar highlighting is on, in which case they are
     * stored unchanged; this must run after the chart has a measured width, since wrapping is
     * skipped while that width is zero.
     */
    public void setmXLabels(List<String> mXLabels) {
        this.mXLabels = mXLabels;
        if (!highlightLastBar) {
            dealXLabelsChangeLine();
        }
    }

    /**
     * mRightAxisZero
     */
    private static final float RIGHT_AXIS_ZERO = 0f;

    /**
     * mBarColor
     */
    private int mBarColor;

    /**
     * mBarValueColor
     */
    private int mBarValueColor;

    /**
     * Bar group spacing used by initBarData; with the default 1.2 the bar width works out to 0.99
     * / 2.2 = 0.45.
     */
    private float mFloat = 1.2F;

    /**
     * mIsAddAverageLine
     */
    private boolean mIsAddAverageLine = false;

    /**
     * mHideXAxisLabels
     */
    private boolean mHideXAxisLabels = false;


    /**
     * Set by dealXLabelsChangeLine when any label needed a second line; drives the extra bottom
     * offset and the one-time height change in initXAxisBottom.
     */
    private boolean mMultiline = false;

    /**
     * mAdjustmentRestoreAvailable
     */
    private boolean mAdjustmentRestoreAvailable = true;

    /**
     * mChartContainer
     */
    private LinearLayout mChartContainer;

    /**
     * mDefaultChartHeight
     */
    private int mDefaultChartHeight = 0;

    /**
     * mDefaultBottomMargin
     */
    private int mDefaultBottomMargin = 0;

    /**
     * mSelectTwice
     */
    private boolean mSelectTwice = true;

    /**
     * CombinedChartGenerator
     *
     * @param context        context
     * @param combinedChart  combinedChart
     * @param hwTextView     hwTextView
     * @param bubbleLayout   bubbleLayout
     * @param chartContainer chartContainer
     */
    public CombinedChartGenerator(@NonNull Context context,
        @NonNull AverageLabelCombinedChart combinedChart, @NonNull HwTextView hwTextView,
        HnBubbleFrameLayout bubbleLayout, LinearLayout chartContainer) {
        // Without a chart container, addChartHeight and recoverChartHeight return early, so
        // two-line labels get the larger bottom offset but no extra height.
        this(context, combinedChart, hwTextView, bubbleLayout);
        this.mChartContainer = chartContainer;
    }

    /**
     * CombinedChartGenerator
     *
     * @param context       context
     * @param combinedChart combinedChart
     * @param hwTextView    hwTextView
     * @param bubbleLayout  bubbleLayout
     */
    public CombinedChartGenerator(@NonNull Context context,
        @NonNull AverageLabelCombinedChart combinedChart, @NonNull HwTextView hwTextView,
        HnBubbleFrameLayout bubbleLayout) {
        // Both bar colors default to the same theme color until setBarColors overrides them; the
        // default chart setup, including the multi-line x renderer, runs immediately.
        mCombinedChart = combinedChart;
        mContext = context;
        mHwTextView = hwTextView;
        mHnBubbleFrameLayout = bubbleLayout;
        mLeftAxis = mCombinedChart.getAxisLeft();
        mRightAxis = mCombinedChart.getAxisRight();
        mXAxis = mCombinedChart.getXAxis();
        mBarColor = context.getColor(R.color.magic_color_2);
        mBarValueColor = context.getColor(R.color.magic_color_2);
        initDefaultChart();
    }

    /**
     * 设置数据
     *
     * @param xAxisValues xAxisValues
     * @param yAxisValues yAxisValues
     * @param label       label
     */
    public void setData(List<Integer> xAxisValues, List<Integer> yAxisValues, String label) {
        // Invalid input is logged and ignored, leaving any previously stored data in place for the
        // next showBarChart.
        if (xAxisValues == null || xAxisValues.isEmpty()) {
            Logger2.error(TAG, "setData -> xAxisValues is invalid");
            return;
        }
        if (yAxisValues == null || yAxisValues.isEmpty()) {
            Logger2.error(TAG, "setData -> yAxisValues is invalid");
            return;
        }
        int lengthX = xAxisValues.size();
        int lengthY = yAxisValues.size();
        // Tolerates exactly one missing y value: for example 7 x values and 6 y values become 7
        // and 7 by appending 0 to the caller's y list; any other mismatch is rejected.
        if (lengthX == lengthY + 1) {
            Logger2.debug(TAG, "setData -> yValues add zero");
            yAxisValues.add(0);
            lengthY = yAxisValues.size();
        }
        if (lengthX != lengthY) {
            Logger2.error(TAG, "setData -> length illegal, xLength=" + lengthX + ", yLength" + lengthY);
            return;
        }
        // Takes the maximum of the x values, not the y values; for x values 0..6 this stores 6,
        // which with 7 x labels gives an x label step of 6 / 6 = 1.
        mMaxYValue = (int) Collections.max(xAxisValues).floatValue();
        mAverageValue = label;
        mXValues = xAxisValues;
        mYValues = yAxisValues;
    }

    public void setYLabels(List<String> yAxisLabels) {
        mYLabels = yAxisLabels;
    }

    /**
     * 柱形图间的间隔
     *
     * @param space space
     */
    public void setBarGroupSpace(float space) {
        mFloat = space;
    }

    /**
     * 设置是否需要y轴均线
     *
     * @param isAddAverageLine isAddAverageLine
     */
    public void setmIsAddAverageLine(boolean isAddAverageLine) {
        this.mIsAddAverageLine = isAddAverageLine;
    }

    /**
     * 设置柱形颜色
     *
     * @param barColor      barColor
     * @param barValueColor barValueColor
     */
    public void setBarColors(int barColor, int barValueColor) {
        mBarColor = barColor;
        mBarValueColor = barValueColor;
    }

    /**
     * setmWidth
     *
     * @param width width
     */
    public void setWidth(int width) {
        mWidth = width;
    }

    /**
     * 是否隐藏x轴labels
     *
     * @param hide hide
     */
    public void setmHideXAxisLabels(boolean hide) {
        this.mHideXAxisLabels = hide;
    }

    /**
     * 显示bar图
     */
    public void showBarChart() {
        // Order matters: the y axis is configured first (it may add the average line and edit
        // mYLabels), then the bar data, then the x axis, which reads the new combined data to set
        // its maximum.
        if (mCombinedChart == null) {
            Logger2.warn(TAG, "showBarChart -> mCombinedChart is null");
            return;
        }
        // 初始化Y轴数据
        initYAxis(mYLabels, mWidth);
        // 初始化柱状图数据
        initBarData(mXValues, mYValues, mAverageValue);
        // 初始化X轴数据
        initXAxisBottom(mXLabels, mMaxYValue);

        // 更新图表数据
        mCombinedChart.invalidate();

        // 高亮显示最后一个柱子
        highlightLastBar();
    }

    private void initDefaultChart() {
        if (mCombinedChart == null) {
            Logger2.warn(TAG, "initDefaultBarChart -> mCombinedChart == null");
            return;
        }
        // 设置Chart图表背景色为透明
        mCombinedChart.setDrawGridBackground(false);
        mCombinedChart.setDrawBarShadow(false);
        mCombinedChart.setHighlightFullBarEnabled(true);
        mCombinedChart.setDrawBorders(false);
        mCombinedChart.getDescription().g(false);
        // A maximum visible value count of zero keeps the chart from drawing value text above the
        // bars.
        mCombinedChart.setMaxVisibleValueCount(MAX_COUNT);
        mCombinedChart.getLegend().g(false);
        // Replaces the default x renderer so labels containing line breaks from
        // dealXLabelsChangeLine are drawn as stacked lines.
        mCombinedChart.setXAxisRenderer(new MultiLineXAxisRenderer(mCombinedChart.getViewPortHandler(),
            mCombinedChart.getXAxis(), mCombinedChart.getTransformer(YAxis.AxisDependency.LEFT)));
    }

    /**
     * Labels must hold at least two entries, because the step divides by labels.size() - 1.
     */
    private void initYAxis(List<String> labels, int max) {
        if (mContext == null) {
            Logger2.error(TAG, "initYAxis -> get null context");
            return;
        }
        if (mLeftAxis == null || mRightAxis == null) {
            Logger2.error(TAG, "initYAxis -> get null Axis");
            return;
        }
        // The average line is rebuilt on every call, before the formatter below captures the
        // labels, because adding it may pad or blank entries of mYLabels, which is the same list
        // passed in as labels.
        if (mIsAddAverageLine && mYValues != null && !mYValues.isEmpty()) {
            addAverageLineForChart(mYValues);
        }

        mLeftAxis.M(false);
        mLeftAxis.K(true);
        mLeftAxis.L(false);
        mLeftAxis.I(X_AXIS_START_VALUE);
        mLeftAxis.H((float) max);
        mLeftAxis.N(true);
        mLeftAxis.G(mContext.getColor(R.color.magic_gray_4));
        float topPadding = DisplayUtils.dp2px(mContext, 2);
        float bottomPadding = DisplayUtils.dp2px(mContext, 2);
        mRightAxis.M(true);
        mRightAxis.I(RIGHT_AXIS_ZERO);
        mRightAxis.l0(true);
        mRightAxis.R(3, true);
        mRightAxis.H((float) max);
        mRightAxis.N(false);
        // Label step on the right axis: with max (the width) 120 and 3 labels, unit = 120 / 2 =
        // 60, so values 0, 60 and 120 show labels 0, 1 and 2.
        int unit = max / (labels.size() - 1);
        mRightAxis.U(new IndexValueFormatter(labels, unit));
        mRightAxis.G(mContext.getColor(R.color.magic_gray_4));
        mRightAxis.k(topPadding, bottomPadding, Y_LEFT_AXIS_SPACE_TOP);
        int textLow = mContext.getColor(R.color.magic_color_text_secondary);
        mRightAxis.h(textLow);
    }

    /**
     * labels must hold at least two entries, because the step divides by labels.size() - 1.
     */
    private void initXAxisBottom(List<String> labels, int maxCount) {
        if (mContext == null) {
            Logger2.error(TAG, "initXAxisBottom -> get null context");
            return;
        }
        if (mCombinedChart == null) {
            Logger2.warn(TAG, "initXAxisBottom -> mCombinedChart == null");
            return;
        }
        if (mXAxis == null) {
            Logger2.warn(TAG, "initXAxisBottom -> mXAxis == null");
            return;
        }
        int unit = maxCount / (labels.size() - 1);
        mXAxis.Z(XAxis.XAxisPosition.BOTTOM);
        // Reverses the label list in place for right-to-left layouts, matching the y values that
        // initBarData reverses.
        if (CommonUtils2.isLayoutRtl()) {
            Collections.reverse(labels);
        }
        mXAxis.J(true);
        mXAxis.U(new IndexValueFormatter(labels, unit));
        mXAxis.O(X_AXIS_START_VALUE + BAR_WIDTH);
        mXAxis.I(X_AXIS_START_VALUE);
        if (mCombinedChart.getCombinedData() != null) {
            // The x axis maximum is one bar width beyond the value read from the combined data.
            float maxXValue = mCombinedChart.getCombinedData().p() + X_AXIS_START_VALUE + BAR_WIDTH;
            mXAxis.H(maxXValue);
        }
        mXAxis.Y(false);
        mXAxis.G(mContext.getColor(R.color.magic_gray_4));
        mXAxis.k(DISTANCE, DISTANCE, 0);
        if (mHideXAxisLabels) {
            mXAxis.L(false);
        }
        // Captures the unenlarged chart height on the first call where it is non-zero; a zero
        // keeps it uncaptured, so later calls try again.
        if (mDefaultChartHeight == 0) {
            mDefaultChartHeight = mCombinedChart.getHeight();
        }
        // A container bottom margin of zero is indistinguishable from not captured, and
        // addChartHeight then skips the resize.
        if (mDefaultBottomMargin == 0) {
            if (mChartContainer != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)mChartContainer.getLayoutParams();
                if (params != null) {
                    mDefaultBottomMargin = params.bottomMargin;
                }
            }
        }
        int textLow = mContext.getColor(R.color.magic_color_text_secondary);
        mXAxis.h(textLow);
        // mAdjustmentRestoreAvailable makes the resize one-shot: the chart grows by 10dp only on
        // the first multi-line pass and shrinks back only after a grow, so repeated calls never
        // stack the extra height.
        if (mMultiline) {
            mCombinedChart.setExtraBottomOffset(16f);
            if (mAdjustmentRestoreAvailable) {
                addChartHeight(10);
                mAdjustmentRestoreAvailable = false;
            }
        } else {
            mCombinedChart.setExtraBottomOffset(4f);
            if (!mAdjustmentRestoreAvailable) {
                recoverChartHeight();
                mAdjustmentRestoreAvailable = true;
            }
        }
    }

    /**
     * Makes room for the average label: it blanks whichever y label the average line would
     * overlap, then right-pads every label with spaces to a common text width.
     */
    private void dealYLabelWidthHeight(float barValue) {

        if (mYLabels == null || mYLabels.size() < 3 || mContext == null) {
            Logger2.warn(TAG, "dealYLabelWidthHeight -> mLabelListY is null or size < 3");
            return;
        }
        int space = 7;
        // With mWidth 140 the band is 140 / 7 = 20: an average between 50 and 90 blanks the middle
        // label, below 20 blanks the first, above 120 blanks the last, and other values blank
        // nothing.
        if (barValue > ((float)mWidth / 2 - (float)mWidth / space) && barValue < ((float)mWidth / 2 + (float)mWidth / space)) {
            mYLabels.set(1, "");
        } else if (barValue < (float)mWidth / space) {
            mYLabels.set(0, "");
        } else if (barValue > (float)mWidth - (float)mWidth / space) {
            mYLabels.set(2, "");
        }
        if (mRightAxis == null) {
            Logger2.warn(TAG, "dealYLabelWidthHeight -> mRightAxis is null");
            return;
        }
        Paint paint = new Paint();
        paint.setTextSize(mRightAxis.b());
        paint.setTypeface(mRightAxis.c());
        float spaceWidth = paint.measureText(" ");
        // The width of the localized "average" string sets a floor, so the padding also leaves
        // room for that text.
        float maxYLabelsWidth = paint.measureText(mContext.getResources().getString(R.string.average));
        for (int i = 0; i < mYLabels.size(); i++) {
            maxYLabelsWidth = maxYLabelsWidth < paint.measureText(mYLabels.get(i)) ? paint.measureText(mYLabels.get(i)) : maxYLabelsWidth;
        }
        // Half a space is subtracted so a label is not padded one space past the target width.
        maxYLabelsWidth = maxYLabelsWidth - spaceWidth / 2;
        for (int i = 0; i < mYLabels.size(); i++) {
            String blank = mYLabels.get(i);
            StringBuilder builder = new StringBuilder(blank);
            while (paint.measureText(builder.toString()) < maxYLabelsWidth) {
                builder.append(" ");
                // Caps the padding at 21 spaces per label so the loop always ends.
                if (builder.length() - blank.length() > 20) {
                    break;
                }
            }
            mYLabels.set(i, builder.toString());
        }
    }

    /**
     * Sums as float and divides by the count; callers pass only non-empty lists, so the division
     * by the size is never by zero here.
     */
    private float calcAverage(List<Integer> yAxisValues) {
        float value = 0f;
        for (int i : yAxisValues) {
            value += i;
        }
        value /= yAxisValues.size();
        return value;
    }

    /**
     * Edits the y labels before building the line, so the padded labels are in place before the
     * axis formatter is created in initYAxis.
     */
    private LimitLine addAverageLine(float barValue) {
        int lineWidth = 1;
        dealYLabelWidthHeight(barValue);
        LimitLine llYAxis = new LimitLine(barValue);
        if (mCombinedChart == null || mContext == null || mRightAxis == null) {
            Logger2.warn(TAG, "addAverageLine -> mCombinedChart is null");
            // On a missing chart, context or axis, the line is returned without styling and
            // without being attached.
            return llYAxis;
        }
        llYAxis.q(mContext.getColor(R.color.magic_color_4));
        llYAxis.r(0f + lineWidth);
        llYAxis.i(10f, 10f, 0f);
        // Tells the chart the average value, presumably for drawing the average label next to the
        // line.
        mCombinedChart.setAverageValue(barValue);
        mRightAxis.i(llYAxis);
        return llYAxis;
    }

    private void addAverageLineForChart(List<Integer> yValues) {
        if (mCombinedChart == null) {
            Logger2.warn(TAG, "addAverageLineForChart -> have null mCombinedChart");
            return;
        }
        // Removes the previously attached line first, so repeated showBarChart calls keep at most
        // one average line.
        if (limitLine != null && mRightAxis != null) {
            mRightAxis.F(limitLine);
            limitLine = null;
        }
        float value = calcAverage(yValues);
        // An average of zero or less, for example all-zero usage, draws no line and sets NaN on
        // the chart as the average value.
        if (value > 0) {
            limitLine = addAverageLine(value);
        } else {
            mCombinedChart.setAverageValue(Float.NaN);
        }
    }

    /**
     * Builds one bar data set, pairing x[i] with y[i] for i below length; both lists must have at
     * least length entries.
     */
    private BarData getWeekBarData(int length, List<Integer> xAxisValues, List<Integer> yAxisValues, String label) {
        BarData mBarData = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<>();
        BarEntry barEntry;
        Logger2.info(TAG, "getWeekBarData x:" + xAxisValues.toString());
        Logger2.info(TAG, "getWeekBarData y:" + yAxisValues.toString());
        for (int index = 0; index < length; index++) {
            int yValue = yAxisValues.get(index);
            barEntry = new BarEntry(xAxisValues.get(index), yValue);
            entries.add(barEntry);
        }

        BarDataSet barDataSet = new BarDataSet(entries, label);
        barDataSet.m0(mBarColor);
        barDataSet.o0(true);
        barDataSet.w0(mBarValueColor);
        barDataSet.A0(BAR_LABEL_TRANSPARENCY);
        mBarData.a(barDataSet);
        return mBarData;
    }

    private void initBarData(List<Integer> xAxisValues, List<Integer> yAxisValues, String label) {
        if (xAxisValues == null || xAxisValues.isEmpty()) {
            Logger2.error(TAG, "get empty xAxisValues");
            return;
        }
        if (yAxisValues == null || yAxisValues.isEmpty()) {
            Logger2.error(TAG, "get empty yAxisValues");
            return;
        }
        if (mCombinedChart == null) {
            Logger2.warn(TAG, "initBarData -> mCombinedChart == null");
            return;
        }
        int dataLength = xAxisValues.size();
        if (CommonUtils2.isLayoutRtl()) {
            // In a right-to-left layout the y values are reversed in place while the x values keep
            // ascending order, so the bars read from right to left; this edits the same list that
            // mYValues holds.
            Collections.reverse(yAxisValues);
        }
        BarData mBarData = getWeekBarData(dataLength, xAxisValues, yAxisValues, label);
        float groupSpace = mFloat;
        // The spacing and width sum to about 0.99: with the default 1.2, barWidth = 0.99 / 2.2 =
        // 0.45 and the next call receives 1.2 * 0.45 = 0.54.
        float barWidth = 0.99F / (BAR_WIDTH + groupSpace);
        mBarData.z(groupSpace * barWidth);
        mBarData.y(X_AXIS_START_VALUE, X_AXIS_START_VALUE + Y_GRANULE_SIZE / 100, barWidth);

        CombinedData combinedData = new CombinedData();
        combinedData.E(mBarData);
        Logger2.debug(TAG, "initBarData -> set data:" + mBarData);
        mCombinedChart.setDragEnabled(false);
        mCombinedChart.setScaleEnabled(false);
        mCombinedChart.setData(combinedData);
        mCombinedChart.setMaxVisibleValueCount(MAX_COUNT);
        // Without a bubble layout and text view, no selection listener is installed, so taps
        // neither show bubbles nor open the statistics screen.
        if (mHnBubbleFrameLayout == null || mHwTextView == null) {
            return;
        }
        mCombinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry pointEntry, Highlight highlight) {
                if (pointEntry == null || highlight == null) {
                    Logger2.warn(TAG, "onValueSelected-> get null parameters.");
                    return;
                }
                float value = pointEntry.d();
                // A bar with zero or negative usage is treated like a tap on empty space.
                if (value <= 0) {
                    onNothingSelected();
                    return;
                }
                // Marks that a bar was selected, so the next empty tap only resets this flag
                // instead of opening the statistics screen.
                mSelectTwice = false;
                // 显示气泡
                showBubbleForEntry(pointEntry);
            }

            @Override
            public void onNothingSelected() {
                if (mHnBubbleFrameLayout == null) {
                    return;
                }
                // 隐藏气泡
                mHnBubbleFrameLayout.I();
                // 动画结束后隐藏气泡布局
                mHnBubbleFrameLayout.postDelayed(new BubbleHideTask(mHnBubbleFrameLayout),
                    mHnBubbleFrameLayout.getAnimDuration());
                // From the initial state the first empty tap opens the statistics screen; after a
                // bar was selected the first empty tap only closes the bubble, and the second one
                // opens the screen.
                if (mSelectTwice) {
                    jumpToUsageStat();
                } else {
                    mSelectTwice = true;
                }
            }
        });
    }

    private void highlightLastBar() {
        if (mCombinedChart == null) {
            Logger2.warn(TAG, "addAverageLine -> mCombinedChart is null");
            return;
        }
        ChartData barData = mCombinedChart.getBarData();
        // Runs only when the highlightLastBar field is true; otherwise the chart is left without a
        // highlight.
        if (!highlightLastBar) {
            return;
        }

        if (barData == null || barData.h() <= 0) {
            return;
        }

        IBarDataSet barDataSet = (IBarDataSet)barData.g(0);
        int count = barDataSet.getEntryCount();
        if (count > 0) {
            // Takes the last entry of the first data set; in right-to-left layouts this is the bar
            // holding the first y value, because initBarData reversed the y list.
            BarEntry lastBarEntry = (BarEntry)barDataSet.getEntryForIndex(count - 1);
            float lastXValue = lastBarEntry.h();

            // 使用 highlightValue 手动高亮最后一个柱子
            mCombinedChart.highlightValue(lastXValue, 0);
        }
    }

    /**
     * Converts the entry's x and y values to chart pixels, then moves the point into the
     * coordinates of the chart's parent before showing the bubble with the y value formatted as
     * elapsed time.
     */
    private void showBubbleForEntry(Entry value) {
        if (mCombinedChart == null || mContext == null) {
            Logger2.warn(TAG, "resetPointSelected -> mCombinedChart is null");
            return;
        }
        float yValue = value.d();
        // 通过点所在的坐标，转化圆点在图表上的像素坐标
        final MPPointD pointPx =
            mCombinedChart.getPixelForValues(value.h(), yValue, YAxis.AxisDependency.LEFT);
        ViewGroup.LayoutParams chartParams = mCombinedChart.getLayoutParams();

        float marginWidth = 0;
        // Only a RelativeLayout parent adds a horizontal margin: the end margin in right-to-left
        // locales, the start margin otherwise; with any other parent the offset stays 0.
        if (chartParams instanceof RelativeLayout.LayoutParams) {
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                marginWidth = ((RelativeLayout.LayoutParams)chartParams).getMarginEnd();
            } else {
                marginWidth = ((RelativeLayout.LayoutParams)chartParams).getMarginStart();
            }
        }
        float pointX = (float)pointPx.c + marginWidth;
        // Offsets the point by the chart's top edge and a fixed dimension resource.
        float pointY = (float)pointPx.d + mCombinedChart.getTop() + mContext.getResources().getDimensionPixelSize(R.dimen.cs_8_dp);
        String content = TimeUtils2.formatElapsedTime(mContext, (long)yValue);
        showBubble(pointX, pointY, content);
    }

    /**
     * Wraps each x label into at most two lines that fit its share of the width, ending the second
     * line with "..." when text is left over; labels are replaced in place and mMultiline is
     * updated.
     */
    private void dealXLabelsChangeLine() {
        if (mCombinedChart == null || mXLabels == null || mContext == null || mXAxis == null) {
            Logger2.warn(TAG, "dealXLabelsChangeLine -> have null values");
            return;
        }
        final float width = mCombinedChart.getViewPortHandler().k();
        final int number = mXLabels.size();
        // Before layout the width is 0; labels then stay unwrapped and mMultiline keeps its
        // previous value.
        if (width != 0 && number != 0) {
            float average = width / number;
            // Maximum length of a label line (leaving at least 6 dip)
            float spaceToEdge = DisplayUtils.dp2px(mContext, 6);
            // Example: a 60px slot minus 10px of edge space allows 50px per line; with 10px
            // characters the first line takes 5 characters, the second line starts at the "..."
            // width (say 9px) and takes 4 more (9 + 40 = 49), and the next character ends the
            // label with "...".
            float maxLineLength = average - spaceToEdge;
            Paint paint = new Paint();
            paint.setTextSize(mXAxis.b());
            paint.setTypeface(mXAxis.c());
            float tag = paint.measureText("...");
            boolean multiline = false;
            for (int i = 0; i < mXLabels.size(); i++) {
                String labelText = mXLabels.get(i);
                float lineLength = 0;
                StringBuilder builder = new StringBuilder();
                int line = 1;
                for (int j = 0; j < labelText.length(); j++) {
                    char character = labelText.charAt(j);
                    float textWidth = paint.measureText(String.valueOf(character));
                    if (lineLength + textWidth > maxLineLength) {
                        if (line == LINE_NUMBER) {
                            builder.append("...");
                            break;
                        }
                        line++;
                        builder.append("\n");
                        // The second line starts from the ellipsis width, so a truncated second
                        // line keeps room for the appended "...".
                        lineLength = tag;
                    }
                    builder.append(character);
                    lineLength = lineLength + textWidth;
                }
                // Any single label that reached a second line marks the whole axis as multi-line.
                if (line == LINE_NUMBER) {
                    multiline = true;
                }
                mXLabels.set(i, builder.toString());
            }
            mMultiline = multiline;
        }
    }

    private void showBubble(float xInPx, float yInPx, String content) {
        if (mHnBubbleFrameLayout == null || mHwTextView == null || mCombinedChart == null) {
            Logger2.warn(TAG, "setmHnBubbleFrameLayout -> have null value");
            return;
        }
        // The task holds only weak references and is posted to the bubble layout's queue, so it
        // runs after the current event and does nothing if the views are already gone.
        BubbleShowTask bubbleShowTask = new BubbleShowTask(mHnBubbleFrameLayout, mHwTextView, mCombinedChart, content,
            xInPx, yInPx);
        mHnBubbleFrameLayout.post(bubbleShowTask);
    }

    /**
     * Clears the bar highlight; mSelectTwice is set false first so that, if clearing reports
     * nothing selected to the listener, that call only resets the flag instead of opening the
     * statistics screen.
     */
    public void clearPointSelection() {
        Logger2.info(TAG, "cleanClickedPointStatus -> enter");
        if (mCombinedChart == null) {
            return;
        }

        // reset selected point mark
        mSelectTwice = false;
        mCombinedChart.highlightValue(null, true);
    }

    /**
     * Shows the bubble with the given text at a pixel point; the views are held weakly so a
     * pending task does not keep them alive.
     */
    @NBSInstrumented
    public static class BubbleShowTask implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private final WeakReference<HnBubbleFrameLayout> layoutRef;

        private final WeakReference<HwTextView> textRef;

        private final WeakReference<AverageLabelCombinedChart> chartRef;

        private final String bubbleText;

        private final float pointX;

        private final float pointY;

        public BubbleShowTask(HnBubbleFrameLayout view, HwTextView textView, AverageLabelCombinedChart chart,
            String bubbleText, float pointX, float pointY) {
            layoutRef = new WeakReference<>(view);
            textRef = new WeakReference<>(textView);
            chartRef = new WeakReference<>(chart);
            this.bubbleText = bubbleText;
            this.pointX = pointX;
            this.pointY = pointY;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            HnBubbleFrameLayout view = layoutRef.get();
            HwTextView textView = textRef.get();
            AverageLabelCombinedChart chart = chartRef.get();
            // If any view has been collected, the task exits after closing the instrumentation
            // bracket opened above.
            if (view == null || textView == null || chart == null) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            // update bubble text
            view.setVisibility(View.VISIBLE);
            textView.setText(bubbleText);
            // Hands the bubble the chart's size and then the point as ints, truncating any
            // fraction, with the arrow pointing down.
            view.E0(chart.getWidth(), chart.getHeight());
            view.r0((int)pointX, (int)pointY);
            view.t0(HnBubbleStyle.ArrowDirection.BOTTOM);
            view.p0();
            view.I0();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Sets the bubble layout to GONE when run, unless the layout has already been collected.
     */
    @NBSInstrumented
    public static class BubbleHideTask implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private final WeakReference<HnBubbleFrameLayout> layoutRef;

        public BubbleHideTask(HnBubbleFrameLayout view) {
            layoutRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            HnBubbleFrameLayout view = layoutRef.get();
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Grows the chart by height dp and the container's bottom margin by the same amount, both
     * measured from the captured defaults; for example 10dp at density 3 adds 30px to each.
     */
    private void addChartHeight(int height) {
        if (mCombinedChart == null || mChartContainer == null) {
            Logger2.warn(TAG, "setChartHeight -> has null params");
            return;
        }
        // Skips the resize when either default was never captured, so the view sizes are never
        // derived from zero.
        if (mDefaultChartHeight == 0 || mDefaultBottomMargin == 0) {
            Logger2.warn(TAG, "setChartHeight -> mDefaultChartHeight = " + mDefaultChartHeight);
            return;
        }
        final ViewGroup.LayoutParams params = mCombinedChart.getLayoutParams();
        if (params == null) {
            Logger2.warn(TAG, "addChartHeight -> params == null");
            return;
        }
        int addHeightInPx = DisplayUtils.dp2px(mContext, height);
        params.height = mDefaultChartHeight + addHeightInPx;
        mCombinedChart.setLayoutParams(params);
        ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams)mChartContainer.getLayoutParams();
        if (params2 == null) {
            Logger2.warn(TAG, "addChartHeight -> params2 == null");
            return;
        }
        params2.bottomMargin = mDefaultBottomMargin + addHeightInPx;
        mChartContainer.setLayoutParams(params2);
        mChartContainer.requestLayout();
    }

    /**
     * Draws x labels line by line, splitting on the line breaks inserted by dealXLabelsChangeLine.
     */
    public static class MultiLineXAxisRenderer extends XAxisRenderer {

        public MultiLineXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        @Override
        public void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            // Null or empty labels, such as those produced by IndexValueFormatter for positions
            // between label steps, draw nothing.
            if (formattedLabel == null || formattedLabel.isEmpty()) {
                return;
            }
            Paint.FontMetrics fontMetrics = mAxisLabelPaint.getFontMetrics();
            float lineHeight = fontMetrics.descent - fontMetrics.ascent;
            float spacing = MULTILINE_SPACE;
            String[] lines = formattedLabel.split("\n");
            int lineCount = lines.length;
            float totalHeight = lineCount > 0 ? lineCount * lineHeight + (lineCount - 1) * spacing : 0;
            // The first baseline sits one ascent below y, raised by the total height scaled by the
            // anchor value; with a zero anchor, two lines of height 30 and an ascent of -24 put
            // the baselines at y + 24 and y + 54.
            float startY = -fontMetrics.ascent - totalHeight * (anchor != null ? anchor.d : 0);
            // The save and restore pair keeps the rotation from applying to later drawing on the
            // same canvas.
            c.save();

            if (angleDegrees != 0) {
                c.rotate(angleDegrees, x, y);
            }
            for (int i = 0; i < lineCount; i++) {
                float lineY = y + startY + i * (lineHeight + spacing);
                c.drawText(lines[i], x, lineY, mAxisLabelPaint);
            }
            c.restore();
        }
    }

    /**
     * Maps an axis value to a label only at exact multiples of the step: with unit 60, value 120
     * gives label 2, value 90 gives "".
     */
    public static class IndexValueFormatter extends ValueFormatter {
        private final List<String> mLabelList;

        private final int mUnit;

        public IndexValueFormatter(List<String> labelList, int unit) {
            mLabelList = labelList;
            mUnit = unit;
        }

        @Override
        public String getFormattedValue(float value) {
            try {
                // Truncates toward zero, so 119.9 counts as 119 and gets no label.
                int intValue = (int)value;
                if (intValue % mUnit != 0 || mLabelList == null || mLabelList.size() <= intValue / mUnit) {
                    return "";
                } else {
                    return mLabelList.get(intValue / mUnit);
                }
            } catch (ArithmeticException exception) {
                Logger2.error(TAG, "mUnit is zero");
                return "";
            } catch (IndexOutOfBoundsException exception) {
                Logger2.error(TAG, "get IndexOutOfBoundsException");
                return "";
            }
        }
    }

    /**
     * Opens the usage statistics screen only when a cached user id is present; without one the tap
     * does nothing.
     */
    private void jumpToUsageStat() {
        if (mContext == null) {
            return;
        }
        final String userId = AccountLoginClient.getInstance().getCacheUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Intent intent = new Intent(mContext, UsageStatActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * When true, showBarChart highlights the last bar and setmXLabels stores labels without
     * wrapping.
     */
    private boolean highlightLastBar = false;

    /**
     * Undoes addChartHeight by restoring the captured chart height and container bottom margin,
     * under the same checks.
     */
    private void recoverChartHeight() {
        if (mCombinedChart == null || mChartContainer == null) {
            Logger2.info(TAG, "recoverChartHeight -> has null params");
            return;
        }
        if (mDefaultChartHeight == 0 || mDefaultBottomMargin == 0) {
            Logger2.warn(TAG, "recoverChartHeight -> mDefaultChartHeight = " + mDefaultChartHeight);
            return;
        }
        final ViewGroup.LayoutParams params = mCombinedChart.getLayoutParams();
        if (params == null) {
            Logger2.warn(TAG, "recoverChartHeight -> params == null");
            return;
        }
        params.height = mDefaultChartHeight;
        mCombinedChart.setLayoutParams(params);
        ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams)mChartContainer.getLayoutParams();
        if (params2 == null) {
            Logger2.warn(TAG, "recoverChartHeight -> params2 == null");
            return;
        }
        params2.bottomMargin = mDefaultBottomMargin;
        mChartContainer.setLayoutParams(params2);
        mChartContainer.requestLayout();
    }
}
