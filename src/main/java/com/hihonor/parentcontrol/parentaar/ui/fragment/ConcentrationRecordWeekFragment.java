/*
 * Shows a weekly concentration report: a focus score verdict, total focus time and its change from
 * the week before, a bar chart of focus minutes per day, counts of each non-focus behaviour with
 * per-day cards, and per-app usage. Choosing a week, either at creation or through the previous
 * and next selectors, first calls formatWeekRange, which sets startWeekDate and endWeekDate. It
 * then calls initData, which clears the counters and posts message 200 to a handler on its own
 * HandlerThread. That handler submits the database work to TaskExecutor, which fills the shared
 * fields and lists and then returns to the UI thread to choose the empty or full layout and run
 * initWeekView. The selectors are disabled when the anchor date equals the date seven days before
 * today (next) or 28 days before today (previous).
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.ConcentrationRecordDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.FocusTimeDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.NotFocusedRecordDbHelper;
import com.hihonor.parentcontrol.parentaar.data.ConcentrationRecord;
import com.hihonor.parentcontrol.parentaar.data.ConcentrationRecordInfo;
import com.hihonor.parentcontrol.parentaar.data.FocusTimeInfo;
import com.hihonor.parentcontrol.parentaar.data.ConcentrationAction;
import com.hihonor.parentcontrol.parentaar.helper.SightConcentrationHelper;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.activity.BaseActivity2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.AppDurationAdapter;
import com.hihonor.parentcontrol.parentaar.ui.adapter.ConcentrationBehaviorAdapter;
import com.hihonor.parentcontrol.parentaar.ui.bean.AppUsageItem;
import com.hihonor.parentcontrol.parentaar.ui.bean.CardHeaderInfo;
import com.hihonor.parentcontrol.parentaar.utils.AppInfoUtils;
import com.hihonor.parentcontrol.parentaar.utils.DisplayUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.parentcontrol.parentaar.utils.UiUtils2;
import com.hihonor.parentcontrol.parentaar.utils.ChartTimeFormatter;
import com.hihonor.parentcontrol.parentaar.view.LineGraphView;
import com.hihonor.uikit.hnbubble.widget.HnBubbleView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@NBSInstrumented
public class ConcentrationRecordWeekFragment extends BaseConcentRecordFragment {
    private static final String TAG = "ConcentrationRecordWeekFragment";

    /**
     * Bundle key under which onSaveInstanceState stores currentWeekDate; onCreate reads it back so
     * a recreated fragment reopens on the same week.
     */
    private static final String KEY_CURRENT_WEEK_DATE = "currentWeekDate";

    /**
     * Number of decimal places calculateChangePercentage keeps for changes below 1; extra digits
     * are cut off with RoundingMode.DOWN, not rounded.
     */
    private static final int DECIMAL_SCALE = 2;

    /**
     * Passed as the third constructor argument of the chart's BarLineChartTouchListener subclass
     * in initDataChatView.
     */
    private static final float DEFAULT_DISTANCE = 3;

    /**
     * Factor used by setMaxUnitLabel when every recorded day has the same total, the smallest bar
     * is nonzero and the axis unit is one minute; the product is then multiplied by 100.
     */
    private static final float TIME_MIN_PERCENT = 0.5f;

    /**
     * Same role as TIME_MIN_PERCENT, but used when the axis unit is one hour.
     */
    private static final float TIME_HOUR_PERCENT = 30;

    /**
     * 当前周日期.
     */
    protected String currentWeekDate;

    /**
     * 当前周的开始日期.
     */
    protected String startWeekDate;

    /**
     * 当前周的结束日期.
     */
    protected String endWeekDate;

    /**
     * 原始周的开始日期.
     */
    protected String originFirstWeekDate;

    /**
     * 原始周的结束日期.
     */
    protected String originWeekDate;

    /**
     * 上一周的开始日期.
     */
    protected String previousStartWeekDate;

    /**
     * 上一周的结束日期.
     */
    protected String previousEndWeekDate;

    /**
     * Static, so each onCreate replaces it with a handler on a new HandlerThread; initData posts
     * message 200 here and BaseHandler forwards it to handleMessage.
     */
    protected static BaseHandler sHandler;

    /**
     * Created once by initConcentrationAdapter; afterwards it only has its items swapped between
     * topNotFocusBehaviorList and notFocusBehaviorList, depending on isShowMore.
     */
    protected ConcentrationBehaviorAdapter focusBehaviorAdapter;

    /**
     * 不专注行为卡片集合.
     */
    protected List<CardHeaderInfo> notFocusBehaviorList = new ArrayList<>();

    /**
     * 不专注行为卡片集合-折叠.
     */
    protected List<CardHeaderInfo> topNotFocusBehaviorList = new ArrayList<>();

    /**
     * Created on the first initConcentrationAdapter call with appTimeList; later calls pass the
     * refreshed list through setDurations.
     */
    protected AppDurationAdapter appTimeAdapter;

    /**
     * One AppUsageItem per package seen in the week's concentration records; filled on the worker
     * thread and cleared by resetWeekData.
     */
    protected List<AppUsageItem> appTimeList = new ArrayList<>();

    /**
     * Bar chart of focus minutes per day; found in initView, configured in initDataChatView, and
     * used to position the bubble.
     */
    private CombinedChart concentrationDataBar;

    /**
     * Millisecond focus totals, one per date that has focus records. Days without records add
     * nothing, so the smallest value here can be above zero while a bar in barEntries is zero.
     * setMaxUnitLabel sizes the y axis from these values.
     */
    private List<Long> usageTimeList = new ArrayList<>();

    /**
     * One BarEntry per day of the week, holding whole minutes, in date order (reversed under an
     * RTL layout); rebuilt by each initDataChatView call.
     */
    private ArrayList<BarEntry> barEntries = new ArrayList<>();

    /**
     * Sum in milliseconds of end minus start over every focus record of the selected week, added
     * up on the worker thread.
     */
    private long weekFocusTime = 0;

    /**
     * Same sum for the week before, using the range that getLastDate stores in
     * previousStartWeekDate and previousEndWeekDate.
     */
    private long lastWeekFocusTime = 0;

    /**
     * Counts every non-focus record of the week, including records whose type matches none of the
     * six per-type counters below.
     */
    protected int notFocusWeekNums = 0;

    /**
     * The per-type counters from here down are each increased once per matching non-focus record
     * on the worker thread, shown by initNotFocusView, and set back to zero by resetWeekData.
     */
    protected int lookAroundWeekNums = 0;

    protected int leaveTheSeatWeekNums = 0;

    protected int yawnWeekNums = 0;

    protected int dozeOffWeekNums = 0;

    protected int lowerTheHeadWeekNums = 0;

    protected int raiseTheHeadWeekNums = 0;

    /**
     * Bubble currently shown over the chart, or null before the first selection;
     * resetUseDataSelected replaces it and dismissBubbleView hides it.
     */
    private HnBubbleView mBubbleView;

    /**
     * Focus score for the week, written on the worker thread; initTileView compares it against
     * 0.15, 0.32 and 0.49 to choose the verdict text and icon.
     */
    private float score;

    /**
     * Text with spans built by initAttentionTotalTime for the total-time card; rebuilt on every
     * call.
     */
    private SpannableString spannableString;

    /**
     * 是否展开更多不专注行为.
     */
    private boolean isShowMore = false;

    /**
     * Title view of the total-focus-time card, looked up in initView; initAttentionTotalTime
     * writes the formatted duration here.
     */
    private HwTextView tvTotalTimeTitle;

    /**
     * Raw focus records of the selected week, assigned on the worker thread and read on the UI
     * thread by initDataChatView and by the empty-report check.
     */
    private List<FocusTimeInfo> mFocusWeekTimeInfoList;
    /**
     * Chart selection listener: shows a duration bubble for a positive bar and ignores anything
     * else.
     */
    OnChartValueSelectedListener concentrationDataChatBubbleEvent =
            new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight highlight) {
                    // The chart can report a selection without an entry or highlight; without this
                    // check resetUseDataSelected would be handed null.
                    if (e == null || highlight == null) {
                        Logger2.warn(
                                TAG,
                                "onValueSelected get null parameters.");
                        return;
                    }
                    // A value of zero or below goes to onNothingSelected, which does nothing, so
                    // empty days never open a bubble.
                    if (e.d() <= 0) {
                        onNothingSelected();
                        return;
                    }
                    resetUseDataSelected(e);
                }

                @Override
                public void onNothingSelected() {

                }
            };

    /**
     * Builds the fragment with an empty arguments bundle; the week shown comes from onCreate, not
     * from arguments.
     */
    public static ConcentrationRecordWeekFragment newInstance() {
        ConcentrationRecordWeekFragment targetFragment = new ConcentrationRecordWeekFragment();
        Bundle args = new Bundle();
        targetFragment.setArguments(args);
        return targetFragment;
    }

    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The instrumentation begin and end calls wrap the base inflation; setDay(false) runs
        // before super.onCreateView.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        setDay(false);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreateView() {
        super.onCreateView();
        // Shared by the next week-range texts; the same view receives the text on every week
        // change.
        dateTextView = mScrollView.findViewById(R.id.toast);
        // Only a visible, menu-visible fragment with a valid activity binds the blur pattern, so
        // the cast to BaseActivity2 runs only in that case.
        if (!isHidden() && isMenuVisible() && isActivityValid()) {
            ((BaseActivity2) getActivity())
                    .bindHnBlurBasePattern(mScrollView, 3);
        }
        HwTextView hwTextView = (HwTextView) mScrollView.findViewById(R.id.concentration_report_wrapper).findViewById(R.id.title);
        hwTextView.setText(R.string.concentration_week_report_title);
        // Latest selectable anchor is seven days before today, which matches the default
        // currentWeekDate chosen in onCreate, so the initial view opens on it with next disabled.
        originWeekDate = getPreviousWeekDate(TimeUtils2.getCurrentDateString(false));
        // Called here for its side effect: getWeekRange sets startWeekDate and endWeekDate, which
        // initData needs before it posts the query.
        formatWeekRange(currentWeekDate);
        // Earliest anchor is 28 days before today; stepping back by seven days three times from
        // originWeekDate reaches exactly this string, so the equality checks in onClickListener
        // match.
        originFirstWeekDate = TimeUtils2.getCurrentDateString(false);
        originFirstWeekDate = getPreviousFourWeekDate(originFirstWeekDate);
        dateTextView.setText(formatWeekRange(currentWeekDate));
        initView();
        initData();
        // Repeats the check made in initView so the next selector is right even when
        // currentWeekDate was restored from saved state.
        if (currentWeekDate.equals(originWeekDate)) {
            mLlReportSelectorNextContainer.setEnabled(false);
            setNextImageNotClickDrawable();
        } else {
            mLlReportSelectorNextContainer.setEnabled(true);
            setNextImageDrawable();
        }
        dateTextView.setText(formatWeekRange(currentWeekDate));
        onClickListener();
    }

    /**
     * Returns the size of the change relative to last week, never its sign; initTileView picks the
     * up or down wording. If last week is zero, the result is 1. Example: 90 and 60 minutes give
     * (90 - 60) / 60 = 0.5. Example: 80 and 60 give 0.3333…, which is cut to 0.33. Example: 200
     * and 60 give 2.333…, returned as is because only results below 1 are truncated.
     */
    public static float calculateChangePercentage(float weekFocusTime, float lastWeekFocusTime) {
        if (lastWeekFocusTime == 0) {
            return 1;
        }
        Logger2.info(TAG, "calculateChangePercentage thisWeekTime: " + weekFocusTime + "  lastWeekTime: " + lastWeekFocusTime);
        // Both branches compute the absolute difference divided by last week's value.
        float number = weekFocusTime > lastWeekFocusTime ? (weekFocusTime - lastWeekFocusTime) / lastWeekFocusTime : (lastWeekFocusTime - weekFocusTime) / lastWeekFocusTime;
        Logger2.info(TAG, "calculateChangePercentage number: " + number);
        // String.valueOf keeps the BigDecimal at the float's printed digits; setScale then drops
        // everything after two decimals.
        if (number < 1) {
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(number));
            //保留2个小数位数，舍去超出的部分
            BigDecimal weekPercent = bigDecimal.setScale(DECIMAL_SCALE, RoundingMode.DOWN);
            return weekPercent.floatValue();
        }
        return number;
    }


    /**
     * Converts density-independent pixels with the display density and rounds; at density 3.0, 20
     * dp gives 60 px.
     */
    private int dpToPx(int dps, Context context) {
        return Math.round(dps * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Gives lineGraphView the row's height and passes it the start and end points. In a
     * left-to-right layout the start x is 20 dp left of the row and the end x is the row's left
     * edge. In RTL the start x is 20 dp and the end x is 0. The end y is always the row's vertical
     * middle. The row must already be laid out, because its height and left are read here.
     */
    private void drawLine(View view, LineGraphView lineGraphView, int position) {
        ViewGroup.LayoutParams layoutParams = lineGraphView.getLayoutParams();
        layoutParams.height = view.getHeight();
        lineGraphView.setLayoutParams(layoutParams);
        boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int startX = isRtl ? dpToPx(20, mContext) : view.getLeft() - dpToPx(20, mContext);
        int stopX = isRtl ? 0 : view.getLeft();
        int startY = 0;
        int stopY = view.getHeight() / 2;
        int adjustYPixes = 0;
        // Position 0 starts 10 px above the bottom with adjustment -3, position 1 starts at the
        // middle, and position 2 starts 10 px below the top with adjustment 3. Any other value
        // leaves startY at 0 and adjustYPixes at 0.
        switch (position) {
            case 0: {
                startY = view.getHeight() - 10;
                adjustYPixes = -3;
            }
            break;
            case 1: {
                startY = view.getHeight() / 2;
            }
            break;
            case 2: {
                startY = 10;
                adjustYPixes = 3;
            }
            break;
            default: {

            }
        }
        lineGraphView.setPoints(10, startY, startX, stopY, stopX, stopY, adjustYPixes);
    }


    //获取list中的最小的值

    private float getBarEntiesMinValue() {
        // Copies the value d() returns from each bar, sorts ascending and takes the first, so the
        // result is the smallest bar value, or 0 when barEntries is empty.
        ArrayList<Float> list = new ArrayList<>();
        for (BarEntry barEntry : barEntries) {
            list.add(barEntry.d());
        }
        Collections.sort(list);
        if (!list.isEmpty()) {
            return list.get(0);
        } else {
            return 0;
        }
    }

    /**
     * Returns one "month/day" label for each key of map that lies between startDate and endDate
     * inclusive, in the map's own iteration order. The TreeMap passed by initDataChatView yields
     * ascending dates. A parse failure is logged and the labels built so far are returned.
     */
    public static ArrayList<String> getLastSevenDayString(String startDate, String endDate, Map<String, Integer> map) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        ArrayList<String> list = new ArrayList<>();
        try {
            Date start = sdf.parse(startDate);
            Date end = sdf.parse(endDate);
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(start);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(end);
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                String key = entry.getKey();
                // Keys must be yyyyMMdd. parseInt drops leading zeros, so month part 09 with day
                // part 07 gives the label 9/7.
                Date date = sdf.parse(key);
                // 在开始日期和结束日期之间插入日期
                if (!date.before(startCalendar.getTime()) && !date.after(endCalendar.getTime())) {
                    // 插入日期到指定日期
                    list.add(Integer.parseInt(key.substring(4, 6)) + "/" + Integer.parseInt(key.substring(6, 8)));
                }
            }
        } catch (ParseException e) {
            Logger2.error(TAG, "getLastSevenDayString ParseException: " + e);
        }
        return list;
    }

    /**
     * Sorts usageTimeList in place and takes the last element, so the result is the largest daily
     * total in milliseconds, or 0 when the list is empty.
     */
    private long getMaxValue() {
        Collections.sort(usageTimeList);
        long max = 0;
        if (usageTimeList.size() > 0) {
            max = usageTimeList.get(usageTimeList.size() - 1);
        }
        return max;
    }

    /**
     * The axis unit is one hour (3,600,000 ms) once the largest daily total reaches an hour,
     * otherwise one minute; for example, 95 minutes stays in minutes and 2.5 hours switches to
     * hours.
     */
    private int getMaxValueUnit() {
        long miniInmix = getMaxValue();
        Logger2.error(TAG, "getMaxValueUnit  " + miniInmix);
        if (miniInmix >= 60 * 60 * 1000) {

            return 60 * 60 * 1000;
        }
        return 60 * 1000;
    }

    /**
     * Sorts usageTimeList in place and takes the first element: the smallest total among days that
     * have focus records, or 0 when there are none.
     */
    private long getMinValue() {
        Collections.sort(usageTimeList);
        long min = 0;
        if (usageTimeList.size() > 0) {
            min = (long) usageTimeList.get(0);
        }
        return min;
    }

    /**
     * Moves cal to the Monday of its week and then six days forward to Sunday. Which Monday is
     * chosen follows the Calendar's first day of week for the default locale, so a Sunday can map
     * to the following Monday. cal is changed in place.
     */
    private String getWeekRange(Calendar cal, SimpleDateFormat dateFormat) {
        // 获取本周的星期一
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Date mondayDate = cal.getTime();
        // 获取本周的星期日
        cal.add(Calendar.DAY_OF_MONTH, 6);
        Date sundayDate = cal.getTime();
        // 格式化本周的起止日期
        String start = dateFormat.format(mondayDate);
        String end = dateFormat.format(sundayDate);
        // Side effect that the queries rely on: the week bounds are also stored as yyyyMMdd with
        // Locale.US, independent of the display format.
        startWeekDate = new SimpleDateFormat("yyyyMMdd", Locale.US).format(mondayDate);

        endWeekDate = new SimpleDateFormat("yyyyMMdd", Locale.US).format(sundayDate);

        // 输出结果
        return start + "-" + end;
    }

    /**
     * Splits the week total into whole hours and minutes and spans the numbers. Example: 125
     * minutes gives "2 <hours> 5 <minutes>". With h as the length of the hour word, start = h + 2
     * (the space before the minutes), start1 = h + 3 and end = h + 4. The typeface span therefore
     * covers the space and the minutes, while size and colour cover only the minutes digits.
     */
    private void initAttentionTotalTime() {
        int totalMinutes = (int) (weekFocusTime / 1000 / 60);
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;

        String hour = getResources().getQuantityString(R.plurals.simple_hour_card, hours, hours);
        String min = getResources().getQuantityString(R.plurals.simple_min_card, minutes, minutes);

        // 构建时间格式字符串
        StringBuilder timeBuilder = new StringBuilder();
        if (hours > 0) {
            timeBuilder.append(hours).append(" ").append(hour).append(" ");
        }
        String time = timeBuilder.append(minutes).append(" ").append(min).toString();
        // These offsets assume the hour part is present; when hours is 0 the else branch below
        // replaces them.
        int start = (String.valueOf(hours).length() + hour.length()) + 1;
        int start1 = (String.valueOf(hours).length() + hour.length()) + 2;
        int end = (String.valueOf(hours).length() + hour.length() + 2) + String.valueOf(minutes).length();

        spannableString = new SpannableString(time);
        if (hours > 0) {
            TypefaceSpan customSpan = new TypefaceSpan(getString(R.string.magic_text_font_family_demibold));
            spannableString.setSpan(customSpan, 0, String.valueOf(hours).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 创建自定义的RelativeSizeSpan
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
            spannableString.setSpan(sizeSpan, 0, String.valueOf(hours).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 创建自定义的ForegroundColorSpan
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.magic_color_text_primary));
            spannableString.setSpan(colorSpan, 0, String.valueOf(hours).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Without hours the text starts with the minutes, so every span covers exactly the
            // minutes digits at the start.
            start = 0;
            start1 = 0;
            end = String.valueOf(minutes).length();

        }
        // Applies to the minutes in both cases; the hour digits got their own three spans above.
        TypefaceSpan customSpan = new TypefaceSpan(getString(R.string.magic_text_font_family_demibold));
        spannableString.setSpan(customSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 创建自定义的RelativeSizeSpan
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
        spannableString.setSpan(sizeSpan, start1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 创建自定义的ForegroundColorSpan
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.magic_color_text_primary));
        spannableString.setSpan(colorSpan, start1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTotalTimeTitle.setText(spannableString);
    }

    /**
     * Creates the adapters on the first call and refreshes them on later calls, such as after a
     * week change or a configuration change. The load-more row appears only when there are more
     * than three behaviour cards.
     */
    private void initConcentrationAdapter() {
        Logger2.error(TAG, "initConcentrationAdapter");
        if (appTimeAdapter == null) {
            appTimeAdapter = new AppDurationAdapter(mContext, appTimeList);
            rvAppTime.setAdapter(appTimeAdapter);
        } else {
            appTimeAdapter.setDurations(appTimeList);
        }
        if (focusBehaviorAdapter == null) {
            if (notFocusBehaviorList.size() <= 3) {
                llLoadMore.setVisibility(View.GONE);
            } else {
                llLoadMore.setVisibility(View.VISIBLE);
            }
            focusBehaviorAdapter = new ConcentrationBehaviorAdapter(mContext, topNotFocusBehaviorList);
            rvNotFocusBehaviorView.setAdapter(focusBehaviorAdapter);
        } else {
            if (notFocusBehaviorList.size() <= 3) {
                llLoadMore.setVisibility(View.GONE);
            } else {
                llLoadMore.setVisibility(View.VISIBLE);
            }
            // Keeps the expanded or collapsed state across refreshes by giving the adapter the
            // list that matches isShowMore.
            if (isShowMore) {
                focusBehaviorAdapter.setItems(notFocusBehaviorList);
            } else {
                focusBehaviorAdapter.setItems(topNotFocusBehaviorList);
            }
        }
    }

    /**
     * Requires startWeekDate and endWeekDate to be set already, which is why every caller runs
     * formatWeekRange first. Counters are cleared here on the calling thread before the query is
     * posted.
     */
    private void initData() {
        resetWeekData();
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("startWeekDate", startWeekDate);
        bundle.putString("endWeekDate", endWeekDate);
        // 200 is the only message code that handleMessage acts on; the week bounds travel in the
        // bundle, not in fields.
        message.what = 200;
        message.obj = bundle;
        sHandler.sendMessage(message);
    }

    /**
     * Sums focus milliseconds per date and seeds all seven days of the week at 0 minutes in a
     * TreeMap. Days that have records are then overwritten with whole minutes, and their
     * millisecond totals are added to usageTimeList. After that it builds one bar per day and
     * configures both axes and the chart.
     */
    private void initDataChatView() {
        Legend legend = concentrationDataBar.getLegend();
        legend.g(false);
        barEntries = new ArrayList<>();

        Map<String, Long> result = new HashMap<>();//按日期汇总专注时长
        if (mFocusWeekTimeInfoList != null) {
            for (FocusTimeInfo bean : mFocusWeekTimeInfoList) {
                // 检查HashMap中是否已存在该日期
                long useinfou = bean.getEndTime() - bean.getStartTime();
                // Several focus records on the same date add up into a single daily total.
                if (result.containsKey(bean.getDate())) {
                    result.put(bean.getDate(), useinfou + result.get(bean.getDate()));
                } else {
                    result.put(bean.getDate(), useinfou);
                }
            }
        }

        // 定义日期格式
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");

        // 解析日期
        LocalDate startDate = LocalDate.parse(startWeekDate, formatter);
        LocalDate endDate = LocalDate.parse(endWeekDate, formatter);


        // The TreeMap orders the daily totals by their yyyyMMdd keys, so they are visited in date
        // order.
        Map<String, Long> sortedMap = new TreeMap<>(result);

        Map<String, Integer> result1 = new TreeMap<>();
        // 遍历日期范围
        for (LocalDate date = startDate; !date.isAfter(endDate); date = date.plusDays(1)) {
            // Every day of the week gets a key, so the chart always has seven bars even on days
            // without records.
            result1.put(formatter.format(date), 0);
            Logger2.info(TAG, "1111 date date: " + formatter.format(date));
        }

        // Must run before setAxisYLeft, because setMaxUnitLabel and getMaxValueUnit read
        // usageTimeList.
        for (Map.Entry<String, Long> entry : sortedMap.entrySet()) {
            if (entry.getKey().contains(entry.getKey())) {
                result1.put(entry.getKey(), (int) (entry.getValue() / 1000 / 60));
                usageTimeList.add(entry.getValue());
            } else {
                result1.put(entry.getKey(), 0);
            }
        }


        // TreeMap iteration keeps the bars in date order; the minute values become the bars.
        for (Map.Entry<String, Integer> entry : result1.entrySet()) {
            BarEntry barEntry = new BarEntry(0.0f, entry.getValue());
            barEntries.add(barEntry);
        }
        // The bars are reversed in an RTL layout; setAxisXBottom reverses its labels under the
        // same condition so each label stays under its bar.
        if (CommonUtils2.isLayoutRtl()) {
            Collections.reverse(barEntries);
        }
        Logger2.error(TAG, "barEntries.size()  " + barEntries.size());
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        //设置柱形图颜色
        barDataSet.m0(mContext.getResources().getColor(R.color.magic_color_4));
        barDataSet.o0(false);
        barDataSet.p0(true);
        // 设置高亮色
        barDataSet.w0(mContext.getResources().getColor(R.color.magic_color_4));
        //最后，将这些数据放入到 CombinedData 中去，得到最终的结果
        CombinedData combinedData = new CombinedData();
        BarData barData = new BarData(barDataSet);
        //设置柱形图宽度
        barData.z(0.615f);
        //设置图形的间距
        barData.y(0f, 0.01f, 0.375f);
        combinedData.E(barData);
        setAxisYLeft(concentrationDataBar);
        setAxisXBottom(concentrationDataBar, result1);
        concentrationDataBar.setHighlightFullBarEnabled(true);
        // 启用触摸
        concentrationDataBar.setTouchEnabled(true);
        concentrationDataBar.setScaleEnabled(false);
        concentrationDataBar.setBorderColor(mContext.getResources().getColor(R.color.magic_color_4));
        // 绘制高亮泽
        concentrationDataBar.setHighlightFullBarEnabled(true);
        // 不显示图表的说明 视内容而定
        concentrationDataBar.getDescription().g(false);
        // 是否展示网格线
        concentrationDataBar.setDrawGridBackground(false);
        concentrationDataBar.setDrawBarShadow(false);
        //绘制zoom
        concentrationDataBar.setPinchZoom(true);
        concentrationDataBar.setHighlightFullBarEnabled(true);
        // 设置柱形图底部动画时长
        concentrationDataBar.animateX(0);
        concentrationDataBar.setData(combinedData);
        //渲染数据
        concentrationDataBar.invalidate();
        // Replaces the chart's default touch handling with a subclass that filters touches by x
        // position.
        concentrationDataBar.setOnTouchListener(new BarLineChartTouchListener(concentrationDataBar, concentrationDataBar.getMatrix(), DEFAULT_DISTANCE) {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Transformer transformer = (((BarLineChartBase<?>) mChart).getTransformer(YAxis.AxisDependency.LEFT));
                double firstEntryXPixel = transformer.e(0, 0).c;  // 获取第一个柱状图的X轴像素位置
                double lastEntryXPixel = transformer.e(7, 0).c;       // 获取最后一个柱状图的X轴像素位置
                // Touches at or beyond the two computed x positions close the bubble and are
                // consumed, so no selection happens there; all other touches fall through to the
                // default handling.
                if (event.getX() <= firstEntryXPixel || event.getX() >= lastEntryXPixel) {
                    // 触摸事件在柱状图范围之外
                    Logger2.error(TAG, "touch return true");
                    dismissBubbleView();    // 拦截触摸事件
                    return true;
                }
                return super.onTouch(v, event);
            }
        });

    }


    /**
     * Shows notFocusWeekNums as a large number on the reminder card; the number is styled with
     * demibold font, 1.5 times size and the primary text colour.
     */
    private void initNotFocusTotalNumView() {
        // 创建一个SpannableString对象
        String notFocusTotalNum = String.valueOf(notFocusWeekNums);
        View notFocusRemindView = mScrollView.findViewById(R.id.not_focus_remind);
        HwImageView icon = (HwImageView) notFocusRemindView.findViewById(R.id.icon);
        icon.setImageDrawable(getResources().getDrawable(R.drawable.not_paying_attention_reminder));
        HwTextView title1 = (HwTextView) notFocusRemindView.findViewById(R.id.title1);
        HwTextView title2 = (HwTextView) notFocusRemindView.findViewById(R.id.title2);
        title2.setText(getString(R.string.number_of_times));
        HwTextView summary = (HwTextView) notFocusRemindView.findViewById(R.id.summary);
        summary.setText(R.string.not_focus_remind);
        // A local SpannableString, separate from the field that initAttentionTotalTime fills.
        SpannableString spannableString = new SpannableString(notFocusTotalNum);

        // 创建自定义的TypefaceSpan
        TypefaceSpan customSpan = new TypefaceSpan(getString(R.string.magic_text_font_family_demibold));
        spannableString.setSpan(customSpan, 0, notFocusTotalNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 创建自定义的RelativeSizeSpan
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
        spannableString.setSpan(sizeSpan, 0, notFocusTotalNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 创建自定义的ForegroundColorSpan
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.magic_color_text_primary));
        spannableString.setSpan(colorSpan, 0, notFocusTotalNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        title1.setText(spannableString);

    }

    /**
     * Fills the six behaviour rows with their icon, title and weekly count, hides the head-down
     * and head-up rows when BindAccountDbHelper reports no support for this userId and imId, and
     * then draws a connector line beside each row once layout has happened.
     */
    private void initNotFocusView() {
        View concentrationReportWarningView = mScrollView.findViewById(R.id.not_focus_warning);
        // 低头
        LineGraphView lowHeadLineView = (LineGraphView) concentrationReportWarningView.findViewById(R.id.low_head_line);
        View lowHeadview = concentrationReportWarningView.findViewById(R.id.low_head);
        HwImageView lowHeadIcon = (HwImageView) lowHeadview.findViewById(R.id.icon);
        lowHeadIcon.setImageDrawable(getResources().getDrawable(R.drawable.low_head));
        HwTextView lowHeadTitle = (HwTextView) lowHeadview.findViewById(R.id.title);
        lowHeadTitle.setText(R.string.concentration_lower_the_head);
        TextView lowHeadSummary = (HwTextView) lowHeadview.findViewById(R.id.summary);
        lowHeadSummary.setText(mContext.getResources().getString(R.string.times_count, lowerTheHeadWeekNums));

        // 抬头
        LineGraphView lookUpLineView = (LineGraphView) concentrationReportWarningView.findViewById(R.id.look_up_line);

        View lookUpview = concentrationReportWarningView.findViewById(R.id.look_up);
        HwImageView lookUpIcon = (HwImageView) lookUpview.findViewById(R.id.icon);
        lookUpIcon.setImageDrawable(getResources().getDrawable(R.drawable.look_up));
        HwTextView lookUpTitle = (HwTextView) lookUpview.findViewById(R.id.title);
        lookUpTitle.setText(R.string.concentration_raise_the_head);
        HwTextView lookUpSummary = (HwTextView) lookUpview.findViewById(R.id.summary);
        lookUpSummary.setText(mContext.getResources().getString(R.string.times_count, raiseTheHeadWeekNums));
        //低头抬头字段控制

        boolean isSupported = BindAccountDbHelper.getInstance().isConcentrationSupported(userId, imId);
        if (!isSupported) {
            lowHeadview.setVisibility(View.GONE);
            lookUpview.setVisibility(View.GONE);
        } else {
            lowHeadview.setVisibility(View.VISIBLE);
            lookUpview.setVisibility(View.VISIBLE);
        }
        // 环顾
        LineGraphView lookAroundLineView = (LineGraphView) concentrationReportWarningView.findViewById(R.id.look_around_line);
        View lookAroundview = concentrationReportWarningView.findViewById(R.id.look_around);
        HwImageView lookAroundIcon = (HwImageView) lookAroundview.findViewById(R.id.icon);
        lookAroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.look_around));
        HwTextView lookAroundTitle = (HwTextView) lookAroundview.findViewById(R.id.title);
        lookAroundTitle.setText(R.string.concentration_look_around);
        TextView lookAroundSummary = (HwTextView) lookAroundview.findViewById(R.id.summary);
        lookAroundSummary.setText(mContext.getResources().getString(R.string.times_count, lookAroundWeekNums));
        // 打瞌睡
        LineGraphView drowsinessLineView = (LineGraphView) concentrationReportWarningView.findViewById(R.id.drowsiness_line);

        View drowsinessview = concentrationReportWarningView.findViewById(R.id.drowsiness);
        HwImageView drowsinessIcon = (HwImageView) drowsinessview.findViewById(R.id.icon);
        drowsinessIcon.setImageDrawable(getResources().getDrawable(R.drawable.drowsiness));
        HwTextView drowsinessTitle = (HwTextView) drowsinessview.findViewById(R.id.title);
        drowsinessTitle.setText(R.string.concentration_doze_off);
        TextView drowsinessSummary = (HwTextView) drowsinessview.findViewById(R.id.summary);
        drowsinessSummary.setText(mContext.getResources().getString(R.string.times_count, dozeOffWeekNums));

        // 打哈欠
        LineGraphView yawningLineView = (LineGraphView) concentrationReportWarningView.findViewById(R.id.yawning_line);

        View yawnview = concentrationReportWarningView.findViewById(R.id.yawning);
        HwImageView yawnIcon = (HwImageView) yawnview.findViewById(R.id.icon);
        yawnIcon.setImageDrawable(getResources().getDrawable(R.drawable.yawning));
        HwTextView yawnTitle = (HwTextView) yawnview.findViewById(R.id.title);
        yawnTitle.setText(R.string.concentration_yawn);
        TextView yawnSummary = (HwTextView) yawnview.findViewById(R.id.summary);
        yawnSummary.setText(mContext.getResources().getString(R.string.times_count, yawnWeekNums));
        // 离座
        LineGraphView noHumanLineView = (LineGraphView) concentrationReportWarningView.findViewById(R.id.no_human_line);
        View noHumanview = concentrationReportWarningView.findViewById(R.id.no_human);
        HwImageView noHumanIcon = (HwImageView) noHumanview.findViewById(R.id.icon);
        noHumanIcon.setImageDrawable(getResources().getDrawable(R.drawable.no_human));
        HwTextView noHumanTitle = (HwTextView) noHumanview.findViewById(R.id.title);
        noHumanTitle.setText(R.string.concentration_leave_the_seat);
        HwTextView noHumanSummary = (HwTextView) noHumanview.findViewById(R.id.summary);
        noHumanSummary.setText(mContext.getResources().getString(R.string.times_count, leaveTheSeatWeekNums));

        // In an RTL language every icon is mirrored horizontally.
        if (CommonUtils2.isRtlLanguage() == true) {
            lowHeadIcon.setScaleX(-1);
            lookUpIcon.setScaleX(-1);
            lookAroundIcon.setScaleX(-1);
            drowsinessIcon.setScaleX(-1);
            yawnIcon.setScaleX(-1);
            noHumanIcon.setScaleX(-1);
        }
        // drawLine needs measured heights and left positions, so it waits for the first global
        // layout of the last row. The listener removes itself on the first callback, so the lines
        // are drawn once per initNotFocusView call.
        noHumanview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                noHumanview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Posted to the UI thread; rows sharing a position share a line shape: the head
                // rows use 0, look-around and doze-off use 1, yawn and leave-seat use 2.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        drawLine(lowHeadview, lowHeadLineView, 0);

                        drawLine(lookUpview, lookUpLineView, 0);

                        drawLine(lookAroundview, lookAroundLineView, 1);

                        drawLine(drowsinessview, drowsinessLineView, 1);

                        drawLine(yawnview, yawningLineView, 2);

                        drawLine(noHumanview, noHumanLineView, 2);
                    }
                });
            }
        });
    }

    /**
     * Fills the header: the percentage change of this week's focus time against last week, and a
     * verdict text and icon chosen by score.
     */
    private void initTileView() {
        Logger2.info(TAG, "queryWeekConcentrationRecord " + score);
        float number = calculateChangePercentage(weekFocusTime, lastWeekFocusTime);
        Logger2.info(TAG, "本周A专注时长较上周B专注时长变化百分比 " + number);
        // Equal totals count as up. When last week was zero, calculateChangePercentage returns 1,
        // so the up wording is shown with that value.
        if (weekFocusTime >= lastWeekFocusTime) {
            tvMoreThenShow.setText(mContext.getString(R.string.concentration_week_percent, getString(R.string.concentration_up), mNumberFormat.format(number)));
        } else {
            tvMoreThenShow.setText(mContext.getString(R.string.concentration_week_percent, getString(R.string.concentration_down), mNumberFormat.format(number)));
        }

        // Lower scores pick the earlier resources; for example, a score of 0.3 fails the first
        // test and passes the second.
        if (score <= 0.15) {
            tvShowResult.setText(R.string.concentration_report_summary_good);
            ivScoreType.setBackground(getResources().getDrawable(R.drawable.concentration_excellent));
        } else if (score <= 0.32) {
            tvShowResult.setText(R.string.concentration_report_summary_second_good);
            ivScoreType.setBackground(getResources().getDrawable(R.drawable.concentration_good));
        } else if (score <= 0.49) {
            tvShowResult.setText(R.string.concentration_report_summary_average);
            ivScoreType.setBackground(getResources().getDrawable(R.drawable.concentration_average));
        } else {
            tvShowResult.setText(R.string.concentration_report_summary_poor);
            ivScoreType.setBackground(getResources().getDrawable(R.drawable.concentration_poor));
        }
    }

    /**
     * Looks up the total-time title and the chart, attaches the selection listener, and mirrors
     * the chart in RTL languages.
     */
    private void initView() {
        View totalTimeview = mScrollView.findViewById(R.id.concentration_total_time);
        HwImageView icon = (HwImageView) totalTimeview.findViewById(R.id.icon);
        icon.setImageDrawable(getResources().getDrawable(R.drawable.total_focus_time));

        tvTotalTimeTitle = (HwTextView) totalTimeview.findViewById(R.id.title1);
        HwTextView summary = (HwTextView) totalTimeview.findViewById(R.id.summary);
        summary.setText(getString(R.string.concentration_total_time));

        concentrationDataBar = view.findViewById(R.id.concentration_progress_time);

        //设置数据项点击监听事件处理。
        concentrationDataBar.setOnChartValueSelectedListener(concentrationDataChatBubbleEvent);
        if (CommonUtils2.isRtlLanguage() == true) {
            concentrationDataBar.setScaleX(-1);
        }
        // Disables the next selector when the shown week is the latest allowed one.
        if (currentWeekDate.equals(originWeekDate)) {
            mLlReportSelectorNextContainer.setEnabled(false);
            setNextImageNotClickDrawable();
        } else {
            mLlReportSelectorNextContainer.setEnabled(true);
            setNextImageDrawable();
        }
    }

    /**
     * Order matters: initDataChatView fills usageTimeList and configures the axes from it. Every
     * section is rebuilt from the fields, so the query must have finished first.
     */
    private void initWeekView() {
        initTileView();
        initAttentionTotalTime();

        initNotFocusTotalNumView();

        initNotFocusView();

        initDataChatView();

        initConcentrationAdapter();
    }

    /**
     * Each selector moves the anchor by exactly seven days and re-queries the week. The bounds
     * checks compare anchor strings, not week ranges.
     */
    private void onClickListener() {
        // 上一周
        mLlReportSelectorPreviousContainer.setOnClickListener(
                v -> {
                    Logger2.info(TAG, "onClick->previous");
                    // Moving back always leaves a later week available, so next is enabled unless
                    // the new anchor is still originWeekDate.
                    currentWeekDate = getPreviousWeekDate(currentWeekDate);
                    if (currentWeekDate.equals(originFirstWeekDate)) {
                        mLlReportSelectorPreviousContainer.setEnabled(false);
                        setPreviousImageNotClickDrawable();
                    }
                    if (!currentWeekDate.equals(originWeekDate)) {
                        mLlReportSelectorNextContainer.setEnabled(true);
                        setNextImageDrawable();
                    }
                    dateTextView.setText(formatWeekRange(currentWeekDate));
                    initData();
                });
        // 下一周
        mLlReportSelectorNextContainer.setOnClickListener(
                v -> {
                    Logger2.info(TAG, "onClick->nextDate");
                    // Moving forward always leaves an earlier week available, so previous is
                    // enabled unless the anchor is still originFirstWeekDate.
                    currentWeekDate = getNextWeekDate(currentWeekDate);
                    if (!currentWeekDate.equals(originFirstWeekDate)) {
                        mLlReportSelectorPreviousContainer.setEnabled(true);
                        setPreviousImageDrawable();
                    }
                    if (currentWeekDate.equals(originWeekDate)) {
                        mLlReportSelectorNextContainer.setEnabled(false);
                        setNextImageNotClickDrawable();
                    }
                    // Must come before initData, because formatWeekRange is what updates
                    // startWeekDate and endWeekDate for the query.
                    dateTextView.setText(formatWeekRange(currentWeekDate));
                    initData();
                });
    }

    /**
     * 设置选中的数据.
     *
     * @param entry entry
     */
    private void resetUseDataSelected(Entry entry) {
        if (entry == null) {
            return;
        }

        // The value from d() is read as minutes, because the bars were built from whole minutes in
        // initDataChatView; together with h() it is converted to a pixel point on the left axis.
        float numberOfMinutesOfLatestWeek = entry.d();
        float xId = entry.h();
        // Closes any previous bubble first, so only one bubble is on screen at a time.
        dismissBubbleView();
        MPPointD point = concentrationDataBar.getPixelForValues((float) xId,
                numberOfMinutesOfLatestWeek, YAxis.AxisDependency.LEFT);

        if (point == null) {
            Logger2.error(TAG, "resetUseDataSelected is fail, MPPointD is null");
            return;
        }
        Logger2.error(TAG, "resetUseDataSelected  " + (long) (getMaxValueUnit() * numberOfMinutesOfLatestWeek));

        // The float is cast to long before the multiplication, so any fraction of a minute is
        // dropped before the value is turned into milliseconds and formatted.
        String showStr = TimeUtils2.formatElapsedOrNull(mContext,
                (long) numberOfMinutesOfLatestWeek * 1000 * 60);

        // A new bubble is created on every selection and handed to UiUtils2 together with the
        // chart before it is shown.
        mBubbleView = new HnBubbleView(mContext, 258);
        UiUtils2.setBubbleView(mBubbleView);
        UiUtils2.setChart(concentrationDataBar);
        showBubbleView(mBubbleView, point, showStr);
    }

    /**
     * Clears every counter, both focus totals and all lists before a new query, so results from
     * the previously shown week cannot mix into the new one. Each list is checked for null before
     * it is cleared.
     */
    private void resetWeekData() {
        lookAroundWeekNums = 0;
        leaveTheSeatWeekNums = 0;
        yawnWeekNums = 0;
        dozeOffWeekNums = 0;
        lowerTheHeadWeekNums = 0;
        raiseTheHeadWeekNums = 0;
        notFocusWeekNums = 0;
        weekFocusTime = 0;
        lastWeekFocusTime = 0;
        if (notFocusBehaviorList != null) {
            notFocusBehaviorList.clear();
        }

        if (topNotFocusBehaviorList != null) {
            topNotFocusBehaviorList.clear();
        }
        if (appTimeList != null) {
            appTimeList.clear();
        }
        if (usageTimeList != null) {
            usageTimeList.clear();
        }
        if (barEntries != null) {
            barEntries.clear();
        }
    }

    /**
     * Builds the seven "month/day" labels from the same TreeMap that produced the bars, so labels
     * and bars line up.
     */
    private void setAxisXBottom(CombinedChart concentrationDataBar, Map<String, Integer> result1) {
        ArrayList<String> unlockDataList = getLastSevenDayString(startWeekDate, endWeekDate, result1);
        // Mirrors the bar reversal in initDataChatView under the same RTL check.
        if (CommonUtils2.isLayoutRtl() == true) {
            Collections.reverse(unlockDataList);
        }
        // 日期格式一周数据
        IndexAxisValueFormatter iAxisValueFormatter = new IndexAxisValueFormatter(unlockDataList) {
            @Override
            public String getFormattedValue(float value) {
                // Positions outside the label list return an empty string instead of throwing.
                if (value >= 0 && value < unlockDataList.size()) {
                    return unlockDataList.get((int) value);
                } else {
                    return "";
                }
            }
        };
        XAxis xAxis = concentrationDataBar.getXAxis();   // x轴设置
        xAxis.Z(XAxis.XAxisPosition.BOTTOM);
        xAxis.J(true);   // 画X轴的刻度线
        xAxis.U(new IndexAxisValueFormatter(unlockDataList));
        xAxis.H(7);
        xAxis.O(1f);
        xAxis.I(0f);
        xAxis.N(true);   // 画X轴的位置线
        xAxis.Y(false);  // 不画X轴上的标识（“一月”等）
        xAxis.k(DisplayUtils.dp2px(mContext, 2), DisplayUtils.dp2px(mContext, 2), 0f);
        xAxis.G(mContext.getResources().getColor(R.color.magic_gray_4));
        xAxis.N(true);  // 是否绘制坐标轴的线，即含有坐标的那条线，默认是true。
        xAxis.h(mContext.getColor(R.color.magic_color_text_secondary));  //颜色
        xAxis.G(mContext.getResources().getColor(R.color.magic_gray_3));
        xAxis.P(mContext.getResources().getColor(R.color.magic_gray_4));
    }

    /**
     * Configures the left and right y axes. The right axis gets a ChartTimeFormatter built with 10
     * labels when the unit is hours and 12 otherwise, and setMaxUnitLabel sets its label count
     * from the data.
     */
    private void setAxisYLeft(CombinedChart concentrationDataBar) {
        // y轴(左)设置
        YAxis axisLeft = concentrationDataBar.getAxisLeft();
        axisLeft.I(0f);
        axisLeft.M(false);
        axisLeft.K(true);
        axisLeft.L(false);
        axisLeft.N(true);
        axisLeft.G(mContext.getResources().getColor(R.color.magic_gray_4));

        // y轴(右)设置
        YAxis axisRight = concentrationDataBar.getAxisRight();
        axisRight.l0(true);
        axisRight.M(true);   // 不画坐标轴的网格线
        axisRight.I(0f);

        axisRight.R(3, true);
        axisRight.N(true);
        // Same unit test as getMaxValueUnit: hour-based data gets 10, minute-based data keeps 12.
        int labelCount = 12;
        if (getMaxValueUnit() == 60 * 60 * 1000) {
            labelCount = 10;
        }
        // Depends on usageTimeList and barEntries already being filled for the current week.
        setMaxUnitLabel(axisRight, axisLeft);
        // 设置自定义的 ValueFormatter
        ChartTimeFormatter customValueFormatter = new ChartTimeFormatter(mContext, labelCount);
        axisRight.U(customValueFormatter);
        axisRight.k(5, 5f, 0f);
        axisRight.P(mContext.getResources().getColor(R.color.magic_gray_4));
        axisRight.G(mContext.getResources().getColor(R.color.magic_gray_4));
        axisRight.h(mContext.getColor(R.color.magic_color_text_secondary));

    }

    /**
     * Places the bubble relative to the chart's centre: the x offset is the point's x minus half
     * the chart width, and the y offset is the point's y plus a small vertical margin. Nothing is
     * shown if the chart or bubble is null.
     */
    private void showBubbleView(HnBubbleView view, MPPointD pointD, String showStr) {
        if (concentrationDataBar == null || view == null) {
            Logger2.error(TAG, "showBubble param is null.");
            return;
        }
        Rect parent = new Rect();
        concentrationDataBar.getLocalVisibleRect(parent);
        // Half the width is subtracted because the offset is measured from the chart's centre; a
        // point at 600 px on a 1000 px chart gives an offset of 100.
        int width = concentrationDataBar.getWidth() / 2;
        float marginOffset = mContext.getResources()
                .getDimension(R.dimen.magic_dimens_element_vertical_small);

        float x = (float) pointD.c - width;
        float y = (float) pointD.d + marginOffset;
        int top = parent.top;
        if (y < top) {
            // 提示框过高时，调整至底部
            y = top + y - y + marginOffset;
        }
        view.setAnchorView(concentrationDataBar);
        // In an RTL layout the horizontal offset is negated, to match the mirrored chart.
        if (CommonUtils2.isLayoutRtl()) {
            view.setBubbleOffsetX((int) -x);
        } else {
            view.setBubbleOffsetX((int) x);
        }
        view.setBubbleOffsetY((int) y);
        view.setMessage(showStr);
        view.setMessageColor(mContext.getResources().getColor(R.color.magic_color_text_primary));
        view.show();
    }

    /**
     * Safe to call before any bubble exists; it does nothing then.
     */
    public void dismissBubbleView() {
        if (mBubbleView != null) {
            mBubbleView.dismiss();
        }
    }

    /**
     * Parses a yyyyMMdd anchor and returns its Monday-to-Sunday range in the display pattern,
     * joined by "-". getWeekRange also stores startWeekDate and endWeekDate as a side effect. A
     * parse failure is logged and null is returned, which leaves both bounds unchanged.
     */
    @Nullable
    public String formatWeekRange(String yyyyMMdd) {
        // 选择日历中的日期
        String selectedDate = yyyyMMdd;
        String displayDate = null;
        // 获取本周的日期范围
        SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日", Locale.getDefault());
        try {
            // 使用SimpleDateFormat将字符串转换为Date对象
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date date = inputFormat.parse(selectedDate);
            // 格式化Date对象为所需的字符串格式
            SimpleDateFormat outputFormat = new SimpleDateFormat("M月d日",
                    Locale.getDefault());
            displayDate = outputFormat.format(date);
            // 创建一个Calendar实例
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // dateFormat, not outputFormat, formats the returned range.
            return getWeekRange(cal, dateFormat);
        } catch (ParseException e) {
            Logger2.error(TAG, "formatWeekRange ParseException: " + e);
            return null;
        }
    }

    /**
     * Unlike the axis labels, this keeps leading zeros ("MM/dd"); it is used as the footer of each
     * behaviour card. Returns null if the input cannot be parsed.
     */
    @Nullable
    public String getDayDate(String yyyyMMdd) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd");
            Date date = inputFormat.parse(yyyyMMdd);
            return outputFormat.format(date);
        } catch (ParseException e) {
            Logger2.error(TAG, "getDayDate ParseException: " + e);
            return null;
        }
    }

    /**
     * Shifts both bounds back by exactly one week and stores them in previousStartWeekDate and
     * previousEndWeekDate, which the worker then uses to query last week's focus time.
     */
    public void getLastDate(String startWeekDate, String endWeekDate) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
        // 将字符串转换为LocalDate对象
        LocalDate startDate = LocalDate.parse(startWeekDate, formatter);
        LocalDate endDate = LocalDate.parse(endWeekDate, formatter);

        LocalDate previousStartDate = startDate.minusWeeks(1);
        LocalDate previousEndDate = endDate.minusWeeks(1);

        previousStartWeekDate = previousStartDate.format(formatter);
        previousEndWeekDate = previousEndDate.format(formatter);
        Logger2.error(TAG, "week 本周的数据 startWeekDate: " + startWeekDate + "  endWeekDate: " + endWeekDate);
        Logger2.error(TAG, "week 上一周的数据 previousStartWeekDate: " + previousStartWeekDate + "  previousEndWeekDate: " + previousEndWeekDate);

    }

    /**
     * Returns the date seven days later as yyyyMMdd; Calendar handles month and year rollover. If
     * parsing fails, the input comes back unchanged.
     */
    public String getNextWeekDate(String yyyyMMdd) {
        DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            Date parse = format.parse(yyyyMMdd);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse);
            calendar.add(Calendar.DAY_OF_MONTH, 7);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            Logger2.error(TAG, "getNextWeekDate ParseException: " + e);
        }
        return yyyyMMdd;
    }

    /**
     * Returns the date 28 days earlier, or the input unchanged if it cannot be parsed; used to set
     * originFirstWeekDate.
     */
    public String getPreviousFourWeekDate(String yyyyMMdd) {
        DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            Date parse = format.parse(yyyyMMdd);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse);
            calendar.add(Calendar.DAY_OF_MONTH, -28);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            Logger2.error(TAG, "getPreviousFourWeekDate ParseException: " + e);
        }
        return yyyyMMdd;
    }

    /**
     * Returns the date seven days earlier, or the input unchanged if it cannot be parsed; used for
     * the default anchor and for the previous selector.
     */
    public String getPreviousWeekDate(String yyyyMMdd) {
        DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            Date parse = format.parse(yyyyMMdd);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse);
            calendar.add(Calendar.DAY_OF_MONTH, -7);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            Logger2.error(TAG, "getPreviousWeekDate ParseException: " + e);
        }
        return yyyyMMdd;
    }

    /**
     * Runs on the HandlerThread's looper and immediately submits the database work to
     * TaskExecutor. The bounds are read from the message, so a later week change cannot alter an
     * in-flight query. Results go into fields shared with the UI thread, which reads them only
     * after runOnUiThread.
     */
    public void handleMessage(Message msg) {
        if (msg.what == 200) {
            Bundle bundle = (Bundle) msg.obj;
            String startWeekDate = bundle.getString("startWeekDate");
            String endWeekDate = bundle.getString("endWeekDate");

            TaskExecutor.getInstance().submitRunnable(new Runnable() {
                @Override
                public void run() {
                    List<ConcentrationRecordInfo> list1 = null;
                    List<ConcentrationRecord> mNotFocusedWeekList = null;
                    score = SightConcentrationHelper.getInstance().getFocusScore(startWeekDate, endWeekDate);
                    // 专注记录

                    list1 = ConcentrationRecordDbHelper.getInstance().queryWeek(mContext, startWeekDate, endWeekDate);

                    // Null and empty results both skip the app usage section, so appTimeList stays
                    // empty and the empty app view is shown.
                    if (list1 != null && list1.size() != 0) {

                        Map<String, AppInfoEntity> maps = new HashMap<>();

                        long totalAppTime = 0;

                        // Records are grouped by package name; the first record of a package
                        // creates its entry and supplies the app name.
                        for (ConcentrationRecordInfo record : list1) {
                            long usageTime = record.getEndTime() - record.getStartTime();
                            String packageName = record.getPackageName();
                            if (maps.containsKey(record.getPackageName())) {
                                AppInfoEntity existingEntity = maps.get(packageName);
                                if (existingEntity != null) {
                                    existingEntity.setAppTime(usageTime);
                                }
                            } else {
                                AppInfoEntity newEntity = new AppInfoEntity();
                                newEntity.setAppName(record.getAppName());
                                newEntity.setAppTime(usageTime);
                                maps.put(packageName, newEntity);
                            }
                        }
                        // Each package becomes one AppUsageItem whose icon comes from the icon
                        // cache, falling back to AppInfoUtils. HashMap iteration decides the item
                        // order, and totalAppTime is the running sum over the packages visited so
                        // far.
                        for (Map.Entry<String, AppInfoEntity> entry : maps.entrySet()) {
                            String packageName = entry.getKey();
                            AppInfoEntity childList = entry.getValue();
                            AppUsageItem item = new AppUsageItem();
                            Drawable drawable = AppListDbHelper.getInstance().getCachedIcon(packageName);
                            if (drawable == null) {
                                drawable = AppInfoUtils.getAppIcon(mContext, packageName);
                            }
                            item.setName(childList.getAppName());
                            item.setIcon(drawable);
                            item.setStartTime(childList.getAppTime());
                            totalAppTime += childList.getAppTime();
                            item.setDuration(totalAppTime);
                            appTimeList.add(item);
                        }
                        Logger2.error(TAG, "Week totalAppTime: " + totalAppTime + "  appTimeList: " + appTimeList);
                    }

                    // 遍历所有日期
                    mNotFocusedWeekList = NotFocusedRecordDbHelper.getInstance().queryWeekRecords(mContext, startWeekDate, endWeekDate);
                    if (mNotFocusedWeekList != null && mNotFocusedWeekList.size() != 0) {
                        Set<String> dateSet = new HashSet<>(); // 日期去重

                        // Every record increases notFocusWeekNums once, but at most one of the
                        // per-type counters; a type matching none of the six actions adds only to
                        // the total.
                        for (int i = 0; i < mNotFocusedWeekList.size(); i++) {
                            if (ConcentrationAction.LOOK_AROUND.getValue() == mNotFocusedWeekList.get(i).getType()) {
                                lookAroundWeekNums++;
                            } else if (ConcentrationAction.LEAVE_THE_SEAT.getValue() == mNotFocusedWeekList.get(i).getType()) {
                                leaveTheSeatWeekNums++;
                            } else if (ConcentrationAction.YAWN.getValue() == mNotFocusedWeekList.get(i).getType()) {
                                yawnWeekNums++;
                            } else if (ConcentrationAction.DOZE_OFF.getValue() == mNotFocusedWeekList.get(i).getType()) {
                                dozeOffWeekNums++;
                            } else if (ConcentrationAction.LOWER_THE_HEAD.getValue() == mNotFocusedWeekList.get(i).getType()) {
                                lowerTheHeadWeekNums++;
                            } else if (ConcentrationAction.RAISE_THE_HEAD.getValue() == mNotFocusedWeekList.get(i).getType()) {
                                raiseTheHeadWeekNums++;
                            }
                            // Collects each distinct date; each one later becomes one behaviour
                            // card.
                            dateSet.add(mNotFocusedWeekList.get(i).getDate());
                            notFocusWeekNums++;
                        }

                        // Dates are yyyyMMdd strings, so reverse string order is newest first, and
                        // the first three cards are the most recent days.
                        List<String> dateList = new ArrayList<>(dateSet);
                        dateList.sort(Collections.reverseOrder()); // 根据日期降序排序
                        StringBuilder actionBuilder = new StringBuilder();
                        HashSet<String> appNamesSet = new HashSet<>();

                        int index = 0;
                        for (String date : dateList) {
                            List<ConcentrationRecord> mNotFocusedaAppWeekList = NotFocusedRecordDbHelper.getInstance().queryDayRecords(mContext, date);
                            if (mNotFocusedaAppWeekList != null) {
                                int notFocusedCount = 0;
                                // notFocusedCount is the number of records that day. Only the
                                // first occurrence of each app name is appended, followed by a
                                // comma unless it is the day's last record. Example: records for
                                // apps A, B and A give "A," then "A,B,", and the final A is
                                // skipped, so the trailing comma is trimmed to "A,B".
                                for (int i = 0; i < mNotFocusedaAppWeekList.size(); i++) {
                                    notFocusedCount++;
                                    if (!appNamesSet.contains(mNotFocusedaAppWeekList.get(i).getAppName())) {
                                        appNamesSet.add(mNotFocusedaAppWeekList.get(i).getAppName());
                                        actionBuilder.append(mNotFocusedaAppWeekList.get(i).getAppName());
                                        if (i != mNotFocusedaAppWeekList.size() - 1) {
                                            actionBuilder.append(",");
                                        }
                                    }
                                }
                                // 去掉末尾多余的逗号
                                if (actionBuilder.toString().endsWith(",")) {
                                    actionBuilder.setLength(actionBuilder.length() - 1);
                                }

                                // The card shows the apps as its title, the day's count between
                                // two resource strings as its subtitle, and the day as "MM/dd" in
                                // its footer.
                                CardHeaderInfo appTimeInfo = new CardHeaderInfo();
                                appTimeInfo.setTitle(actionBuilder.toString());
                                appTimeInfo.setSubtitle(getString(R.string.attention_not_focus) + notFocusedCount + getString(R.string.number_of_times));
                                appTimeInfo.setFooter(getDayDate(date));

                                // 检查是否需要添加到topNotFocusBehaviorList
                                if (index < 3) {
                                    topNotFocusBehaviorList.add(appTimeInfo);
                                    index++;
                                }

                                // 添加到notFocusBehaviorList
                                notFocusBehaviorList.add(appTimeInfo);

                                // 清除缓冲区和应用程序名称集合以供下一组使用
                                actionBuilder.setLength(0);
                                appNamesSet.clear();
                            }
                        }
                        Logger2.error(TAG, "week 周不专注总次数 notFocusTimes: " + notFocusWeekNums);
                    }
                    // Assigned to the field because initDataChatView reads it later on the UI
                    // thread to build the per-day bars.
                    mFocusWeekTimeInfoList = FocusTimeDbHelper.getInstance().queryWeekFocusedRecords(mContext, startWeekDate, endWeekDate);
                    if (mFocusWeekTimeInfoList != null && mFocusWeekTimeInfoList.size() != 0) {
                        for (FocusTimeInfo bean : mFocusWeekTimeInfoList) {
                            long useinfou = bean.getEndTime() - bean.getStartTime();
                            weekFocusTime = weekFocusTime + useinfou;
                        }
                    }
                    Logger2.info(TAG, "week 周专注总时长 lastWeekFocusTime: " + weekFocusTime / 1000 / 60);

                    // 上周的数据
                    getLastDate(startWeekDate, endWeekDate);

                    // Must follow getLastDate, which sets the previous-week bounds used here.
                    List<FocusTimeInfo> mLastFocusWeekTimeInfoList = FocusTimeDbHelper.getInstance().queryWeekFocusedRecords(mContext, previousStartWeekDate, previousEndWeekDate);
                    if (mLastFocusWeekTimeInfoList != null && mLastFocusWeekTimeInfoList.size() != 0) {
                        for (FocusTimeInfo bean : mLastFocusWeekTimeInfoList) {
                            long useinfou = bean.getEndTime() - bean.getStartTime();
                            lastWeekFocusTime = lastWeekFocusTime + useinfou;
                        }
                    }
                    Logger2.info(TAG, "week 上周专注总时长 weekFocusTime: " + lastWeekFocusTime / 1000 / 60);
                    // If the fragment has no activity by now, the results stay in the fields and
                    // nothing is drawn.
                    if (getActivity() != null) {
                        List<ConcentrationRecordInfo> finalList = list1;
                        List<ConcentrationRecord> finalMNotFocusedWeekList = mNotFocusedWeekList;
                        // The whole report is treated as empty only when all three query results
                        // are non-null and empty; a null result counts as having data, so the
                        // report layout is shown.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 数据为空情况处理
                                if (finalList != null && finalList.size() == 0 && finalMNotFocusedWeekList != null && finalMNotFocusedWeekList.size() == 0 && mFocusWeekTimeInfoList != null && mFocusWeekTimeInfoList.size() == 0) {
                                    rlReport.setVisibility(View.GONE);
                                    rlReportEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    rlReport.setVisibility(View.VISIBLE);
                                    rlReportEmpty.setVisibility(View.GONE);
                                    //不专注数据为空情况
                                    if (finalMNotFocusedWeekList != null && finalMNotFocusedWeekList.size() != 0) {
                                        llHaveNotFocusData.setVisibility(View.VISIBLE);
                                        vsNotFocusEmpty.setVisibility(View.GONE);
                                    } else {
                                        llHaveNotFocusData.setVisibility(View.GONE);
                                        vsNotFocusEmpty.setVisibility(View.VISIBLE);
                                    }
                                    //APP时长为空情况
                                    if (appTimeList != null && appTimeList.size() != 0) {
                                        rvAppTime.setVisibility(View.VISIBLE);
                                        vsAppDurationEmpty.setVisibility(View.GONE);
                                    } else {
                                        rvAppTime.setVisibility(View.GONE);
                                        vsAppDurationEmpty.setVisibility(View.VISIBLE);
                                    }
                                    // Runs only on the non-empty path, after the sub-section empty
                                    // views are set, so the empty-report branch never configures
                                    // the chart.
                                    initWeekView();
                                }
                            }
                        });


                    } else {
                        Logger2.error(TAG, "day getActivity() is null ");

                    }
                }
            });
        }
    }

    /**
     * Passing null to highlightValue clears the chart's current highlight.
     */
    public void highlightValueRestore() {
        if (concentrationDataBar != null) {
            concentrationDataBar.highlightValue(null);
        }
    }

    /**
     * Handles the load-more row by flipping isShowMore and swapping the arrow, the label and the
     * adapter's list between the top three cards and all cards.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.ll_load_more) {
            // 行为点击
            if (isShowMore) {
                isShowMore = !isShowMore;
                ivMore.setImageDrawable(getResources().getDrawable(R.drawable.icsvg_public_arrowdown12));
                tvMore.setText(getResources().getString(R.string.concentration_open_more));
                focusBehaviorAdapter.setItems(topNotFocusBehaviorList);
            } else {
                isShowMore = !isShowMore;
                ivMore.setImageDrawable(getResources().getDrawable(R.drawable.icsvg_public_arrowup12));
                tvMore.setText(getResources().getString(R.string.concentration_close_more));
                focusBehaviorAdapter.setItems(notFocusBehaviorList);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Redraws every section from the fields already loaded, without querying again.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initWeekView();
    }

    /**
     * The default anchor is seven days before today, the same as originWeekDate; saved state takes
     * precedence. A new HandlerThread is started and the static handler is replaced each time.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentWeekDate = TimeUtils2.getCurrentDateString(false);
        currentWeekDate = getPreviousWeekDate(currentWeekDate);
        if (savedInstanceState != null) {
            currentWeekDate = savedInstanceState.getString(KEY_CURRENT_WEEK_DATE);
        }
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        sHandler = new BaseHandler(this, handlerThread.getLooper());
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Saves the anchor so a recreated fragment keeps the chosen week.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CURRENT_WEEK_DATE, currentWeekDate);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }


    /**
     * Sets the right axis label count from the largest daily total and passes the left axis a
     * value derived from the daily totals. Example: a largest total of 95 minutes uses the minute
     * unit, so unitUsageTime = 95. That is odd, so labelCount = 96 and maxLabelTime = 5,760,000
     * ms.
     */
    public void setMaxUnitLabel(YAxis mRightAxis, YAxis mLeftAxis) {
        long usageTime = getMaxValue();
        long usageTimeMin = getMinValue();
        int unit = getMaxValueUnit();
        long unitUsageTime = usageTime / unit;
        long remainderTime = unitUsageTime % 2;
        long labelCount = unitUsageTime + 1;
        // An even number of units gets two extra labels and an odd number gets one, so labelCount
        // is always even. Example: 2.5 hours gives 2 units, which is even, so labelCount = 4 and
        // maxLabelTime = 14,400,000 ms.
        if (remainderTime == 0) {
            labelCount = unitUsageTime + 2;
        }

        if (unitUsageTime == 60) {
            // 去掉标签辅助线
            labelCount = unitUsageTime;
        }
        long maxLabelTime = labelCount * unit; // 换算成毫秒
        mRightAxis.H(labelCount);

        // All recorded days are equal. With a nonzero smallest bar, the value is the spare units
        // times 0.5 or 30, times 100. Otherwise it is the headroom above the largest total
        // relative to that total, times 100.
        if (usageTime == usageTimeMin) {
            if (getBarEntiesMinValue() != 0) {
                if (unit == 60 * 1000) {
                    mLeftAxis.m0((float) (labelCount - unitUsageTime) * TIME_MIN_PERCENT * 100);
                } else {
                    mLeftAxis.m0((float) (labelCount - unitUsageTime) * TIME_HOUR_PERCENT * 100);
                }
            } else {
                mLeftAxis.m0((float) (maxLabelTime - usageTime) / usageTime * 100);
            }
        } else {
            // Example: totals between 30 and 95 minutes and no zero bar give (5,760,000 -
            // 5,700,000) / (5,700,000 - 1,800,000) * 100, which is about 1.54.
            if (getBarEntiesMinValue() != 0) {
                mLeftAxis.m0((float) (maxLabelTime - usageTime) / (usageTime - usageTimeMin) * 100);
            } else {
                mLeftAxis.m0((float) (maxLabelTime - usageTime) / usageTime * 100);
            }
        }

    }

    /**
     * Delivers messages from the worker looper to the fragment's handleMessage.
     */
    @NBSInstrumented
    public static class BaseHandler extends Handler {
        /**
         * Holds the fragment weakly, so a queued message does not keep a destroyed fragment
         * reachable.
         */
        private final WeakReference<ConcentrationRecordWeekFragment> mObject;

        public BaseHandler(ConcentrationRecordWeekFragment fragment, Looper looper) {
            super(looper);
            mObject = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the fragment has been collected, the message is dropped without any work.
            ConcentrationRecordWeekFragment object = mObject.get();
            if (object != null) {
                object.handleMessage(msg);
            }
        }
    }
}
