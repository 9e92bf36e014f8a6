/*
 * Builds and redraws bar charts on an AverageLabelBarChart, with an optional average line and a
 * bubble that appears when a bar is tapped. Callers store their inputs with setData, setXLabels,
 * setYLabels and setMaxYValue, then call refreshChart. refreshChart builds the BarData from the
 * stored lists, configures the X and Y axes, and redraws. A list of exactly 24 values becomes a
 * day chart made of six grouped datasets; any other length becomes a week chart with one dataset.
 * Chart type 0, 1 or 2 chooses total stacked bars, foreground bars or background bars when
 * background values are given. Selecting a bar stores the entry and anchors the bubble over it,
 * and that listener is installed again each time data is applied.
 */
package com.hihonor.parentcontrol.parentaar.tools.barchart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointD;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.utils.DisplayUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.uikit.hnbubble.widget.HnBubbleFrameLayout;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 柱状图生成器
 */
public class BarChartGenerator {

    /**
     * AxisLabelFormatter is a static nested class and also logs under this tag.
     */
    private static final String TAG = "BarChartGenerator";

    /**
     * 左侧Y轴
     */
    private YAxis mLeftAxis;

    /**
     * 右侧Y轴
     */
    private YAxis mRightAxis;

    /**
     * X轴
     */
    private XAxis mXAxis;

    /**
     * 图形
     */
    private AverageLabelBarChart mChart;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 均值线
     */
    private LimitLine mLimitLine;

    /**
     * X轴最大值
     */
    private int mMaxXValue;

    /**
     * Y轴最大值
     */
    private int mMaxYValue;

    /**
     * X轴步长
     */
    private int mXPageStep;

    /**
     * 底层数据
     */
    private List<Integer> mBackValues;

    /**
     * 数据格式
     */
    private int mDataMode;

    /**
     * 数据单位
     */
    private int mDataUnit;

    /**
     * 图例
     */
    private String mLabel;

    /**
     * Y轴标签步长
     */
    private int mYLabelStep;

    /**
     * 是否显示均值
     */
    private boolean mShowAverage;

    /**
     * 图表的最小单位是否可以为分钟，屏幕使用时间可以，其他都要求取整
     */
    private boolean mRoundToMinute;

    /**
     * X轴标签
     */
    private List<String> mXLabels;

    /**
     * 柱状图X值
     */
    private List<Integer> mXValues;

    /**
     * 柱状图Y值
     */
    private List<Integer> mYValues;

    /**
     * Y轴标签
     */
    private List<String> mYLabels;

    /**
     * 图表气泡类型（0-时长、2-次数）
     */
    private int mBubbleType;

    /**
     * 图表气泡标题
     */
    private HwTextView mBubbleTitle;

    /**
     * 图表气泡副标题
     */
    private HwTextView mBubbleSubtitle;

    /**
     * 图表气泡布局
     */
    private HnBubbleFrameLayout mBubbleLayout;

    /**
     * 选中的数据项 用于刷新气泡
     */
    private Entry mSelectedEntry;

    /**
     * 是否有自定义的x标签
     */
    private boolean mCustomXLabels;

    /**
     * 气泡副标题用到的数值
     */
    private ArrayList<Long> mDateTimes;

    /**
     * 表格类型
     */
    private int mChartType;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param chart 图形
     * @param showAverage 是否显示均值
     * @param roundToMin 图表的最小单位是否可以为分钟，屏幕使用时间可以，其他都要求取整
     */
    public BarChartGenerator(@NonNull Context context, @NonNull AverageLabelBarChart chart, boolean showAverage,
        boolean roundToMin) {
        // This constructor leaves the bubble views, the date list and mCustomXLabels unset, so the
        // X axis uses the fixed hour labels.
        mShowAverage = showAverage;
        mChart = chart;
        mContext = context;
        // The axis references are taken once here; initXAxis, initYAxis and updateLimitLine all
        // work on these same objects.
        mLeftAxis = chart.getAxisLeft();
        mRightAxis = mChart.getAxisRight();
        mXAxis = mChart.getXAxis();
        mRoundToMinute = roundToMin;
        // initChart runs after every reference is stored; no data reaches the chart until
        // refreshChart.
        initChart();
    }

    /**
     * 有气泡显示的构造函数
     *
     * @param context 上下文
     * @param chart 图形
     * @param customXLabels 是否使用自定义的x标签
     * @param roundToMin 图表的最小单位是否可以为分钟，屏幕使用时间可以，其他都要求取整
     * @param showAverage 是否显示均值
     * @param bubbleType 气泡类型
     * @param bubbleTitle 气泡标题
     * @param bubbleLayout 气泡窗口
     */
    public BarChartGenerator(@NonNull Context context, @NonNull AverageLabelBarChart chart, boolean customXLabels,
        boolean roundToMin, boolean showAverage, int bubbleType, @NonNull HwTextView bubbleTitle,
        HnBubbleFrameLayout bubbleLayout) {
        // Delegating first runs the axis lookup and initChart. There is no subtitle view or date
        // list here, so dateTime in showBubble stays 0 and no subtitle is ever built.
        this(context, chart, showAverage, roundToMin);
        mBubbleType = bubbleType;
        mBubbleTitle = bubbleTitle;
        mBubbleLayout = bubbleLayout;
        mCustomXLabels = customXLabels;
    }

    /**
     * 带副标题气泡的构造函数
     *
     * @param context 上下文
     * @param chart 图形
     * @param customXLabels 是否使用自定义的x标签
     * @param roundToMin 图表的最小单位是否可以为分钟，屏幕使用时间可以，其他都要求取整
     * @param showAverage 是否显示均值
     * @param bubbleType 气泡类型
     * @param bubbleTitle 气泡标题
     * @param bubbleSubtitle 气泡子标题
     * @param bubbleLayout 气泡窗口
     * @param dateTimes 气泡副标题用到的数值
     */
    public BarChartGenerator(@NonNull Context context, @NonNull AverageLabelBarChart chart, boolean customXLabels,
        boolean roundToMin, boolean showAverage, int bubbleType, @NonNull HwTextView bubbleTitle,
        @NonNull HwTextView bubbleSubtitle, HnBubbleFrameLayout bubbleLayout, @NonNull ArrayList<Long> dateTimes) {
        // Adds a subtitle view and a date list on top of the previous constructor. showBubble
        // indexes the list by the selected bar's position, and the list is held by reference.
        this(context, chart, showAverage, roundToMin);
        mBubbleType = bubbleType;
        mBubbleTitle = bubbleTitle;
        mBubbleSubtitle = bubbleSubtitle;
        mBubbleLayout = bubbleLayout;
        mCustomXLabels = customXLabels;
        mDateTimes = dateTimes;
    }

    /**
     * 坐标轴标签格式化，每隔unit个值显示一个标签
     */
    public static class AxisLabelFormatter extends ValueFormatter {
        private List<String> mValues;

        private int mUnit;

        /**
         * The list is kept by reference, so in-place changes made later show up in the formatter,
         * such as the RTL reversal in initXAxis or the blanking in createLimitLine.
         */
        public AxisLabelFormatter(List<String> values, int unit) {
            mValues = values;
            mUnit = unit;
        }

        /**
         * 格式化坐标轴标签
         *
         * @param value float
         * @return String
         */
        @Override
        public String getFormattedValue(float value) {
            // The axis value is truncated to an int, and a label appears only on multiples of
            // mUnit, taken from index value / mUnit. With unit 60 and labels [a, b, c, d], 120
            // gives index 2 (c), 90 gives "", and 240 gives index 4, past the end, so "".
            int paserValue = (int) value;
            try {
                if ((paserValue % mUnit == 0) && (mValues != null) && (mValues.size() > (paserValue / mUnit))) {
                    return mValues.get(paserValue / mUnit);
                }
                return "";
            } catch (ArithmeticException error) {
                Logger2.error(TAG, "mUnit is zero");
                return "";
            } catch (IndexOutOfBoundsException error) {
                Logger2.error(TAG, "get IndexOutOfBoundsException");
                return "";
            }
        }
    }

    /**
     * Day chart with no background split, made of six datasets. Dataset k holds hours k, k+6, k+12
     * and k+18 at x positions 0 to 3. For k = 2 that is hours 2, 8, 14 and 20, so x position 0
     * groups hours 0 to 5 as six side-by-side bars. yValues needs at least 24 entries.
     */
    private BarData getDailyData(List<Integer> yValues) {
        BarData barData = new BarData();

        // 24个小时分为6组，每组取间隔6小时的4个值
        int followingNum = 6;
        int dutyNum = 4;
        int dayHours = 24;
        for (int num4Entry = 0; num4Entry < followingNum; num4Entry++) {
            List<BarEntry> yVals = new ArrayList<>(dutyNum);
            int gap = 0;
            for (int index = num4Entry; index < dayHours; index += followingNum) {
                yVals.add(new BarEntry(gap, yValues.get(index)));
                gap++;
            }
            // 设置App
            BarDataSet appset = new BarDataSet(yVals, "");
            appset.w0(mContext.getColor(R.color.magic_color_listcard_highlight));
            appset.m0(mContext.getColor(R.color.magic_accent));
            appset.o0(false);
            barData.a(appset);
        }
        return barData;
    }

    /**
     * setXAxisLabels
     *
     * @param labels labels
     */
    public void setXLabels(List<String> labels) {
        // Stored by reference and read on the next refreshChart. In RTL custom-label mode that
        // same list is reversed in place by initXAxis.
        mXLabels = labels;
    }

    /**
     * refreshChart
     */
    public void refreshChart() {
        // The order matters. applyBarData sets the chart data that initXAxis reads for its axis
        // maximum. It can also blank a label in mYLabels, through createLimitLine, before
        // initYAxis builds the Y formatter from that list. Nothing is redrawn until invalidate.
        applyBarData(mXValues, mYValues, mBackValues, mLabel);
        initXAxis(mXLabels, mMaxXValue);
        initYAxis(mYLabels, mMaxYValue);
        mChart.invalidate();
    }

    /**
     * initXAxisBottom
     *
     * @param labels lables
     * @param maxXValue maxXValue
     */
    private void initXAxis(List<String> labels, int maxXValue) {
        if (mContext == null) {
            Logger2.error(TAG, "initXAxisBottom -> get null context");
            return;
        }
        // labels must be non-null with at least two entries, because size minus one is the
        // divisor. With maxXValue 6 and 4 labels, unit is 2, so custom labels show at x = 0, 2, 4
        // and 6. Only the custom-label branch uses unit.
        int unit = maxXValue / (labels.size() - 1);
        mXAxis.Z(XAxis.XAxisPosition.BOTTOM);

        List<String> hours = new ArrayList<>(2);
        // IndexAxisValueFormatter maps axis value to list index, so 0 shows the first mark and 4
        // shows the last.
        if (!mCustomXLabels) {
            hours.add("00:00");
            hours.add("06:00");
            hours.add("12:00");
            hours.add("18:00");
            hours.add("24:00");
            // In right-to-left layouts the reversed marks put 24:00 at index 0, which matches the
            // y values that applyBarData reverses.
            if (CommonUtils2.isLayoutRtl()) {
                Collections.reverse(hours);
            }
            mXAxis.J(false);
            mXAxis.U(new IndexAxisValueFormatter(hours));
        } else {
            // The reversal happens in place, so the list stored by setXLabels is the one the
            // formatter receives reversed.
            if (CommonUtils2.isLayoutRtl()) {
                Collections.reverse(labels);
            }
            mXAxis.J(true);
            mXAxis.U(new AxisLabelFormatter(labels, unit));
        }

        mXAxis.O(1f);
        mXAxis.I(0f);
        // This reads the chart's bar data, which is why refreshChart applies data before calling
        // this method.
        mXAxis.H(mChart.getBarData().p() + 1f);

        mXAxis.Y(false);
        mXAxis.G(mContext.getResources().getColor(R.color.magic_gray_4));
        mXAxis.k(5.f, 5f, 0.f);
        mXAxis.h(mContext.getColor(R.color.magic_color_text_secondary));
    }

    /**
     * One-time setup called from the constructor. Drag, scale and the selection listener are set
     * later, each time applyBarData runs.
     */
    private void initChart() {
        // 取消grid background
        mChart.setDrawGridBackground(false);
        // 取消柱状图后面的背景阴影
        mChart.setDrawBarShadow(false);
        // A tap on a stacked bar highlights the whole bar, not one of its segments.
        mChart.setHighlightFullBarEnabled(true);
        mChart.setDrawBorders(false);

        mChart.getDescription().g(false);

        // 是否允许触摸
        mChart.setTouchEnabled(true);

        // 一共绘制多少个value
        mChart.setMaxVisibleValueCount(0);

        // 取消图例
        mChart.getLegend().g(false);
    }

    /**
     * 延时刷新已选中数据项的气泡
     */
    public void scheduleBubbleRefresh() {
        // Runs showBubble again after 200 ms, so the bubble is re-anchored from the chart's pixel
        // coordinates as they are at that moment. Nothing is scheduled while no bar is selected.
        if ((mSelectedEntry != null) && (mChart != null)) {
            mChart.postDelayed(() -> refreshBubble(), 200);
        }
    }

    /**
     * mSelectedEntry is read when the delayed task runs, not when it was scheduled.
     */
    private void refreshBubble() {
        showBubble(mSelectedEntry);
    }

    /**
     * setAxisLabels
     *
     * @param labels y轴 标签
     */
    public void setYLabels(List<String> labels) {
        // Stored by reference. createLimitLine may blank its second entry, and initYAxis divides
        // by size minus one, so the list needs at least two entries.
        mYLabels = labels;
    }

    /**
     * Background-only day chart, used for type 2. A null list becomes 24 zeros so an empty day
     * still draws. The grouping matches getDailyData: dataset 0 puts hours 0, 6, 12 and 18 at x
     * positions 0 to 3, each as a one-element array.
     */
    private BarData obtainDailyBackData(List<Integer> backValues) {
        BarData barData = new BarData();

        if (backValues == null) {
            backValues = new ArrayList<Integer>(Collections.nCopies(24, 0));
        }

        Logger2.error(TAG, "getDailyBarDataforback" + " back:" + backValues);
        int followingNum = 6;
        int dutyNum = 4;
        int dayHours = 24;
        for (int num4Entry = 0; num4Entry < followingNum; num4Entry++) {
            List<BarEntry> yVals = new ArrayList<>(dutyNum);
            int gap = 0;
            for (int index = num4Entry; index < dayHours; index += followingNum) {
                float[] values = {backValues.get(index)};
                yVals.add(new BarEntry(gap, values));
                gap++;
            }
            // 设置App
            BarDataSet appset = new BarDataSet(yVals, "");
            appset.w0(mContext.getColor(R.color.magic_color_listcard_highlight));
            appset.m0(mContext.getColor(R.color.magic_color_9));
            appset.o0(false);
            barData.a(appset);
        }
        return barData;
    }

    /**
     * The left axis gets a fixed range from 0 to maxYValue. The right axis carries the labels
     * through AxisLabelFormatter and also holds the average limit line.
     */
    private void initYAxis(List<String> labels, int maxYValue) {
        if (mContext == null) {
            Logger2.error(TAG, "initYAxis -> get null context");
            return;
        }

        mLeftAxis.M(false);
        mLeftAxis.K(true);
        mLeftAxis.L(false);
        // 设y轴最小值
        mLeftAxis.I(0f);
        // 设y轴最大值
        mLeftAxis.H(maxYValue);
        mLeftAxis.N(true);
        mLeftAxis.G(mContext.getResources().getColor(R.color.magic_gray_4));
        // Both offsets are 2 dp converted to pixels, and both are passed to the right axis below.
        float textSize4Upper1 = DisplayUtils.dp2px(mContext, 2);
        float textSize4Lower1 = DisplayUtils.dp2px(mContext, 2);

        // 设置右侧Y轴
        mRightAxis.M(true);
        mRightAxis.I(0f);
        mRightAxis.l0(true);
        mRightAxis.R(3, true);
        mRightAxis.H(maxYValue);
        mRightAxis.N(false);

        // With maxYValue 180 and four labels, unit is 60, so labels sit at 0, 60, 120 and 180. The
        // division is integer, so maxYValue 100 with four labels gives unit 33 and labels at 0,
        // 33, 66 and 99.
        int unit = maxYValue / (labels.size() - 1);
        mRightAxis.U(new AxisLabelFormatter(labels, unit));
        mRightAxis.G(mContext.getResources().getColor(R.color.magic_gray_4));
        mRightAxis.k(textSize4Upper1, textSize4Lower1, 0.f);
        mRightAxis.h(mContext.getColor(R.color.magic_color_text_secondary));
    }

    /**
     * Week chart of totals drawn as two-segment stacks: background first, then total minus
     * background, so the stack top equals the total. Example with mRoundToMinute false: total
     * 150000 and background 30000 round the total to 120000, giving segments 30000 and 90000.
     */
    private BarData getWeekTotalData(int count, List<Integer> xValues, List<Integer> yValues,
        List<Integer> backValues) {
        BarData barData = new BarData();

        ArrayList<BarEntry> yVals = new ArrayList<>();
        Logger2.error(TAG, "getWeekBarDataForTotal" + " y:" + yValues.toString() + ", back" + backValues);
        for (int index = 0; index < count; index++) {
            Integer resultY = yValues.get(index);
            // Values below 60000 stay exact, and no rounding is done when mRoundToMinute is true.
            if (resultY >= 60000 && !mRoundToMinute) {
                resultY = (resultY / 60000) * 60000;
            }
            float value2 = xValues.get(index);
            float[] values = {backValues.get(index), (resultY - backValues.get(index))};
            yVals.add(new BarEntry(value2, values));
        }
        BarDataSet barDataSet = new BarDataSet(yVals, mLabel);
        barDataSet.n0(mContext.getColor(R.color.magic_color_9), mContext.getColor(R.color.magic_accent));
        barDataSet.o0(true);
        barDataSet.w0(mContext.getColor(R.color.magic_color_listcard_highlight));
        barData.a(barDataSet);
        return barData;
    }

    /**
     * Single-value week chart, used when there is no background list. Values of 60000 and above
     * are always cut down to a multiple of 60000, whatever mRoundToMinute is: 185000 becomes
     * 180000, while 59000 stays 59000.
     */
    private BarData getWeekData(int count, List<Integer> xValues, List<Integer> yValues, String label) {
        BarData barData = new BarData();

        ArrayList<BarEntry> yVals = new ArrayList<>();
        Logger2.info(TAG, "getWeekBarData x:" + xValues.toString());
        Logger2.info(TAG, "getWeekBarData y:" + yValues.toString());
        for (int index = 0; index < count; index++) {
            Integer resultY = yValues.get(index);
            if (resultY >= 60000) {
                resultY = (resultY / 60000) * 60000;
            }
            int value1 = xValues.get(index);
            yVals.add(new BarEntry(value1, resultY));
        }

        BarDataSet barDataSet = new BarDataSet(yVals, label);
        barDataSet.m0(mContext.getColor(R.color.magic_accent));
        barDataSet.o0(true);
        barDataSet.w0(mContext.getColor(R.color.magic_color_listcard_highlight));
        barData.a(barDataSet);
        return barData;
    }

    /**
     * Converts the entry to chart pixels, then adds the chart's start margin (only for
     * RelativeLayout parameters) and its top offset to form the bubble anchor.
     */
    private void showBubble(Entry entry) {
        float y = entry.d();
        MPPointD pointD = mChart.getPixelForValues(entry.h(), y, YAxis.AxisDependency.LEFT);
        ViewGroup.LayoutParams params = mChart.getLayoutParams();
        float margin = 0f;
        if (params instanceof RelativeLayout.LayoutParams) {
            margin = ((RelativeLayout.LayoutParams) params).getMarginStart();
        }
        float endX = (float) pointD.c + margin;
        float endY = (float) pointD.d + mChart.getTop();
        String title = "";
        String subTitle = "";
        long dateTime = 0L;

        // 这边的entry相当于个容器，得先取出来，再展示格式化结果
        int index = (int) (entry.h());

        if ((mDateTimes != null) && (index >= 0) && (index < mDateTimes.size())) {
            dateTime = mDateTimes.get(index);
        }

        switch (mBubbleType) {
            // 按时长计数
            case 0:
                title = TimeUtils2.formatElapsedTime(mContext, (long) y);
                // The count is cast to int for the plural quantity, so only values from 1 up to
                // Integer.MAX_VALUE - 1 qualify. A subtitle is built only for total charts (type
                // 0).
                if ((dateTime > 0) && (dateTime < Integer.MAX_VALUE) && (mChartType == 0)) {
                    subTitle = mContext.getResources().getQuantityString(R.plurals.delay_app_times_bubble,
                        (int) dateTime, (int) dateTime);
                }
                break;

            // 数量计数逻辑
            case 2:
                // The count bubble shows y truncated to an int. Any bubble type other than 0 or 2
                // reaches default with an empty title.
                title = mContext.getResources().getString(R.string.times_count, (int) y);
                break;

            // 默认逻辑
            default:
                break;
        }

        showBubbleAt(endX, endY, title, subTitle);
    }

    private void showBubbleAt(float endX, float endY, String title, String subTitle) {
        // The coordinates are truncated now. The view updates run later on the bubble layout's
        // message queue.
        int targetEndX = (int) endX;
        int targetEndY = (int) endY;
        mBubbleLayout.post(new Runnable() {
            @Override
            public void run() {
                mBubbleLayout.setVisibility(View.VISIBLE);
                // 设置气泡标题
                mBubbleTitle.setText(title);

                // The subtitle view is shown only for a non-empty subtitle and hidden otherwise.
                // When the constructor gave no subtitle view, this step is skipped.
                if ((subTitle != null) && (!subTitle.isEmpty()) && (mBubbleSubtitle != null)) {
                    mBubbleSubtitle.setVisibility(View.VISIBLE);
                    mBubbleSubtitle.setText(subTitle);
                } else if (mBubbleSubtitle != null) {
                    mBubbleSubtitle.setVisibility(View.GONE);
                }
                // Chart width and height are set as the fixed area and the anchor is given before
                // refreshLayout, so show displays the new text at the new position with a bottom
                // arrow.
                mBubbleLayout.setFixedPosition(mChart.getWidth(), mChart.getHeight());
                mBubbleLayout.setAnchorPosition(targetEndX, targetEndY);
                mBubbleLayout.setArrowDirection(HnBubbleStyle.ArrowDirection.BOTTOM);
                mBubbleLayout.refreshLayout();
                mBubbleLayout.show();
            }
        });
    }

    /**
     * Foreground day chart (type 1). Each one-element entry holds total minus background for its
     * hour, so 40 and 15 give 25, grouped as in getDailyData. applyBarData only calls this with a
     * non-null backValues.
     */
    private BarData obtainDailyForeData(List<Integer> yValues, List<Integer> backValues) {
        BarData barData = new BarData();
        Logger2.error(TAG, "getDailyBarDataForFore y:" + yValues.toString() + ", back" + backValues);

        //  初始化柱状图

        int followingNum = 6;
        int dutyNum = 4;
        int dayHours = 24;
        for (int num4Entry = 0; num4Entry < followingNum; num4Entry++) {
            List<BarEntry> yVals = new ArrayList<>(dutyNum);
            int gap = 0;
            for (int index = num4Entry; index < dayHours; index += followingNum) {
                float[] values = {yValues.get(index) - backValues.get(index)};
                yVals.add(new BarEntry(gap, values));

                gap++;
            }
            // 设置App
            BarDataSet appset = new BarDataSet(yVals, "");
            appset.w0(mContext.getColor(R.color.magic_color_listcard_highlight));
            appset.m0(mContext.getColor(R.color.magic_accent));
            appset.o0(false);
            barData.a(appset);
        }
        return barData;
    }

    /**
     * Total day chart (type 0). Each entry stacks background and then total minus background, so
     * 40 and 15 give segments 15 and 25 with a top at 40. Day values are not rounded.
     */
    private BarData getDailyTotalData(List<Integer> yValues, List<Integer> backValues) {
        BarData barData = new BarData();
        Logger2.error(TAG, "getDailyBarDatafortotal y:" + yValues.toString() + ", back" + backValues);

        int followingNum = 6;
        int dutyNum = 4;
        int dayHours = 24;
        for (int num4Entry = 0; num4Entry < followingNum; num4Entry++) {
            List<BarEntry> yVals = new ArrayList<>(dutyNum);
            int gap = 0;
            for (int index = num4Entry; index < dayHours; index += followingNum) {
                // 把两部分都放进去，用stacked bar，这里的float数组长度和dataset的 color数量需要对上
                float value1 = backValues.get(index);
                float value2 = yValues.get(index) - backValues.get(index);
                float[] values = {value1, value2};
                yVals.add(new BarEntry(gap, values));
                gap++;
            }
            // 设置App
            BarDataSet appset = new BarDataSet(yVals, "");
            appset.w0(mContext.getColor(R.color.magic_color_listcard_highlight));
            appset.n0(mContext.getColor(R.color.magic_color_9), mContext.getColor(R.color.magic_accent));
            appset.o0(false);

            barData.a(appset);
        }
        return barData;
    }

    /**
     * Background-only week chart (type 2): one single-value stack per x value. A null list becomes
     * seven zeros.
     */
    private BarData obtainWeekBackData(int count, List<Integer> xValues, List<Integer> yValues,
        List<Integer> backValues) {
        BarData barData = new BarData();

        ArrayList<BarEntry> yVals = new ArrayList<>();

        if (backValues == null) {
            backValues = new ArrayList<Integer>(Collections.nCopies(7, 0));
        }
        Logger2.error(TAG, "getWeekBarDataForBack y:" + yValues.toString() + ", back" + backValues);
        for (int index = 0; index < count; index++) {
            float value2 = xValues.get(index);
            float[] values = {backValues.get(index)};
            yVals.add(new BarEntry(value2, values));
        }
        BarDataSet barDataSet = new BarDataSet(yVals, mLabel);
        barDataSet.n0(mContext.getColor(R.color.magic_color_9));
        barDataSet.o0(true);
        barDataSet.w0(mContext.getColor(R.color.magic_color_listcard_highlight));
        barData.a(barDataSet);
        return barData;
    }

    /**
     * Foreground week chart (type 1). Each bar is total minus background, rounded down to a
     * multiple of 60000 when mRoundToMinute is false and the difference is at least 60000. For
     * example, 200000 - 50000 = 150000, which becomes 120000.
     */
    private BarData getWeekForeData(int count, List<Integer> xValues, List<Integer> yValues,
        List<Integer> backValues) {
        BarData barData = new BarData();
        ArrayList<BarEntry> yVals = new ArrayList<>();
        Logger2.error(TAG, "getWeekBarDataForFore y:" + yValues.toString() + ", back" + backValues);
        for (int index = 0; index < count; index++) {
            int foreValue = yValues.get(index) - backValues.get(index);
            Integer rstForegroundValue = foreValue;
            if (foreValue >= 60000 && !mRoundToMinute) {
                rstForegroundValue = (foreValue / 60000) * 60000;
            }
            float value2 = xValues.get(index);
            float[] floatValues = {rstForegroundValue};
            yVals.add(new BarEntry(value2, floatValues));
        }
        BarDataSet barDataSet = new BarDataSet(yVals, mLabel);
        barDataSet.n0(mContext.getColor(R.color.magic_accent));
        barDataSet.o0(true);
        barDataSet.w0(mContext.getColor(R.color.magic_color_listcard_highlight));
        barData.a(barDataSet);
        return barData;
    }

    private void applyBarData(List<Integer> xAxisValues, List<Integer> yAxisValues, List<Integer> backValues,
        String label) {
        // Empty or null lists return early, which leaves the chart's previous data and listener in
        // place.
        if ((xAxisValues == null) || (xAxisValues.isEmpty())) {
            Logger2.error(TAG, "get empty xAxisValues");
            return;
        }
        if ((yAxisValues == null) || (yAxisValues.isEmpty())) {
            Logger2.error(TAG, "get empty yAxisValues");
            return;
        }
        List<Integer> xValues = xAxisValues;
        List<Integer> yValues = yAxisValues;
        int size = xValues.size();
        BarData barData;
        // yValues is the same list object, so every builder below sees the mirrored order, which
        // matches the RTL labels in initXAxis. The x values are not reversed.
        if (CommonUtils2.isLayoutRtl()) {
            Collections.reverse(yAxisValues);
        }
        // A 24-value list builds a day chart; a list of 7 or any other length builds a week chart.
        if (yValues.size() == 24) { // 24段为日图，其余为周图
            // A null background uses the plain builders unless the type is 2. Type 0 and 1
            // builders therefore always get a non-null backValues, while type 2 may get null and
            // substitutes zeros.
            if ((backValues == null) && (mChartType != 2)) {
                barData = getDailyData(yAxisValues);
            } else {
                if (mChartType == 0) {
                    barData = getDailyTotalData(yValues, backValues);
                } else if (mChartType == 1) {
                    barData = obtainDailyForeData(yValues, backValues);
                } else {
                    barData = obtainDailyBackData(backValues);
                }
            }

            // 这里用的是权重，必须得满了，否则会显示不正常
            barData.z(0.092307694F);
            barData.y(0.0F, 0.1F, 0.057692308F);
        } else {
            if ((backValues == null) && (mChartType != 2)) {
                barData = getWeekData(size, xValues, yValues, label);
            } else {
                if (mChartType == 0) {
                    barData = getWeekTotalData(size, xValues, yValues, backValues);
                } else if (mChartType == 1) {
                    barData = getWeekForeData(size, xValues, yValues, backValues);
                } else {
                    barData = obtainWeekBackData(size, xValues, yValues, backValues);
                }
            }

            // 这里用的是权重，必须得满了，否则会显示不正常
            barData.z(0.60923076F);
            barData.y(0.0F, 0.01F, 0.38076922F);

            // 更新均值线
            if (mRoundToMinute) {
                updateLimitLine(yValues, backValues);
            }
        }

        Logger2.debug(TAG, "initBarData -> set data:" + barData);

        // Dragging and scaling are turned off again on every data apply.
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);

        // 为图标设置数据
        mChart.setData(barData);
        mChart.setMaxVisibleValueCount(0);

        // Each apply replaces the previous listener. The listener uses mBubbleLayout and
        // mBubbleTitle, which are set by the bubble constructors.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onNothingSelected() {
                // Clearing the entry stops scheduleBubbleRefresh from showing the bubble again.
                // The layout is set to GONE only after getAnimDuration, giving dismiss that long
                // to run first.
                mSelectedEntry = null;
                mBubbleLayout.dismiss();
                mBubbleLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBubbleLayout.setVisibility(View.GONE);
                    }
                }, mBubbleLayout.getAnimDuration());
            }

            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                if ((entry == null) || (highlight == null)) {
                    Logger2.warn(TAG, "onValueSelected-> get null parameters.");
                    return;
                }
                // 数字为零的图形，点也没反应
                if (entry.d() <= 0) {
                    // Bars with a value of zero or less act as a deselect and close any open
                    // bubble.
                    onNothingSelected();
                    return;
                }
                mSelectedEntry = entry;
                showBubble(entry);
            }
        });
    }

    /**
     * The old line is removed from the right axis first, so at most one average line exists. When
     * there is no background list, the method stops after that removal and leaves the chart's
     * average value unchanged.
     */
    private void updateLimitLine(List<Integer> yValues, List<Integer> backValues) {
        if (mLimitLine != null) {
            mRightAxis.F(mLimitLine);
            mLimitLine = null;
        }
        if (backValues == null) {
            return;
        }
        float average;
        // Type 0 averages the totals, type 1 subtracts the background average from the total
        // average, and other types average the background. Totals averaging 100 and background
        // averaging 40 give 60 for type 1.
        if (mChartType == 0) {
            average = averageOf(yValues);
        } else if (mChartType == 1) {
            average = averageOf(yValues) - averageOf(backValues);
        } else {
            average = averageOf(backValues);
        }
        // An average that is zero, negative or NaN (from an empty list) creates no line and sets
        // the chart's average value to NaN.
        if (average > 0) {
            mLimitLine = createLimitLine(average);
        } else {
            mChart.setAverageValue(Float.NaN);
        }
    }

    /**
     * 创建均值线，并更新label信息
     *
     * @param average 新的均值
     * @return LimitLine
     */
    private LimitLine createLimitLine(float average) {
        // This reads mMaxYValue, so setMaxYValue must be called before refreshChart. With a
        // maximum of 120, the middle is 60 and the offset is 12.
        float maxValue = mMaxYValue;
        float decentLimit = maxValue / 2f;
        float solidOffset = maxValue / 10f;
        // 均值label离中线或边缘过近时调整label位置，均值线本身不变
        float labelValue;
        // The label is moved out of the bands near the middle and the edges while the line stays
        // at the true average. With maximum 120: 55 moves to 48, 65 to 72, 5 to 12, 115 to 108,
        // and 30 stays at 30.
        if ((average > (decentLimit - solidOffset)) && (average < decentLimit)) {
            labelValue = decentLimit - solidOffset;
        } else if ((average > decentLimit) && (average < (decentLimit + solidOffset))) {
            labelValue = decentLimit + solidOffset;
        } else if (average < solidOffset) {
            labelValue = solidOffset;
        } else if (average > (maxValue - solidOffset)) {
            labelValue = maxValue - solidOffset;
        } else {
            // An average exactly at the middle blanks the second Y label. The edit lands in
            // mYLabels, which initYAxis formats later in the same refresh.
            if (average == decentLimit) {
                if (mYLabels != null && mYLabels.size() > 1) {
                    mYLabels.set(1, "");
                }
            }
            labelValue = average;
        }
        // 创建新的均值线
        LimitLine limitLine = new LimitLine(average);
        limitLine.q(mContext.getColor(R.color.magic_color_text_secondary));
        limitLine.r(1);
        limitLine.i(10f, 10f, 0f);

        // The chart receives the adjusted label position, while the line itself goes on the right
        // axis at the true average.
        mChart.setAverageValue(labelValue);
        mRightAxis.i(limitLine);

        return limitLine;
    }

    /**
     * Sums as a float and divides by the count. An empty list gives 0/0 = NaN, which fails the
     * callers' average > 0 test.
     */
    private float averageOf(List<Integer> values) {
        float sum = 0f;
        for (Integer value : values) {
            sum += value;
        }
        return sum / values.size();
    }

    /**
     * 输入格式化函数
     *
     * @param xAxisValues X轴数值
     * @param yAxisValues Y轴数值
     * @param backValues 底层数据
     * @param dataMode 数据格式
     * @param dataUnit 单位
     * @param label 标签
     * @param chartType 表格类型，0-总量 1-前台 2-后台
     */
    public void setData(List<Integer> xAxisValues, List<Integer> yAxisValues, List<Integer> backValues, int dataMode,
        int dataUnit, String label, int chartType) {
        // Only validates and stores the inputs; nothing is drawn until refreshChart. When input is
        // rejected, the previously stored data stays.
        if ((xAxisValues == null) || (xAxisValues.isEmpty())) {
            Logger2.error(TAG, "setData -> xAxisValues is invalid");
            return;
        }

        if ((yAxisValues == null) || (yAxisValues.isEmpty())) {
            Logger2.error(TAG, "setData -> yAxisValues is invalid");
            return;
        }

        List<Integer> xValues = xAxisValues;
        List<Integer> yValues = yAxisValues;
        int xLength = xValues.size();
        int yLength = yValues.size();

        // y值比x值少一个时在末尾补0
        if (xLength == (yLength + 1)) {
            Logger2.debug(TAG, "setData -> yValues add zero");
            yValues.add(0);
            yLength = yValues.size();
        }

        // Any other mismatch, such as 7 and 5, rejects the data.
        if (xLength != yLength) {
            Logger2.error(TAG, "setData -> length illegal, xLength=" + xLength + ", yLength" + yLength);
            return;
        }
        if (backValues != null) {
            Logger2.error(TAG, "init back " + backValues.toString());
        }

        // The largest x value, which initXAxis uses to space custom labels.
        mMaxXValue = Collections.max(xValues);
        mLabel = label;

        // The lists are stored by reference, so the RTL reversal in applyBarData acts on these
        // same lists.
        mXValues = xAxisValues;
        mYValues = yAxisValues;
        mBackValues = backValues;

        // 格式信息同步
        mDataMode = dataMode;
        mDataUnit = dataUnit;

        // 图表内容类型
        mChartType = chartType;

        // X轴 格式信息
        mXPageStep = (xLength > 24) ? 7 : 24;
        mYLabelStep = 3;
    }

    /**
     * setMaxYValue
     *
     * @param maxYValue maxYValue
     */
    public void setMaxYValue(int maxYValue) {
        // Upper bound for both Y axes and the reference for average-label placement; set it before
        // refreshChart.
        mMaxYValue = maxYValue;
    }

    /**
     * 获取气泡
     *
     * @return 气泡类型
     */
    public int getBubbleType() {
        // The first constructor never sets the type, so it stays 0.
        return mBubbleType;
    }
}
