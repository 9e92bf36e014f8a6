/*
 * A bar chart for step data that switches its x-axis layout and labels among four periods chosen
 * by an int position from 0 to 3, and rescales both y-axes to a rounded ceiling. initView fixes
 * the look once: zoom, legend and description are off, extra side and bottom offsets are added,
 * and both y-axes span 0 to 500. updateChart first picks the formatter and label spacing. It then
 * either swaps the entries of the existing first data set and rescales the axes, or on the first
 * call builds a new BarDataSet and BarData. getMaxValue supplies the rounded axis ceiling.
 */
package com.dorbebex.kidswatch.app.business.sports.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.sports.formatter.DayAxisValueFormatter;
import com.dorbebex.kidswatch.app.business.sports.formatter.MonthAxisValueFormatter;
import com.dorbebex.kidswatch.app.business.sports.formatter.WeekAxisValueFormatter;
import com.dorbebex.kidswatch.app.business.sports.formatter.YearAxisValueFormatter;
import com.dorbebex.kidswatch.app.common.util.DateUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Comparator;

public class SportsBarChartView extends BarChart {
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;
    private BarDataSet dataSet;

    /**
     * The day, week and year formatters are built once in initView. The month formatter is rebuilt
     * on each position-2 update because it depends on the timestamp's month.
     */
    private WeekAxisValueFormatter weekAxisValueFormatter;
    private YearAxisValueFormatter yearAxisValueFormatter;
    private IAxisValueFormatter dayAxisFormatter;
    private MonthAxisValueFormatter monthAxisValueFormatter;

    private String[] timeStr;
    private String[] weekStr;

    public SportsBarChartView(Context mContext) {
        this(mContext, null);
    }

    public SportsBarChartView(Context mContext, AttributeSet attrs) {
        this(mContext, attrs, 0);
    }

    public SportsBarChartView(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // These arrays give the label text for the day and week formatters.
        timeStr = getResources().getStringArray(R.array.kidswatch_sports_time);
        weekStr = getResources().getStringArray(R.array.kidswatch_sports_week);
        setDrawBarShadow(false);
        setDrawValueAboveBar(true);
        getDescription().setEnabled(false);
        setMaxVisibleValueCount(100);
        setPinchZoom(false);
        setDrawGridBackground(false);
        // 双击放大关闭
        setDoubleTapToZoomEnabled(false);
        setScaleEnabled(false);
        setExtraBottomOffset(30f);
        setExtraLeftOffset(24f);
        setExtraRightOffset(24f);

        dayAxisFormatter = new DayAxisValueFormatter(timeStr);
        weekAxisValueFormatter = new WeekAxisValueFormatter(weekStr);
        yearAxisValueFormatter = new YearAxisValueFormatter();
        xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setSplitCount(3);
        xAxis.setTextColor(getResources().getColor(R.color.common_black_38));

        rightAxis = getAxisRight();
        // Forcing 6 labels over 0 to 500 gives steps of 100. The range is replaced in updateChart
        // once data exists.
        rightAxis.setLabelCount(6, true);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(500f);
        rightAxis.setTextColor(getResources().getColor(R.color.common_black_38));
        rightAxis.setDrawGridLines(true);

        leftAxis = getAxisLeft();
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawAxisLine(true);
        // The left axis shows no labels but is given the same range as the right axis, so bars
        // scale the same against both.
        leftAxis.setDrawLabels(false);
        leftAxis.setLabelCount(6, true);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(500f);
        leftAxis.setDrawGridLines(false);

        getLegend().setEnabled(false);
    }

    /**
     * Uses the current time, so position 2 labels the current month.
     */
    public void updateChart(int position, ArrayList<BarEntry> dataList) {
        updateChart(position, System.currentTimeMillis(), dataList);
    }

    public void updateChart(int position, long timeStamp, ArrayList<BarEntry> dataList) {
        // Positions outside 0 to 3 fall to default and keep whatever formatter and spacing were
        // set before.
        switch (position) {
            case 0:
                xAxis.setGranularity(12f);
                xAxis.setLabelCount(5);
                xAxis.setSplitCount(3);
                xAxis.setValueFormatter(dayAxisFormatter);
                break;
            case 1:
                xAxis.setGranularity(1f);
                xAxis.setLabelCount(7);
                xAxis.setSplitCount(6);
                xAxis.setValueFormatter(weekAxisValueFormatter);
                break;
            case 2:
                xAxis.setGranularity(6f);
                xAxis.setSplitCount(3);
                // The true flag forces exactly five evenly spaced labels instead of letting the
                // chart choose them.
                xAxis.setLabelCount(5,true);
                int month = DateUtils.getMonth(timeStamp);
                monthAxisValueFormatter = new MonthAxisValueFormatter(month);
                xAxis.setValueFormatter(monthAxisValueFormatter);
                break;
            case 3:
                xAxis.setGranularity(1f);
                xAxis.setLabelCount(12);
                xAxis.setSplitCount(3);
                xAxis.setValueFormatter(yearAxisValueFormatter);
                break;
            default:
                break;
        }
        // Rescaling happens only from the second call on; the first call goes to the else branch
        // and keeps the 0 to 500 range from initView. Here dataList must be non-empty, since max()
        // on an empty stream gives an empty Optional and get() throws.
        if (getData() != null && ((BarData) getData()).getDataSetCount() > 0) {
            BarEntry maxEntry = dataList.stream().max(Comparator.comparing(BarEntry::getY)).get();
            int maxValue = getMaxValue(maxEntry.getY());
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(maxValue);
            rightAxis.setAxisMinimum(0f);
            rightAxis.setAxisMaximum(maxValue);
            // Reusing the first data set keeps the colour, highlight and bar width set on the
            // first call.
            dataSet = (BarDataSet) ((BarData) getData()).getDataSetByIndex(0);
            dataSet.setEntries(dataList);
            ((BarData) getData()).notifyDataChanged();
            notifyDataSetChanged();
        } else {
            // First-call path: the caller's list becomes the entries, and values over the bars are
            // turned off.
            dataSet = new BarDataSet(dataList, "Sports");
            dataSet.setColor(getResources().getColor(R.color.kidswatch_sports_line_color));
            dataSet.setDrawValues(false);
            dataSet.setHighLightColor(getResources().getColor(R.color.kidswatch_sports_seek_color));
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            BarData data = new BarData(dataSets);
            // A bar width of 0.6 x-units leaves a 0.4-unit gap between neighbouring bars.
            data.setBarWidth(0.6f);
            setData(data);
        }
        invalidate();
    }

    /**
     * Rounds the largest value up to a multiple of a step that grows with its size: 5 below 100,
     * 50 from 100, 500 from 1000, 5000 from 10000. Zero or negative values give the default 500.
     */
    private int getMaxValue(float maxEntryValue) {
        if (maxEntryValue <= 0) {
            return 500;
        }
        int maxValue = Math.round(maxEntryValue);
        int dimensional = 5;
        if (maxValue >= 10000) {
            dimensional = 5000;
        } else if (maxValue >= 1000) {
            dimensional = 500;
        } else if (maxValue >= 100) {
            dimensional = 50;
        }
        // Example: 1234 uses step 500; 1234 % 500 is 234, so the result is (2 + 1) * 500 = 1500.
        // 87.6 rounds to 88 with step 5, giving 90. An exact multiple such as 250 is returned
        // unchanged.
        return maxValue % dimensional == 0 ? maxValue : (maxValue / dimensional + 1) * dimensional;
    }
}
