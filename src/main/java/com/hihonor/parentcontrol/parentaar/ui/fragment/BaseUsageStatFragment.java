/*
 * Shows a child's device usage statistics in a daily or weekly view: a usage-time bar chart, an
 * unlock-count bar chart, a ranked app list and delay totals. Data arrives from outside through
 * the setData, setNewChildData, setAppUsageData and setAppDelayData entry points. The chart paths
 * store the last event, scale second-based lists to milliseconds where needed and hand them to
 * updateBarChart, which drives a BarChartGenerator; refreshData rebuilds the app list inside a
 * list that the adapter holds by reference. mIsNewChild, read once in onCreate, chooses between
 * two layouts: one sums several event series through parseUsageStatData and has a radio group for
 * controlled or whitelist apps, and the other uses the first, second and third data directly. The
 * spinner position kept in STATE_TYPE decides whether totals, totals minus background, or
 * background alone are charted and printed, and setIsWeek must run before the view is created.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppUsageEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.DelayUseEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.StrategyDataEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.TimeAllowEvent;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.presenter.AppListUsagePresenter;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.barchart.AverageLabelBarChart;
import com.hihonor.parentcontrol.parentaar.tools.barchart.BarChartGenerator;
import com.hihonor.parentcontrol.parentaar.tools.barchart.BarChartUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.activity.BaseActivity2;
import com.hihonor.parentcontrol.parentaar.ui.activity.UsageStatActivity;
import com.hihonor.parentcontrol.parentaar.ui.adapter.AppUsageStatAdapter;
import com.hihonor.parentcontrol.parentaar.utils.DisplayUtils;
import com.hihonor.parentcontrol.parentaar.utils.ListUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnbubble.widget.HnBubbleFrameLayout;
import com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwspinner.widget.HwSpinner;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Declared abstract, yet every method shown here is concrete. The class is also the spinner's item
 * listener, so onItemSelected below receives each change of the chart mode.
 */
@NBSInstrumented
public abstract class BaseUsageStatFragment extends Fragment
    implements AdapterView.OnItemSelectedListener {
  private static final int DIGIT_3 = 3;
  private static final int ITEM_VIEW_HEIGHT = 72;
  private static final int ITEM_DIVIDER_HEIGHT = 4;

  /**
   * Shared by all instances and set on the app list in setListViewHeightBasedOnChildren. Returning
   * true for ACTION_MOVE consumes drag events at the list, so the fully sized list does not scroll
   * itself, while taps and other actions pass through. A null event is left unconsumed.
   */
  private static View.OnTouchListener sListener = (view, event) -> {
    if (event == null) {
      return false;
    }
    return event.getAction() == MotionEvent.ACTION_MOVE;
  };

  /**
   * Built from getClass at runtime, so log lines from a subclass carry the subclass name rather
   * than this base class name.
   */
  private final String TAG = this.getClass().getName();
  /**
   * Attached to the root view in initView. Any touch on the panel clears bar highlights through
   * resetBarChat, and returning false lets the touch continue to children and to scrolling.
   */
  View.OnTouchListener mPanelTouchListener =
      (view, event) -> {
        resetBarChat();
        return false;
      };
  public HwScrollView mScrollView;
  private Context mContext;
  /**
   * Decided in onCreate from BindAccountDbHelper for the cached user and IM ids, before the view
   * exists. It selects which rank view is found, which items are hidden, which list getter
   * refreshData uses and whether setData forwards to setNewChildData.
   */
  private boolean mIsNewChild = false;
  /**
   * Spinner position. 0 charts totals, 1 charts totals minus background (getTimeList subtracts
   * backList), and any other value charts backList alone. Written by onItemSelected and reset to 0
   * by the setData paths.
   */
  private int STATE_TYPE = 0;
  private List<String> mQuesList;
  private HwSpinner mQuesSpinner;
  private LinearLayout mBackLayoutView;
  private LinearLayout mUsageTimeLayoutView;
  private ArrayAdapter<String> mArrayAdapter;
  private boolean mIsWeek;
  private int mCompareTime;
  private HwTextView mDailyUseTimeText;
  private HwTextView mSencondTimeText;
  private AverageLabelBarChart mUsageStatBarChart;
  private AverageLabelBarChart mUnlockStatBarChart;
  private BarChartGenerator mUsageStatGenerator;
  private BarChartGenerator mUnlockStatGenerator;
  private HwTextView mAppUsageText;
  private HwTextView mUnlockSecondText;
  private HwTextView mAverageTimeText;
  private HwTextView mUnlockFirstText;
  private HwTextView mUnlockDataTextView;
  private HwTextView mLineText;
  private HwTextView mAllDelayTimeValueText;
  private HwTextView mAllNumOfDelayValueText;
  /**
   * Whether the rank list shows every app. While false, refreshData cuts the list to its first
   * three entries. Only the load-more click toggles it.
   */
  private boolean isShowMore = false;
  private HwImageView loadMoreImage;
  private HwTextView loadMoreText;
  private View mUsageStatItem;
  private View mUnlockStatItem;
  private View mUsageRankItem;
  private View mUsageDelayItem;
  private View loadMore;
  private LinearLayout mSubtitleUsageTime;
  private HwRecyclerView mAppStatListView;
  private ViewStub mUsageRankNoData;
  private HnBubbleFrameLayout mHnBubbleFrameLayout;
  private HnBubbleFrameLayout mUnHnBubbleFrameLayout;
  private HnRadioGroup mRadioGroupInUsageStat;
  /**
   * Handed by reference to AppUsageStatAdapter in initItems, so refreshData and refreshIcon must
   * change this same instance. Assigning a new list here would detach the data from the adapter.
   */
  private List<AppUsageInfo> mAppUsageInfoList = new ArrayList<>();
  /**
   * Also shared with the adapter by reference. setAppDelayData clears and refills it in place for
   * the same reason.
   */
  private Map<String, List<Long>> mAppDelayCountMap = new HashMap<>();
  private AppUsageStatAdapter mAppStatAdapter;
  private long mUnlockTimes;
  private StrategyDataEvent mUsageStatEvent;
  private AppUsageEvent mAppUsageEvent;
  private DelayUseEvent mDelayUseEvent;
  private StrategyDataEvent mNewChildUsageStatEvent;
  /**
   * Read by parseUsageStatData, getListByEventNew, updateRankTitle and the choice of yesterday
   * values in refreshNewChildData. Only the radio group listener writes it.
   */
  private int mUsageStatCheckedType = 0; // 0-管控应用 1-白名单
  /**
   * Yesterday values come from index 5 of the daily lists. On the old path these are raw list
   * values: refreashData multiplies the background value by 1000 and uses the total as it is. On
   * the new-child path they are read after parseUsageStatData has already scaled to milliseconds.
   */
  private long mYesterdayTotal;
  private long mYesterdayBackTime;
  private long mYesterdayAlwaysAllowTotal;
  private long mYesterdayAlwaysAllowBackTime;
  /**
   * Created and registered in onCreate and unregistered in onDestroy, so its registration spans
   * the whole fragment lifetime.
   */
  private AppListUsagePresenter mPresenter;

  /**
   * Entry point for today's or this week's chart data. A null event is ignored, and a new-child
   * event goes to setNewChildData instead. Otherwise the first data feeds the usage chart with the
   * third data as background, the second data feeds the unlock chart, and the sums go to
   * updateTextView with compareTime as the change against yesterday.
   */
  public void setData(StrategyDataEvent event, int compareTime) {
    if (event == null) {
      Logger2.warn(TAG, "setData -> event null");
      return;
    }
    // Returns before mUsageStatEvent is touched, so the two paths keep separate stored events.
    if (mIsNewChild) {
      setNewChildData(event, compareTime);
      return;
    }
    // Stored so refreashData can redraw the same event when the spinner selection changes.
    mUsageStatEvent = event;
    mCompareTime = compareTime;
    Logger2.info(TAG, "setData -> set event");
    TimeAllowEvent usageTimeBarChartEvent = event.getFirstData();
    TimeAllowEvent unlockTimesBarChartEvent = event.getSecondData();
    TimeAllowEvent backTimeBarChartEvent = event.getThirdData();
    Logger2.info(TAG, "setData -> usageTimeBarChartEvent:" + usageTimeBarChartEvent);
    Logger2.info(TAG, "setData -> unlockTimesBarChartEvent:" + unlockTimesBarChartEvent);
    long sumOfTime = 0L;
    long sumOfUnlockTime = 0L;
    if (null != usageTimeBarChartEvent) {
      sumOfTime = usageTimeBarChartEvent.getSum();
      ArrayList<Integer> backList = null;
      if (null != backTimeBarChartEvent && null != backTimeBarChartEvent.getListY()) {
        ArrayList<Integer> backValueList = backTimeBarChartEvent.getListY();
        // 时间单位从秒转换成毫秒
        Logger2.info(TAG, "setData: backlist" + backValueList.toString());
        // nCopies pre-sizes the list so that set can write each index. For example, background
        // values [30, 90] become [30000, 90000].
        backList = new ArrayList<>(Collections.nCopies(backValueList.size(), 0));
        for (int i = 0; i < backValueList.size(); i++) {
          backList.set(i, backValueList.get(i) * 1000);
        }
        Logger2.info(TAG, "setData: backlist" + backList);
      } else {
        Logger2.info(TAG, "backTimeBarChartEvent null");
      }
      // Drawn with the current STATE_TYPE. When there is no background data, backList stays null.
      updateBarChart(
          mUsageStatGenerator,
          usageTimeBarChartEvent.getListX(),
          usageTimeBarChartEvent.getListY(),
          backList,
          STATE_TYPE);
    }
    // mUnlockTimes keeps the unlock sum. The unlock chart is never given a background list.
    if (null != unlockTimesBarChartEvent) {
      sumOfUnlockTime = unlockTimesBarChartEvent.getSum();
      mUnlockTimes = sumOfUnlockTime;
      updateBarChart(
          mUnlockStatGenerator,
          unlockTimesBarChartEvent.getListX(),
          unlockTimesBarChartEvent.getListY(),
          null,
          STATE_TYPE);
    }
    // Without background data, the spinner and the background column are hidden and the summary
    // column takes the full weight 1.0. With background data, the summary shrinks to weight 0.6
    // beside the visible background column. In both cases STATE_TYPE goes back to 0.
    if (null == backTimeBarChartEvent) {
      mQuesSpinner.setVisibility(View.GONE);
      LinearLayout.LayoutParams params =
          (LinearLayout.LayoutParams) mUsageTimeLayoutView.getLayoutParams();
      params.weight = 1.0f;
      STATE_TYPE = 0;
      mUsageTimeLayoutView.setLayoutParams(params);
      mBackLayoutView.setVisibility(View.GONE);
    } else {
      mQuesSpinner.setVisibility(View.VISIBLE);
      LinearLayout.LayoutParams params =
          (LinearLayout.LayoutParams) mUsageTimeLayoutView.getLayoutParams();
      params.weight = 0.6f;
      STATE_TYPE = 0;
      mUsageTimeLayoutView.setLayoutParams(params);
      mBackLayoutView.setVisibility(View.VISIBLE);
    }
    // The day view prints sumOfTime and the compareTime difference. The week view prints the daily
    // average and the seven-day sum.
    updateTextView(sumOfTime, sumOfUnlockTime, compareTime);
  }

  /**
   * 新设置方法
   *
   * @param value 数据
   */
  public void setNewChildData(StrategyDataEvent value, int compareTime) {
    // value must not be null because it is dereferenced at once; setData forwards here only after
    // its own null check. The usage chart is built by parseUsageStatData for the current radio
    // choice.
    mNewChildUsageStatEvent = value;
    mCompareTime = compareTime;
    Logger2.info(TAG, "setNewChildData -> set event");
    TimeAllowEvent unlockTimesBarChartEvent = value.getSecondData();
    Logger2.info(TAG, "setNewChildData -> unlockTimesBarChartEvent:" + unlockTimesBarChartEvent);
    long sumOfTime = 0L;
    long sumOfUnlockTime = 0L;
    // elapsedTime is already in milliseconds, so it reaches updateTextView without further
    // scaling.
    ParseDataResult parseDataResult = parseUsageStatData(value, mUsageStatCheckedType);
    sumOfTime = parseDataResult.getElapsedTime();
    ArrayList<Integer> valueListX = parseDataResult.getValueListX();
    ArrayList<Integer> valueListY = parseDataResult.getValueListY();
    ArrayList<Integer> backList = parseDataResult.getBackList();
    // If either the totals or the background list is missing, the usage chart is skipped entirely
    // and the previous bars stay in place.
    if (valueListY == null || backList == null) {
      Logger2.info(TAG, "setNewChildData: valueListY or backList is null");
    } else {
      updateBarChart(mUsageStatGenerator, valueListX, valueListY, backList, STATE_TYPE);
    }
    if (null != unlockTimesBarChartEvent) {
      sumOfUnlockTime = unlockTimesBarChartEvent.getSum();
      mUnlockTimes = sumOfUnlockTime;
      updateBarChart(
          mUnlockStatGenerator,
          unlockTimesBarChartEvent.getListX(),
          unlockTimesBarChartEvent.getListY(),
          null,
          STATE_TYPE);
    }
    // The new-child layout always shows the spinner and the background column with the 0.6 summary
    // weight, whatever data arrived.
    mQuesSpinner.setVisibility(View.VISIBLE);
    LinearLayout.LayoutParams params =
        (LinearLayout.LayoutParams) mUsageTimeLayoutView.getLayoutParams();
    params.weight = 0.6f;
    STATE_TYPE = 0;
    mUsageTimeLayoutView.setLayoutParams(params);
    mBackLayoutView.setVisibility(View.VISIBLE);
    updateTextView(sumOfTime, sumOfUnlockTime, compareTime);
  }

  /**
   * Records yesterday's totals for both radio choices. parseUsageStatData with type 0 fills
   * mYesterdayTotal and mYesterdayBackTime, and type 1 fills the always-allow pair, each from
   * index 5 of the millisecond lists. A list with fewer than six entries throws
   * IndexOutOfBoundsException, and a null list leaves the previous value.
   */
  public void setNewChildData(StrategyDataEvent event) {
    Logger2.info(TAG, "setNewChildData");
    ParseDataResult result = parseUsageStatData(event, 0);
    ArrayList<Integer> valueY = result.getValueListY();
    ArrayList<Integer> back = result.getBackList();
    if (back != null) {
      mYesterdayBackTime = back.get(5);
    }
    if (valueY != null) {
      mYesterdayTotal = valueY.get(5);
    }
    Logger2.info(
        TAG,
        "setData, backtime:" + mYesterdayBackTime + ", total:" + mYesterdayTotal);
    result = parseUsageStatData(event, 1);
    valueY = result.getValueListY();
    back = result.getBackList();
    if (back != null) {
      mYesterdayAlwaysAllowBackTime = back.get(5);
    }
    if (valueY != null) {
      mYesterdayAlwaysAllowTotal = valueY.get(5);
    }
  }

  /**
   * 设置昨天的数据
   *
   * @param event 数据
   */
  public void setData(StrategyDataEvent event) {
    // Only events whose data type is 7 are treated as yesterday's data; any other type returns
    // without changes.
    if (event == null) {
      Logger2.warn(TAG, "setData -> event null");
      return;
    }
    Logger2.error(TAG, "setData, type " + event.getDataType());
    if (event.getDataType() != 7) {
      return;
    }
    if (mIsNewChild) {
      setNewChildData(event);
      return;
    }
    Logger2.error(TAG, "setData");
    TimeAllowEvent usageTimeBarChartEvent = event.getFirstData();
    TimeAllowEvent backTimeBarChartEvent = event.getThirdData();
    // Index 5 is read in raw units here. A null list Y or a list shorter than six entries throws.
    if (backTimeBarChartEvent != null) {
      mYesterdayBackTime = backTimeBarChartEvent.getListY().get(5);
    }
    if (usageTimeBarChartEvent != null) {
      mYesterdayTotal = usageTimeBarChartEvent.getListY().get(5);
    }
    Logger2.error(
        TAG,
        "setData, backtime:" + mYesterdayBackTime + ", total:" + mYesterdayTotal);
  }

  /**
   * Old-path list choice: the week view reads the second event and the day view the first. A null
   * event or a missing sub-event yields a fresh empty list, never null, so refreshData can call
   * isEmpty directly.
   */
  private List<AppUsageInfo> getListByEvent(AppUsageEvent event) {
    if (event == null) {
      Logger2.error(TAG, "getListByButtonCode -> find null event");
      return new ArrayList<>();
    }
    if (mIsWeek) {
      if (event.getSecondEvent() != null) {
        return event.getSecondEvent().getAppList();
      }
    } else {
      if (event.getFirstEvent() != null) {
        return event.getFirstEvent().getAppList();
      }
    }
    return new ArrayList<>();
  }

  /**
   * New-child list choice by view and radio. Day with controlled apps reads the third event, day
   * with whitelist the fifth, week with controlled the fourth, and week with whitelist the sixth.
   * Missing data yields an empty list.
   */
  private List<AppUsageInfo> getListByEventNew(AppUsageEvent event) {
    if (event == null) {
      Logger2.error(TAG, "getListByButtonCode -> find null event");
      return new ArrayList<>();
    }
    if (mIsWeek) {
      if (mUsageStatCheckedType == 0) {
        if (event.getFourthEvent() != null) {
          return event.getFourthEvent().getAppList();
        }
      } else {
        if (event.getSixthEvent() != null) {
          return event.getSixthEvent().getAppList();
        }
      }
    } else {
      if (mUsageStatCheckedType == 0) {
        if (event.getThirdEvent() != null) {
          return event.getThirdEvent().getAppList();
        }
      } else {
        if (event.getFifthEvent() != null) {
          return event.getFifthEvent().getAppList();
        }
      }
    }
    return new ArrayList<>();
  }

  /**
   * Keeps the event for updateAppTime and the radio listener, then rebuilds the rank list. A null
   * value still reaches refreshData, where both getters turn it into an empty list.
   */
  public void setAppUsageData(AppUsageEvent value) {
    Logger2.debug(TAG, "setData -> get event");
    mAppUsageEvent = value;
    refreshData(mAppUsageEvent);
  }

  /**
   * The event is stored before the null check, so a null call clears mDelayUseEvent but leaves the
   * map and the text as they were. Otherwise the map shared with the adapter is refilled in place
   * and the delay text is refreshed.
   */
  public void setAppDelayData(DelayUseEvent value) {
    mDelayUseEvent = value;
    if (value == null) {
      Logger2.warn(TAG, "setAppDelayData -> event null");
      return;
    }
    if (!mAppDelayCountMap.isEmpty()) {
      mAppDelayCountMap.clear();
    }
    mAppDelayCountMap.putAll(mDelayUseEvent.getDelayUseMap());
    updateDelayTextView();
  }

  /**
   * Call this before onCreateView. initView passes mIsWeek by value into both generators, and
   * initDefaultBarChart sizes the placeholder chart from it.
   */
  public void setIsWeek(boolean isWeek) {
    mIsWeek = isWeek;
  }

  /**
   * Resolves a theme attribute to the resource id it refers to, following references. A null
   * context or an unresolved attribute gives 0.
   */
  private static int getResourceId(Context context, int textAppearanceId) {
    int textResource = 0;
    if (context != null) {
      TypedValue typedValue = new TypedValue();
      context.getTheme().resolveAttribute(textAppearanceId, typedValue, true);
      textResource = typedValue.resourceId;
    }
    return textResource;
  }

  /**
   * Picks the week or today counts from mDelayUseEvent, which setAppDelayData has already checked
   * for null. Time arrives in minutes and is multiplied by 60000; for example, 90 minutes becomes
   * 5,400,000 ms before formatting. Zero values leave the existing text untouched instead of
   * printing zero.
   */
  private void updateDelayTextView() {
    long total = 0L;
    long totalTime = 0L; // unit is minutes
    long todayNumDelay = mDelayUseEvent.getTodayUseCount();
    long todayTotalTime = mDelayUseEvent.getTodayUseTime();
    long weekNumDelay = mDelayUseEvent.getWeekUseCount();
    long weekTotalTime = mDelayUseEvent.getWeekUseTime();
    if (mIsWeek) {
      total = weekNumDelay;
      totalTime = weekTotalTime;
    } else {
      total = todayNumDelay;
      totalTime = todayTotalTime;
    }
    if (null != mAllDelayTimeValueText) {
      if (totalTime > 0) {
        mAllDelayTimeValueText.setText(TimeUtils2.formatElapsedTime(mContext, totalTime * 60000L));
      }
    }
    if (null != mAllNumOfDelayValueText) {
      if (total > 0) {
        // delay_count is formatted with the count as its argument.
        String count = mContext.getResources().getString(R.string.delay_count, total);
        mAllNumOfDelayValueText.setText(count);
      }
    }
  }

  /**
   * Builds the usage chart input for the new-child path. For type 0, the background list combines
   * the third and sixth data, and the charted totals combine the fourth data, that background list
   * and the fifth data. For any other type, the eighth data is the background, and the seventh
   * data combined with it gives the totals. Lists and the sum are then scaled to milliseconds.
   */
  private ParseDataResult parseUsageStatData(StrategyDataEvent event, int type) {
    TimeAllowEvent foregroundUsageTimeBarChartEvent = event.getFourthData();
    TimeAllowEvent foregroundUsageTimeBarChartEventSecond = event.getFifthData();
    TimeAllowEvent backUsageTimeBarChartEvent = event.getThirdData();
    TimeAllowEvent backUsageTimeBarChartEventSecond = event.getSixthData();
    TimeAllowEvent alwaysUsageTimeBarChartEvent = event.getSeventhData();
    TimeAllowEvent alwaysUsageTimeBarChartEventSecond = event.getEighthData();
    Logger2.info(
        TAG, "parseData -> foregroundUsageTimeBarChartEvent:" + foregroundUsageTimeBarChartEvent);
    ArrayList<Integer> valueListX = null;
    ArrayList<Integer> valueListY = null;
    long totalSum = 0L;
    ArrayList<Integer> backList = null;
    if (type == 0) {
      if (foregroundUsageTimeBarChartEvent != null) {
        valueListX = foregroundUsageTimeBarChartEvent.getListX();
      }
      if (backUsageTimeBarChartEvent != null && backUsageTimeBarChartEventSecond != null) {
        backList =
            ListUtils.sumLists(
                backUsageTimeBarChartEvent.getListY(), backUsageTimeBarChartEventSecond.getListY());
        // Example for type 0: background sums 30 and 20 plus foreground sums 100 and 50 give
        // totalSum 200, which is returned as 200000 ms.
        totalSum +=
            backUsageTimeBarChartEvent.getSum() + backUsageTimeBarChartEventSecond.getSum();
      }
      if (foregroundUsageTimeBarChartEvent != null && foregroundUsageTimeBarChartEventSecond != null) {
        valueListY =
            ListUtils.sumLists(
                ListUtils.sumLists(foregroundUsageTimeBarChartEvent.getListY(), backList),
                foregroundUsageTimeBarChartEventSecond.getListY());
        totalSum +=
            foregroundUsageTimeBarChartEvent.getSum()
                + foregroundUsageTimeBarChartEventSecond.getSum();
      }
    } else {
      if (alwaysUsageTimeBarChartEventSecond != null) {
        // Copied here so the in-place scaling below does not change the list held by the event.
        backList = new ArrayList<>(alwaysUsageTimeBarChartEventSecond.getListY());
        totalSum += alwaysUsageTimeBarChartEventSecond.getSum();
      }
      if (alwaysUsageTimeBarChartEvent != null) {
        valueListX = alwaysUsageTimeBarChartEvent.getListX();
        valueListY =
            ListUtils.sumLists(alwaysUsageTimeBarChartEvent.getListY(), backList);
        totalSum += alwaysUsageTimeBarChartEvent.getSum();
      }
    }
    if (valueListY != null) {
      // Values are in seconds up to this point. replaceAll multiplies in place, so [12, 0, 45]
      // becomes [12000, 0, 45000].
      valueListY.replaceAll(integer -> integer * 1000);
    }
    if (backList != null) {
      backList.replaceAll(integer -> integer * 1000);
    }
    return new ParseDataResult(totalSum * 1000L, valueListX, valueListY, backList);
  }

  /**
   * Redraws the usage chart and the headline for the stored new-child event after a spinner or
   * radio change. For STATE_TYPE 0, the parsed elapsed time and the full yesterday total are used.
   * For 1, both are reduced by their background part. For any other value, both switch to
   * background only.
   */
  public void refreshNewChildData() {
    Logger2.info(TAG, "refreshNewChildData");
    if (mNewChildUsageStatEvent == null) {
      Logger2.warn(TAG, "setData -> event null");
      return;
    }
    Logger2.info(TAG, "setData -> set event");
    ParseDataResult parseDataResult =
        parseUsageStatData(mNewChildUsageStatEvent, mUsageStatCheckedType);
    long sumOfTime = parseDataResult.getElapsedTime();
    ArrayList<Integer> valueListX = parseDataResult.getValueListX();
    ArrayList<Integer> valueListY = parseDataResult.getValueListY();
    ArrayList<Integer> backList = parseDataResult.getBackList();
    // milliseconds
    long curUsageTime = valueListY != null ? valueListY.stream().mapToLong(Integer::longValue).sum() : 0L;
    long curUsageBackTime = backList != null ? backList.stream().mapToLong(Integer::longValue).sum() : 0L;
    // The yesterday pair follows the radio choice. Controlled uses mYesterdayTotal and
    // mYesterdayBackTime; whitelist uses the always-allow pair set by setNewChildData.
    long curYesterdayTotal =
        mUsageStatCheckedType == 0 ? mYesterdayTotal : mYesterdayAlwaysAllowTotal;
    long curYesterdayBackTime =
        mUsageStatCheckedType == 0 ? mYesterdayBackTime : mYesterdayAlwaysAllowBackTime;
    // Example: charted totals summing to 50000 ms with background 10000 ms give 40000 ms. With
    // yesterday's 60000 and 15000, the comparison is 40000 - 45000 = -10000, shown as less than
    // yesterday by 10000.
    if (STATE_TYPE == 1) {
      sumOfTime = curUsageTime - curUsageBackTime;
      curYesterdayTotal = curYesterdayTotal - curYesterdayBackTime;
    } else if (STATE_TYPE != 0) {
      sumOfTime = curUsageBackTime;
      curYesterdayTotal = curYesterdayBackTime;
    }
    updateBarChart(mUsageStatGenerator, valueListX, valueListY, backList, STATE_TYPE);
    if (mIsWeek) {
      refreshWeekTextView(sumOfTime);
    } else {
      refreshTodayTextView(sumOfTime, sumOfTime - curYesterdayTotal);
    }
  }

  /**
   * 内容刷新
   */
  public void refreashData() {
    Logger2.info(TAG, "refreashData");
    if (mUsageStatEvent == null) {
      Logger2.warn(TAG, "setData -> event null");
      return;
    }
    Logger2.info(TAG, "setData -> set event");
    TimeAllowEvent usageTimeBarChartEvent = mUsageStatEvent.getFirstData();
    TimeAllowEvent backTimeBarChartEvent = mUsageStatEvent.getThirdData();
    if (null == backTimeBarChartEvent || null == usageTimeBarChartEvent) {
      return;
    }
    Logger2.info(TAG, "setData -> usageTimeBarChartEvent:" + usageTimeBarChartEvent);
    Logger2.info(TAG, "setData -> backTimeBarChartEvent:" + backTimeBarChartEvent);
    ArrayList<Integer> backValueList = backTimeBarChartEvent.getListY();
    ArrayList<Integer> backList = new ArrayList<>();
    for (int i = 0; i < backValueList.size(); i++) {
      backList.add(backValueList.get(i) * 1000);
    }
    long sumOfTime = 0L;
    long curYesterdayTotal = 0L;
    // Example: with a usage sum of 3600000 and a background sum of 600, STATE_TYPE 1 shows 3000000
    // ms and STATE_TYPE 2 shows 600000 ms.
    if (STATE_TYPE == 0) {
      sumOfTime = usageTimeBarChartEvent.getSum();
      curYesterdayTotal = mYesterdayTotal;
    } else if (STATE_TYPE == 1) {
      sumOfTime =
          usageTimeBarChartEvent.getSum() - (backTimeBarChartEvent.getSum() * 1000L);
      curYesterdayTotal = mYesterdayTotal - (mYesterdayBackTime * 1000L);
    } else {
      sumOfTime = backTimeBarChartEvent.getSum() * 1000L;
      curYesterdayTotal = mYesterdayBackTime * 1000L;
    }
    updateBarChart(
        mUsageStatGenerator,
        usageTimeBarChartEvent.getListX(),
        usageTimeBarChartEvent.getListY(),
        backList,
        STATE_TYPE);
    if (mIsWeek) {
      refreshWeekTextView(sumOfTime);
    } else {
      refreshTodayTextView(sumOfTime, sumOfTime - curYesterdayTotal);
    }
  }

  /**
   * A changeTime above zero picks the more-than string, and zero or below picks the less-than
   * string. The absolute value is formatted, so -10000 shows 10000 with the less-than wording.
   */
  private void refreshTodayTextView(long total, long changeTime) {
    Logger2.info(TAG, "updateTextView -> isWeek:" + mIsWeek);
    Logger2.info(TAG, "updateTextView -> set mDailyUseTimeText:" + total);
    if (null != mDailyUseTimeText) {
      mDailyUseTimeText.setText(getTimeSpanText(total));
    }
    if (null != mSencondTimeText) {
      int moreThanYesterday =
          (changeTime > 0L)
              ? R.string.more_than_yesterday
              : R.string.less_than_yesterday;
      String compareTimeText =
          mContext
              .getResources()
              .getString(
                  moreThanYesterday, " " + getTimeSpanText(Math.abs(changeTime)));
      mSencondTimeText.setText(compareTimeText);
    }
  }

  /**
   * Integer division by 7 gives the daily average and drops the remainder; 70000006 ms becomes
   * 10000000 ms.
   */
  private void refreshWeekTextView(long total) {
    Logger2.debug(TAG, "updateTextView -> isWeek:" + mIsWeek);
    Logger2.debug(TAG, "updateTextView -> set mDailyUseTimeText:" + total);
    if (null != mDailyUseTimeText) {
      mDailyUseTimeText.setText(
          mContext
              .getResources()
              .getString(
                  R.string.card_data_daily_average,
                  " " + getTimeSpanText(total / 7L)));
    }
    if (null != mSencondTimeText) {
      mSencondTimeText.setText(
          mContext
              .getResources()
              .getString(
                  R.string.card_data_seven_days,
                  " " + getTimeSpanText(total)));
    }
  }

  /**
   * 刷新图标
   *
   * @param packageName 数据
   * @param icon 数据
   */
  public void refreshIcon(String packageName, Drawable icon) {
    // An empty package name or a null icon is ignored. The first row whose package name equals
    // packageName receives the icon, and that row position is redrawn.
    if (TextUtils.isEmpty(packageName) || icon == null) {
      return;
    }
    int index = 0;
    for (int i = 0; i < mAppUsageInfoList.size(); i++) {
      AppUsageInfo appUsageInfo = mAppUsageInfoList.get(i);
      if (appUsageInfo.getPackageName().equals(packageName)) {
        Logger2.info(TAG, "usage refreshIcon  update icon");
        appUsageInfo.setIcon(icon);
        index = i;
        break;
      }
    }
    mAppStatAdapter.notifyItemChanged(index);
  }

  /**
   * Returns an empty builder when mContext is null. Zero is shown as the no_use string at 21 sp;
   * any other millisecond value is laid out by TimeUtils2.appendTimeSpan.
   */
  private SpannableStringBuilder getTimeSpanText(long time) {
    SpannableStringBuilder builder = new SpannableStringBuilder("");
    if (null == mContext) {
      Logger2.error(TAG, "getTimeSpanText -> get null context");
      return builder;
    }
    if (0 == time) {
      int textSize = BarChartUtils.spToPx(mContext, 21.0f);
      TimeUtils2.appendSizedSpan(builder, mContext.getString(R.string.no_use), textSize);
    } else {
      TimeUtils2.appendTimeSpan(mContext, builder, time);
      Logger2.info(TAG, "textSpan:" + builder.toString());
    }
    return builder;
  }

  /**
   * Rebuilds the rank list inside the list the adapter already holds: it clears the list, refills
   * it from the selected event list, notifies the adapter and recomputes the height. It relies on
   * initItems having set loadMore, mAppStatListView and mAppStatAdapter. An empty source hides the
   * whole rank card on the old path, but keeps it with the empty-state stub on the new path.
   */
  private void refreshData(AppUsageEvent event) {
    if (!mAppUsageInfoList.isEmpty()) {
      mAppUsageInfoList.clear();
    }
    List<AppUsageInfo> showAppUsageInfoList =
        mIsNewChild ? getListByEventNew(event) : getListByEvent(event);
    if (mIsNewChild) {
      updateRankTitle();
    }
    if (showAppUsageInfoList.isEmpty()) {
      if (mIsNewChild) {
        mUsageRankItem.setVisibility(View.VISIBLE);
        mUsageRankNoData.setVisibility(View.VISIBLE);
        loadMore.setVisibility(View.GONE);
        mAppStatListView.setVisibility(View.GONE);
      } else {
        mUsageRankItem.setVisibility(View.GONE);
      }
      Logger2.warn(TAG, "refreshData -> set UsageRankItem gone");
      return;
    }
    mUsageRankNoData.setVisibility(View.GONE);
    mAppStatListView.setVisibility(View.VISIBLE);
    mUsageRankItem.setVisibility(View.VISIBLE);
    if (mAppStatAdapter != null) {
      // Whitelist mode asks the adapter to show plain names.
      mAppStatAdapter.setShowPlainName(mUsageStatCheckedType != 0);
    }
    // Lists longer than three get the load-more control. While collapsed, only the first three are
    // kept, so 5 apps show 3 until isShowMore is true. subList is only a view, but addAll below
    // copies its items into mAppUsageInfoList.
    if (showAppUsageInfoList.size() <= 3) {
      loadMore.setVisibility(View.GONE);
    } else {
      loadMore.setVisibility(View.VISIBLE);
      if (!isShowMore) {
        showAppUsageInfoList = showAppUsageInfoList.subList(0, 3);
      }
    }

    mAppUsageInfoList.addAll(showAppUsageInfoList);
    mAppStatAdapter.notifyDataSetChanged();
    setListViewHeightBasedOnChildren(mAppStatAdapter);
  }

  /**
   * 联动更新数据
   *
   * @param packageName 包名
   * @param time 时间
   */
  public void updateAppTime(String packageName, int time, int fore, int back) {
    // Applies one app's new times to the stored event, then redraws the list on the UI thread, so
    // it may be called from any thread. Nothing happens before setAppUsageData has supplied an
    // event. The event is updated even when the fragment has no activity, so the change stays for
    // the next refresh.
    if (mAppUsageEvent == null) {
      Logger2.warn(TAG, "updateAppTime -> mAppUsageEvent is null");
      return;
    }
    mAppUsageEvent.updateAppUsage(packageName, time, fore, back);
    if (getActivity() == null) {
      return;
    }
    getActivity()
        .runOnUiThread(
            new Runnable() {
              public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

              @Override
              public void run() {
                // The pre and suf calls bracket the work for the NBS instrumentation library, and
                // refreshData runs between them.
                NBSRunnableInstrumentation.preRunMethod(this);
                refreshData(mAppUsageEvent);
                NBSRunnableInstrumentation.sufRunMethod(this);
              }
            });
  }

  /**
   * Formats delay_app_times with the ranking title and either the controlled or the whitelist
   * label, so the rank card names the group the radio group selected.
   */
  private void updateRankTitle() {
    HwTextView title = mUsageRankItem.findViewById(R.id.title_left);
    String usageRank = mContext.getString(R.string.delay_app_times);
    String originalStr = mContext.getString(R.string.controlled);
    String titleStr = mContext.getString(R.string.use_ranking_of_applications);
    if (mUsageStatCheckedType == 1) {
      originalStr = mContext.getString(R.string.main_setting_whitelist_title);
    }
    String updateStr = String.format(usageRank, titleStr, originalStr);
    if (title != null) {
      title.setText(updateStr);
    }
  }

  /**
   * Sizes the list to show every row without scrolling of its own: the height is the item count
   * times 72 dp, less 1 dp. At a density of 3, three rows give 3 × 216 − 3 = 645 px. The touch
   * listener then blocks move events on the list.
   */
  private void setListViewHeightBasedOnChildren(AppUsageStatAdapter appStatAdapter) {
    if (mAppStatListView == null) {
      return;
    }
    int totalHeight = appStatAdapter.getItemCount() * DisplayUtils.dp2px(mContext, ITEM_VIEW_HEIGHT);
    ViewGroup.LayoutParams params = mAppStatListView.getLayoutParams();
    params.height = totalHeight - DisplayUtils.dp2px(mContext, 1);
    mAppStatListView.setFocusable(false);
    mAppStatListView.setLayoutParams(params);
    mAppStatListView.setOnTouchListener(sListener);
  }

  /**
   * The new-child layout hides the old app usage summary inside the usage card.
   */
  private void hiddenSomeOldItems() {
    View appUsageSummary = mUsageStatItem.findViewById(R.id.app_usage_summary);
    appUsageSummary.setVisibility(View.GONE);
  }

  /**
   * The old layout hides the radio group and the delay card.
   */
  private void hiddenSomeNewItems() {
    View radioGroupInUsageStat =
        mUsageStatItem.findViewById(R.id.usage_main_radio_group_linear);
    radioGroupInUsageStat.setVisibility(View.GONE);
    mUsageDelayItem.setVisibility(View.GONE);
  }

  /**
   * Looks up child views only in cards that are visible at this moment. initView therefore makes
   * the rank card visible first; otherwise loadMore, the list and the adapter stay null and
   * refreshData would throw. The rank card is hidden again right away, until refreshData shows it
   * with data.
   */
  private void initItems() {
    HwTextView titleLeftInUsageStat = null;
    HwTextView subTitleLeftInUsageStat = null;
    HwTextView titleLeftInUsageRank = null;
    HwTextView titleLeftInUnlockStat = null;
    HwTextView titleLeftInDelayStat = null;

    if (mUsageStatItem != null && mUsageStatItem.getVisibility() == View.VISIBLE) {
      titleLeftInUsageStat = mUsageStatItem.findViewById(R.id.title_left);
      mDailyUseTimeText = mUsageStatItem.findViewById(R.id.daily_used_time_text);
      mSencondTimeText = mUsageStatItem.findViewById(R.id.second_text);
    }
    if (mSubtitleUsageTime != null && mSubtitleUsageTime.getVisibility() == View.VISIBLE) {
      subTitleLeftInUsageStat = mSubtitleUsageTime.findViewById(R.id.title_left);
    }
    if (mUsageRankItem != null && mUsageRankItem.getVisibility() == View.VISIBLE) {
      mUsageRankItem.setVisibility(View.GONE);
      titleLeftInUsageRank = mUsageRankItem.findViewById(R.id.title_left);
      loadMore = mUsageRankItem.findViewById(R.id.load_more);
      loadMoreText = mUsageRankItem.findViewById(R.id.tv_load_more);
      loadMoreImage = mUsageRankItem.findViewById(R.id.iv_more);
      // The click flips isShowMore, swaps the text and the arrow, and asks the host activity to
      // refresh. The list itself is cut again only when refreshData next runs.
      loadMore.setOnClickListener(
          view -> {
            if (view == null) {
              NBSActionInstrumentation.onClickEventExit();
              return;
            }
            if (loadMoreImage == null) {
              NBSActionInstrumentation.onClickEventExit();
              return;
            }
            if (loadMoreText == null) {
              NBSActionInstrumentation.onClickEventExit();
              return;
            }
            Logger2.info(TAG, "onClick -> show more");
            if (isShowMore) {
              isShowMore = false;
              loadMoreText.setText(getResources().getString(R.string.concentration_open_more));
              loadMoreImage.setImageDrawable(
                  ContextCompat.getDrawable(mContext, R.drawable.icsvg_public_arrowdown12));
              getStatisticInfo();
            } else {
              isShowMore = true;
              loadMoreText.setText(getResources().getString(R.string.concentration_close_more));
              loadMoreImage.setImageDrawable(
                  ContextCompat.getDrawable(mContext, R.drawable.icsvg_public_arrowup12));
              getStatisticInfo();
            }
            NBSActionInstrumentation.onClickEventExit();
          });
      mAppStatListView = mUsageRankItem.findViewById(R.id.app_stat_list);
      mUsageRankNoData = mUsageRankItem.findViewById(R.id.vs_not_focus_app_stat_empty);
      mAppStatListView.setVerticalScrollBarEnabled(false);
      mAppStatListView.setLayoutManager(new LinearLayoutManager(mContext));
      if (mAppUsageInfoList == null) {
        mAppUsageInfoList = new ArrayList<>();
      }
      if (mAppDelayCountMap == null) {
        mAppDelayCountMap = new HashMap<>();
      }
      // The adapter shares mAppUsageInfoList and mAppDelayCountMap by reference, which is why
      // later updates change them in place.
      mAppStatAdapter = new AppUsageStatAdapter(mContext, mAppUsageInfoList, mAppDelayCountMap);
      mAppStatListView.setAdapter(mAppStatAdapter);
    }

    if (mUnlockStatItem != null && mUnlockStatItem.getVisibility() == View.VISIBLE) {
      titleLeftInUnlockStat = mUnlockStatItem.findViewById(R.id.title_left);
      mUnlockSecondText = mUnlockStatItem.findViewById(R.id.unlock_second_text);
      mAverageTimeText = mUnlockStatItem.findViewById(R.id.average_time_text);
      mUnlockFirstText = mUnlockStatItem.findViewById(R.id.unlock_first_text);
    }

    if (mUsageDelayItem != null && mUsageDelayItem.getVisibility() == View.VISIBLE) {
      titleLeftInDelayStat = mUsageDelayItem.findViewById(R.id.title_left);
      mAllDelayTimeValueText = mUsageDelayItem.findViewById(R.id.delayed_totaltime);
      mAllNumOfDelayValueText = mUsageDelayItem.findViewById(R.id.delayed_count_number);
    }

    if (titleLeftInUsageStat != null) {
      titleLeftInUsageStat.setText(
          mContext.getResources().getString(R.string.usage_statistics).toUpperCase(Locale.getDefault()));
    }

    if (subTitleLeftInUsageStat != null) {
      subTitleLeftInUsageStat.setText(
          mContext.getResources().getString(R.string.app_usage_time).toUpperCase(Locale.getDefault()));
    }

    if (titleLeftInUsageRank != null) {
      titleLeftInUsageRank.setText(
          mContext.getResources()
              .getString(R.string.use_ranking_of_applications)
              .toUpperCase(Locale.getDefault()));
    }

    if (titleLeftInUnlockStat != null) {
      titleLeftInUnlockStat.setText(
          mContext.getResources().getString(R.string.unlock_statistics).toUpperCase(Locale.getDefault()));
    }

    if (titleLeftInDelayStat != null) {
      titleLeftInDelayStat.setText(
          mContext.getResources().getString(R.string.delay_statistics_new));
    }
    // Starts every headline at zero. A time of 0 prints the no_use text, and a comparison of 0
    // takes the less-than wording.
    updateTextView(0, 0, 0);
  }

  /**
   * Fills both charts with placeholder points before data arrives: 7 for the week view and 24 for
   * the day view, all with value 0.
   */
  private void initDefaultBarChart() {
    int totalLen;
    if (mIsWeek) {
      totalLen = 7;
    } else {
      totalLen = 24;
    }
    ArrayList<Integer> valueListX = BarChartUtils.getRangeIndices(totalLen);
    ArrayList<Integer> valueListY = BarChartUtils.getScaleValues(totalLen, 0);
    if (null != mUsageStatGenerator) {
      updateBarChart(mUsageStatGenerator, valueListX, valueListY, null, STATE_TYPE);
    }
    if (null != mUnlockStatGenerator) {
      updateBarChart(mUnlockStatGenerator, valueListX, valueListY, null, STATE_TYPE);
    }
  }

  /**
   * Asks the hosting UsageStatActivity to refresh child mode. With any other host, or a null
   * context, it does nothing.
   */
  private void getStatisticInfo() {
    if (mContext != null && mContext instanceof UsageStatActivity) {
      ((UsageStatActivity)mContext).refreshChildMode();
    }
  }

  /**
   * Derives the values that set the chart maximum, according to STATE_TYPE. 0 returns a copy of
   * orgList. 1 subtracts backList by index, so [5000, 8000] with [1000, 2000] gives [4000, 6000].
   * Any other value copies backList. When backList is shorter, the remaining places stay 0: [5000,
   * 8000, 3000] with [1000, 2000] gives [4000, 6000, 0]. A null backList returns orgList for 1 and
   * all zeros otherwise.
   */
  private List<Integer> getTimeList(List<Integer> orgList, List<Integer> backList) {
    if (orgList == null) {
      return null;
    }
    List<Integer> result = new ArrayList<>(Collections.nCopies(orgList.size(), 0));
    if (STATE_TYPE == 0) {
      return new ArrayList<>(orgList);
    } else if (STATE_TYPE == 1) {
      if (backList == null) {
        return new ArrayList<>(orgList);
      }
      for (int i = 0; i < orgList.size(); i++) {
        if (i >= backList.size()) {
          return result;
        }
        result.set(i, orgList.get(i) - backList.get(i));
      }
    } else {
      if (backList == null) {
        return result;
      }
      for (int i = 0; i < orgList.size(); i++) {
        if (i >= backList.size()) {
          return result;
        }
        result.set(i, backList.get(i));
      }
    }
    return result;
  }

  /**
   * Sets the labels, scale and data on one generator, then redraws it. It returns early if the
   * generator or either list is null. The maximum comes from getTimeList under the current
   * STATE_TYPE, so valueListY must not be empty, because Collections.max throws on an empty list.
   */
  private void updateBarChart(
      BarChartGenerator generator,
      ArrayList<Integer> valueListX,
      ArrayList<Integer> valueListY,
      ArrayList<Integer> backList,
      int type) {
    int stepMillis;
    if (generator == null || valueListX == null || valueListY == null) {
      Logger2.error(TAG, "updateBarChart -> get null params");
      return;
    }
    ArrayList<String> size = BarChartUtils.getTimeLabels(mContext);
    generator.setXLabels(mIsWeek ? BarChartUtils.getWeekLabels(mContext) : size);
    int maxValue = Collections.max(getTimeList(valueListY, backList));
    ArrayList<String> durationLabels = BarChartUtils.getDurationLabels(mContext, maxValue);
    stepMillis = BarChartUtils.getStepMillis(maxValue);
    // Case 2 switches the axis to count labels with an even-rounded step. Cases 0 and 1 keep the
    // duration labels and the step computed above. initView builds the unlock generator with 2 and
    // the usage generator with 0.
    switch (generator.getBubbleType()) {
      case 1:
        Logger2.info(TAG, "updateBarChart -> init bar chart in usage rank mode");
        break;
      case 2:
        stepMillis = BarChartUtils.roundUpToEven(maxValue);
        durationLabels = BarChartUtils.getCountLabels(mContext, maxValue);
        Logger2.info(TAG, "updateBarChart -> init bar chart in unlock stat mode");
        break;
      case 0:
        Logger2.info(TAG, "updateBarChart -> init bar chart in usage stat mode");
        break;
      default:
        Logger2.warn(TAG, "updateBarChart -> get illegal mode, init bar chart in default mode");
        break;
    }
    generator.setYLabels(durationLabels);
    generator.setMaxYValue(stepMillis);
    int colorPos = mContext.getColor(BarChartUtils.BAR_CHART_COLOR);
    int backPos = mContext.getColor(BarChartUtils.GRAY_COLOR);
    String label = "";
    // The type argument is passed through to the generator together with the bar color and the
    // gray background color.
    generator.setData(valueListX, valueListY, backList, backPos, colorPos, label, type);
    Logger2.info(TAG, "updateBarChart -> show bar chart");
    generator.refreshChart();
  }

  /**
   * Wires up the inflated layout: blur style, card references, both generators, the tips link, the
   * radio group and the spinner, then initItems and initDefaultBarChart. mContext must be set;
   * onCreateView returns before reaching this when it is null.
   */
  private void initView(View view) {
    if (view == null) {
      Logger2.error(TAG, "initView -> view is null");
      return;
    }
    mScrollView = view.findViewById(R.id.usage_stat_scrollview);
    FragmentActivity activity = getActivity();
    if (activity instanceof BaseActivity2) {
      boolean isOpenHnBlur = HnBlurSwitch.r(mContext);
      // The blur base pattern is bound only while this fragment is shown. setMenuVisibility binds
      // it again when the fragment becomes visible later.
      if (!isHidden() && isMenuVisible()) {
        if (isOpenHnBlur) {
          // 设置对应的模糊样式
          ((BaseActivity2) activity).bindHnBlurBasePattern(mScrollView, 2);
        } else {
          ((BaseActivity2) activity).bindNormalViewHnBlurBasePattern();
        }
      }
      if (isOpenHnBlur) {
        // 动态设置透明通道
        ((BaseActivity2) activity).setBlurPatternPaddingForContentView(mScrollView);
      }
    }
    mUsageStatItem = view.findViewById(R.id.usage_stat_view);
    if (mUsageStatItem != null) {
      mRadioGroupInUsageStat =
          mUsageStatItem.findViewById(R.id.usage_stat_radio_group);
      mSubtitleUsageTime =
          (LinearLayout) mUsageStatItem.findViewById(R.id.sub_header_usage_time_stat);
    }
    if (mIsNewChild) {
      mUsageRankItem = view.findViewById(R.id.usage_rank_view_in_stat);
    } else {
      mUsageRankItem = view.findViewById(R.id.usage_rank_view);
    }
    mUsageDelayItem = view.findViewById(R.id.usage_delay_statistics);
    mUnlockStatItem = view.findViewById(R.id.unlock_stat_view);
    mUsageStatBarChart = view.findViewById(R.id.usage_stat_bar_chart);
    mUnlockStatBarChart = view.findViewById(R.id.unlock_stat_bar_chart);
    mHnBubbleFrameLayout = view.findViewById(R.id.bubble_layout_content);
    mLineText = view.findViewById(R.id.line_text);
    mUnHnBubbleFrameLayout = view.findViewById(R.id.unlock_bubble_layout_content);
    mUnlockDataTextView = view.findViewById(R.id.unlock_text);
    // Both generators receive mIsWeek and mIsNewChild by value here, so a later setIsWeek does not
    // change what they got.
    mUsageStatGenerator = new BarChartGenerator(mContext, mUsageStatBarChart, mIsWeek, mIsNewChild, false, 0,
        mLineText, mHnBubbleFrameLayout);
    mUnlockStatGenerator = new BarChartGenerator(mContext, mUnlockStatBarChart, mIsWeek, mIsNewChild, false, 2,
        mUnlockDataTextView, mUnHnBubbleFrameLayout);
    // Made visible so that initItems, which only inspects visible cards, sets up the rank list.
    mUsageRankItem.setVisibility(View.VISIBLE);
    mAppUsageText = mUsageStatItem.findViewById(R.id.app_usage_summary_text);
    String str = mContext.getResources().getString(R.string.new_available_time_tips_4);
    String url = mContext.getResources().getString(R.string.learn_more);
    // The learn_more text is formatted into the tip, then styled from its first occurrence to the
    // end of the string with the link color and the medium font. If indexOf returned -1, setSpan
    // would throw, so the formatted tip must contain that text.
    String allString = String.format(str, url);
    SpannableString spannableString = new SpannableString(allString);
    spannableString.setSpan(
        new ForegroundColorSpan(mContext.getColor(R.color.textColorLink)),
        allString.indexOf(url),
        spannableString.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(
        new TypefaceSpan(mContext.getString(R.string.magic_text_font_family_medium)),
        allString.indexOf(url),
        spannableString.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    mAppUsageText.setText(spannableString);
    mAppUsageText.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            showAppManageTipsDialog();
            NBSActionInstrumentation.onClickEventExit();
          }
        });
    if (mRadioGroupInUsageStat != null) {
      mRadioGroupInUsageStat.setOnCheckedChangeListener(
          new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
              // radio_btn_controlled maps to 0 and any other button to 1. Highlights are cleared,
              // then both the rank list and the usage chart are rebuilt on the UI thread for the
              // new group.
              mUsageStatCheckedType =
                  (checkedId == R.id.radio_btn_controlled) ? 0 : 1;
              if (mUsageStatBarChart != null) {
                mUsageStatBarChart.highlightValue(null, true);
              }
              if (getActivity() == null) {
                return;
              }
              getActivity()
                  .runOnUiThread(
                      new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                          NBSRunnableInstrumentation.preRunMethod(this);
                          refreshData(mAppUsageEvent);
                          refreshNewChildData();
                          NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                      });
            }
          });
    }
    mQuesSpinner = view.findViewById(R.id.select_type_list);
    // Spinner entries in the order STATE_TYPE follows: positions 0, 1 and 2 select the totol, fore
    // and back texts.
    mQuesList = new ArrayList<String>(2) {
      {
        add(mContext.getString(R.string.totol_time_text));
        add(mContext.getString(R.string.fore_time_text));
        add(mContext.getString(R.string.back_time_text));
      }
    };
    mArrayAdapter = new ArrayAdapter<>(mContext, R.layout.multiline_spinner_item, mQuesList);
    mArrayAdapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
    mQuesSpinner.setAdapter(mArrayAdapter);
    mQuesSpinner.setOnItemSelectedListener(this);
    view.setOnTouchListener(mPanelTouchListener);
    initItems();
    initDefaultBarChart();
    // Items are hidden only after initItems, so it can still read the views inside the delay card
    // before the old layout hides it.
    if (mIsNewChild) {
      hiddenSomeOldItems();
    } else {
      hiddenSomeNewItems();
    }
    Logger2.debug(TAG, "initView -> init fragment finished");
    // Looked up last. The setData paths change their weight and visibility, so data must not
    // arrive before initView has finished.
    mBackLayoutView = view.findViewById(R.id.back_usage_straight);
    mUsageTimeLayoutView = view.findViewById(R.id.summary_layout);
  }

  /**
   * Inflates the tips view and uses the tablet text when CommonUtils2.isVoiceCapable is false. The
   * dialog theme is looked up by name, and getIdentifier gives 0 when that style is absent. The
   * only button just dismisses the dialog.
   */
  private void showAppManageTipsDialog() {
    View popView =
        LayoutInflater.from(mContext).inflate(R.layout.app_manage_tips, null);
    HwTextView textView1 = popView.findViewById(R.id.textView1);
    HwTextView textView2 = popView.findViewById(R.id.textView2);
    if (textView1 != null) {
      textView1.setText(mContext.getResources().getString(R.string.app_manage_tips_summary1_new));
    }
    if (!CommonUtils2.isVoiceCapable(mContext)) {
      if (textView2 != null) {
        textView2.setText(
            mContext.getResources().getString(R.string.app_manage_tips_summary2_tablet));
      }
    } else {
      if (textView2 != null) {
        textView2.setText(
            mContext.getResources().getString(R.string.app_manage_tips_summary2));
      }
    }
    final int theme =
        mContext
            .getResources()
            .getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null, null);
    AlertDialog dialog =
        new AlertDialog.Builder(mContext, theme)
            .setTitle(R.string.app_manage_tips_title)
            .setView(popView)
            .setPositiveButton(R.string.bind_full_alert_know, (dialog1, which) -> dialog1.dismiss())
            .create();
    dialog.show();
  }

  /**
   * 重置柱状图
   */
  public void resetBarChat() {
    // Passing null with true to highlightValue clears any selected bar. Called from onResume,
    // panel touches, the spinner and the radio group.
    if (mUsageStatBarChart != null) {
      mUsageStatBarChart.highlightValue(null, true);
    }
    if (mUnlockStatBarChart != null) {
      mUnlockStatBarChart.highlightValue(null, true);
    }
  }

  /**
   * Headline writer shared by both setData paths and initItems. The week view shows the daily
   * average as totalTime / 7 and the seven-day total, and its unlock lines show the total count
   * and lockTime / 7 per day. The day view shows the total time, the change from compareTime and
   * the unlock count, and hides the second unlock line. For example, lockTime 70 in the week view
   * prints 70 in all and 10 per day.
   */
  private void updateTextView(long totalTime, long lockTime, long compareTime) {
    Logger2.debug(TAG, "updateTextView -> isWeek:" + mIsWeek);
    Logger2.debug(TAG, "updateTextView -> set mUnlockSecondText:" + lockTime);
    Logger2.debug(TAG, "updateTextView -> set mDailyUseTimeText:" + totalTime);
    if (null != mDailyUseTimeText) {
      if (mIsWeek) {
        mDailyUseTimeText.setText(
            mContext
                .getResources()
                .getString(
                    R.string.card_data_daily_average,
                    " " + getTimeSpanText(totalTime / 7L)));
      } else {
        mDailyUseTimeText.setText(getTimeSpanText(totalTime));
      }
    }
    if (null != mSencondTimeText) {
      if (mIsWeek) {
        mSencondTimeText.setText(
            mContext
                .getResources()
                .getString(
                    R.string.card_data_seven_days,
                    " " + getTimeSpanText(totalTime)));
      } else {
        int moreThanYesterday =
            (compareTime > 0) ? R.string.more_than_yesterday : R.string.less_than_yesterday;
        String compareTimeText = mContext.getResources().getString(moreThanYesterday,
                " " + getTimeSpanText(Math.abs(compareTime)));
        mSencondTimeText.setText(compareTimeText);
      }
    }
    if (null != mUnlockSecondText) {
      if (mIsWeek) {
        String snumStr = " " + mContext.getResources().getString(R.string.times_count, lockTime);
        String lastWeek =
            mContext.getResources().getString(R.string.card_data_all_times, snumStr);
        mUnlockSecondText.setText(lastWeek);
      } else {
        mUnlockSecondText.setVisibility(View.GONE);
      }
    }
    if (null != mUnlockFirstText) {
      if (mIsWeek) {
        String time = " " + mContext.getResources().getString(R.string.times_count, (lockTime / 7L));
        String numUser = mContext.getResources().getString(R.string.card_data_daily_average, time);
        mUnlockFirstText.setText(numUser);
      } else {
        String lastWeek = " " + mContext.getResources().getString(R.string.times_count,
                 lockTime);
        mUnlockFirstText.setText(lastWeek);
      }
    }
    if (null != mAverageTimeText) {
      if (null != mContext) {
        CharSequence text = TimeUtils2.getAverageTimeText(mContext, lockTime, mIsWeek);
        mAverageTimeText.setText(text);
      }
    }
  }

  /**
   * 使用统计数据解析结果
   */
  public static class ParseDataResult {
    /**
     * elapsedTime is in milliseconds. The lists are stored by reference, so callers get the same
     * list objects that parseUsageStatData scaled.
     */
    private final long elapsedTime;
    private final ArrayList<Integer> valueListX;
    private final ArrayList<Integer> valueListY;
    private final ArrayList<Integer> backList;

    public ParseDataResult(
        long elapsedTime,
        ArrayList<Integer> valueListX,
        ArrayList<Integer> valueListY,
        ArrayList<Integer> backList) {
      this.elapsedTime = elapsedTime;
      this.valueListX = valueListX;
      this.valueListY = valueListY;
      this.backList = backList;
    }

    public ArrayList<Integer> getBackList() {
      return backList;
    }

    public long getElapsedTime() {
      return elapsedTime;
    }

    public ArrayList<Integer> getValueListX() {
      return valueListX;
    }

    public ArrayList<Integer> getValueListY() {
      return valueListY;
    }
  }

  @Override
  public void onResume() {
    NBSFragmentSession.fragmentResumeBegin(this);
    super.onResume();
    // Clears bar highlights each time the fragment resumes, so no old bubble stays selected.
    resetBarChat();
    NBSFragmentSession.fragmentResumeEnd(this);
  }

  @Override
  public void onStart() {
    NBSFragmentSession.fragmentStartBegin(this);
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Balances the register call made in onCreate.
    if (null != mPresenter) {
      mPresenter.unregister();
    }
  }

  @Override
  @NBSInstrumented
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
  }

  @Override
  @NBSInstrumented
  public void onPause() {
    super.onPause();
    FragmentTrackHelper.trackFragmentPause(this);
  }

  @Override
  @NBSInstrumented
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
  }

  @Override
  @NBSInstrumented
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
  }

  @Override
  public void setMenuVisibility(boolean menu) {
    super.setMenuVisibility(menu);
    // Binds the blur pattern again when the fragment becomes the visible page after its view
    // exists. When HnBlurSwitch.r returns false, nothing changes here.
    if (!isHidden() && isMenuVisible() && mScrollView != null) {
      if (HnBlurSwitch.r(mContext)) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity2) {
          // 设置对应的模糊样式
          ((BaseActivity2) activity).bindHnBlurBasePattern(mScrollView, 2);
        }
      }
    }
  }

  /**
   * 创建视图
   *
   * @param inflater menu的输入
   * @param container container
   * @param savedInstanceState  savedInstanceState
   * @return View
   */
  @Override
  @Nullable
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
    // Returns no view when the inflater or mContext is null; mContext comes from getActivity in
    // onCreate. The end marker is still sent on every return path.
    if (inflater == null) {
      Logger2.error(TAG, "onCreateView -> get null params");
      NBSFragmentSession.fragmentOnCreateViewEnd(this);
      return null;
    }
    if (null == mContext) {
      Logger2.error(TAG, "onCreateView -> get null params");
      NBSFragmentSession.fragmentOnCreateViewEnd(this);
      return null;
    }
    View view = inflater.inflate(R.layout.fragment_base_usage_stat, container, false);
    initView(view);
    NBSFragmentSession.fragmentOnCreateViewEnd(this);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Only a UsageStatActivity host triggers the first data request, followed by a child mode
    // refresh.
    FragmentActivity activity = getActivity();
    if (activity instanceof UsageStatActivity) {
      UsageStatActivity mActivity = (UsageStatActivity)activity;
      mActivity.requestData();
      getStatisticInfo();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // Read before super.onCreate and before any view work, because initView and every data path
    // branch on it.
    mIsNewChild =
        BindAccountDbHelper.getInstance()
            .getSupportStatisticsExtra(
                AccountLoginClient.getInstance().getCacheUserId(),
                AccountLoginClient.getInstance().getCacheImId());
    Logger2.info(TAG, "onCreate -> is new child: " + mIsNewChild);
    super.onCreate(savedInstanceState);
    // The activity serves as mContext for the whole fragment lifetime.
    mContext = getActivity();
    mPresenter = new AppListUsagePresenter(this);
    mPresenter.register();
  }

  /**
   * 配置变化时刷新柱状图气泡
   */
  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The generators reschedule their bubbles only when both exist.
    if (mUsageStatGenerator != null && mUnlockStatGenerator != null) {
      mUsageStatGenerator.scheduleBubbleRefresh();
      mUnlockStatGenerator.scheduleBubbleRefresh();
    } else {
      Logger2.error(TAG, "UsageStatGenerator or UnlockStatGenerator is null");
    }
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    NBSActionInstrumentation.onItemSelectedEnter(view, position);
    resetBarChat();
    // Highlights are cleared first, and positions outside the spinner list are then rejected. A
    // valid position becomes STATE_TYPE, and the matching path redraws on the UI thread.
    if (position < 0 || position >= mQuesList.size()) {
      Logger2.error(TAG, "invalid param");
      NBSActionInstrumentation.onItemSelectedExit();
      return;
    }
    STATE_TYPE = position;
    if (getActivity() == null) {
      NBSActionInstrumentation.onItemSelectedExit();
      return;
    }
    getActivity()
        .runOnUiThread(
            new Runnable() {
              public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

              @Override
              public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (mIsNewChild) {
                  refreshNewChildData();
                } else {
                  refreashData();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
              }
            });
    NBSActionInstrumentation.onItemSelectedExit();
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {}
}
