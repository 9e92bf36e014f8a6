/*
 * Shows one child app's usage over the last seven days. The screen has a bar chart of total,
 * foreground or background time, the daily-average and seven-day totals, delay statistics and an
 * entry for setting the app's time limit. onCreate caches the account ids and flags, and
 * initIntentData takes the AppUsageInfo and delay counts from the intent and reads background time
 * from either the new usage table or the legacy phone usage rows. refreshData then draws the chart
 * through refreshLineChart and fills the texts through refreshItems. Spinner changes set chartMode
 * and redraw through refreshBackTimeChart. Returning from the limit editor updates the group on a
 * worker thread, then builds and submits an app-limit strategy once a latch is released or times
 * out.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.AppTime;
import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.data.AppUsageTable;
import com.hihonor.parentcontrol.parentaar.data.GroupInfo;
import com.hihonor.parentcontrol.parentaar.data.PhoneUsageTable;
import com.hihonor.parentcontrol.parentaar.data.SimpleAppInfo;
import com.hihonor.parentcontrol.parentaar.data.StrategyState;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppUsageDbHelper2;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.PhoneUsageDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.StrategyStateDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.AppInfoTable;
import com.hihonor.parentcontrol.parentaar.datastructure.AppLimitInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.AppLimitsPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyPdu;
import com.hihonor.parentcontrol.parentaar.eventbus.AbstractEventBusSubscriber;
import com.hihonor.parentcontrol.parentaar.eventmanager.SimpleEvent;
import com.hihonor.parentcontrol.parentaar.exportdata.DataExportService;
import com.hihonor.parentcontrol.parentaar.helper.AppTempTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.AppTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.GroupInfoProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.GroupInfoTempHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.presenter.AppUsageDetailPresenter;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.barchart.AverageLabelBarChart;
import com.hihonor.parentcontrol.parentaar.tools.barchart.BarChartGenerator;
import com.hihonor.parentcontrol.parentaar.tools.barchart.BarChartUtils;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.utils.ContractUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.parentcontrol.parentaar.view.AppUsageDetailView;
import com.hihonor.uikit.hnbubble.widget.HnBubbleFrameLayout;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwspinner.widget.HwSpinner;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@NBSInstrumented
public class AppUsageDetailActivity extends BaseActivity2 implements AppUsageDetailView,
        AdapterView.OnItemSelectedListener {
    private static final String LOG_TAG = "AppUsageDetailActivity";
    private LinearLayout usedTimeLayout;
    /**
     * Set by queryBackTime when any background record exists, and always set on the new-child
     * path; together with a non-null back list it makes updateChart show the spinner and the
     * background column.
     */
    private boolean hasBackTime = false;
    private String userId;
    private String imId;
    private String accountUserId;
    private String deviceTag;
    private HwProgressBar progressBar;
    /**
     * Per-day delay counts from the "delayinfo" extra; they are passed to each BarChartGenerator
     * and summed in refreshItems, where null entries are skipped.
     */
    private ArrayList<Long> delayCounts;

    /**
     * Read from the bound-account table in onCreate. It selects queryBackTimeNew and
     * usageTimesJson over the legacy sources, keeps background values unscaled instead of
     * multiplying them by 1000, and hides the usage tips instead of the delay cards.
     */
    private boolean isNewChild = false;
    private String packageName;
    private String appName;

    private LinearLayout setAppLimitLayout;
    private View subHeaderView;
    private View delayStatisticsView;
    private View appLimitView;
    private HwTextView appLimitTimeText;
    private HwTextView delayedTotalTimeText;
    private HwTextView delayedCountText;
    private LinearLayout backUsageLayout;
    /**
     * Last time JSON accepted by refreshLineChart; refreshBackTimeChart does nothing until it is
     * set.
     */
    private String timeJson;
    private AverageLabelBarChart lineChart;
    private HwTextView lineText;
    private HwTextView lineTextDelay;
    private HnBubbleFrameLayout bubbleLayout;
    private HwTextView usageTipsText;
    private AppUsageInfo usageInfo;
    private View weekUseView;
    /**
     * Never reassigned in this class, so charts use dayCount bars and week labels; false would
     * switch updateChart to 24 bars and updateBarChart to time labels.
     */
    private boolean isWeekView = true;
    private HwSpinner typeSpinner;
    /**
     * Holds the spinner position, set only in onItemSelected after a range check; it also goes to
     * setData so the generator can draw the matching bars.
     */
    private int chartMode = 0;
    private BarChartGenerator usageBarChart;
    private List<String> spinnerItems;
    private List<Double> backTimeList;
    /**
     * JSON list of whole per-day totals built by queryBackTimeNew; only the new-child branch of
     * refreshData charts it.
     */
    private String usageTimesJson;
    private boolean hasAgreed = false;
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * Filled from a resource array in initIntentData; on the new-child path refreshData hides the
     * app-limit entry for any package in this set.
     */
    private Set<String> visibleWhiteApps = new TreeSet<>();

    private AppUsageDetailPresenter presenter;

    /**
     * Number of chart days, used for bar counts, background list sizes and as the divisor of the
     * daily average.
     */
    private final int dayCount = 7;

    /**
     * Stores the upload outcome under the "appLimit" key for the current account and device: state
     * 0 when the response code is 0, state 1 for any other code. The return value tells the caller
     * whether the upload succeeded.
     */
    private ResponseCodeHandler strategyCallback = new ResponseCodeHandler() {
        @Override
        public boolean onResponse(int response) {
            if (response == 0) {
                Logger2.debug(LOG_TAG, "generate strategy success");
                StrategyStateDbHelper.getInstance()
                        .insertOrUpdate(new StrategyState(accountUserId, userId, imId, deviceTag,
                                "appLimit", 0));
                return true;
            }
            Logger2.debug(LOG_TAG, "generate strategy fail");
            StrategyStateDbHelper.getInstance()
                    .insertOrUpdate(new StrategyState(accountUserId, userId, imId, deviceTag,
                            "appLimit", 1));
            return false;
        }
    };

    /**
     * Used when serialising summed times; the fraction is truncated, e.g. 2.9 becomes 2, and null
     * becomes 0.
     */
    private static Long toLongOrZero(Double value) {
        return value == null ? 0 : value.longValue();
    }

    @Nullable
    private List<Double> queryBackTimeNew(String pkgName, String cacheUserId, String cacheImId) {
        List<Double> backTimeList = new ArrayList<>(Collections.nCopies(dayCount, 0.0));
        Logger2.info(LOG_TAG, "getBacktimeNew pkgName" + pkgName);
        List<AppUsageTable> appUsageTableList = AppUsageDbHelper2.getInstance()
                .queryByPackage(cacheUserId, cacheImId, pkgName);
        if (appUsageTableList == null || appUsageTableList.isEmpty()) {
            return null;
        }
        List<Double> usageTimeList = null;
        for (AppUsageTable appUsageTable : appUsageTableList) {
            if (appUsageTable.getGranularity() != 7) {
                continue;
            }

            List<Double> appTimeList =
                    GsonUtil2.gsonToList(appUsageTable.getTimeString(), Double.class);
            if (appTimeList != null && !appTimeList.isEmpty()) {
                // The first non-empty list seeds the totals with a copy, so later additions do not
                // write into the parsed list.
                if (usageTimeList == null) {
                    usageTimeList = new ArrayList<>(appTimeList);
                } else {
                    for (int i = 0; i < usageTimeList.size(); i++) {
                        usageTimeList.set(i, usageTimeList.get(i) + appTimeList.get(i));
                    }
                }
                if (appUsageTable.getIsBackground() == 1) {
                    for (int i = 0; i < backTimeList.size(); i++) {
                        backTimeList.set(i, backTimeList.get(i) + appTimeList.get(i));
                    }
                }
            }
        }

        // When no granularity-7 row holds data, usageTimesJson keeps its earlier value, which may
        // be null.
        if (usageTimeList != null) {
            usageTimesJson = GsonUtil2.toJson(usageTimeList.stream()
                    .map(AppUsageDetailActivity::toLongOrZero)
                    .collect(Collectors.toList()));
        }
        return backTimeList;
    }

    @Nullable
    private List<Double> queryBackTime(String pkgName) {
        if (pkgName == null) {
            Logger2.error(LOG_TAG, "pkgName null");
        }
        String userId = AccountLoginClient.getInstance().getCacheUserId();
        String imId = AccountLoginClient.getInstance().getCacheImId();
        // Both ids must be missing to stop here; a null user id with a non-empty im id still
        // proceeds.
        if (userId == null && TextUtils.isEmpty(imId)) {
            return null;
        }
        if (isNewChild) {
            // Set before the query, so updateChart shows the spinner for new children even when
            // the query returns null.
            hasBackTime = true;
            return queryBackTimeNew(pkgName, userId, imId);
        }
        Logger2.info(LOG_TAG, "getBacktime pkgName" + pkgName);

        List<PhoneUsageTable> cycleUsageList =
                PhoneUsageDbHelper.getInstance().queryUsageByGranularity(userId, imId, 7);
        for (PhoneUsageTable phoneUsageTable : cycleUsageList) {
            String dataType = phoneUsageTable.getDataType();
            if (dataType == null) {
                continue;
            }

            // A generic "backTime" row only marks that background data exists; it never supplies
            // the values.
            if (dataType.equals("backTime")) {
                hasBackTime = true;
            }

            if (dataType.equals("backTime" + "-" + pkgName)) {
                hasBackTime = true;
                // Only a row whose cycle starts today or later supplies the list; older rows are
                // skipped, so the method can return null while hasBackTime is already true.
                if (phoneUsageTable.getCycleTime() < TimeUtils2.getTodayStartMillis()) {
                    continue;
                }
                List<Double> backTimeList =
                        GsonUtil2.gsonToList(phoneUsageTable.getTimeString(), Double.class);
                Logger2.info(LOG_TAG, "getBacktime timeList" + backTimeList);
                return backTimeList;
            }
        }
        return null;
    }

    /**
     * Parses the per-day times and rejects them unless their count equals the week-label count. It
     * then builds a fresh BarChartGenerator over the chart views, converts totals and background
     * to integer bars and draws them. Returns the sum of the daily totals, or 0 on rejection, in
     * which case timeJson and the generator are left unchanged.
     */
    private long refreshLineChart(String timeJson) {
        if (TextUtils.isEmpty(timeJson)) {
            Logger2.error(LOG_TAG, "refreshLineChart -> get illegal time string");
            return 0;
        }
        List<Double> timeList = GsonUtil2.gsonToList(timeJson, Double.class);
        ArrayList<String> xLabels = BarChartUtils.getWeekLabels(this);
        if (timeList == null || timeList.size() != xLabels.size()) {
            Logger2.error(LOG_TAG, "refreshLineChart -> get illegal time list");
            return 0;
        }
        // Stored only after validation, so spinner redraws reuse a list already known to match the
        // labels.
        this.timeJson = timeJson;
        usageBarChart = new BarChartGenerator(this, lineChart, this.isWeekView, this.isNewChild, false, 0,
                lineText, lineTextDelay, bubbleLayout, delayCounts);
        ArrayList<Integer> totalValues = new ArrayList<>();
        Map<String, Long> totalMap = new HashMap<>();
        int length = xLabels.size();
        long sum = 0;
        for (int j = 0; j < length; j++) {
            // Each day is truncated before summing, e.g. 1.7 and 2.6 add up to 3, not 4.
            sum += timeList.get(j).longValue();
            final float value = timeList.get(j).floatValue();
            totalMap.put(xLabels.get(j), (long) value);
            totalValues.add((int) value);
        }

        ArrayList<Integer> backValues = null;
        if (backTimeList != null) {
            // Legacy background values are scaled by 1000, e.g. 90 becomes 90000, while new-child
            // values are used as they are; days without background data stay 0.
            backValues = new ArrayList<>(Collections.nCopies(dayCount, 0));
            for (int i = 0; i < backTimeList.size(); i++) {
                int val = backTimeList.get(i).intValue();
                backValues.set(i, isNewChild ? val : val * 1000);
            }
        }
        updateChart(totalValues, backValues);
        return sum;
    }

    /**
     * Used for legacy children: hides the delay card, the app-limit card and the delay line inside
     * the bubble, each only if it is currently visible.
     */
    private void hideDelayViews() {
        if (delayStatisticsView != null && delayStatisticsView.getVisibility() == View.VISIBLE) {
            delayStatisticsView.setVisibility(View.GONE);
        }

        if (appLimitView != null && appLimitView.getVisibility() == View.VISIBLE) {
            appLimitView.setVisibility(View.GONE);
        }
        if (bubbleLayout != null && bubbleLayout.getVisibility() == View.VISIBLE) {
            View view = bubbleLayout.findViewById(R.id.line_text_delay);
            view.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public AbstractEventBusSubscriber onCreatePresenter() {
        // Kept in a field so loadData can reach the presenter on every resume.
        presenter = new AppUsageDetailPresenter(this);
        return presenter;
    }

    /**
     * A zero duration shows the "no use" text at 21sp; any other value is formatted by
     * TimeUtils2.appendTimeSpan.
     */
    private SpannableStringBuilder buildDurationSpan(long durationMillis) {
        SpannableStringBuilder textSpan = new SpannableStringBuilder("");
        if (durationMillis == 0) {
            int pxSize = BarChartUtils.spToPx(this, 21.0F);
            TimeUtils2.appendSizedSpan(textSpan, getString(R.string.no_use), pxSize);
            return textSpan;
        }
        TimeUtils2.appendTimeSpan(this, textSpan, durationMillis);
        Logger2.info(LOG_TAG, "textSpan:" + textSpan.toString());
        return textSpan;
    }

    /**
     * Skips generation while the contract card still has to be shown. Otherwise the latch goes to
     * generateStrategy, whose worker waits on it before reading group data, so a pending group
     * update is included.
     */
    public void uploadStrategy(CountDownLatch latch) {
        Logger2.info(LOG_TAG, "reportConfigurationInfo upload strategy");
        boolean isNeedShowContractCard = ContractUtils.isNeedShowContractCard(userId, imId);

        if (isNeedShowContractCard) {
            Logger2.info(LOG_TAG, "reportConfigurationInfo is still in contract");
        } else {
            generateStrategy(latch);
        }
    }

    private void refreshData(AppUsageInfo usageInfo) {
        Logger2.debug(LOG_TAG, "refreshData -> start refresh app name:" + usageInfo.getAppName());
        long total;
        // Legacy children chart the string held in the info's icon-name field; new-statistics
        // children chart the totals from queryBackTimeNew.
        if (!this.isNewChild) {
            total = refreshLineChart(usageInfo.getIconName());
        } else {
            total = refreshLineChart(usageTimesJson);
            // The app-limit entry stays only when the launch count is not 1, the state is not 0
            // and the package is not in visibleWhiteApps; any other case hides a visible entry
            // before the texts are filled.
            if ((usageInfo.getLaunchCount() != 1 && usageInfo.getState() != 0)
                    && (visibleWhiteApps == null || !visibleWhiteApps.contains(usageInfo.getPackageName()))) {
                refreshItems(usageInfo, total);
                return;
            }
            boolean isHide = appLimitView != null && appLimitView.getVisibility() == View.VISIBLE;
            if (isHide) {
                Logger2.info(LOG_TAG, "no app limit entry: " + "IsUninstall:" + usageInfo.getLaunchCount() + " "
                        + "IsHasIcon:" + usageInfo.getState() + " packageName:" + usageInfo.getPackageName());
                appLimitView.setVisibility(View.GONE);
            }
        }
        refreshItems(usageInfo, total);
    }

    /**
     * Fills the screen texts from the usage info: the progress bar from the tag, card titles and
     * values only for cards visible right now, and the average and seven-day figures from
     * totalDuration.
     */
    private void refreshItems(AppUsageInfo usageInfo, long totalDuration) {
        if (usageInfo == null) {
            Logger2.error(LOG_TAG, "refreshItems -> get null info");
            return;
        }

        if (progressBar != null) {
            progressBar.setProgress(usageInfo.getTag());
        }

        TextView timeText = null;
        TextView usedTimeText = null;
        if (weekUseView != null) {
            timeText = weekUseView.findViewById(R.id.week_time_text);
            usedTimeText = weekUseView.findViewById(R.id.second_text);
        }

        TextView usedTimeTitle = null;
        if (subHeaderView != null) {
            usedTimeTitle = subHeaderView.findViewById(R.id.title_left);
        }

        TextView delayTitle = null;
        // Lookups happen only for visible cards, so for a hidden card these fields keep whatever
        // an earlier call stored, which may be null.
        if (delayStatisticsView != null && delayStatisticsView.getVisibility() == View.VISIBLE) {
            delayTitle = delayStatisticsView.findViewById(R.id.title_left);
            delayedTotalTimeText = delayStatisticsView.findViewById(R.id.delayed_totaltime);
            delayedCountText = delayStatisticsView.findViewById(R.id.delayed_count_number);
        }

        TextView appLimitTitle = null;
        if (appLimitView != null && appLimitView.getVisibility() == View.VISIBLE) {
            appLimitTitle = appLimitView.findViewById(R.id.title_left);
            appLimitTimeText = appLimitView.findViewById(R.id.app_limit_time);
        }

        if (delayTitle != null) {
            delayTitle.setText(String.format(getString(R.string.seven_day_delay_statistics), dayCount)
                    .toUpperCase(Locale.getDefault()));
        }

        if (appLimitTimeText != null) {
            // Level 1 with a positive mode shows the mode as minutes, e.g. 30 becomes 1,800,000
            // ms. Level 1 with mode 0 shows the forbidden text. Other combinations leave the text
            // unchanged.
            if (usageInfo.getMode() > 0 && usageInfo.getLevel() == 1) {
                appLimitTimeText.setText(TimeUtils2.formatElapsedTime(mContext, usageInfo.getMode() * 60000L));
            } else if (usageInfo.getMode() == 0 && usageInfo.getLevel() == 1) {
                appLimitTimeText.setText(getString(R.string.web_app_forbid));
            }
        }

        // Background time is read as minutes; zero or a negative value leaves the earlier text in
        // place.
        if (delayedTotalTimeText != null && usageInfo.getBackgroundTime() > 0) {
            delayedTotalTimeText.setText(TimeUtils2.formatElapsedTime(mContext,
                    usageInfo.getBackgroundTime() * 60000L));
        }

        long totalDelayCount = 0;
        if (delayCounts != null) {
            // Null days are ignored, e.g. [2, null, 3] sums to 5; the count text changes only when
            // the total is positive.
            totalDelayCount = delayCounts.stream().filter(Objects::nonNull).mapToLong(Long::longValue).sum();
        }
        if (delayedCountText != null) {
            if (totalDelayCount > 0) {
                delayedCountText.setText(mContext.getResources().getString(R.string.delay_count, totalDelayCount));
            }
        }

        if (appLimitTitle != null) {
            appLimitTitle.setText(getString(R.string.main_app_limit_title).toUpperCase(Locale.getDefault()));
        }

        if (usedTimeTitle != null) {
            usedTimeTitle.setText(getString(R.string.used_time).toUpperCase(Locale.getDefault()));
        }

        if (timeText != null) {
            // The average uses integer division, e.g. 7,000,000 ms over 7 days gives 1,000,000 ms
            // and 100 ms gives 14 ms.
            timeText.setText(getString(R.string.card_data_daily_average,
                    " " + buildDurationSpan(totalDuration / dayCount)));
        }

        if (usedTimeText != null) {
            usedTimeText.setText(getString(R.string.card_data_seven_days, " " + buildDurationSpan(totalDuration)));
        }
    }

    /**
     * Sets the same two texts as the end of refreshItems; after a spinner change it keeps the
     * figures in step with the selected mode.
     */
    private void refreshWeekTimeText(long duration) {
        TextView timeText = null;
        TextView usedTimeText = null;
        if (weekUseView != null) {
            timeText = weekUseView.findViewById(R.id.week_time_text);
            usedTimeText = weekUseView.findViewById(R.id.second_text);
        }
        if (timeText != null) {
            timeText.setText(getString(R.string.card_data_daily_average, " " + buildDurationSpan(duration / dayCount)));
        }
        if (usedTimeText != null) {
            usedTimeText.setText(getString(R.string.card_data_seven_days, " " + buildDurationSpan(duration)));
        }
    }

    /**
     * The finally block counts the latch down even if updateGroupData throws, so the strategy
     * worker is not held for its full timeout.
     */
    private void updateGroupDataWithLatch(CountDownLatch timeLimitLatch) {
        try {
            updateGroupData();
        } finally {
            if (timeLimitLatch != null) {
                timeLimitLatch.countDown();
            }
        }
    }

    /**
     * Removes this package from the group containing it and saves the group back. When more than
     * one package remains and the group still has the default name built from this app, it is
     * renamed with the new-group title, based on the first remaining package's table entry or on
     * the current name if that package has no entry. Nothing is saved when the package is in no
     * group or maps to null.
     */
    private void updateGroupData() {
        Map<String, GroupInfo> groupInfoMap = GroupInfoProviderHelper.getAllAppGroupMap(mContext, userId, imId);
        if (!groupInfoMap.containsKey(packageName)) {
            Logger2.info(LOG_TAG, "updateGroupData -> mPkgName is not in groupInfoMap: " + packageName);
            return;
        }
        GroupInfo groupInfo = groupInfoMap.get(packageName);
        if (groupInfo == null) {
            Logger2.info(LOG_TAG, "updateGroupData -> groupInfo == null: " + packageName);
            return;
        }
        // Removal comes before the size check, so the check counts only the other packages in the
        // group.
        groupInfo.getPackageNames().remove(packageName);
        String defaultGroupName = getString(R.string.new_group_title, appName);
        String curGroupName = groupInfo.getGroupName();
        if (groupInfo.getPackageNames().size() > 1 && defaultGroupName.equals(curGroupName)) {
            String curPackageName = groupInfo.getPackageNames().get(0);
            AppInfoTable appInfoTable = AppListDbHelper.getInstance().getAppInfoByPackage(curPackageName);
            defaultGroupName =
                    getString(R.string.new_group_title, appInfoTable != null ?
                            getString(R.string.new_group_title, appInfoTable.getPackageName()) : curGroupName);
            groupInfo.setGroupName(defaultGroupName);
        }
        GroupInfoProviderHelper.updateGroupInfo(mContext, groupInfo, userId, imId);
    }

    @Override
    public void showGroupEvent(SimpleEvent event) {
        // Only logs; group events are not applied to this screen.
        Logger2.error(LOG_TAG, "setData -> get null data");
    }

    /**
     * Positive-button handler for the tips dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Applies a result from the time limit dialog. It updates the limit text, moves the group
     * update to a worker that counts down timeLimitLatch, and returns the new limit as this
     * activity's own result. Without data or app info it returns before the latch is counted down,
     * so the strategy worker waits out its 5 s timeout.
     */
    private void handleTimeLimitResult(Intent data, CountDownLatch timeLimitLatch) {
        if (data == null) {
            return;
        }
        SimpleAppInfo appInfo = data.getParcelableExtra("set_time_limit_app");
        if (appInfo == null) {
            return;
        }
        if (appLimitTimeText != null) {
            // Enabled with a positive minute count shows the duration, enabled with 0 minutes
            // shows the forbidden text, and disabled shows "not set".
            if (appInfo.getRestrictedTimeMin() > 0 && appInfo.isRestrictedTimeEnabled()) {
                appLimitTimeText.setText(TimeUtils2.formatElapsedTime(mContext,
                        appInfo.getRestrictedTimeMin() * 60000L));
            } else if (appInfo.getRestrictedTimeMin() == 0 && appInfo.isRestrictedTimeEnabled()) {
                appLimitTimeText.setText(getString(R.string.web_app_forbid));
            } else {
                appLimitTimeText.setText(getString(R.string.not_set));
            }
        }
        // Runs off the UI thread; the latch it releases is the one uploadStrategy passes to the
        // strategy worker in onActivityResult.
        TaskExecutor.getInstance().submitRunnable(() -> updateGroupDataWithLatch(timeLimitLatch));

        // Returns package, minutes, status and type under fixed extra keys to whatever started
        // this activity.
        Intent newIntent = new Intent();
        newIntent.putExtra("package_name", appInfo.getPackageName());
        newIntent.putExtra("time_total", appInfo.getRestrictedTimeMin());
        newIntent.putExtra("status", appInfo.getRestrictedTimeStatus());
        newIntent.putExtra("type", appInfo.getType());
        setResult(RESULT_OK, newIntent);
    }

    /**
     * Marks the configuration as modified and creates one trace id for the upload. On a worker it
     * waits up to 5 s for the latch, then builds an AppLimitInfo from the header ids, the saved
     * groups and app times, and today's temporary app times and groups, and wraps it in an
     * AppLimitsPdu. When the job is done the PDU is submitted with strategyCallback and the data
     * export service is notified.
     */
    private void generateStrategy(CountDownLatch latch) {
        ContractUtils.setModifiedConfig(userId, imId, true);
        String traceId = TraceIdUtils.createTraceId();
        Logger2.info(LOG_TAG, "generateStrategy -> requestGenerateStrategy traceId:" + traceId);
        TaskExecutor.getInstance().submitJob(new TaskExecutor.Job2<StrategyPdu>() {
            @Override
            public StrategyPdu run() {
                try {
                    if (latch != null) {
                        // A timeout or interrupt is only logged; the strategy is still built, even
                        // if the group update has not finished.
                        boolean res = latch.await(5000, TimeUnit.MILLISECONDS);
                        Logger2.debug(LOG_TAG, "generateStrategy -> await result:" + res);
                    }
                } catch (InterruptedException e) {
                    Logger2.warn(LOG_TAG, "generateStrategy -> StrategyLatch await InterruptedException");
                }
                AppLimitInfo data = new AppLimitInfo();
                data.initStrategyHead(userId, accountUserId, deviceTag);
                List<AppLimitInfo.Group> groupList = GroupInfoProviderHelper.parseAllGroupInfo(getBaseContext(),
                        userId, imId);
                // Null or empty group and app-time lists are left unset on the data instead of
                // being set as empty lists.
                if (groupList != null && !groupList.isEmpty()) {
                    data.setGroupList(groupList);
                }

                List<AppLimitInfo.AppTimeJson> appTimeList = AppTimeProviderHelper.parseSettingAppTimes(
                        getBaseContext(), userId, imId);
                if (appTimeList != null && !appTimeList.isEmpty()) {
                    data.setAppTimeList(appTimeList);
                }

                data.setTodayAppTimeList(AppTempTimeProviderHelper.queryAllAppTime(
                        getBaseContext(), imId, userId));

                data.setTodayGroupList(GroupInfoTempHelper.queryTodayGroups(
                        getBaseContext(), imId, userId));
                AppLimitsPdu pdu = new AppLimitsPdu();
                pdu.setAppLimits(data);
                Logger2.debug(LOG_TAG, "generateStrategy -> " + pdu);
                return pdu;
            }
        }, new TaskExecutor.JobCallback<StrategyPdu>() {
            @Override
            public void onJobDone(StrategyPdu data) {
                StrategyClient.getInstance()
                        .submitStrategy(userId, imId, data, strategyCallback, true, traceId);
                DataExportService.notifyDataReady(AppContextHolder.getContext());
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initView() {
        initIntentData();
        setContentView(R.layout.activity_app_usage_detail);
        HwScrollView scrollview = findViewById(R.id.app_usage_scrollview);
        bindHnBlurBasePattern(scrollview, 2);
        this.progressBar = findViewById(R.id.progress_time);
        this.lineChart = findViewById(R.id.app_week_line_chart);
        this.lineText = findViewById(R.id.line_text);
        this.lineTextDelay = findViewById(R.id.line_text_delay);
        this.bubbleLayout = findViewById(R.id.bubble_layout_content);
        this.subHeaderView = findViewById(R.id.sub_header_usage_stat);
        this.weekUseView = findViewById(R.id.app_week_use_view);
        // The delay and app-limit cards are looked up inside the scroll view, so they stay null if
        // the scroll view is missing.
        if (scrollview != null) {
            this.delayStatisticsView = scrollview.findViewById(R.id.usage_delay_statistics);
            this.appLimitView = scrollview.findViewById(R.id.app_limit_setting);
        }

        if (appLimitView != null) {
            setAppLimitLayout = appLimitView.findViewById(R.id.set_app_limit);
        }

        usedTimeLayout = findViewById(R.id.used_time_layout);
        backUsageLayout = findViewById(R.id.back_usage_straight);
        // No null check here, so the layout must contain the week-use view.
        usageTipsText = weekUseView.findViewById(R.id.app_usage_tips_text);
        String text = String.format(
                mContext.getResources().getString(R.string.new_available_time_tips_4),
                mContext.getResources().getString(R.string.learn_more));
        SpannableString spanText = new SpannableString(text);
        String keyword = mContext.getResources().getString(R.string.learn_more);
        // Colour and medium font run from the first occurrence of the learn-more text to the end
        // of the string.
        spanText.setSpan(new ForegroundColorSpan(mContext.getColor(R.color.textColorLink)), text.indexOf(keyword),
                spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TypefaceSpan medium = new TypefaceSpan(mContext.getString(R.string.magic_text_font_family_medium));
        spanText.setSpan(medium, text.indexOf(keyword), spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        usageTipsText.setText(spanText);
        usageTipsText.setText(spanText);
        usageTipsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                showTipsDialog(AppUsageDetailActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        typeSpinner = findViewById(R.id.select_type_list);
        // Item order matches the chartMode values: position 0 total, 1 foreground, 2 background.
        spinnerItems = new ArrayList<String>(2) {{
            add(AppUsageDetailActivity.this.getString(R.string.totol_time_text));
            add(AppUsageDetailActivity.this.getString(R.string.fore_time_text));
            add(AppUsageDetailActivity.this.getString(R.string.back_time_text));
        }};
        spinnerAdapter = new ArrayAdapter<>(this, R.layout.multiline_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
        typeSpinner.setAdapter(spinnerAdapter);
        typeSpinner.setOnItemSelectedListener(this);
        if (setAppLimitLayout != null) {
            setAppLimitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    openTimeLimitSetting(AppUsageDetailActivity.this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // New-statistics children lose the usage tips; legacy children lose the delay and
        // app-limit cards.
        if (isNewChild) {
            hideUsageTips();
        } else {
            hideDelayViews();
        }

        // Without the time agreement the app-limit entry is hidden for both child types.
        if (!hasAgreed && appLimitView != null) {
            appLimitView.setVisibility(View.GONE);
            Logger2.info(LOG_TAG, "not agree with time agreement, hide app limit entry");
        }
    }

    private void hideUsageTips() {
        if (usageTipsText != null && usageTipsText.getVisibility() == View.VISIBLE) {
            usageTipsText.setVisibility(View.GONE);
        }
    }

    /**
     * Needs both the "info" parcelable and the "delayinfo" serializable; if either is missing
     * nothing is loaded, including the white-list packages. The usage info supplies the app name
     * and package and starts the background-time query, which reads the databases on the calling
     * thread.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        Parcelable object = intent.getParcelableExtra("info");
        if (object == null) {
            Logger2.warn(LOG_TAG, "initIntent, object is null");
            return;
        }

        Serializable object1 = intent.getSerializableExtra("delayinfo");
        if (object1 == null) {
            Logger2.warn(LOG_TAG, "initIntent, object1 is null");
            return;
        }

        if (object instanceof AppUsageInfo) {
            usageInfo = (AppUsageInfo) object;
            appName = usageInfo.getAppName();
            packageName = usageInfo.getPackageName();
            backTimeList = queryBackTime(packageName);
        }

        if (object1 instanceof ArrayList<?>) {
            // Elements are used as Long values; refreshItems skips null entries when summing.
            delayCounts = (ArrayList<Long>) object1;
        }

        if (mContext != null && visibleWhiteApps != null) {
            String[] visibleAppInWhiteMode =
                    mContext.getResources().getStringArray(R.array.app_usage_visible_app_in_white_array);
            visibleWhiteApps.addAll(Arrays.asList(visibleAppInWhiteMode));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            CountDownLatch timeLimitLatch = new CountDownLatch(1);
            switch (requestCode) {
                case 2:
                    handleTimeLimitResult(data, timeLimitLatch);
                    break;
                default:
                    break;
            }
            uploadStrategy(timeLimitLatch);
        }
    }

    /**
     * Redraws after a spinner change from the saved timeJson. It clears the chart highlight,
     * rebuilds total and background bars, and sets the texts to the total, foreground or
     * background sum for the current chartMode.
     */
    private void refreshBackTimeChart() {
        if (timeJson == null) {
            return;
        }
        if (lineChart != null) {
            lineChart.highlightValue(null, true);
        }
        int totalTime = 0;
        int totalBack = 0;
        List<Double> timeList = GsonUtil2.gsonToList(timeJson, Double.class);
        ArrayList<Integer> values = new ArrayList<>(Collections.nCopies(dayCount, 0));
        for (int i = 0; i < timeList.size(); i++) {
            values.set(i, timeList.get(i).intValue());
            totalTime += values.get(i);
        }
        ArrayList<Integer> valueBack = null;
        if (backTimeList != null) {
            valueBack = new ArrayList<>(Collections.nCopies(dayCount, 0));
            // Copies at most as many background days as there are total days; legacy values are
            // scaled by 1000 as in refreshLineChart.
            for (int i = 0; i < backTimeList.size() && i < timeList.size(); i++) {
                int value = backTimeList.get(i).intValue();
                valueBack.set(i, isNewChild ? value : value * 1000);
                totalBack += valueBack.get(i);
            }
            Logger2.info(LOG_TAG, "valueBack: " + valueBack.toString());
        }

        updateChart(values, valueBack);
        // Example in mode 1: totals summing to 10,000 ms with 4,000 ms of background show 6,000 ms
        // as the seven-day figure and 857 ms as the average.
        if (chartMode == 0) {
            refreshWeekTimeText(totalTime);
        } else if (chartMode == 1) {
            refreshWeekTimeText(totalTime - totalBack);
        } else {
            refreshWeekTimeText(totalBack);
        }
        Logger2.error(LOG_TAG, values.toString());
    }

    /**
     * Shows the spinner and the background column, with the used-time column at weight 0.6, when
     * background data exists or a back list is given; otherwise it hides them and gives the
     * used-time column full weight. It then redraws the current generator, if one exists, over
     * dayCount or 24 bar indices.
     */
    private void updateChart(ArrayList<Integer> total, ArrayList<Integer> back) {
        int barNum = dayCount;
        if (!isWeekView) {
            barNum = 24;
        }

        if (hasBackTime || back != null) {
            typeSpinner.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) usedTimeLayout.getLayoutParams();
            params.weight = 0.6f;
            usedTimeLayout.setLayoutParams(params);
            backUsageLayout.setVisibility(View.VISIBLE);
        } else {
            typeSpinner.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) usedTimeLayout.getLayoutParams();
            params.weight = 1.0f;
            usedTimeLayout.setLayoutParams(params);
            backUsageLayout.setVisibility(View.GONE);
        }

        ArrayList<Integer> indexes = BarChartUtils.getRangeIndices(barNum);
        BarChartGenerator barChart = this.usageBarChart;
        if (barChart != null) {
            updateBarChart(barChart, indexes, total, back);
        }
    }

    // Chart mode follows the spinner: 0 total, 1 foreground (total minus back), 2 background
    private List<Integer> computeDisplayValues(List<Integer> total, List<Integer> back) {
        if (total == null) {
            return null;
        }
        // Each branch returns a new list sized like total, so the caller's list is not modified.
        // Without a back list, mode 1 shows the totals and mode 2 shows zeros. Back entries beyond
        // total's length are ignored, and total days beyond back's length stay 0 in modes 1 and 2.
        List<Integer> values = new ArrayList<>(Collections.nCopies(total.size(), 0));
        if (chartMode == 0) {
            return new ArrayList<>(total);
        } else if (chartMode == 1) {
            if (back == null) {
                return new ArrayList<>(total);
            }
            for (int i = 0; i < total.size() && i < back.size(); i++) {
                values.set(i, total.get(i) - back.get(i));
            }
        } else {
            if (back == null) {
                return values;
            }
            for (int i = 0; i < total.size() && i < back.size(); i++) {
                values.set(i, back.get(i));
            }
        }
        return values;
    }

    /**
     * Sets the x labels, y labels, y maximum and data on the generator, then refreshes it. The y
     * scale comes from the largest displayed value, so it follows chartMode, while setData still
     * gets the raw total and back lists together with the mode.
     */
    private void updateBarChart(BarChartGenerator barChart, ArrayList<Integer> indexes, ArrayList<Integer> total,
                                ArrayList<Integer> back) {
        if (barChart == null || indexes == null || total == null) {
            Logger2.error(LOG_TAG, "updateBarChart -> get null params");
            return;
        }
        ArrayList<String> xLabels = BarChartUtils.getTimeLabels(this);
        barChart.setXLabels(isWeekView ? BarChartUtils.getWeekLabels(this) : xLabels);
        List<Integer> values = computeDisplayValues(total, back);
        // Needs a non-empty list; both callers pass totals with one entry per label or per day.
        int maxTime = Collections.max(values);
        ArrayList<String> yLabels = BarChartUtils.getDurationLabels(this, maxTime);
        int maxValue = BarChartUtils.getStepMillis(maxTime);
        // Bubble type 2 switches to count labels and an even-rounded maximum; types 0, 1 and
        // unknown keep the duration labels and the step maximum.
        switch (barChart.getBubbleType()) {
            case 1:
                Logger2.info(LOG_TAG, "updateBarChart -> init bar chart in usage rank mode");
                break;
            case 2:
                maxValue = BarChartUtils.roundUpToEven(maxTime);
                yLabels = BarChartUtils.getCountLabels(this, maxTime);
                Logger2.info(LOG_TAG, "updateBarChart -> init bar chart in unlock stat mode");
                break;
            case 0:
                Logger2.info(LOG_TAG, "updateBarChart -> init bar chart in usage stat mode");
                break;
            default:
                Logger2.warn(LOG_TAG, "updateBarChart -> get illegal mode, init bar chart in default mode");
                break;
        }
        barChart.setYLabels(yLabels);
        barChart.setMaxYValue(maxValue);
        barChart.setData(indexes, total, back, getColor(BarChartUtils.PRIMARY_BAR_COLOR),
                getColor(BarChartUtils.SECONDARY_BAR_COLOR), "", chartMode);
        Logger2.info(LOG_TAG, "updateBarChart -> show bar chart");
        barChart.refreshChart();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemSelectedEnter(view, position);
        if (position < 0 || position >= spinnerItems.size()) {
            Logger2.error(LOG_TAG, "invalid param");
            NBSActionInstrumentation.onItemSelectedExit();
            return;
        }
        chartMode = position;
        runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                refreshBackTimeChart();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        NBSActionInstrumentation.onItemSelectedExit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (lineChart == null || usageBarChart == null) {
            Logger2.error(LOG_TAG, "UsageStatGenerator or UsageStatBarChart is null");
            return;
        }
        usageBarChart.scheduleBubbleRefresh();
    }

    /**
     * Called from onResume, so the presenter logs a data load for the package each time the screen
     * comes back to the foreground.
     */
    private void loadData() {
        presenter.logDataLoad(packageName);
    }

    public static void showTipsDialog(AppUsageDetailActivity activity) {
        activity.buildTipsDialog();
    }

    /**
     * The second paragraph uses the tablet text when the device is not voice capable. The dialog
     * theme is resolved by name at runtime, not from a generated resource id.
     */
    private void buildTipsDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.app_manage_tips, null);
        TextView textView1 = contentView.findViewById(R.id.textView1);
        TextView textView2 = contentView.findViewById(R.id.textView2);
        if (textView1 != null) {
            textView1.setText(mContext.getResources().getString(R.string.app_manage_tips_summary1_new));
        }
        if (!CommonUtils2.isVoiceCapable(mContext)) {
            if (textView2 != null) {
                textView2.setText(mContext.getResources().getString(R.string.app_manage_tips_summary2_tablet));
            }
        } else if (textView2 != null) {
            textView2.setText(mContext.getResources().getString(R.string.app_manage_tips_summary2));
        }

        int themeId = mContext.getResources().getIdentifier(
                "androidhnext:style/Theme.Magic.Dialog.Alert", null, null);
        AlertDialog dialog = new AlertDialog.Builder(mContext, themeId)
                .setTitle(R.string.app_manage_tips_title)
                .setView(contentView)
                .setPositiveButton(R.string.bind_full_alert_know, (dialog1, which) -> dismissDialog(dialog1, which))
                .create();
        dialog.show();
    }

    public static void openTimeLimitSetting(AppUsageDetailActivity activity) {
        activity.openTimeLimitEditor();
    }

    /**
     * When the account supports temporary app limits and the app's limit is already enabled, opens
     * the group editor with request code 4. Otherwise it turns the limit on if it is off or the
     * type is 0, replacing 0 minutes with AppTime's default and type 0 with 1, and opens the time
     * limit dialog with request code 2, whose result handleTimeLimitResult reads.
     */
    private void openTimeLimitEditor() {
        SimpleAppInfo simpleAppInfo = new SimpleAppInfo(
                packageName, appName, usageInfo.getRank(), usageInfo.getMode(), usageInfo.getLevel());
        boolean isSupportAppTempLimit = BindAccountDbHelper.getInstance().
                getSupportAppTempLimit(userId, imId) && simpleAppInfo.isRestrictedTimeEnabled();
        if (isSupportAppTempLimit) {
            Intent intent = new Intent(mContext, AppGroupEditActivity.class);
            intent.putExtra("modify_group", true);
            intent.putExtra("set_time_limit_group", simpleAppInfo);
            startActivityForResult(intent, 4);
            return;
        }

        if (!simpleAppInfo.isRestrictedTimeEnabled() || simpleAppInfo.getType() == 0) {
            simpleAppInfo.setRestrictedTimeEnabled(true);
            if (simpleAppInfo.getRestrictedTimeMin() == 0) {
                simpleAppInfo.setRestrictedTimeMin(AppTime.getDefaultTimeLimit());
            }
            if (simpleAppInfo.getType() == 0) {
                simpleAppInfo.setType(1);
            }
        }

        Intent intent = new Intent(mContext, TimeLimitDialogActivity.class);
        intent.putExtra("set_time_limit_app", simpleAppInfo);
        intent.putExtra("set_time_limit_is_batch", false);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        loadData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        this.userId = AccountLoginClient.getInstance().getCacheUserId();
        this.imId = AccountLoginClient.getInstance().getCacheImId();
        // deviceTag is always empty here and goes into both the strategy header and the saved
        // strategy state.
        this.deviceTag = "";
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo != null) {
            this.accountUserId = accountInfo.getUserId();
        }

        this.isNewChild = BindAccountDbHelper.getInstance().getSupportStatisticsExtra(userId, imId);
        this.hasAgreed = ContractUtils.isAgree(userId, imId);
        Logger2.info(LOG_TAG, "onCreate -> is new child: " + isNewChild);
        super.onCreate(savedInstanceState);
        ReporterUtils.reportCodeOnly(800001146);
        if (usageInfo != null) {
            refreshData(usageInfo);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ReporterUtils.reportCodeOnly(800001148);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getActionBar() != null) {
            if (!TextUtils.isEmpty(appName)) {
                getActionBar().setTitle(appName);
            }
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
