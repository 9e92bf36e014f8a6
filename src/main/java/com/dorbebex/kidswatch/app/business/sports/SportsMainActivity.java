/*
 * Shows step counts as a bar chart with day, week, month and year tabs, with summary and
 * comparison cards below it. Each tab keeps its own timestamp in currentTime, indexed by
 * currentPosition. The arrows, the calendar event and bar selection change only the current tab's
 * entry; the tab listener or updateViewWithTime then resets the cards and asks SportsViewModel for
 * data. Results come back through the LiveData observers registered in initData, which drop any
 * model whose status or time no longer matches the current tab. initData depends on initView
 * having already created sportsViewModel and currentTime.
 */
package com.dorbebex.kidswatch.app.business.sports;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.sports.models.SportsCompareModel;
import com.dorbebex.kidswatch.app.business.sports.models.SportsEvent;
import com.dorbebex.kidswatch.app.business.sports.models.SportsStepsModel;
import com.dorbebex.kidswatch.app.business.sports.view.SportsAllStepsCardView;
import com.dorbebex.kidswatch.app.business.sports.view.SportsBarChartView;
import com.dorbebex.kidswatch.app.business.sports.view.SportsCompareCardView;
import com.dorbebex.kidswatch.app.business.sports.view.SportsDayStepsCardView;
import com.dorbebex.kidswatch.app.business.sports.viewmodel.SportsViewModel;
import com.dorbebex.kidswatch.app.common.ui.popup.CommonMenuData;
import com.dorbebex.kidswatch.app.common.ui.popup.CommonMenuPopup;
import com.dorbebex.kidswatch.app.common.util.DateUtils;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运动健康详情页面（图表页）
 */
@NBSInstrumented
@Route(path = "/kidswatch/SportsMainActivity")
public class SportsMainActivity extends TitleBarBaseActivity implements OnChartValueSelectedListener {
    /**
     * Log tag, also passed to IntentHelper.startActivitySafe when this page launches other
     * screens.
     */
    private static final String TAG = "SportsMainActivity";

    /**
     * Created in initView through ViewModelProvider, so it survives configuration changes; every
     * data request goes through it.
     */
    private SportsViewModel sportsViewModel;

    /**
     * The chart's touch listener stops this view from intercepting touches while a finger is on
     * the chart, so drags across the bars are not taken as vertical scrolling.
     */
    private NestedScrollView nestedScrollView;

    /**
     * Header label for the selected period: a date on the day tab, a week, a year-month or a year
     * on the other tabs.
     */
    private TextView dateSelectView;

    /**
     * Used with type 1 on the day tab, 3 on the week tab and 4 on the month tab; hidden on the
     * year tab.
     */
    private SportsCompareCardView compareCardView;

    /**
     * Shown only on the day tab (type 2), comparing the day with the average over earlier days.
     */
    private SportsCompareCardView compareLastCardView;

    /**
     * Visible only on the day tab; also refreshed in onResume.
     */
    private SportsDayStepsCardView dayStepsCardView;

    /**
     * Visible on the week, month and year tabs; takes a total, a daily average and a count of done
     * days.
     */
    private SportsAllStepsCardView allStepsCardView;

    /**
     * Sub-range label for the selected bar, such as a half-hour slot, a day or a month.
     */
    private TextView currentTimeView;

    /**
     * Shows the selected bar's steps, with the number enlarged by getSpan.
     */
    private TextView currentStepsView;

    /**
     * Hidden when the current tab's period already contains the present, so the user cannot page
     * into the future.
     */
    private ImageView rightView;

    /**
     * Hidden when the current tab's period reaches SportsConstants.startTimeStamp.
     */
    private ImageView leftView;

    /**
     * Hidden the first time syncLiveData emits.
     */
    private View loadingView;

    /**
     * Reports bar taps to this activity through onValueSelected and onNothingSelected.
     */
    private SportsBarChartView sportsColumnChartView;

    /**
     * Its tabs come from initTab, and the position of each tab matches the status values in the
     * models.
     */
    private TabLayout tabLayout;

    /**
     * Built on the first onRightClick and reused on later clicks.
     */
    private CommonMenuPopup menuPopup;

    // 当前选中的标签：0 日，1 周，2 月，3 年
    private int currentPosition;

    /**
     * Four millisecond timestamps, one per tab, all set to the current time in initView. Keeping
     * one per tab means that switching tabs returns to the period last viewed there. Bar selection
     * overwrites the entry with the selected bar's time.
     */
    private long[] currentTime;

    /**
     * Becomes true once the first sync result arrives. Before that, selecting the day tab skips
     * the compare request, because the sync observer makes that request itself.
     */
    private boolean isLoading;

    /**
     * Prefix text, formatted with an empty argument, that is put before the number on the year tab
     * only. Its length is the offset of the enlarged span.
     */
    private String averageDay;

    /**
     * Format template that SportsUtils.formatStr fills with the step number.
     */
    private String stepsStr;

    /**
     * Tab labels read from a string array resource. Their count sets how many tabs initTab adds.
     */
    private String[] tabTitle;

    /**
     * Whole-day total from the latest day chart, shown when the bar at x = 48 is selected.
     */
    private int todaySteps;

    /**
     * Day-tab step count from the last compare result, shown again on the day card in onResume.
     */
    private int currentSteps;

    /**
     * Returns the step count stored in SportsConstants.currentDaySteps in place of steps, but only
     * when the current tab's timestamp is today and that string is non-empty. For example "5230"
     * gives 5230, while an unparsable value is logged and steps is returned unchanged.
     */
    private int checkProfileSteps(int steps) {
        // 今天且画像有全天检数据时展示画像中的步数
        if (DateUtils.isToday(currentTime[currentPosition]) && !TextUtils.isEmpty(SportsConstants.currentDaySteps)) {
            // Any parse failure falls through to the caller's value, so this method never throws.
            try {
                return Integer.parseInt(SportsConstants.currentDaySteps);
            } catch (Exception e) {
                Console.log.e(TAG, new Object[]{"e.message = " + e.getMessage()});
            }
        }
        // Also reached when the timestamp is not today or no stored value exists.
        return steps;
    }

    /**
     * Builds the steps label with the number drawn at twice the normal size. A zero is shown as
     * "--" (for example, on the day tab the span covers two characters starting at 0). On the year
     * tab the span starts after the averageDay prefix. The range is set by position, so it lines
     * up with the number when the formatted template starts with it.
     */
    private SpannableString getSpan(int number) {
        String numberStr = String.valueOf(number);
        if (number == 0) {
            numberStr = "--";
        }
        int flag = 0;
        String text = stepsStr;
        // Index 3 is the year tab, the only tab whose label carries the average-day prefix.
        if (currentPosition == 3) {
            text = averageDay + stepsStr;
            flag = averageDay.length();
        }
        text = SportsUtils.formatStr(text, numberStr);
        SpannableString spanText = new SpannableString(text);
        spanText.setSpan(new RelativeSizeSpan(2f),
                flag, flag + numberStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanText;
    }

    /**
     * Adds one tab per title, with the tab's index as its tag, in resource order. Tab positions
     * therefore equal the status numbers 0 to 3 used in the rest of the class.
     */
    private void initTab() {
        tabTitle = getResources().getStringArray(R.array.kidswatch_sports_calendar);
        for (int i = 0; i < tabTitle.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(tabTitle[i]);
            tabLayout.addTab(tab);
        }
    }

    /**
     * Moves the current tab's timestamp one period forward when type is 1 and one period back for
     * any other value. The other three tabs' timestamps are left as they are. Callers must then
     * call updateViewWithTime for the screen to reflect the change.
     */
    private void switchDataWith(int type) {
        switch (currentPosition) {
            case 0:
                if (type == 1) {
                    currentTime[0] = SportsUtils.getTomorrowTime(
                            currentTime[0]);
                } else {
                    currentTime[0] = SportsUtils.getYesterdayTime(
                            currentTime[0]);
                }
                break;
            case 1:
                if (type == 1) {
                    currentTime[1] = SportsUtils.getNextWeekTime(
                            currentTime[1]);
                } else {
                    currentTime[1] = SportsUtils.getLastWeekTime(
                            currentTime[1]);
                }
                break;
            case 2:
                if (type == 1) {
                    currentTime[2] = SportsUtils.getNextMonth(
                            currentTime[2]);
                } else {
                    currentTime[2] = SportsUtils.getLastMonth(
                            currentTime[2]);
                }
                break;
            case 3:
                if (type == 1) {
                    currentTime[3] = SportsUtils.getNextYear(
                            currentTime[3]);
                } else {
                    currentTime[3] = SportsUtils.getLastYear(
                            currentTime[3]);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the current tab after its timestamp changed: it resets the steps label to "--",
     * zeroes the visible cards, sets the period labels, requests new data and sets the arrow
     * visibility. Zeroing first means stale numbers from the previous period are never shown while
     * the request is pending.
     */
    private void updateViewWithTime() {
        currentStepsView.setText(getSpan(0));
        switch (currentPosition) {
            case 0:
                String dateString = SportsUtils.getDateString(
                        currentTime[0]);
                dateSelectView.setText(dateString);
                compareCardView.setStepsWithType(1, 0, 0);
                compareLastCardView.setStepsWithType(2, 0, 0);
                // The day tab makes two requests, one for the chart bars and one for the
                // comparison; the initData observers check each result against currentTime[0].
                sportsViewModel.getSportsHourData(currentTime[0]);
                sportsViewModel.getCompareDaySteps(currentTime[0]);
                // 今天时隐藏右箭头
                rightView.setVisibility(DateUtils.isToday(currentTime[0]) ? View.GONE : View.VISIBLE);
                // Both dates are formatted as strings, so the left arrow hides on the start day
                // itself, whatever the time of day.
                leftView.setVisibility(TextUtils.equals(dateString, SportsUtils.getDateString(SportsConstants.startTimeStamp)) ? View.GONE : View.VISIBLE);
                break;
            case 1:
                dateSelectView.setText(SportsUtils.getCurrentWeek(currentTime[1]));
                currentTimeView.setText(SportsUtils.getMonthDayString(currentTime[1]));
                compareCardView.setStepsWithType(3, 0, 0);
                allStepsCardView.setSteps(0, 0, 0);
                sportsViewModel.getCompareWeekSteps(currentTime[1]);
                // 右箭头
                long weekEndTime = SportsUtils.getWeekEndTime(currentTime[1]);
                // The week end is compared with the current time, so the right arrow stays hidden
                // for the whole of the current week.
                boolean isWeekEnd = weekEndTime >= System.currentTimeMillis();
                rightView.setVisibility(isWeekEnd ? View.GONE : View.VISIBLE);
                // 左箭头
                long weekStartTime = SportsUtils.getWeekStartTime(currentTime[1]);
                // Uses <= so the left arrow also hides for any week that starts before the first
                // recorded timestamp.
                boolean isWeekStart = weekStartTime <= SportsConstants.startTimeStamp;
                leftView.setVisibility(isWeekStart ? View.GONE : View.VISIBLE);
                break;
            case 2:
                String dateStr = SportsUtils.getYearMonthString(currentTime[2]);
                dateSelectView.setText(dateStr);
                currentTimeView.setText(SportsUtils.getMonthDayString(currentTime[2]));
                compareCardView.setStepsWithType(4, 0, 0);
                allStepsCardView.setSteps(0, 0, 0);
                sportsViewModel.getCompareMonthSteps(currentTime[2]);
                // 右箭头
                boolean isMonthEnd = TextUtils.equals(dateStr, SportsUtils.getYearMonthString(System.currentTimeMillis()));
                rightView.setVisibility(isMonthEnd ? View.GONE : View.VISIBLE);
                // 左箭头
                boolean isMonthStart = TextUtils.equals(dateStr,
                        SportsUtils.getYearMonthString(SportsConstants.startTimeStamp));
                leftView.setVisibility(isMonthStart ? View.GONE : View.VISIBLE);
                break;
            case 3:
                String yearStr = SportsUtils.getYearString(currentTime[3]);
                dateSelectView.setText(yearStr);
                currentTimeView.setText(SportsUtils.getMonthString(currentTime[3]));
                // No compare card update here, because the year tab hides the compare cards.
                allStepsCardView.setSteps(0, 0, 0);
                sportsViewModel.getSportsYearData(currentTime[3]);
                // 右箭头
                boolean isYearEnd = TextUtils.equals(yearStr,
                        SportsUtils.getYearString(System.currentTimeMillis()));
                rightView.setVisibility(isYearEnd ? View.GONE : View.VISIBLE);
                // 左箭头
                boolean isYearStart = TextUtils.equals(yearStr,
                        SportsUtils.getYearString(SportsConstants.startTimeStamp));
                leftView.setVisibility(isYearStart ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Passes the event to the gesture instrumentation before normal dispatch; the return value is
     * still taken from the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_sports_show_layout;
    }

    /**
     * Starts the step sync and registers the three observers, each scoped to this activity's
     * lifecycle.
     */
    @Override
    public void initData() {
        sportsViewModel.syncSportsSteps();

        // When the first sync finishes, this hides the loader, requests the day comparison and
        // then marks sync as done for the tab listener.
        sportsViewModel.syncLiveData.observe(this, s -> {
            loadingView.setVisibility(View.GONE);
            sportsViewModel.getCompareDaySteps(currentTime[0]);
            isLoading = true;
        });
        // 图表步数数据
        sportsViewModel.stepsLiveData.observe(this, (SportsStepsModel model) -> {
            // The status logged here is the tab index this model was built for.
            LogUtil.logDebug("book", "stepsLiveData observe status: " + model.status);
            // Drops results for a tab or a period the user has already left, so a late response
            // cannot replace the chart for the period now shown.
            if (currentPosition != model.status) {
                return;
            }
            if (currentTime[currentPosition] != model.currentTime) {
                return;
            }
            ArrayList<BarEntry> entryList = model.entryList;
            if (entryList == null) {
                return;
            }
            // Set before the highlight below, because selecting the x = 48 bar shows todaySteps
            // through onValueSelected.
            todaySteps = checkProfileSteps(model.allSteps);
            sportsColumnChartView.updateChart(model.status, model.currentTime, entryList);
            sportsColumnChartView.setMotionEvent(null);
            // x = 48 is the whole-day bar, so a fresh day chart starts with the day total
            // selected. In MPAndroidChart, highlightValue(x, dataSetIndex) notifies the selection
            // listener.
            sportsColumnChartView.highlightValue(48.0f, 0);
        });
        // 步数对比数据
        sportsViewModel.compareLiveData.observe(this, (SportsCompareModel model) -> {
            LogUtil.logDebug("book", "observe status: " + model.status);
            if (currentPosition != model.status) {
                return;
            }
            if (model.currentTime != currentTime[currentPosition]) {
                return;
            }
            ArrayList<BarEntry> entryList = model.entryList;
            if (entryList != null) {
                sportsColumnChartView.updateChart(model.status, model.currentTime, entryList);
                if (model.currentIndex > -1) {
                    sportsColumnChartView.setMotionEvent(null);
                    sportsColumnChartView.highlightValue(model.currentIndex, 0);
                }
            }
            // Overwrites the model's own field, so every average below is computed from the
            // profile value when that value applies.
            model.currentSteps = checkProfileSteps(model.currentSteps);
            switch (model.status) {
                case 0:
                    currentSteps = model.currentSteps;
                    // Average over the earlier days that have data. For example, sevenDaySteps
                    // 42000 with lastdataDays 6 gives 7000. Integer division truncates, and a
                    // count of zero gives 0 instead of a divide-by-zero error.
                    int lastSteps = model.lastdataDays > 0 ? model.sevenDaySteps / model.lastdataDays : 0;
                    compareCardView.setStepsWithType(1, model.currentSteps, model.lastSteps);
                    compareLastCardView.setStepsWithType(2, model.currentSteps, lastSteps);
                    dayStepsCardView.setSteps(currentSteps);
                    break;
                case 1:
                    // Average over the days that have data. For example, 21000 steps over dataDays
                    // 3 gives 7000, and 35000 last week over lastdataDays 7 gives 5000.
                    int weekSteps = model.dataDays > 0 ? model.currentSteps / model.dataDays : 0;
                    int lastWeekSteps = model.lastdataDays > 0 ? model.lastSteps / model.lastdataDays : 0;
                    compareCardView.setStepsWithType(3, weekSteps, lastWeekSteps);
                    allStepsCardView.setSteps(model.currentSteps, weekSteps, model.doneDays);
                    break;
                case 2:
                    int monthSteps = model.dataDays > 0 ? model.currentSteps / model.dataDays : 0;
                    int lastMonthSteps = model.lastdataDays > 0 ? model.lastSteps / model.lastdataDays : 0;
                    compareCardView.setStepsWithType(4, monthSteps, lastMonthSteps);
                    allStepsCardView.setSteps(model.currentSteps, monthSteps, model.doneDays);
                    break;
                case 3:
                    // The year tab has no compare card, so only the total, the daily average and
                    // the done days are shown.
                    int dayAverageSteps = model.dataDays > 0 ? model.currentSteps / model.dataDays : 0;
                    allStepsCardView.setSteps(model.currentSteps, dayAverageSteps, model.doneDays);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Sets up fields, views and listeners. initTab runs after the tab listener is attached, and
     * EventBus registration comes last.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The stored target progress is scaled by 1000 to get a step count; for example, a stored
        // 8 gives 8000.
        SportsConstants.targetSteps = SportsSp.getTarProgress(this) * 1000;
        super.initView(view, savedInstanceState);

        stepsStr = getString(R.string.kidswatch_steps_count_no_space);
        // Formatted with an empty argument so that the prefix holds no number, and getSpan can use
        // its length as the span offset.
        averageDay = SportsUtils.formatStr(
                getString(R.string.kidswatch_sports_average_day), "");

        long time = System.currentTimeMillis();
        currentTime = new long[]{time, time, time, time};
        sportsViewModel = new ViewModelProvider(this).get(SportsViewModel.class);

        nestedScrollView = view.findViewById(R.id.kidswatch_sports_scrollview);

        dateSelectView = view.findViewById(R.id.kidswatch_sports_date_view);
        // 全天总步数
        allStepsCardView = view.findViewById(R.id.kidswatch_sports_all_steps_cv);
        // 当天步数
        dayStepsCardView = view.findViewById(R.id.kidswatch_sports_day_steps_cv);
        // 步数对比
        compareCardView = view.findViewById(R.id.kidswatch_sports_compare_steps_cv);
        // 与前几天平均步数对比
        compareLastCardView = view.findViewById(R.id.kidswatch_sports_compare_last_steps_cv);

        currentTimeView = view.findViewById(R.id.kidswatch_sports_current_date_tv);
        currentStepsView = view.findViewById(R.id.kidswatch_sports_current_steps_tv);
        // Shows "--" until a bar is selected.
        currentStepsView.setText(getSpan(0));

        leftView =  view.findViewById(R.id.kidswatch_sports_previous_view);
        rightView =  view.findViewById(R.id.kidswatch_sports_next_view);

        loadingView = view.findViewById(R.id.kidswatch_loading_view);

        sportsColumnChartView = view.findViewById(R.id.kidswatch_sports_column_chart_view);
        sportsColumnChartView.setOnChartValueSelectedListener(this);
        // Any action other than ACTION_UP keeps the scroll view from intercepting, and UP releases
        // it. Returning false lets the chart still handle the touch itself.
        sportsColumnChartView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                nestedScrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                nestedScrollView.requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });

        tabLayout = view.findViewById(R.id.kidswatch_sports_tab_layout);
        // Each selection stores the new position first, so both the observers' staleness checks
        // and the arrow handlers use the new tab. It then shows that tab's cards, zeroes them and
        // requests data for the tab's saved timestamp.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null) { return; }
                currentPosition = tab.getPosition();
                switch (tab.getPosition()) {
                    case 0:
                        currentTimeView.setText("00:00-23:59");
                        // 日视图显示所选日期
                        dateSelectView.setText(SportsUtils.getDateString(
                                currentTime[0]));
                        allStepsCardView.setVisibility(View.GONE);
                        dayStepsCardView.setVisibility(View.VISIBLE);
                        compareCardView.setVisibility(View.VISIBLE);
                        compareLastCardView.setVisibility(View.VISIBLE);
                        compareCardView.setStepsWithType(1, 0, 0);
                        compareLastCardView.setStepsWithType(2, 0, 0);
                        // Fills the chart with day entries built for the saved date right away,
                        // until the hour data arrives.
                        sportsColumnChartView.updateChart(0,
                                sportsViewModel.buildDayEntry(currentTime[0]));
                        sportsViewModel.getSportsHourData(currentTime[0]);
                        // Before the first sync completes, the sync observer makes this request,
                        // so it is skipped here to avoid requesting it twice.
                        if (isLoading) {
                            // 获取当天对比数据
                            sportsViewModel.getCompareDaySteps((currentTime[0]));
                        }
                        break;
                    case 1:
                        dateSelectView.setText(SportsUtils.getCurrentWeek(currentTime[1]));
                        currentTimeView.setText(SportsUtils.getMonthDayString(currentTime[1]));
                        allStepsCardView.setVisibility(View.VISIBLE);
                        dayStepsCardView.setVisibility(View.GONE);
                        compareCardView.setVisibility(View.VISIBLE);
                        compareLastCardView.setVisibility(View.GONE);
                        compareCardView.setStepsWithType(3, 0, 0);
                        allStepsCardView.setSteps(0, 0, 0);
                        sportsViewModel.getCompareWeekSteps(currentTime[1]);
                        break;
                    case 2:
                        dateSelectView.setText(SportsUtils.getYearMonthString(
                                currentTime[2]));
                        currentTimeView.setText(SportsUtils.getMonthDayString(currentTime[2]));
                        allStepsCardView.setVisibility(View.VISIBLE);
                        dayStepsCardView.setVisibility(View.GONE);
                        compareCardView.setVisibility(View.VISIBLE);
                        compareLastCardView.setVisibility(View.GONE);
                        compareCardView.setStepsWithType(4, 0, 0);
                        allStepsCardView.setSteps(0, 0, 0);
                        sportsViewModel.getCompareMonthSteps(currentTime[2]);
                        break;
                    case 3:
                        dateSelectView.setText(SportsUtils.getYearString(
                                currentTime[3]));
                        currentTimeView.setText(SportsUtils.getMonthString(currentTime[3]));
                        allStepsCardView.setVisibility(View.VISIBLE);
                        dayStepsCardView.setVisibility(View.GONE);
                        compareCardView.setVisibility(View.GONE);
                        compareLastCardView.setVisibility(View.GONE);
                        allStepsCardView.setSteps(0, 0, 0);
                        sportsViewModel.getSportsYearData(currentTime[3]);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // TabLayout selects the first tab added to an empty layout, which fires onTabSelected for
        // position 0 and loads the initial day view; the listener must therefore already be
        // attached.
        initTab();
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * 点击跳转日历选择页面
     *
     * @param view View
     */
    public void onCalendarClick(View view) {
        // Passes the current tab's timestamp in milliseconds under "currentTime". A chosen date is
        // applied later when onSportsEvent receives a CalendarEvent.
        Intent intent = new Intent(this, SportsCalendarActivity.class);
        intent.putExtra("currentTime", currentTime[currentPosition]);
        IntentHelper.startActivitySafe(this, intent, TAG);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The instrumentation calls are placed around super.onCreate so they bracket it.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops a destroyed activity from receiving calendar events.
        super.onDestroy();
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code, then returns the normal key handling result.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 左箭头
     *
     * @param view View
     */
    public void onLeftClick(View view) {
        // Taps that come too fast are ignored, so one double tap does not skip two periods.
        if (SystemUtils.isFastDoubleClick()) {
            return;
        }
        // Any value other than 1 moves the period back.
        switchDataWith(0);
        updateViewWithTime();
    }

    /**
     * 右箭头
     *
     * @param view View
     */
    public void onNextClick(View view) {
        if (SystemUtils.isFastDoubleClick()) {
            return;
        }
        switchDataWith(1);
        updateViewWithTime();
    }

    @Override
    public void onNothingSelected() {
        // Clears the steps label to "--" when no bar is selected, while the time label keeps its
        // last text.
        currentStepsView.setText(getSpan(0));
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // On the day tab, the day card is refreshed on return, since the stored profile step count
        // may have changed while the activity was in the background.
        if (currentPosition == 0) {
            // 今天且画像有全天检数据时展示画像中的步数
            if (DateUtils.isToday(currentTime[0])) {
                currentSteps = checkProfileSteps(currentSteps);
            }
            dayStepsCardView.setSteps(currentSteps);
        }
        // Closes the page whenever it resumes with the sports switch off, including on return from
        // the settings or history screen opened from the menu.
        if (!SportsSp.getSportsSwitch(this)) {
            finish();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 点击右上角菜单按钮
     *
     */
    @Override
    public void onRightClick() {
        // The popup and its two items are built once. Item 0 opens the settings screen and item 1
        // opens the history screen, and the popup is dismissed before either one launches.
        if (menuPopup == null) {
            List<CommonMenuData> list = new ArrayList<>();
            CommonMenuData menuData = new CommonMenuData();
            menuData.name = getResources().getString(R.string.kidswatch_sports_steps_set);
            list.add(menuData);
            CommonMenuData menuData2 = new CommonMenuData();
            menuData2.name = getResources().getString(R.string.kidswatch_sports_history_title);
            list.add(menuData2);
            menuPopup = new CommonMenuPopup(this);
            menuPopup.setMenuData(list);
            menuPopup.setOnItemClick((view, pos, data) -> {
                menuPopup.dismiss();
                switch (pos) {
                    case 0:
                        Intent intent = new Intent(getActivity(), SportsSettingActivity.class);
                        IntentHelper.startActivitySafe(this, intent, TAG);
                        break;
                    case 1:
                        Intent intent2 = new Intent(getActivity(), SportsHistoryActivity.class);
                        IntentHelper.startActivitySafe(this, intent2, TAG);
                        break;
                    default:
                        break;
                }
            });
            menuPopup.showAtView(mTitleBar.getRightView());
        } else {
            menuPopup.showAtView(mTitleBar.getRightView());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSportsEvent(SportsEvent.CalendarEvent event) {
        // Runs on the main thread. It applies the chosen time to the current tab only, then
        // refreshes the same way the arrows do.
        currentTime[currentPosition] = event.time;
        updateViewWithTime();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Unlike the other lifecycle hooks, this reports the stop before calling super.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Shows the selected bar's value, then stores the bar's time in the current tab's slot. Each
     * entry's data must be a Long in seconds: the cast unboxes it, and the value is multiplied by
     * 1000 to get milliseconds. Because the slot changes, later arrow moves and staleness checks
     * start from the selected bar's time.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        if (entry != null) {
            currentStepsView.setText(getSpan((int) entry.getY()));
            int x;
            switch (currentPosition) {
                case 0:
                    // 日期
                    x = (int) entry.getX();
                    // x = 47 is the last half-hour slot, so its label is fixed to run to the end
                    // of the day.
                    if (x == 47) {
                        currentTime[0] =
                                (long) entry.getData() *
                                        1000L;
                        currentTimeView.setText("23:30-23:59");
                    } else if (x == 48) {
                        currentTimeView.setText("00:00-23:59");
                        currentStepsView.setText(getSpan(todaySteps));
                    } else {
                        currentTime[0] =
                                (long) entry.getData() * 1000L;
                        currentTimeView.setText(SportsUtils.formatDayHourTime(
                                currentTime[0]));
                    }
                    break;
                case 1:
                    // For example, data 86400 becomes 86400000 ms, which is then formatted as a
                    // month-day label.
                    currentTime[1] = (long) entry.getData() * 1000L;
                    currentTimeView.setText(SportsUtils.getMonthDayString(currentTime[1]));
                    break;
                case 2:
                    currentTime[2] = (long) entry.getData() * 1000L;
                    currentTimeView.setText(SportsUtils.getMonthDayString(currentTime[2]));
                    break;
                case 3:
                    // On the year tab each bar is a month, so the label shows only the month.
                    currentTime[3] = (long) entry.getData() * 1000L;
                    currentTimeView.setText(SportsUtils.getMonthString(currentTime[3]));
                    break;
                default:
                    break;
            }
        }
    }
}
