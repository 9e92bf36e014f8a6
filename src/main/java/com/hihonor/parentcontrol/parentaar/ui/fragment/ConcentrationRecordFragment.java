/*
 * Shows one day's concentration report and lets the user step back through the last seven days,
 * one day per tap. Each date change resets the per-day counters and lists, then posts message 100
 * with the date to a handler on a background HandlerThread. That handler passes the database
 * queries to TaskExecutor, which fills the fragment's counters, lists and focus total, builds time
 * segments, and then switches to the UI thread to toggle the empty states and call initDayView.
 * initDayView writes the score tile, the total time, the behavior counts with their connector
 * lines, the period picker and the list adapters from those shared fields, so it only makes sense
 * after a query pass has filled them. Picking a focus period in the popup redraws only the
 * progress bar and the sum-time text for that period.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.ConcentrationAction;
import com.hihonor.parentcontrol.parentaar.data.ConcentrationRecord;
import com.hihonor.parentcontrol.parentaar.data.ConcentrationRecordInfo;
import com.hihonor.parentcontrol.parentaar.data.FocusTimeInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.ConcentrationRecordDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.FocusTimeDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.NotFocusedRecordDbHelper;
import com.hihonor.parentcontrol.parentaar.helper.SightConcentrationHelper;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.activity.BaseActivity2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.AppDurationAdapter;
import com.hihonor.parentcontrol.parentaar.ui.adapter.ConcentrationBehaviorAdapter;
import com.hihonor.parentcontrol.parentaar.ui.adapter.DailyAttentionAdapter;
import com.hihonor.parentcontrol.parentaar.ui.bean.AppUsageItem;
import com.hihonor.parentcontrol.parentaar.ui.bean.CardHeaderInfo;
import com.hihonor.parentcontrol.parentaar.ui.view.horizontalprogressbar.HnHorizontalProgressChart;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.utils.AppInfoUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeSegmentUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.parentcontrol.parentaar.view.LineGraphView;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The worker task in handleMessage writes the fields below, and UI-thread methods read them.
 * resetDate clears them on the UI thread before each new query is posted.
 */
@NBSInstrumented
public class ConcentrationRecordFragment extends BaseConcentRecordFragment {

    /**
     * Bundle key under which onSaveInstanceState stores the displayed date and onCreate reads it
     * back.
     */
    private static final String KEY_CURRENT_DATE = "currentDate";

    private static final String TAG = "ConcentrationRecordFragment";

    /**
     * Holds every not-focused record of the displayed day as a card (app name, action text, HH:mm
     * time), in query order. The worker thread appends to it and resetDate clears it.
     */
    protected List<CardHeaderInfo> notFocusBehaviorList = new ArrayList<>();

    /**
     * Cards shown while the behavior list is expanded. showNotFocusList appends pages of
     * notFocusBehaviorList to it, and it is cleared when the list collapses or the date changes.
     */
    protected List<CardHeaderInfo> segmentBehaviorList = new ArrayList<>();

    /**
     * Copy of the page most recently sliced off notFocusBehaviorList. It is a copy because subList
     * is only a view over the backing list.
     */
    protected List<CardHeaderInfo> cacheBehaviorList = new ArrayList<>();

    /**
     * 1-based index of the next page that showNotFocusList takes. Page n covers items
     * (n-1)*pageLoadSize up to n*pageLoadSize.
     */
    protected int currentPage = 1;

    /**
     * Number of cards added per load-more tap.
     */
    protected int pageLoadSize = 20;

    /**
     * The first three cards of the day (see notFocusBehaviorSum), shown while the list is
     * collapsed.
     */
    protected List<CardHeaderInfo> topNotFocusBehaviorList = new ArrayList<>();

    /**
     * One entry per distinct package in the day's concentration records, built on the worker
     * thread.
     */
    protected List<AppUsageItem> appTimeList = new ArrayList<>();

    /**
     * Count of all not-focused records for the day, including records whose type matches none of
     * the six counters below.
     */
    protected int notFocusTimes = 0;

    /**
     * Per-action counts for the day. Each record increments at most one of these six, chosen by
     * its type in handleMessage.
     */
    protected int lookAroundTimes = 0;

    protected int leaveTheSeatTimes = 0;

    protected int yawnTimes = 0;

    protected int dozeOffTimes = 0;

    protected int lowerTheHeadTimes = 0;

    protected int raiseTheHeadTimes = 0;

    /**
     * Created on the first initConcentrationAdapter call; later calls only give it new items.
     */
    protected ConcentrationBehaviorAdapter focusBehaviorAdapter;

    protected AppDurationAdapter appTimeAdapter;

    /**
     * Static, so each onCreate replaces it. It reaches the fragment only through BaseHandler's
     * weak reference.
     */
    protected static BaseHandler sHandler;

    /**
     * Earliest selectable date, six days before today in yyyyMMdd form, which gives seven
     * selectable days counting today. Reaching it disables the previous button.
     */
    protected String originWeekDate;

    /**
     * 某日日期
     */
    public String currentDate;

    /**
     * Today in yyyyMMdd form, re-formatted by getCurrentDate. Reaching it disables the next
     * button.
     */
    public String parseCurrentDate;

    /**
     * Sum of (end - start) over the day's focus periods, in milliseconds. The worker task fills
     * it; the tile, total-time and sum-time views read it.
     */
    private long dayFocusTime = 0;

    private HwTextView mTvStudyStartTime;

    private HwTextView mTvStudyEndTime;

    private HwTextView mTvAttentionSumTime;

    private HwTextView tvTotalTimeTitle;

    private HnHorizontalProgressChart mProgressBar;

    private LinearLayout llFocusTimePeriod;

    private LinearLayout llOtherFocusTimePeriod;

    /**
     * Popup listing the day's focus periods. initView creates it, and each tap anchors it to
     * llFocusTimePeriod.
     */
    private HwListPopupWindow mListPop;

    private DailyAttentionAdapter periodAdapter;

    /**
     * True while the behavior list is fully expanded. showNotFocusList sets it on its last page,
     * and the collapse tap in onClick clears it.
     */
    private boolean isShowMore = false;

    /**
     * Raw not-focused records of the day, replaced by each query pass. They are also passed to
     * TimeSegmentUtils together with the focus periods.
     */
    private List<ConcentrationRecord> mNotFocusedDayList;

    /**
     * Focus periods of the day. The popup adapter shows them, and a popup position indexes into
     * this list.
     */
    private List<FocusTimeInfo> mFocusDayTimeInfoList;

    /**
     * Holds the text built by initAttentionTotalTimeView; the other span builders use local
     * variables.
     */
    private SpannableString spannableString;

    /**
     * The arguments bundle stays empty; the date comes from onCreate or from the saved state.
     */
    public static ConcentrationRecordFragment newInstance() {
        ConcentrationRecordFragment fragment = new ConcentrationRecordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handler on the fragment's background looper that forwards each message to the fragment. The
     * weak reference lets the fragment be collected while messages are still queued; messages that
     * arrive after that are dropped.
     */
    public static class BaseHandler extends Handler {
        private final WeakReference<ConcentrationRecordFragment> mObject;

        public BaseHandler(ConcentrationRecordFragment context, Looper looper) {
            super(looper);
            mObject = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            ConcentrationRecordFragment object = mObject.get();
            if (object != null) {
                object.handleMessage(msg);
            }
        }
    }

    /**
     * setDay(true) runs before the base class builds the view, so the day flag is already set
     * during super.onCreateView.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setDay(true);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * Runs after the base view exists. It finds the date text, works out the date bounds, then
     * calls initView, initData and the click setup in that order. initView must come first because
     * it creates mListPop and the text views that the query pass and initDayView write to.
     */
    @Override
    public void onCreateView() {
        super.onCreateView();

        dateTextView = mScrollView.findViewById(R.id.toast);

        // Blur binding is applied only when the fragment is showing and its activity is valid. The
        // cast assumes the host is a BaseActivity2.
        if (!isHidden() && isMenuVisible() && isActivityValid()) {
            ((BaseActivity2) getActivity()).bindHnBlurBasePattern(mScrollView, 3);
        }

        View titleLayout = mScrollView.findViewById(R.id.concentration_report_wrapper);
        HwTextView title = titleLayout.findViewById(R.id.title);
        title.setText(R.string.concentration_report_title);

        // Both bounds come from the same today string: parseCurrentDate is today and
        // originWeekDate is today minus six days.
        parseCurrentDate = getCurrentDate(TimeUtils2.getCurrentDateString(false));
        originWeekDate = TimeUtils2.getCurrentDateString(false);
        originWeekDate = getPreviousWeekDate(originWeekDate);

        initView();
        initData();
        // The header text depends only on currentDate, so setting it after initData posts the
        // query is fine.
        dateTextView.setText(TimeUtils2.formatDateWithWeekday(mContext, currentDate));
        onClickListener();
    }

    /**
     * dp转换为px
     *
     * @param dp      此值是dp值
     * @param context 需传进context来获取屏幕分辨率参数
     * @return
     */
    private int dpToPx(final int dp, final Context context) {
        // Example: 20 dp at density 2.75 gives Math.round(55.0) = 55 px.
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Sizes a connector LineGraphView to the height of its behavior row and passes it points from
     * a start height to the row's vertical center. lineFour picks the start: 0 starts 10 px above
     * the bottom with offset -3, 1 starts at the center with offset 0, and 2 starts 10 px from the
     * top with offset 3; any other value starts at 0. The method reads getHeight and getLeft,
     * which only hold real values after layout, so initNotFocusView calls it from a global layout
     * listener.
     */
    private void drawLine(View showView, LineGraphView mLineGraphView, int lineFour) {
        ViewGroup.LayoutParams layoutParams = mLineGraphView.getLayoutParams();
        layoutParams.height = showView.getHeight();
        mLineGraphView.setLayoutParams(layoutParams);
        boolean isRTLLayout = showView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int offset = 0;
        int viewX = showView.getLeft();
        int centerY = showView.getHeight() / 2;
        // In left-to-right layouts lineX sits 20 dp left of the row's left edge. In RTL, lineX is
        // 20 dp and viewX is 0 instead. Example: a row at left 300 px with density 3 gives lineX
        // 300 - 60 = 240.
        int lineX = viewX - dpToPx(20, mContext);
        if (isRTLLayout) {
            lineX = dpToPx(20, mContext);
            viewX = 0;
        }
        int startY;
        switch (lineFour) {
            case 0:
                startY = showView.getHeight() - 10;
                offset = -3;
                break;
            case 1:
                startY = centerY;
                break;
            case 2:
                offset = 3;
                startY = 10;
                break;
            default:
                startY = 0;
                break;
        }
        mLineGraphView.setPoints(10, startY, lineX, (float) centerY, viewX, (float) centerY, offset);
    }

    /**
     * Writes the day's total focus time into tvTotalTimeTitle as "H hourString M minuteString", or
     * only "M minuteString" under one hour, with the numbers in demibold, 1.5x size and primary
     * color. Example: dayFocusTime of 5,400,000 ms gives 90 minutes, so hour 1 and minute 30.
     */
    private void initAttentionTotalTimeView() {
        // Integer division drops the seconds: 119,999 ms becomes 1 minute.
        int time = (int) (dayFocusTime / 1000 / 60);
        int hour = time / 60;
        int minute = time % 60;
        String hourString = getResources().getQuantityString(R.plurals.simple_hour_card, hour, hour);
        String minuteString = getResources().getQuantityString(R.plurals.simple_min_card, minute, minute);
        StringBuilder stringBuilder = new StringBuilder();
        if (hour > 0) {
            stringBuilder.append(hour).append(" ").append(hourString).append(" ");
        }
        String duration = stringBuilder.append(minute).append(" ").append(minuteString).toString();
        // The span offsets assume the hour layout. With hour h of d digits and hourString of
        // length L, the text is h, a space, hourString, a space, then the minutes, so minuteBegin
        // = d + L + 2 is the first minute digit and hourBegin = d + L + 1 is the space before it.
        // Example: h = 1 and L = 4 give hourBegin 6 and minuteBegin 7, and minute 30 gives
        // minuteEnd 9.
        int hourBegin = String.valueOf(hour).length() + hourString.length() + 1;
        int minuteBegin = String.valueOf(hour).length() + hourString.length() + 2;
        int minuteEnd = String.valueOf(hour).length() + hourString.length() + 2 + String.valueOf(minute).length();

        spannableString = new SpannableString(duration);
        if (hour > 0) {
            spannableString.setSpan(
                    new TypefaceSpan(getString(R.string.magic_text_font_family_demibold)), 0, String.valueOf(hour).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new RelativeSizeSpan(1.5f), 0, String.valueOf(hour).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(
                            getResources().getColor(R.color.magic_color_text_primary)),
                    0, String.valueOf(hour).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Without an hour part the text starts at the minute digits, so the hour-layout
            // offsets are replaced. Kept as they were, they would reach past the end of the
            // shorter string and setSpan would reject them.
            hourBegin = 0;
            minuteBegin = 0;
            minuteEnd = String.valueOf(minute).length();
        }
        // This span starts at hourBegin, one character before minuteBegin, so in the hour layout
        // the demibold face also covers the separating space.
        spannableString.setSpan(
                new TypefaceSpan(getString(R.string.magic_text_font_family_demibold)),
                hourBegin, minuteEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new RelativeSizeSpan(1.5f), minuteBegin, minuteEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(
                        getResources().getColor(R.color.magic_color_text_primary)),
                minuteBegin, minuteEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTotalTimeTitle.setText(spannableString);
    }

    /**
     * Pushes the lists filled by the query pass into the three adapters, creating each adapter on
     * first use. The load-more row appears only when there are more than three behaviors, because
     * the collapsed list already holds the first three. On a refresh, the expanded state decides
     * whether the full list or the top three is shown, with the matching arrow and label.
     */
    private void initConcentrationAdapter() {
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
            if (isShowMore) {
                // An expanded refresh shows the whole notFocusBehaviorList, not the paged
                // segmentBehaviorList.
                focusBehaviorAdapter.setItems(notFocusBehaviorList);
                tvMore.setText(getResources().getString(R.string.concentration_close_more));
                ivMore.setImageDrawable(getResources().getDrawable(R.drawable.icsvg_public_arrowup12));
            } else {
                focusBehaviorAdapter.setItems(topNotFocusBehaviorList);
                tvMore.setText(getResources().getString(R.string.concentration_open_more));
                ivMore.setImageDrawable(getResources().getDrawable(R.drawable.icsvg_public_arrowdown12));
            }
        }
        // Popup adapter for the focus periods. mListPop must already exist, which initView
        // ensures.
        if (periodAdapter == null) {
            periodAdapter = new DailyAttentionAdapter(mContext);
            periodAdapter.setItems(mFocusDayTimeInfoList);
            mListPop.setAdapter(periodAdapter);
        } else {
            periodAdapter.setItems(mFocusDayTimeInfoList);
        }
    }

    /**
     * Clears the previous day's counters on the UI thread, then posts the date to the background
     * handler. The query pass appends to the shared lists, so skipping resetDate would mix two
     * days.
     */
    private void initData() {
        resetDate();
        Message msg = Message.obtain();
        msg.what = 100;
        msg.obj = currentDate;
        sHandler.sendMessage(msg);
    }

    /**
     * Wires the focus-period picker. The other-periods row is hidden only when there is exactly
     * one period; a null or empty list leaves it visible. Both listeners are set rather than
     * added, so repeated calls replace the earlier ones.
     */
    private void initDayProcess() {
        if (mFocusDayTimeInfoList != null && mFocusDayTimeInfoList.size() == 1) {
            llOtherFocusTimePeriod.setVisibility(View.GONE);
        } else {
            llOtherFocusTimePeriod.setVisibility(View.VISIBLE);
        }
        llFocusTimePeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Popup width is a fraction of the row: half in portrait, half in landscape above
                // 400 dpi, and a quarter otherwise. Example: a 1200 px row in landscape at 320 dpi
                // gives 300 px.
                int width = llFocusTimePeriod.getMeasuredWidth();
                int densityDpi = getResources().getConfiguration().densityDpi;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (densityDpi > 400) {
                        width = width / 2;
                    } else {
                        width = width / 4;
                    }
                } else {
                    width = width / 2;
                }
                float horizontalOffset = getResources().getDimension(R.dimen.cs_10_dp);
                mListPop.setWidth(width);
                mListPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                mListPop.setHorizontalOffset((int) horizontalOffset);
                mListPop.setAnchorView(llFocusTimePeriod);
                mListPop.setDropDownGravity(Gravity.END);
                mListPop.show();
            }
        });

        // Choosing a period shows its start and end times at once. It then queries that period's
        // not-focused records on TaskExecutor and returns to the UI thread to redraw the bar and
        // show the period's length as the sum time. The position indexes mFocusDayTimeInfoList as
        // it is at the moment of the tap.
        mListPop.setOnItemClickListener((parent, view, position, id) -> {
            mTvStudyStartTime.setText(TimeUtils2.formatTimeHHmm(mContext, mFocusDayTimeInfoList.get(position).getStartTime()));
            mTvStudyEndTime.setText(TimeUtils2.formatTimeHHmm(mContext, mFocusDayTimeInfoList.get(position).getEndTime()));
            mListPop.dismiss();

            String startTime = String.valueOf(mFocusDayTimeInfoList.get(position).getStartTime());
            String endTime = String.valueOf(mFocusDayTimeInfoList.get(position).getEndTime());
            Logger2.error(TAG, "setOnItemClickListener  startTime " + startTime + "  endTime " + endTime);
            // buildTimeSegments gets a one-element list, so the bar covers only the chosen period.
            List<FocusTimeInfo> focusTimeList = new ArrayList<>();
            focusTimeList.add(mFocusDayTimeInfoList.get(position));
            TaskExecutor.getInstance().submitRunnable(() -> {
                List<TimeSegmentUtils.TimeSegment> timeSegments = TimeSegmentUtils.buildTimeSegments(focusTimeList
                        , NotFocusedRecordDbHelper.getInstance().queryTimePeriodRecords(mContext, startTime, endTime));
                // The fragment may have been detached while the query ran; in that case nothing is
                // drawn.
                if (getActivity() == null) {
                    Logger2.error(TAG, "mListPop  getActivity is null");
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    // Example: a period from 0 to 2,700,000 ms has a length of 2,700,000 ms and is
                    // shown as 45 minutes.
                    long totalTime = mFocusDayTimeInfoList.get(position).getEndTime()
                            - mFocusDayTimeInfoList.get(position).getStartTime();
                    studyDurationTime(timeSegments);
                    Logger2.error(TAG, "setOnItemClickListener  totalTime " + totalTime);
                    setAttentionSumTime(totalTime);
                });
            });
        });
    }

    /**
     * Redraws every day view from the shared fields in a fixed order. It reads dayFocusTime,
     * score, the counters and the lists, so it needs a finished query pass, or on a configuration
     * change the values from the last pass.
     */
    private void initDayView() {
        initTileView();
        initAttentionTotalTimeView();
        initNotFocusView();
        initNotFocusTotalNumView();
        // The sum-time text starts as the whole day's focus time; choosing a single period later
        // overwrites it.
        setAttentionSumTime(dayFocusTime);
        initDayProcess();
        initConcentrationAdapter();
    }

    /**
     * Shows notFocusTimes as a large demibold number above the times label. The spans cover the
     * whole number string, so for 12 they run from offset 0 to 2.
     */
    private void initNotFocusTotalNumView() {
        String notFocusTotalNum = String.valueOf(notFocusTimes);
        View view = mScrollView.findViewById(R.id.not_focus_remind);
        HwImageView icon = view.findViewById(R.id.icon);
        icon.setImageDrawable(getResources().getDrawable(R.drawable.not_paying_attention_reminder));
        HwTextView title1 = view.findViewById(R.id.title1);
        HwTextView title2 = view.findViewById(R.id.title2);
        title2.setText(getString(R.string.number_of_times));
        TextView summary = view.findViewById(R.id.summary);
        summary.setText(R.string.not_focus_remind);

        SpannableString spannableString = new SpannableString(notFocusTotalNum);
        spannableString.setSpan(
                new TypefaceSpan(getString(R.string.magic_text_font_family_demibold)),
                0, notFocusTotalNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, notFocusTotalNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.magic_color_text_primary))
                , 0, notFocusTotalNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title1.setText(spannableString);
    }

    /**
     * Fills six behavior rows (lower head, raise head, look around, doze off, yawn, leave seat)
     * with an icon, a title and a count. Each row's connector line is drawn after the next layout
     * pass.
     */
    private void initNotFocusView() {
        View lowerTheHeadView = mScrollView.findViewById(R.id.not_focus_warning);
        LineGraphView lowerTheHeadLineGraphView = lowerTheHeadView.findViewById(R.id.low_head_line);
        View lowTheHead = lowerTheHeadView.findViewById(R.id.low_head);
        HwImageView iconLow = lowTheHead.findViewById(R.id.icon);
        iconLow.setImageDrawable(getResources().getDrawable(R.drawable.low_head));
        HwTextView titleLow = lowTheHead.findViewById(R.id.title);
        titleLow.setText(R.string.concentration_lower_the_head);
        HwTextView summaryLow = lowTheHead.findViewById(R.id.summary);
        summaryLow.setText(mContext.getResources().getString(R.string.times_count, lowerTheHeadTimes));

        LineGraphView lookUpTheHeadLineGraphView = lowerTheHeadView.findViewById(R.id.look_up_line);
        View lookUpTheHead = lowerTheHeadView.findViewById(R.id.look_up);
        HwImageView iconUp = lookUpTheHead.findViewById(R.id.icon);
        iconUp.setImageDrawable(getResources().getDrawable(R.drawable.look_up));
        HwTextView titleUp = lookUpTheHead.findViewById(R.id.title);
        titleUp.setText(R.string.concentration_raise_the_head);
        HwTextView summaryUp = lookUpTheHead.findViewById(R.id.summary);
        summaryUp.setText(mContext.getResources().getString(R.string.times_count, raiseTheHeadTimes));
        // The lower-head and raise-head rows are shown only when isConcentrationSupported returns
        // true for userId and imId. Their connector lines are drawn in either case.
        if (!BindAccountDbHelper.getInstance().isConcentrationSupported(userId, imId)) {
            lowTheHead.setVisibility(View.GONE);
            lookUpTheHead.setVisibility(View.GONE);
        } else {
            lowTheHead.setVisibility(View.VISIBLE);
            lookUpTheHead.setVisibility(View.VISIBLE);
        }

        LineGraphView lookAroundLineGraphView = lowerTheHeadView.findViewById(R.id.look_around_line);
        View lookAround = lowerTheHeadView.findViewById(R.id.look_around);
        HwImageView iconAround = lookAround.findViewById(R.id.icon);
        iconAround.setImageDrawable(getResources().getDrawable(R.drawable.look_around));
        HwTextView titleAround = lookAround.findViewById(R.id.title);
        titleAround.setText(R.string.concentration_look_around);
        TextView summaryAround = lookAround.findViewById(R.id.summary);
        summaryAround.setText(mContext.getResources().getString(R.string.times_count, lookAroundTimes));

        LineGraphView drowsinessLineGraphView = lowerTheHeadView.findViewById(R.id.drowsiness_line);
        View drowsiness = lowerTheHeadView.findViewById(R.id.drowsiness);
        HwImageView iconDrowsiness = drowsiness.findViewById(R.id.icon);
        iconDrowsiness.setImageDrawable(getResources().getDrawable(R.drawable.drowsiness));
        HwTextView titleDrowsiness = drowsiness.findViewById(R.id.title);
        titleDrowsiness.setText(R.string.concentration_doze_off);
        TextView summaryDrowsiness = drowsiness.findViewById(R.id.summary);
        summaryDrowsiness.setText(mContext.getResources().getString(R.string.times_count, dozeOffTimes));

        LineGraphView yawningLineGraphView = lowerTheHeadView.findViewById(R.id.yawning_line);
        View yawningTitle = lowerTheHeadView.findViewById(R.id.yawning);
        HwImageView iconYawning = yawningTitle.findViewById(R.id.icon);
        iconYawning.setImageDrawable(getResources().getDrawable(R.drawable.yawning));
        HwTextView titleYawn = yawningTitle.findViewById(R.id.title);
        titleYawn.setText(R.string.concentration_yawn);
        TextView summaryYawn = yawningTitle.findViewById(R.id.summary);
        summaryYawn.setText(mContext.getResources().getString(R.string.times_count, yawnTimes));

        LineGraphView notHumanLineGraphView = lowerTheHeadView.findViewById(R.id.no_human_line);
        View notHumanTitle = lowerTheHeadView.findViewById(R.id.no_human);
        HwImageView iconHuman = notHumanTitle.findViewById(R.id.icon);
        iconHuman.setImageDrawable(getResources().getDrawable(R.drawable.no_human));
        HwTextView titleHuman = notHumanTitle.findViewById(R.id.title);
        titleHuman.setText(R.string.concentration_leave_the_seat);
        HwTextView summaryHuman = notHumanTitle.findViewById(R.id.summary);
        summaryHuman.setText(mContext.getResources().getString(R.string.times_count, leaveTheSeatTimes));

        // In RTL languages the six icons are mirrored horizontally.
        if (CommonUtils2.isRtlLanguage()) {
            iconLow.setScaleX(-1f);
            iconUp.setScaleX(-1f);
            iconAround.setScaleX(-1f);
            iconDrowsiness.setScaleX(-1f);
            iconYawning.setScaleX(-1f);
            iconHuman.setScaleX(-1f);
        }

        // Row sizes are unknown until layout, so drawing waits for one global layout callback. The
        // listener removes itself first, so it fires once per initNotFocusView call. The rows are
        // drawn in pairs: the first two start low, the middle two at the center and the last two
        // high.
        ViewTreeObserver vto = notHumanTitle.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                notHumanTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        drawLine(lowTheHead, lowerTheHeadLineGraphView, 0);
                        drawLine(lookUpTheHead, lookUpTheHeadLineGraphView, 0);
                        drawLine(lookAround, lookAroundLineGraphView, 1);
                        drawLine(drowsiness, drowsinessLineGraphView, 1);
                        drawLine(yawningTitle, yawningLineGraphView, 2);
                        drawLine(notHumanTitle, notHumanLineGraphView, 2);
                    }
                });
            }
        });

    }

    /**
     * Fills the top tile. The peer comparison comes from the day's focus minutes; the summary text
     * and badge come from score, where a lower score ranks better. Example: 20 focus minutes picks
     * 0.9, and a score of 0.3 picks the second-best summary and badge.
     */
    private void initTileView() {
        Logger2.info(TAG, "queryDayConcentrationRecord " + score);
        int time = (int) (dayFocusTime / 1000 / 60);
        // Bands: 30 or more minutes gives 0.98, 15-29 gives 0.9, 8-14 gives 0.8 and 5-7 gives 0.6.
        // Under 5 minutes, concentration_focused_more is shown without a figure.
        if (time >= 30) {
            tvMoreThenShow.setText(mContext.getString(R.string.more_than_peers, mNumberFormat.format(0.98)));
        } else if (time >= 15 && time <= 29) {
            tvMoreThenShow.setText(mContext.getString(R.string.more_than_peers, mNumberFormat.format(0.9)));
        } else if (time >= 8 && time <= 14) {
            tvMoreThenShow.setText(mContext.getString(R.string.more_than_peers, mNumberFormat.format(0.8)));
        } else if (time >= 5 && time <= 7) {
            tvMoreThenShow.setText(mContext.getString(R.string.more_than_peers, mNumberFormat.format(0.6)));
        } else {
            tvMoreThenShow.setText(mContext.getString(R.string.concentration_focused_more));
        }
        // The score thresholds are inclusive upper bounds of 0.15, 0.32 and 0.49; anything above
        // 0.49 takes the poor summary.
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
     * Looks up the views that the query pass and initDayView later write to, and creates the
     * popup. It also sets the next button for the current date: disabled when the date is today,
     * enabled otherwise. It reads currentDate, so onCreate must already have set it.
     */
    private void initView() {
        View totalTime = mScrollView.findViewById(R.id.concentration_total_time);
        HwImageView icon = totalTime.findViewById(R.id.icon);
        icon.setImageDrawable(getResources().getDrawable(R.drawable.total_focus_time));
        tvTotalTimeTitle = totalTime.findViewById(R.id.title1);
        TextView summary = totalTime.findViewById(R.id.summary);
        summary.setText(getString(R.string.concentration_total_time));
        mTvStudyStartTime = view.findViewById(R.id.tv_study_start_time);
        mTvStudyEndTime = view.findViewById(R.id.tv_study_end_time);
        mTvAttentionSumTime = view.findViewById(R.id.tv_attention_sum_time);
        mListPop = new HwListPopupWindow(mContext);

        mProgressBar = view.findViewById(R.id.day_progressBar);
        llFocusTimePeriod = view.findViewById(R.id.ll_focus_time_period);
        llOtherFocusTimePeriod = view.findViewById(R.id.ll_other_focus_time_period);
        // This compares against today's raw string, while the click handlers compare against
        // parseCurrentDate; for a valid yyyyMMdd string the two are equal.
        if (currentDate.equals(TimeUtils2.getCurrentDateString(false))) {
            mLlReportSelectorNextContainer.setEnabled(false);
            setNextImageNotClickDrawable();
        } else {
            mLlReportSelectorNextContainer.setEnabled(true);
            setNextImageDrawable();
        }
    }

    /**
     * Day navigation. Each tap moves currentDate by one day, updates both buttons against the two
     * bounds, rewrites the date header and starts a new query pass. Previous is disabled on
     * reaching originWeekDate and next on reaching today, so only those seven days can be shown.
     */
    private void onClickListener() {
        mLlReportSelectorPreviousContainer.setOnClickListener(v -> {
            Logger2.error(TAG, "onClick->previous");
            currentDate = getPreviousDate(currentDate);
            if (currentDate.equals(originWeekDate)) {
                mLlReportSelectorPreviousContainer.setEnabled(false);
                setPreviousImageNotClickDrawable();
            }
            // Next is re-enabled once the date has moved off today.
            if (!currentDate.equals(parseCurrentDate)) {

                mLlReportSelectorNextContainer.setEnabled(true);
                setNextImageDrawable();
            }
            dateTextView.setText(TimeUtils2.formatDateWithWeekday(mContext, currentDate));
            initData();
        });
        mLlReportSelectorNextContainer.setOnClickListener(v -> {
            Logger2.error(TAG, "onClick->nextDate");
            currentDate = getNextDate(currentDate);
            // Any step forward away from the earliest day re-enables previous.
            if (!currentDate.equals(originWeekDate)) {
                mLlReportSelectorPreviousContainer.setEnabled(true);
                setPreviousImageDrawable();
            }
            if (currentDate.equals(parseCurrentDate)) {
                mLlReportSelectorNextContainer.setEnabled(false);
                setNextImageNotClickDrawable();
            }
            dateTextView.setText(TimeUtils2.formatDateWithWeekday(mContext, currentDate));
            initData();
        });
    }

    /**
     * Returns every per-day accumulator to its empty state and collapses the behavior list.
     * cacheBehaviorList and the two raw record lists are left alone because the next pass replaces
     * them.
     */
    private void resetDate() {
        notFocusTimes = 0;
        lookAroundTimes = 0;
        leaveTheSeatTimes = 0;
        yawnTimes = 0;
        dozeOffTimes = 0;
        lowerTheHeadTimes = 0;
        raiseTheHeadTimes = 0;
        dayFocusTime = 0;
        isShowMore = false;
        currentPage = 1;
        if (segmentBehaviorList != null) {
            segmentBehaviorList.clear();
        }
        if (notFocusBehaviorList != null) {
            notFocusBehaviorList.clear();
        }
        if (topNotFocusBehaviorList != null) {
            topNotFocusBehaviorList.clear();
        }
        if (appTimeList != null) {
            appTimeList.clear();
        }
    }

    /**
     * Writes a duration into mTvAttentionSumTime in the same styled form as the total-time view:
     * with at least one hour both numbers are enlarged, otherwise only the minutes are. Example:
     * 2,700,000 ms is 45 minutes and takes the minutes-only branch; 4,500,000 ms is 75 minutes,
     * giving hour 1 and minute 15.
     */
    private void setAttentionSumTime(long totalTime) {
        int time = (int) (totalTime / 1000) / 60;
        int hour = time / 60;
        int minute = time % 60;
        Logger2.error(TAG, "日专注总时长 hour: " + hour + "分钟 minutes " + time);
        if (hour > 0) {
            String hourString = getResources().getQuantityString(R.plurals.simple_hour_card, hour, hour);
            String minuteString = getResources().getQuantityString(R.plurals.simple_min_card, minute, minute);
            String duration = hour + " " + hourString + " " + minute + " " + minuteString;
            int hourBegin = String.valueOf(hour).length() + hourString.length() + 1;
            int minuteBegin = String.valueOf(hour).length() + hourString.length() + 2;
            int minuteEnd = String.valueOf(hour).length() + hourString.length() + 2 + String.valueOf(minute).length();

            SpannableString spannableString = new SpannableString(duration);
            spannableString.setSpan(
                    new TypefaceSpan(getString(R.string.magic_text_font_family_demibold)), 0, String.valueOf(hour).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new RelativeSizeSpan(1.5f), 0, String.valueOf(hour).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(
                            getResources().getColor(R.color.magic_color_text_primary)),
                    0, String.valueOf(hour).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new TypefaceSpan(getString(R.string.magic_text_font_family_demibold)),
                    hourBegin, minuteEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new RelativeSizeSpan(1.5f), minuteBegin, minuteEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(
                            getResources().getColor(R.color.magic_color_text_primary)),
                    minuteBegin, minuteEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAttentionSumTime.setText(spannableString);
        } else {
            Logger2.error(TAG, "setAttentionSumTime->  " + time);
            // Here hour is 0, so time equals the minute count and the span covers exactly its
            // digits.
            String duration = time + " " + getResources().getQuantityString(R.plurals.simple_min_card, time, time);

            SpannableString spannableString = new SpannableString(duration);
            spannableString.setSpan(
                    new TypefaceSpan(getString(R.string.magic_text_font_family_demibold)), 0, String.valueOf(time).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new RelativeSizeSpan(1.5f), 0, String.valueOf(time).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(
                            getResources().getColor(R.color.magic_color_text_primary)),
                    0, String.valueOf(time).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAttentionSumTime.setText(spannableString);
        }
    }

    /**
     * Hands the bar segments to the chart. The three lists run in parallel with one entry per bar,
     * and total is the sum of all segment lengths in milliseconds.
     */
    private void setProgressBar(int total, ArrayList<Float> valueCountList,
                                ArrayList<String> showStringList, ArrayList<Integer> itemStringBgColorList) {
        mProgressBar.setData(total, valueCountList, showStringList, itemStringBgColorList);
        mProgressBar.setFlashingTime(200);
        mProgressBar.setFirstEnter(false);
        mProgressBar.requestLayout();
    }

    /**
     * Appends the next page of behaviors to the expanded list. size is the number of full pages:
     * every tap before the last full page takes one whole page, and the final tap takes everything
     * left and marks the list expanded. Example: 45 cards give size 2, so the first tap adds cards
     * 0-19 and the second adds 20-44 and flips isShowMore. With 10 cards size is 0, so one tap
     * adds all ten.
     */
    private void showNotFocusList() {
        int size = notFocusBehaviorList.size() / pageLoadSize;
        if (currentPage < size) {
            cacheBehaviorList = new ArrayList<>(notFocusBehaviorList.subList((currentPage - 1) * pageLoadSize, currentPage * pageLoadSize));
            currentPage++;
            segmentBehaviorList.addAll(cacheBehaviorList);
            // The adapter now shows only the accumulated pages, replacing the top three.
            focusBehaviorAdapter.setItems(segmentBehaviorList);
        } else {
            cacheBehaviorList = new ArrayList<>(notFocusBehaviorList.subList((currentPage - 1) * pageLoadSize, notFocusBehaviorList.size()));
            segmentBehaviorList.addAll(cacheBehaviorList);
            focusBehaviorAdapter.setItems(segmentBehaviorList);
            isShowMore = !isShowMore;
            ivMore.setImageDrawable(getResources().getDrawable(R.drawable.icsvg_public_arrowup12));
            tvMore.setText(getResources().getString(R.string.concentration_close_more));
        }
    }

    /**
     * Turns the time segments into bars for the progress chart, merging each run of consecutive
     * segments with the same isLongGap value into one bar. A run of long-gap segments is labeled
     * attention_focus in magic_color_4; any other run is labeled attention_not_focus in
     * magic_color_11_500. An empty list gives an empty chart with total 0, and null draws nothing.
     */
    private void studyDurationTime(final List<TimeSegmentUtils.TimeSegment> mNotFocusedRecordInfos) {
        if (mNotFocusedRecordInfos == null) {
            Logger2.error(TAG, "studydurationTime notFocusedRecordInfos is null");
            return;
        }
        ArrayList<Float> valueCountList = new ArrayList<>();
        ArrayList<Integer> itemStringBgColorList = new ArrayList<>();
        ArrayList<String> showStringList = new ArrayList<>();

        long totalTime = 0;
        String stringTrue = mContext.getString(R.string.attention_focus);
        String stringFalse = mContext.getString(R.string.attention_not_focus);
        if (!mNotFocusedRecordInfos.isEmpty()) {
            boolean valueBoolean = mNotFocusedRecordInfos.get(0).isLongGap();
            long valueFirstLong = 0;
            // A bar is emitted only when the kind changes, with the run's length held in
            // valueFirstLong, and the last run is emitted after the loop. Trace: lengths of gap
            // 10, gap 5, other 3 and gap 4 give bars of 15 (focus), 3 (not focus) and 4 (focus),
            // with a total of 22.
            for (TimeSegmentUtils.TimeSegment recordInfo : mNotFocusedRecordInfos) {
                long time = recordInfo.getEnd() - recordInfo.getStart();
                totalTime += time;
                // consecutive segments of the same kind are merged into one bar item
                if (recordInfo.isLongGap()) {
                    if (valueBoolean) {
                        valueFirstLong += time;
                        continue;
                    }
                    valueCountList.add((float) valueFirstLong);
                    itemStringBgColorList.add(mContext.getResources().getColor(R.color.magic_color_11_500));
                    showStringList.add(stringFalse);
                    valueBoolean = true;
                } else {
                    if (!valueBoolean) {
                        valueFirstLong += time;
                        continue;
                    }
                    valueCountList.add((float) valueFirstLong);
                    itemStringBgColorList.add(mContext.getResources().getColor(R.color.magic_color_4));
                    showStringList.add(stringTrue);
                    valueBoolean = false;
                }
                valueFirstLong = time;
            }
            valueCountList.add((float) valueFirstLong);
            itemStringBgColorList.add(valueBoolean ? mContext.getResources().getColor(R.color.magic_color_4) : mContext.getResources().getColor(R.color.magic_color_11_500));
            showStringList.add(valueBoolean ? stringTrue : stringFalse);
        }
        Logger2.info(TAG, "studydurationTime totalTime " + totalTime + " mStrList size: " + showStringList.size());
        setProgressBar((int) totalTime, valueCountList, showStringList, itemStringBgColorList);
    }

    /**
     * Parses and re-formats a yyyyMMdd string, which normalizes it; the default lenient parsing
     * rolls out-of-range fields over. Input that cannot be parsed is logged and returned as is.
     */
    public String getCurrentDate(String s) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        try {
            Date current = df.parse(s);
            Calendar nextCalendar = Calendar.getInstance();
            nextCalendar.setTime(current);
            return df.format(nextCalendar.getTime());
        } catch (ParseException e) {
            Logger2.error(TAG, "getCurrentDate ParseException->  " + e);
            return s;
        }

    }

    /**
     * Returns the day after the input in yyyyMMdd form; Calendar.add rolls over month and year
     * ends. Input that cannot be parsed comes back unchanged, so the displayed date does not move.
     */
    public String getNextDate(String s) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        try {
            Date current = df.parse(s);
            Calendar nextCalendar = Calendar.getInstance();
            nextCalendar.setTime(current);
            nextCalendar.add(Calendar.DATE, 1);
            return df.format(nextCalendar.getTime());
        } catch (ParseException e) {
            Logger2.error(TAG, "getNextDate ParseException->  " + e);
            return s;
        }
    }

    /**
     * Returns the day before the input, with the same format and failure rule as getNextDate.
     */
    public String getPreviousDate(String s) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        try {
            Date current = df.parse(s);
            Calendar nextCalendar = Calendar.getInstance();
            nextCalendar.setTime(current);
            nextCalendar.add(Calendar.DATE, -1);
            return df.format(nextCalendar.getTime());
        } catch (ParseException e) {
            Logger2.error(TAG, "getPreviousDate ParseException->  " + e);
            return s;
        }
    }

    /**
     * Returns the date six days earlier, so the range from the result to the input spans seven
     * days.
     */
    public String getPreviousWeekDate(String s) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        try {
            Date current = df.parse(s);
            Calendar nextCalendar = Calendar.getInstance();
            nextCalendar.setTime(current);
            nextCalendar.add(Calendar.DATE, -6);
            return df.format(nextCalendar.getTime());
        } catch (ParseException e) {
            Logger2.error(TAG, "getPreviousWeekDate ParseException->  " + e);
            return s;
        }
    }

    /**
     * Entry point for the background handler. For message 100 it moves the work to TaskExecutor,
     * reads the day's score, app records, not-focused records and focus periods for the given
     * date, writes the shared fields, and then renders on the UI thread. The date comes from the
     * message, so a later change to currentDate does not affect this pass.
     */
    public void handleMessage(@NonNull Message msg) {
        if (msg.what == 100) {
            final String currentDate = (String) msg.obj;
            TaskExecutor.getInstance().submitRunnable(new Runnable() {
                @Override
                public void run() {
                    // score is written here off the UI thread and read by initTileView after the
                    // switch to the UI thread.
                    score = SightConcentrationHelper.getInstance().getFocusScore(currentDate);
                    List<ConcentrationRecordInfo> concentrationRecordInfoDayList = ConcentrationRecordDbHelper.getInstance().queryDay(mContext, currentDate);
                    if (concentrationRecordInfoDayList != null && concentrationRecordInfoDayList.size() != 0) {
                        // Groups the records by package name so that each app gets one list item.
                        // A repeated package calls setAppTime on the existing entry with that
                        // record's length.
                        Map<String, AppInfoEntity> packageNameMap = new HashMap<>();
                        for (ConcentrationRecordInfo concentrationRecordInfo : concentrationRecordInfoDayList) {
                            long currentStudyAppTime = concentrationRecordInfo.getEndTime() - concentrationRecordInfo.getStartTime();
                            String packageName = concentrationRecordInfo.getPackageName();
                            if (packageNameMap.containsKey(concentrationRecordInfo.getPackageName())) {
                                AppInfoEntity appTime = packageNameMap.get(packageName);
                                if (appTime != null) {
                                    appTime.setAppTime(currentStudyAppTime);
                                }
                            } else {
                                AppInfoEntity appTimeEntity = new AppInfoEntity();
                                appTimeEntity.setAppName(concentrationRecordInfo.getAppName());
                                appTimeEntity.setAppTime(currentStudyAppTime);
                                packageNameMap.put(packageName, appTimeEntity);
                            }
                        }
                        long appCount = 0;
                        for (Map.Entry<String, AppInfoEntity> entry : packageNameMap.entrySet()) {
                            String packageName = entry.getKey();
                            AppInfoEntity appTimeAndName = entry.getValue();
                            AppUsageItem item = new AppUsageItem();
                            // The icon comes from the app list cache first, and from AppInfoUtils
                            // only when the cache has none.
                            Drawable icon = AppListDbHelper.getInstance().getCachedIcon(packageName);
                            if (icon == null) {
                                icon = AppInfoUtils.getAppIcon(mContext, packageName);
                            }
                            item.setIcon(icon);
                            item.setName(appTimeAndName.getAppName());
                            item.setStartTime(appTimeAndName.getAppTime());
                            // appCount keeps adding across packages, so each item's duration is
                            // the running total up to and including that app, in HashMap iteration
                            // order, which is unspecified.
                            appCount += appTimeAndName.getAppTime();
                            item.setDuration(appCount);
                            appTimeList.add(item);
                        }
                        Logger2.error(TAG, "Day totalAppTime: " + appCount + "  appTimeList: " + appTimeList);
                    }
                    mNotFocusedDayList = NotFocusedRecordDbHelper.getInstance().queryDayRecords(mContext, currentDate);
                    if (mNotFocusedDayList != null && mNotFocusedDayList.size() != 0) {
                        // Only the first three records go into the collapsed preview; every record
                        // goes into the full list.
                        int notFocusBehaviorSum = 3;
                        for (int i = 0; i < mNotFocusedDayList.size(); i++) {
                            //专注行为轨迹统计
                            if (ConcentrationAction.LOOK_AROUND.getValue() == mNotFocusedDayList.get(i).getType()) {
                                lookAroundTimes++;
                            } else if (ConcentrationAction.LEAVE_THE_SEAT.getValue() == mNotFocusedDayList.get(i).getType()) {
                                leaveTheSeatTimes++;
                            } else if (ConcentrationAction.YAWN.getValue() == mNotFocusedDayList.get(i).getType()) {
                                yawnTimes++;
                            } else if (ConcentrationAction.DOZE_OFF.getValue() == mNotFocusedDayList.get(i).getType()) {
                                dozeOffTimes++;
                            } else if (ConcentrationAction.LOWER_THE_HEAD.getValue() == mNotFocusedDayList.get(i).getType()) {
                                lowerTheHeadTimes++;
                            } else if (ConcentrationAction.RAISE_THE_HEAD.getValue() == mNotFocusedDayList.get(i).getType()) {
                                raiseTheHeadTimes++;
                            }
                            // This count rises for every record, whatever its type.
                            notFocusTimes++;
                            String notFocusTime = TimeUtils2.formatTimeHHmm(mContext, mNotFocusedDayList.get(i).getRemindTime());
                            CardHeaderInfo cardHeaderInfo = new CardHeaderInfo();
                            cardHeaderInfo.setTitle(mNotFocusedDayList.get(i).getAppName());
                            cardHeaderInfo.setSubtitle(getString(ConcentrationAction.getStringResIdByValue(mNotFocusedDayList.get(i).getType())));
                            cardHeaderInfo.setFooter(notFocusTime);
                            if (i < notFocusBehaviorSum) {
                                topNotFocusBehaviorList.add(cardHeaderInfo);
                            }
                            notFocusBehaviorList.add(cardHeaderInfo);
                        }
                        Logger2.error(TAG, "day 日不专注总次数 notFocusTimes: " + notFocusTimes + "  不专注行为列表 notFocusBehaviorList: " + notFocusBehaviorList);
                    }
                    // Focus periods for the day; their lengths add up to dayFocusTime in
                    // milliseconds.
                    mFocusDayTimeInfoList = FocusTimeDbHelper.getInstance().queryDayFocusedRecords(mContext, currentDate);
                    if (mFocusDayTimeInfoList != null && mFocusDayTimeInfoList.size() != 0) {
                        for (FocusTimeInfo focusedRecordInfo : mFocusDayTimeInfoList) {
                            dayFocusTime += focusedRecordInfo.getEndTime() - focusedRecordInfo.getStartTime();
                        }
                        Logger2.error(TAG, "day 日专注总时长 dayFocusTimeShow: " + dayFocusTime / 1000 / 60);
                    }
                    // Segments are built from both lists even when either one is null or empty;
                    // TimeSegmentUtils decides what that yields.
                    final List<TimeSegmentUtils.TimeSegment> timeSegments = TimeSegmentUtils.buildTimeSegments(
                            mFocusDayTimeInfoList, mNotFocusedDayList);

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The empty layout replaces the report only when all three queries
                                // returned non-null empty lists; a null from any query keeps the
                                // report visible.
                                if (concentrationRecordInfoDayList != null && concentrationRecordInfoDayList.size() == 0
                                        && mNotFocusedDayList != null && mNotFocusedDayList.size() == 0
                                        && mFocusDayTimeInfoList != null && mFocusDayTimeInfoList.size() == 0) {
                                    rlReport.setVisibility(View.GONE);
                                    rlReportEmpty.setVisibility(View.VISIBLE);
                                    return;
                                }
                                rlReport.setVisibility(View.VISIBLE);
                                rlReportEmpty.setVisibility(View.GONE);

                                // Each section switches to its own empty view independently of the
                                // others.
                                if (mNotFocusedDayList == null || mNotFocusedDayList.size() == 0) {
                                    llHaveNotFocusData.setVisibility(View.GONE);
                                    vsNotFocusEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    llHaveNotFocusData.setVisibility(View.VISIBLE);
                                    vsNotFocusEmpty.setVisibility(View.GONE);
                                }

                                if (appTimeList == null || appTimeList.size() == 0) {
                                    rvAppTime.setVisibility(View.GONE);
                                    vsAppDurationEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    rvAppTime.setVisibility(View.VISIBLE);
                                    vsAppDurationEmpty.setVisibility(View.GONE);
                                }

                                if (mFocusDayTimeInfoList != null && mFocusDayTimeInfoList.size() > 0) {
                                    // The header times take the start of the last period and the
                                    // end of the first period, in query order.
                                    mTvStudyStartTime.setText(TimeUtils2.formatTimeHHmm(mContext, mFocusDayTimeInfoList.get(mFocusDayTimeInfoList.size() - 1).getStartTime()));
                                    mTvStudyEndTime.setText(TimeUtils2.formatTimeHHmm(mContext, mFocusDayTimeInfoList.get(0).getEndTime()));
                                }
                                studyDurationTime(timeSegments);
                                initDayView();
                                studyDurationTime(timeSegments);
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
     * The load-more row toggles. When the list is expanded it collapses to the top three and
     * resets paging; otherwise it adds the next page.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_load_more) {
            if (isShowMore) {
                isShowMore = !isShowMore;
                ivMore.setImageDrawable(getResources().getDrawable(R.drawable.icsvg_public_arrowdown12));
                tvMore.setText(getResources().getString(R.string.concentration_open_more));
                focusBehaviorAdapter.setItems(topNotFocusBehaviorList);
                // Paging restarts at page 1, so the next expand begins again with the first 20
                // cards.
                currentPage = 1;
                if (segmentBehaviorList != null) {
                    segmentBehaviorList.clear();
                }
            } else {
                showNotFocusList();
            }
        }
    }

    /**
     * Rebuilds all day views from the current fields so the text and connector lines match the new
     * layout; no new query is made.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initDayView();
    }

    /**
     * Starts from today, or from the date saved before recreation, then starts a new HandlerThread
     * and points the static handler at this fragment. This has to run before onCreateView, whose
     * initData posts to sHandler.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentDate = TimeUtils2.getCurrentDateString(false);
        if (savedInstanceState != null) {
            currentDate = savedInstanceState.getString(KEY_CURRENT_DATE);
        }
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        sHandler = new BaseHandler(this, handlerThread.getLooper());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Saves the displayed date so that recreation restores the same day.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CURRENT_DATE, currentDate);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
