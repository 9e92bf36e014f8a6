/*
 * Builds and fills the usage statistics card from an AppUsagePairEvent, which splits yesterday's
 * usage into controlled apps and always-allowed apps, each with an app list and a total duration.
 * refresh stores the event and passes it to updateCard. updateCard copies the data into fields
 * through applyEventData and then redraws two header texts and two five-slot bar charts. Events
 * can arrive before createView has inflated the layout, so the last event is kept in barChartEvent
 * and drawn once initFinished is set. A click opens UsageStatActivity, but only when a cached user
 * id exists.
 */
package com.hihonor.parentcontrol.parentaar.ui.card;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DailyTimeRuleDbHelper;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppUsagePairEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.BaseEvent2;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.barchart.AverageLabelCombinedChart;
import com.hihonor.parentcontrol.parentaar.tools.barchart.BarChartUtils;
import com.hihonor.parentcontrol.parentaar.tools.barchart.CombinedChartGenerator;
import com.hihonor.parentcontrol.parentaar.ui.base.CardBuilder;
import com.hihonor.parentcontrol.parentaar.ui.activity.UsageStatActivity;
import com.hihonor.parentcontrol.parentaar.utils.ContractUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.uikit.hnbubble.widget.HnBubbleFrameLayout;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@NBSInstrumented
public class AppUsageWithExtCard extends BaseCard {
  private static final String TAG = "AppUsageWithExtCard";

  /**
   * Used as both the count and the argument of the plural delay string; zero hides the delay line.
   */
  private int delayTime;
  /**
   * Raw millisecond totals from the event; they drive the zero-usage check and the size of each
   * chart's "others" bar.
   */
  private long controlledTotalTime;
  private long alwaysAllowTotalTime;
  /**
   * The totals floored to whole minutes when they exceed one minute; every duration shown as text
   * uses these.
   */
  private long controlledDisplayTime;
  private long alwaysAllowDisplayTime;

  protected View usageLayout;

  private View contentLayout;
  private LinearLayout controlTitleParent;
  private LinearLayout alwaysAllowTitleParent;

  protected HwTextView timeUsedView;
  protected HwTextView yesterdayTimeView;
  protected HwTextView noAppStatView;
  private HwTextView delayTimeView;
  // 应用平均普通排行图表界面
  private View controlLayout;
  // 应用平均永久允许排行图表界面
  private View alwaysAllowLayout;

  /**
   * Cleared and refilled by refreshControlledChart on each redraw; initView swaps in fresh empty
   * lists.
   */
  protected List<Long> topNUsageTimeList = new ArrayList<>();
  protected List<String> topNNameList = new ArrayList<>();
  /**
   * Becomes true only after createView has inflated and bound the views; until then updateCard
   * ignores events.
   */
  protected boolean initFinished = false;
  protected long delayOffset = 0;

  /**
   * Hold the latest event's app lists, replaced in full by applyEventData.
   */
  private final List<AppUsageInfo> controlledAppUsages = new ArrayList<>();
  private final List<AppUsageInfo> alwaysAllowAppUsages = new ArrayList<>();

  protected View rootView;
  private HwTextView controlTitleView;
  private HwTextView alwaysAllowTitleView;
  private AverageLabelCombinedChart controlChart;
  private AverageLabelCombinedChart alwaysAllowChart;

  private HnBubbleFrameLayout controlBubbleLayout;
  private HwTextView controlLineText;
  private HnBubbleFrameLayout alwaysAllowBubbleLayout;
  private HwTextView alwaysAllowLineText;

  protected Context context;
  private CombinedChartGenerator controlChartGenerator;
  private CombinedChartGenerator alwaysAllowChartGenerator;
  /**
   * Last accepted event, kept so that createView and a refresh with a null event can redraw it.
   */
  private AppUsagePairEvent barChartEvent;
  private CardBuilder cardBuilder;

  /**
   * With a null builder or context, only the base constructor runs, so the title, context and sort
   * order stay unset.
   */
  public AppUsageWithExtCard(CardBuilder builder, Context context) {
    super(builder);
    if (builder == null || context == null) {
      Logger2.error(TAG, "AppUsageWithExtCard -> null para");
      return;
    }
    this.context = context;
    cardBuilder = builder;

    cardTitle = context.getString(R.string.usage_statistics);
    cardBuilder.setIcon(R.drawable.ic_app_usage)
        .setCardType(4097)
        .setTitle(cardTitle);
    // Reads preferences through context, so it must run after context is stored.
    loadSortOrder();
  }

  /**
   * Draws only when the views exist, the event is non-null and its refresh flag is set; it then
   * hides the placeholder, shows the content and redraws both headers and both charts.
   */
  private void updateCard(AppUsagePairEvent cardEvent) {
    if (!initFinished) {
      Logger2.warn(TAG, "updateCard -> init not finish");
      return;
    }
    if (cardEvent == null) {
      Logger2.warn(TAG, "cardEvent is null");
      return;
    }
    if (!cardEvent.isNeedRefresh()) {
      Logger2.debug(TAG, "no need refresh ui");
      return;
    }
    // 填数据
    applyEventData(cardEvent);
    // 显示ui
    noAppStatView.setVisibility(View.GONE);
    contentLayout.setVisibility(View.VISIBLE);
    // 刷新ui
    refreshAllUi();

  }

  @Override
  public void refresh(BaseEvent2 event) {
    Logger2.info(TAG, "refresh AppUsageCard");

    // A null event after init means "redraw what we have": the stored event is flagged again and
    // drawn after the next layout pass of the always-allow chart. A null event before init falls
    // through and is logged as a type error.
    if ((event == null) && initFinished) {
      Logger2.info(TAG, "refresh -> event is null, updateCard");
      if (barChartEvent != null) {
        // 设置刷新标志
        barChartEvent.setFlag(true);
        if (alwaysAllowChart != null) {
          alwaysAllowChart.getViewTreeObserver().addOnGlobalLayoutListener(
              new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                  if (alwaysAllowChart != null) {
                    // Removing the listener makes each such refresh draw only once.
                    alwaysAllowChart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                  }
                  updateCard(barChartEvent);
                }
              });
        }
      }

      return;
    }
    // Other event types are ignored, and the previously stored event is kept.
    if (!(event instanceof AppUsagePairEvent)) {
      Logger2.error(TAG, "refresh -> event type error");
      return;
    }
    Logger2.debug(TAG, "refresh -> set mBarChartEvent data");
    barChartEvent = (AppUsagePairEvent) event;
    updateCard(barChartEvent);
  }

  /**
   * Normalizes the event into the fields that the refresh methods read; it does not touch any
   * views.
   */
  private void applyEventData(@NonNull AppUsagePairEvent barChartEvent) {
    AppListEvent controlledEvent = barChartEvent.getFirst();
    AppListEvent alwaysAllowEvent = barChartEvent.getSecond();
    // A missing half counts as an empty list with zero duration, so both sections still render.
    if (controlledEvent == null) {
      controlledEvent = new AppListEvent();
      controlledEvent.setDuration(0);
      controlledEvent.setAppList(new ArrayList<>(0));
    }
    if (alwaysAllowEvent == null) {
      alwaysAllowEvent = new AppListEvent();
      alwaysAllowEvent.setDuration(0);
      alwaysAllowEvent.setAppList(new ArrayList<>(0));
    }
    controlledAppUsages.clear();
    controlledAppUsages.addAll(controlledEvent.getAppList());
    alwaysAllowAppUsages.clear();
    alwaysAllowAppUsages.addAll(alwaysAllowEvent.getAppList());
    controlledTotalTime = controlledEvent.getDuration();
    alwaysAllowTotalTime = alwaysAllowEvent.getDuration();
    delayTime = (int) barChartEvent.getDelayTime();

    // Example: 125,000 ms becomes (125,000 / 60,000) * 60,000 = 120,000 ms, while 45,000 ms stays
    // 45,000 because it is under a minute.
    final long scale = DateUtils.MINUTE_IN_MILLIS;
    if (controlledTotalTime > scale) {
      controlledDisplayTime = (controlledTotalTime / scale) * scale;
    } else {
      controlledDisplayTime = controlledTotalTime;
    }
    if (alwaysAllowTotalTime > scale) {
      alwaysAllowDisplayTime = (alwaysAllowTotalTime / scale) * scale;
    } else {
      alwaysAllowDisplayTime = alwaysAllowTotalTime;
    }
  }

  /**
   * 设置延迟偏移
   * @param delayOffset 延迟偏移
   */
  public void setDelayOffset(long delayOffset) {
    this.delayOffset = delayOffset;
  }

  @Override
  public void loadSortOrder() {
    // The sort order is stored per cached user id and IM id, under the usage statistics title
    // string as the key.
    String childName = AccountLoginClient.getInstance().getCacheUserId();
    String uniqueCode = AccountLoginClient.getInstance().getCacheImId();
    // With both ids missing, or a non-zero bind status, the default is 0; otherwise the default is
    // 1001.
    if (childName == null && uniqueCode == null
        || BindAccountDbHelper.getInstance().getBindStatusType(childName, uniqueCode) != 0) {
      sortOrder = SharedPreferencesUtils.getIntValueByUserId(context, childName, uniqueCode,
          SharedPreferencesUtils.getDefaultString(context, R.string.usage_statistics),
          0);
    } else {
      sortOrder = SharedPreferencesUtils.getIntValueByUserId(context, childName, uniqueCode,
          SharedPreferencesUtils.getDefaultString(context, R.string.usage_statistics),
          1001);
    }
  }

  public int getLayoutId() {
    return R.layout.appusage_with_extra_card_layout;
  }

  @Nullable
  @Override
  public View createView() {
    LayoutInflater layoutInflater = getLayoutInflater();
    if (layoutInflater == null) {
      return null;
    }
    // Inflates only on the first call; later calls reuse the same view tree and skip the initial
    // draw.
    if (rootView == null) {
      rootView = layoutInflater.inflate(getLayoutId(), null);
      context = rootView.getContext();
      initView(rootView);
      initFinished = true;
      // 设置刷新标志
      if (barChartEvent != null) {
        barChartEvent.setFlag(true);
      }
      updateCard(barChartEvent);
    }
    // A view can have only one parent, so it is detached first and the caller can add it to a new
    // container.
    ViewParent viewParent = rootView.getParent();
    if (viewParent instanceof ViewGroup) {
      ((ViewGroup) viewParent).removeView(rootView);
    }
    return rootView;
  }

  /**
   * Binds the views, sets the initial placeholder state and creates one chart generator per
   * section. It does nothing if context is null.
   */
  public void initView(final View rootView) {
    if (context == null) {
      Logger2.error(TAG, "initView -> get null context");
      return;
    }
    usageLayout = rootView.findViewById(R.id.app_usage_layout);
    contentLayout = rootView.findViewById(R.id.app_usage_content_ll);
    timeUsedView = rootView.findViewById(R.id.time_used);
    yesterdayTimeView = rootView.findViewById(R.id.tv_yesterday_time);
    noAppStatView = rootView.findViewById(R.id.no_app_stat);
    // Looks up through the rootView field, which createView assigns before it calls this method.
    delayTimeView = this.rootView.findViewById(R.id.app_usage_delay_time);

    // The content stays hidden and the no-statistics placeholder shows until updateCard receives
    // data.
    if (contentLayout != null) {
      contentLayout.setVisibility(View.GONE);
    }
    noAppStatView.setVisibility(View.VISIBLE);
    controlLayout = rootView.findViewById(R.id.app_usage_rank_chart_layout_control);
    alwaysAllowLayout = rootView.findViewById(R.id.app_usage_rank_chart_layout_always_allow);
    // Both sections include the same child ids, so each lookup is scoped to its own section
    // layout.
    if (controlLayout != null) {
      controlTitleView = controlLayout.findViewById(R.id.app_usage_type_title);
      controlChart = controlLayout.findViewById(R.id.child_mode_app_usage_chart);
      controlTitleParent = controlLayout.findViewById(R.id.app_usage_type_title_parent);

      if (controlChart != null) {
        controlChart.setTouchEnabled(true);
      }

      controlBubbleLayout = controlLayout.findViewById(R.id.bubble_layout_content);
      controlLineText = controlLayout.findViewById(R.id.line_text);
    }
    if (alwaysAllowLayout != null) {
      alwaysAllowTitleView = alwaysAllowLayout.findViewById(R.id.app_usage_type_title);
      alwaysAllowChart = alwaysAllowLayout.findViewById(R.id.child_mode_app_usage_chart);
      alwaysAllowTitleParent = alwaysAllowLayout.findViewById(R.id.app_usage_type_title_parent);

      if (alwaysAllowChart != null) {
        alwaysAllowChart.setTouchEnabled(true);
      }

      alwaysAllowBubbleLayout = alwaysAllowLayout.findViewById(R.id.bubble_layout_content);
      alwaysAllowLineText = alwaysAllowLayout.findViewById(R.id.line_text);
    }

    // The generators are created even if a section was not found, in which case they receive null
    // views.
    controlChartGenerator = new CombinedChartGenerator(context, controlChart,
            controlLineText, controlBubbleLayout, controlTitleParent);
    alwaysAllowChartGenerator = new CombinedChartGenerator(context, alwaysAllowChart,
            alwaysAllowLineText, alwaysAllowBubbleLayout, alwaysAllowTitleParent);

    topNUsageTimeList = new ArrayList<>(0);
    topNNameList = new ArrayList<>(0);
  }

  /**
   * The headers run first, because refreshControlledTime may hide both chart sections when total
   * usage is zero.
   */
  private void refreshAllUi() {
    refreshControlledTime();
    refreshAlwaysAllowTime();
    refreshControlledChart();
    refreshAlwaysAllowChart();
  }

  /**
   * Plots the always-allowed apps in list order, followed by an "others" bar for time not covered
   * by the list.
   */
  private void refreshAlwaysAllowChart() {
    Logger2.info(TAG, "refreshTopNChartUI ...");

    if (context == null) {
      Logger2.warn(TAG, "refreshTopNAlwaysAllowChartUI failed, mContext is null.");
      return;
    }
    if (alwaysAllowChartGenerator == null) {
      Logger2.warn(TAG, "refreshTopNAlwaysAllowChartUI failed, mAlwaysAllowChartGenerator is null.");
      return;
    }
    // 重置选中的坐标，并重新设置数据
    alwaysAllowChartGenerator.clearPointSelection();

    // 保存多应用名
    List<String> multiAppNames = new ArrayList<>();
    // The chart always has five bar positions, whatever the number of apps.
    ArrayList<Integer> xAxisPos = BarChartUtils.getRangeIndices(5);
    List<Integer> multiAppUsageTimes = new ArrayList<>();
    long totalElapsed = 0;

    for (int i = 0; i < alwaysAllowAppUsages.size(); i++) {
      multiAppNames.add(alwaysAllowAppUsages.get(i).getAppName());
      multiAppUsageTimes.add((int) alwaysAllowAppUsages.get(i).getTimeElapsed());
      totalElapsed += alwaysAllowAppUsages.get(i).getTimeElapsed();
    }
    // others
    long leftTime = alwaysAllowTotalTime - totalElapsed;
    if (leftTime != 0) {
      multiAppUsageTimes.add(multiAppUsageTimes.size(), (int) leftTime);
      multiAppNames.add(multiAppNames.size(),
              context.getResources().getString(R.string.apk_type_others));
    }

    // Checked before padding, so the no-data view reflects only real entries.
    if (multiAppNames.isEmpty()) {
      if (alwaysAllowLayout != null) {
        alwaysAllowLayout.findViewById(R.id.no_app_usage_data).setVisibility(View.VISIBLE);
      }
    } else {
      if (alwaysAllowLayout != null) {
        alwaysAllowLayout.findViewById(R.id.no_app_usage_data).setVisibility(View.GONE);
      }
    }
    // 慢补不够的5个位置
    while (multiAppNames.size() < 5) {
      multiAppNames.add("");
    }
    while (multiAppUsageTimes.size() < 5) {
      multiAppUsageTimes.add(0);
    }
    // 计算最大时间，然后获取X坐标标签信息
    int maxTime = Collections.max(multiAppUsageTimes);
    ArrayList<String> xAxisLabels = BarChartUtils.getDurationLabels(context, maxTime);

    alwaysAllowChartGenerator.setHideXAxisLabels(true);
    alwaysAllowChartGenerator.setBarColors(
            context.getColor(R.color.magic_color_4), context.getColor(R.color.magic_color_4));
    alwaysAllowChartGenerator.setXLabels(multiAppNames);
    alwaysAllowChartGenerator.setYLabels(xAxisLabels);
    alwaysAllowChartGenerator.setChartWidth(BarChartUtils.getStepMillis(maxTime));
    alwaysAllowChartGenerator.setData(xAxisPos, multiAppUsageTimes, "");
    alwaysAllowChartGenerator.showBarChart();
  }

  /**
   * Same flow as the always-allow chart but for controlled apps, with the results kept in the topN
   * lists and using the default bar colors.
   */
  private void refreshControlledChart() {
    Logger2.info(TAG, "refreshTopNTimeChartUI ...");
    if (context == null) {
      Logger2.warn(TAG, "refreshTopNTimeChartUI failed, mContext is null.");
      return;
    }
    if (controlChartGenerator == null) {
      Logger2.warn(TAG, "refreshTopNTimeChartUI failed, mControlledChartGenerator is null.");
      return;
    }
    // Checks that both lists are non-null before clear and add, which need them.
    if (topNUsageTimeList == null || topNNameList == null) {
      Logger2.warn(TAG, "refreshTopNTimeChartUI failed, mTopNUsageTimeList or mTopNNameList is null.");
      return;
    }
    // 重置选中的坐标，并重新设置数据
    controlChartGenerator.clearPointSelection();
    // 清空，重新处理
    topNUsageTimeList.clear();
    topNNameList.clear();
    int rankSize = controlledAppUsages.size();
    long totalElapsed = 0;
    for (int i = 0; i < rankSize; i++) {
      topNUsageTimeList.add(i, controlledAppUsages.get(i).getTimeElapsed());
      topNNameList.add(i, controlledAppUsages.get(i).getAppName());
      totalElapsed += controlledAppUsages.get(i).getTimeElapsed();
    }
    // Whatever part of the controlled total the listed apps do not cover becomes the "others"
    // entry at the end.
    long leftTime = controlledTotalTime - totalElapsed;
    // 存在其他统计
    if (leftTime != 0) {
      topNUsageTimeList.add(controlledAppUsages.size(), leftTime);
      topNNameList.add(controlledAppUsages.size(), context.getResources().getString(R.string.apk_type_others));
    }
    // 慢补不够的5个位置
    while (topNNameList.size() < 5) {
      topNNameList.add("");
    }
    // 柱状图的盛放区域
    ArrayList<Integer> xAxisPos = BarChartUtils.getRangeIndices(5);
    // 转换为Integer
    List<Integer> multiAppUsageTimes = new ArrayList<>();
    for (int i = 0; i < topNUsageTimeList.size(); i++) {
      multiAppUsageTimes.add((int) topNUsageTimeList.get(i).longValue());
    }
    if (topNUsageTimeList.isEmpty()) {
      if (controlLayout != null) {
        controlLayout.findViewById(R.id.no_app_usage_data).setVisibility(View.VISIBLE);
      }
    } else {
      if (controlLayout != null) {
        controlLayout.findViewById(R.id.no_app_usage_data).setVisibility(View.GONE);
      }
    }
    // 保证够5个
    while (multiAppUsageTimes.size() < 5) {
      multiAppUsageTimes.add(0);
    }
    // 计算最大时间，然后获取X坐标标签信息
    int maxTime = Collections.max(multiAppUsageTimes);
    ArrayList<String> xAxisLabels = BarChartUtils.getDurationLabels(context, maxTime);
    controlChartGenerator.setHideXAxisLabels(true);
    controlChartGenerator.setXLabels(topNNameList);
    controlChartGenerator.setYLabels(xAxisLabels);
    controlChartGenerator.setChartWidth(BarChartUtils.getStepMillis(maxTime));
    controlChartGenerator.setData(xAxisPos, multiAppUsageTimes, "");
    controlChartGenerator.showBarChart();
  }

  /**
   * 刷新始终允许类应用的使用时长
   */
  public void refreshAlwaysAllowTime() {
    // Colors the text up to and including the first "|" in the always-allow color; if the text has
    // no "|", the title is not updated.
    if (context == null) {
      Logger2.warn(TAG, "refreshAlwaysAllowAppTimeUI -> mContext == null");
      return;
    }
    long appTotalTime = alwaysAllowDisplayTime;
    String formatAppTime = TimeUtils2.formatElapsedTime(context, appTotalTime);
    String typeTimeContent = context.getString(R.string.type_time_divider,
            context.getString(R.string.always_allow_type_app), formatAppTime);
    // 取到符号"|"的位置
    int pos = typeTimeContent.indexOf("|");
    if (pos != -1) {
      // 要包含|
      pos += 1;
      // Example: with "|" at index 4, pos becomes 5 and the span covers characters 0 through 4.
      SpannableString ss = new SpannableString(typeTimeContent);
      // 实例化对象
      ForegroundColorSpan span = new ForegroundColorSpan(
              context.getColor(R.color.magic_color_4));
      ss.setSpan(span, 0, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      alwaysAllowTitleView.setText(ss);
    }
  }

  /**
   * 如果是普通和act控制，则刷新剩余时间和已使用时间
   */
  public void refreshControlledTime() {
    // Fills the grand-total line, the delay line and the controlled-apps title, which includes the
    // remaining time when a daily limit applies.
    Logger2.info(TAG, "refreshCtlAppTimeUI");
    if (context == null) {
      Logger2.warn(TAG, "refreshCtlAppTimeUI -> mContext == null");
      return;
    }
    // The raw sum decides whether there is any usage; the rounded sum is what gets shown. Example:
    // 30,000 + 0 ms shows 30,000 ms but still counts as usage.
    long timeUsage = controlledTotalTime + alwaysAllowTotalTime;
    long appTotalTime = controlledDisplayTime + alwaysAllowDisplayTime;
    if (yesterdayTimeView != null) {
      yesterdayTimeView.setVisibility(View.VISIBLE);
    }
    String formatAppTime = TimeUtils2.formatElapsedTime(context, appTotalTime);
    if (timeUsedView != null) {
      timeUsedView.setVisibility(View.VISIBLE);
      timeUsedView.setText(formatAppTime);
    }

    // With no usage and both sections present, both are hidden and the method returns early,
    // leaving the delay line and the controlled title as they were.
    if (timeUsage == 0) {
      if (yesterdayTimeView != null) {
        yesterdayTimeView.setText(context.getString(R.string.no_usage_data));
      }
      if (alwaysAllowLayout != null && controlLayout != null) {
        alwaysAllowLayout.setVisibility(View.GONE);
        controlLayout.setVisibility(View.GONE);
        return;
      }
    } else {
      if (alwaysAllowLayout != null && controlLayout != null) {
        alwaysAllowLayout.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.VISIBLE);
      }
      if (yesterdayTimeView != null) {
        yesterdayTimeView.setText(context.getString(R.string.today_usage_all_time));
      }
    }

    if (delayTime == 0) {
      delayTimeView.setVisibility(View.GONE);
    } else {
      delayTimeView.setVisibility(View.VISIBLE);
      delayTimeView.setText(context.getResources().getQuantityString(
              R.plurals.app_uage_delay_time, delayTime, delayTime));
    }
    // -1 means "unknown"; timeLeft is only compared with -1 below, and its value does not affect
    // the text.
    int timeLeft = -1;
    BindingAccount curBindAccountInfo = AccountLoginClient.getInstance().getCurBindAccountInfo();
    if (curBindAccountInfo != null) {
      timeLeft = curBindAccountInfo.getTotalTimeLeft();
    }

    boolean isNeedShowContractCard = ContractUtils.isNeedShowContractCard(
            AccountLoginClient.getInstance().getCacheUserId(),
            AccountLoginClient.getInstance().getCacheImId());
    // -1 until the daily rule gives today's allowed time in milliseconds.
    long timeLimit = -1;
    AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
    if (accountInfo != null) {
      timeLimit = DailyTimeRuleDbHelper.getInstance().parseTodayTime(accountInfo.getUserId(),
              AccountLoginClient.getInstance().getCacheUserId(),
              AccountLoginClient.getInstance().getCacheImId());
    }
    Logger2.info(TAG, "isNeedShowContractCard: " + isNeedShowContractCard + ",totalTimeLeft:" + timeLeft
        + ",allowTime:" + timeLimit + " mCtlAppTotalDisplayTime:" + controlledDisplayTime);
    String typeTimeContent = null;
    // The remaining time is shown only when both values are known and no contract card is needed.
    if (timeLeft != -1 && timeLimit != -1 && !isNeedShowContractCard) {
      // 剩余时间 = 当日允许时长 - 已使用时长
      int minutes = 0;
      // Example: a limit of 3,600,000 ms minus 1,500,000 ms used leaves 2,100,000 ms, which is 35
      // minutes. If usage reaches the limit, the remaining time shows 0.
      if (timeLimit > controlledDisplayTime) {
        long timeLeftMs = timeLimit - controlledDisplayTime;
        // Keeps the int cast below from overflowing; such a value is treated as zero minutes left.
        if (timeLeftMs > Integer.MAX_VALUE) {
          Logger2.warn(TAG, "timeLeftMs > Integer.MAX_VALUE");
          timeLeftMs = 0;
        }
        minutes = (int) timeLeftMs / (int) DateUtils.MINUTE_IN_MILLIS;
      }
      String leftTimeString = TimeUtils2.formatMinutesAsHourMin(context, minutes);
      String formatTimeDiff = TimeUtils2.formatElapsedTime(context, controlledDisplayTime);
      String controlStr = context.getString(R.string.controlled_type_app_remain_time,
              formatTimeDiff, leftTimeString);
      typeTimeContent = context.getString(R.string.type_time_divider,
              context.getString(R.string.controlled_type_app), controlStr);
    } else {
      String formatAppTimeTokay = TimeUtils2.formatElapsedTime(context, controlledDisplayTime);
      typeTimeContent = context.getString(R.string.type_time_divider,
              context.getString(R.string.controlled_type_app), formatAppTimeTokay);
    }
    // 取到符号"|"的位置
    int pos = typeTimeContent.indexOf("|");
    if (pos != -1) {
      // 要包含|
      pos += 1;
      SpannableString ss = new SpannableString(typeTimeContent);
      // 实例化对象
      ForegroundColorSpan span = new ForegroundColorSpan(
              context.getColor(R.color.magic_color_2));
      ss.setSpan(span, 0, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      controlTitleView.setText(ss);
    }
  }

  @Override
  public void onClick(View v) {
    // Every return path calls onClickEventExit, so each enter is matched by an exit.
    NBSActionInstrumentation.onClickEventEnter(v);
    // Without a context or a cached user id, the click does nothing.
    if (context == null || TextUtils.isEmpty(AccountLoginClient.getInstance().getCacheUserId())) {
      NBSActionInstrumentation.onClickEventExit();
      return;
    }
    Intent intent = new Intent(context, UsageStatActivity.class);
    context.startActivity(intent);
    NBSActionInstrumentation.onClickEventExit();
  }
}
