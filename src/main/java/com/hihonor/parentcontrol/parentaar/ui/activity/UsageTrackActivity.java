/*
 * Shows a child's app usage track as a list under a blurred header, switching between two layouts.
 * initView reads a per-account flag into singleDayMode, adds the summary and sub-header views to
 * the toolbar, wires the scroll listener and blur pattern, and asks the presenter to load data.
 * The presenter comes from onCreatePresenter and must exist before initView calls loadUsageData.
 * Results arrive through setUsageTrackData, which runs on the UI thread and either shows the empty
 * view, renders the list with one leading header item, or groups items by start time first. List
 * top padding is the blur header height minus the sub-header height, cached in paddingTop.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.presenter.UsageTrackPresenter;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.ui.adapter.UsageTrackAdapter;
import com.hihonor.parentcontrol.parentaar.ui.card.HwSubHeaderForBlur;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * app轨迹activity
 */
@NBSInstrumented
public class UsageTrackActivity extends BaseActivity2 {
    private static final String TAG = "UsageTrackActivity";

    private HwTextView weekSummaryView;
    private View summaryView;
    private FrameLayout subHeaderView;

    /**
     * Host of the RecyclerView; subHeaderView is the floating title it links to and shows or hides
     * while scrolling.
     */
    private HwSubHeaderForBlur subHeader;

    private HwRecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private UsageTrackAdapter adapter;

    private HnBlurBasePattern blurPattern;

    private RelativeLayout noDataLayout;
    private HwTextView noDataText;
    private UsageTrackPresenter presenter;
    /**
     * Cached top padding for the list; 0 means not yet measured, so applyScrollablePadding
     * measures it after layout.
     */
    private int paddingTop;
    /**
     * Taken from BindAccountDbHelper for the cached account; it selects the summary wording and
     * whether setUsageTrackData groups items by start time.
     */
    private boolean singleDayMode;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only when scrolling settles is each attached child marked important for
            // accessibility, so the scan runs once per fling rather than on every frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (layoutManager == null) {
                    return;
                }
                int childSize = layoutManager.getChildCount();
                for (int i = 0; i < childSize; i++) {
                    View childView = layoutManager.getChildAt(i);
                    if (childView != null) {
                        // 将子view设为对无障碍服务可见
                        ViewCompat.setImportantForAccessibility(childView,
                            ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    }
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Fires for every scroll step; the guard covers scrolls that happen before the adapter
            // and layout manager are created.
            if (layoutManager == null || subHeaderView == null) {
                return;
            }
            updateHeaderVisibility();
        }
    };

    @Override
    public boolean isNeedCheckNetWork() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Sends a fixed usage-report event id each time the screen is created.
        ReporterUtils.reportByName("800001020002");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_usage_track);

        String curUserId = AccountLoginClient.getInstance().getCacheUserId();
        String curImId = AccountLoginClient.getInstance().getCacheImId();
        // The flag is read once here; all later branching in setUsageTrackData depends on it.
        singleDayMode = BindAccountDbHelper.getInstance().getSupportWeekAppUsageTrackExtra(curUserId, curImId);

        summaryView = getLayoutInflater().inflate(R.layout.usage_track_summary, null);
        subHeaderView = (FrameLayout) getLayoutInflater().inflate(
            R.layout.child_behavior_subheader_title, null);

        // Both views are added to the toolbar area, then made transparent so the blur behind them
        // shows through.
        addToolBarContentView(summaryView);
        addToolBarContentView(subHeaderView);
        summaryView.setBackgroundColor(Color.TRANSPARENT);
        if (subHeaderView != null) {
            subHeaderView.setBackgroundColor(Color.TRANSPARENT);
        }
        weekSummaryView = summaryView.findViewById(R.id.usage_track_week_summary);

        subHeader = findViewById(R.id.hwheader);
        // If the header or its RecyclerView is missing, setup stops here, so blur setup and the
        // data load are both skipped.
        if (subHeader == null) {
            return;
        }
        recyclerView = subHeader.getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        // setOnScrollListener replaces any earlier listener with this single one.
        recyclerView.setOnScrollListener(scrollListener);
        noDataLayout = findViewById(R.id.rl_no_data);
        noDataText = findViewById(R.id.no_data_text);
        if (noDataText != null) {
            noDataText.setText(getResources().getString(R.string.no_data_present));
        }

        // Picks plural quantity 1 or 2 and passes the same number as the format argument, so the
        // summary names one or two as its count.
        String summaryText = singleDayMode
            ? getResources().getQuantityString(R.plurals.usage_track_week_summary, 1, 1)
            : getResources().getQuantityString(R.plurals.usage_track_week_summary, 2, 2);
        if (weekSummaryView != null) {
            weekSummaryView.setText(summaryText);
        }
        initBlurPattern();
        loadUsageData();
    }

    /**
     * 设置应用使用轨迹数据
     */
    public void setUsageTrackData(AppListEvent mAppListEvent) {
        // A null event is replaced by an empty one, so the UI runnable always has an event to
        // read.
        if (mAppListEvent == null) {
            mAppListEvent = new AppListEvent();
            Logger2.error(TAG,"setAppUsageTrackData  event is null");
        }
        final AppListEvent appListEvent = mAppListEvent;
        runOnUi(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                Logger2.info(TAG, "setAppUsageTrackData = " + appListEvent.getAppList().size());
                // The margin is refreshed before the emptiness check, so the empty view already
                // sits below the blur header when it is shown.
                updateEmptyViewMargin();
                if (appListEvent.getAppList() == null || appListEvent.getAppList().isEmpty()) {// 无使用记录
                    showNoDataView();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // In the multi-day case one item with flag 1 goes in front of the data to act as
                // the header row; this changes the event's own list.
                if (!singleDayMode) {
                    AppUsageInfo topHeader = new AppUsageInfo();
                    topHeader.setFlags(1);
                    appListEvent.getAppList().add(0, topHeader);
                    renderUsageList(appListEvent.getAppList());
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                // Each path calls sufRunMethod before it leaves the runnable, pairing the
                // preRunMethod call made at the start.
                groupByApp(appListEvent.getAppList());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    private void loadUsageData() {
        // Depends on presenter having been set by onCreatePresenter; otherwise this call fails.
        presenter.loadData();
    }

    /**
     * Builds one header item per distinct start-time value, in the order each value is first seen,
     * followed by that group's items. Example: starts A, B, A give [header A, a1, a2, header B,
     * b1]. a1 gets sortOrder 1 and extraFlags 0, a2 gets 0 and 1, and b1, alone in its group, gets
     * 1 and 1.
     */
    private void groupByApp(List<AppUsageInfo> originalData) {
        // 按 getTimeStart 分组（使用 LinkedHashMap 保持插入顺序）
        Map<String, List<AppUsageInfo>> groupedMap = new LinkedHashMap<>();
        for (AppUsageInfo info : originalData) {
            String key = info.getTimeStart();
            // computeIfAbsent creates the group list only the first time a key appears; later
            // items with that key go into the same list.
            groupedMap.computeIfAbsent(key, k -> createGroup(k)).add(info);
        }

        // 构建分组后的列表
        List<AppUsageInfo> groupedList = new ArrayList<>();
        for (Map.Entry<String, List<AppUsageInfo>> entry : groupedMap.entrySet()) {
            // The key is the getTimeStart value, so the header item's start time is set to it.
            String appName = entry.getKey();
            // 创建一个标题项
            AppUsageInfo header = new AppUsageInfo();
            header.setFlags(1);
            header.setTimeStart(appName);
            groupedList.add(header);

            List<AppUsageInfo> appUsages = entry.getValue();

            if (!appUsages.isEmpty()) {
                for (int i = 0; i < appUsages.size(); i++) {
                    AppUsageInfo info = appUsages.get(i);
                    // sortOrder marks the first item in a group and extraFlags marks the last;
                    // with one item, that item gets both.
                    info.setSortOrder(i == 0 ? 1 : 0);
                    info.setExtraFlags(i == appUsages.size() - 1 ? 1 : 0);
                }
            }

            // 添加实际的应用使用项
            groupedList.addAll(appUsages);
        }

        renderUsageList(groupedList);
    }

    /**
     * The key argument is ignored; every call returns a new empty list.
     */
    private static List createGroup(String v) {
        return new ArrayList<AppUsageInfo>();
    }

    private void renderUsageList(List<AppUsageInfo> items) {
        if (subHeader == null) {
            return;
        }
        // The list is shown and padded before the adapter is attached, so the first layout already
        // has the right top inset.
        showListView();
        applyScrollablePadding();
        // The adapter and layout manager are created only once; later calls only notify the
        // existing adapter.
        if (adapter == null) {
            layoutManager = new LinearLayoutManager(this);
            subHeader.setLayoutManager(layoutManager);
            adapter = new UsageTrackAdapter(this, items,
                true, layoutManager);
            subHeader.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (blurPattern != null) {
            // Blur stays off from initBlurPattern until the first list render turns it on.
            blurPattern.setBlurEnabled(true);
        }
    }

    private void initBlurPattern() {
        View pattern = findViewById(R.id.base_layout);
        if (subHeader != null) {
            subHeader.setLinkHeaderView(subHeaderView);
        }

        // If base_layout is not a blur pattern, blurPattern stays null, so the margin and padding
        // helpers do nothing.
        if (!(pattern instanceof HnBlurBasePattern)) {
            updateEmptyViewMargin();
            return;
        }
        blurPattern = (HnBlurBasePattern) pattern;
        if (blurPattern != null) {
            blurPattern.setBlurEnabled(false);
        }
        if (recyclerView != null && subHeader != null) {
            // Links the RecyclerView to the blur pattern only when both the header and its list
            // were found in initView.
            bindHnBlurBasePattern(recyclerView, 1);
            subHeader.initBlurStyle();
        }
        updateEmptyViewMargin();
    }

    /**
     * 更新当前子标题的可见性
     */
    private void updateHeaderVisibility() {
        // Hides the floating title while the first item is fully visible, and also when no item is
        // fully visible (position -1). Past that point it restores the link header and refreshes
        // the title from the adapter.
        if (layoutManager == null || subHeaderView == null) {
            return;
        }
        // 更新当前子标题
        if (layoutManager.findFirstCompletelyVisibleItemPosition() <= 0) {
            subHeaderView.setVisibility(View.GONE);
            return;
        }

        if (subHeader != null && subHeaderView != null
            && subHeaderView.getVisibility() == View.GONE) {
            // Passes 0, the value of View.VISIBLE, only when the title is hidden, so it is not set
            // again on every scroll step.
            subHeader.setLinkHeaderVisibility(0);
        }

        if (layoutManager != null && adapter != null) {
            adapter.updateHeaderTitle();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch and key event goes to the monitoring agent first, then to normal handling.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        // Each lifecycle callback wraps the super call in begin and end agent hooks so the agent
        // can time the phase.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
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
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @NonNull
    @Override
    public Registrable onCreatePresenter() {
        // Kept in a field because loadUsageData calls it directly.
        presenter = new UsageTrackPresenter(this);
        return presenter;
    }

    /**
     * 空界面margin需要修正
     */
    private void updateEmptyViewMargin() {
        // Needs both the blur pattern and the empty layout; it runs from initBlurPattern and again
        // each time data arrives.
        if (blurPattern == null || noDataLayout == null) {
            return;
        }
        final ViewGroup.LayoutParams layoutParam = noDataLayout.getLayoutParams();
        if (layoutParam instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) layoutParam;
            // 上面间距为模糊高斯头部
            marginLayoutParams.topMargin = blurPattern.getTopContainerHeight();
            noDataLayout.setLayoutParams(marginLayoutParams);
        }
    }

    private void applyScrollablePadding() {
        if (blurPattern == null || blurPattern.getScrollableView() == null
            || recyclerView == null) {
            return;
        }
        // Reuses the cached value on later renders; a measured padding of exactly 0 is measured
        // again each time.
        if (paddingTop != 0) {
            blurPattern.setScrollableViewPaddingTop(paddingTop);
            blurPattern.setPaddingForView(recyclerView);
            return;
        }
        // Posting waits until layout has run, so getMeasuredHeight and getTopContainerHeight
        // return real sizes.
        blurPattern.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                int height = subHeaderView != null ? subHeaderView.getMeasuredHeight() : 0;
                // 作为 RecyclerView 通用高度减法，减去 subheader 自身高度
                Logger2.info(TAG, "mRecyclerView.paddingTop=" + recyclerView.getPaddingTop()
                    + ", patternTop=" + blurPattern.getTopContainerHeight() + ", height:" + height);
                // Example: header container 300 and sub-header 120 give padding 180, so the list
                // does not add the space the sub-header already covers.
                int padding = blurPattern.getTopContainerHeight() - height;

                blurPattern.setScrollableViewPaddingTop(padding);
                blurPattern.setPaddingForView(recyclerView);
                paddingTop = padding;
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    private void showNoDataView() {
        // Acts only if the empty layout is currently GONE, so repeated empty results do not toggle
        // views again.
        if (subHeader == null || noDataLayout == null
            || noDataLayout.getVisibility() != View.GONE) {
            return;
        }
        subHeader.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    private void showListView() {
        // Mirror of showNoDataView: it acts only when the list header is GONE, so it is a no-op in
        // the normal list state.
        if (subHeader == null || noDataLayout == null
            || subHeader.getVisibility() != View.GONE) {
            return;
        }
        subHeader.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger2.info(TAG, "onConfigurationChanged ");
        if (blurPattern == null || blurPattern.getScrollableView() == null
            || recyclerView == null) {
            return;
        }
        ViewTreeObserver viewTreeObserver = blurPattern.getViewTreeObserver();
        // Header sizes change after rotation or resize, so padding is computed again once the next
        // layout pass ends.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so the recalculation runs only once per configuration
                // change.
                blurPattern.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Unlike applyScrollablePadding, the sub-header height counts only while it is
                // visible. paddingTop is left unchanged here.
                int height = (subHeaderView != null && subHeaderView.getVisibility() == View.VISIBLE)
                    ? subHeaderView.getMeasuredHeight() : 0;
                // 作为 RecyclerView 通用高度减法，减去 subheader 自身高度
                Logger2.info(TAG, "mRecyclerView.paddingTop=" + recyclerView.getPaddingTop()
                    + ", patternTop=" + blurPattern.getTopContainerHeight() + ", height:" + height);
                int padding = blurPattern.getTopContainerHeight() - height;

                blurPattern.setScrollableViewPaddingTop(padding);
                blurPattern.setPaddingForView(recyclerView);
            }
        });
    }
}
