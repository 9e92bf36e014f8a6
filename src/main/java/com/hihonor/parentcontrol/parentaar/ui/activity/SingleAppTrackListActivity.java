/*
 * Shows one app's usage track list for the logged-in account: initView builds a toolbar with the
 * app's icon and title, wires the sub-header list, reads the intent extras and finally asks the
 * presenter to load data for the package. showAppTrackListData receives the loaded entries and
 * either shows the empty view, groups them by start time under header rows, or prepends a single
 * header row, depending on supportsTrack read at start-up. The scroll listener and
 * updateHeaderVisibility toggle the linked sub-header as the list moves, and applyPatternPadding
 * caches a measured top padding across binds. Static accessors expose private state to the
 * runnable, and lifecycle overrides bracket the superclass calls with instrumentation.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.presenter.AppTrackListPresenter;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.ui.adapter.UsageTrackAdapter;
import com.hihonor.parentcontrol.parentaar.ui.card.HwSubHeaderForBlur;
import com.hihonor.parentcontrol.parentaar.utils.BitmapUtils2;
import com.hihonor.parentcontrol.parentaar.view.AppTrackListView;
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

@NBSInstrumented
public class SingleAppTrackListActivity
        extends BaseActivity2
        implements AppTrackListView {
    private static final String TAG = "SingleAppTrackListActivity";

    /**
     * Chooses the layout of loaded data: true groups entries by start time under header rows,
     * false shows the plain list under one header row.
     */
    private boolean supportsTrack;

    private String appName;

    private String appPkg;

    private Bitmap appIcon;

    /**
     * Start-time string of the group to scroll to after binding; it is matched against the
     * timeStart of header rows only.
     */
    private String targetPosition;

    private ImageView iconView;

    private TextView titleView;

    private ImageView msgView;

    private FrameLayout subHeaderLayout;

    private View toolbarContentView;

    private LinearLayoutManager layoutManager;

    private HwSubHeaderForBlur subHeader;

    private HwRecyclerView recyclerView;

    private RelativeLayout noDataLayout;

    private HwTextView noDataText;

    private HnBlurBasePattern blurPattern;

    private UsageTrackAdapter adapter;

    /**
     * Zero means not yet measured; once the posted runnable in applyPatternPadding stores a
     * non-zero difference, later binds reuse it, while a computed difference of 0 leaves it
     * unmeasured so the measurement runs again.
     */
    private int scrollablePaddingTop;
    /**
     * Stays -1 when the intent lacks the extra, and is reported as a string with the click event.
     */
    private int origin = -1;

    private AppTrackListPresenter presenter;

    /**
     * Drives the sub-header from list scrolling, and restores accessibility importance on visible
     * rows once scrolling settles.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // layoutManager is only created by the first bindAdapter call, so scrolls before data
            // is bound do nothing.
            boolean isNotNull = (layoutManager != null && subHeaderLayout != null);
            if (isNotNull) {
                updateHeaderVisibility();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only the idle state goes on; every other state, or a list not yet bound, returns at
            // once.
            boolean condition = (newState != RecyclerView.SCROLL_STATE_IDLE)
                    || (layoutManager == null);
            if (condition) {
                return;
            }

            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                View visibleChild = layoutManager.getChildAt(i);
                if (visibleChild != null) {
                    ViewCompat.setImportantForAccessibility(visibleChild,
                            ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
            }
        }
    };

    /**
     * Order matters: views are looked up first, setupBlurPattern needs subHeader, recyclerView and
     * subHeaderLayout, and bindHeaderInfo comes last because it starts the data load.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_app_track_list);

        String currentLoginUserId = AccountLoginClient.getInstance().getCacheUserId();
        String currentLoginImId = AccountLoginClient.getInstance().getCacheImId();
        // The flag is looked up for the cached user id and IM id of the current login.
        supportsTrack = BindAccountDbHelper.getInstance().getSupportWeekAppUsageTrackExtra(currentLoginUserId, currentLoginImId);
        // Inflated with no parent, so its layout params are built and set explicitly below.
        toolbarContentView = getLayoutInflater().inflate(R.layout.hwlistpattern_single_text_image_msg, null);
        addToolBarContentView(toolbarContentView);
        toolbarContentView.setBackgroundColor(Color.TRANSPARENT);
        msgView = toolbarContentView.findViewById(R.id.hwlistpattern_msg);
        iconView = toolbarContentView.findViewById(R.id.hwlistpattern_icon);
        titleView = toolbarContentView.findViewById(R.id.hwlistpattern_title);
        msgView.setVisibility(View.GONE);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMarginStart(getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_large_2));
        lp.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.hwlistpattern_item_left_element_margin_l));
        toolbarContentView.setLayoutParams(lp);

        // A second toolbar content view; setupBlurPattern later links it to the sub-header as its
        // header view.
        subHeaderLayout = (FrameLayout)
                getLayoutInflater().inflate(R.layout.child_behavior_subheader_title, null);
        addToolBarContentView(subHeaderLayout);
        if (subHeaderLayout != null) {
            subHeaderLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        subHeader = findViewById(R.id.hwheader);
        // A missing sub-header or list returns before the intent is read, so no icon is bound and
        // loadData is never called.
        if (subHeader == null) {
            return;
        }
        recyclerView = subHeader.getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        recyclerView.setOnScrollListener(scrollListener);
        noDataLayout = findViewById(R.id.rl_no_data);
        noDataText = findViewById(R.id.no_data_text);
        if (noDataText != null) {
            noDataText.setText(getResources().getString(R.string.no_data_present));
        }
        // The icon extra is a path to a cached bitmap; a failed load leaves appIcon null and
        // bindHeaderInfo falls back to the default icon.
        Intent intent = getIntent();
        if (intent != null) {
            appName = intent.getStringExtra("appName");
            appPkg = intent.getStringExtra("appPkg");
            String appIconPath = intent.getStringExtra("appIcon");
            appIcon = BitmapUtils2.loadCachedBitmap(mContext, appIconPath);
            origin = intent.getIntExtra("origin", -1);
            targetPosition = intent.getStringExtra("targetPosition");
        }
        if (titleView != null) {
            // The title may wrap over several lines instead of being cut to one.
            titleView.setTextDirection(TextView.TEXT_DIRECTION_INHERIT);
            titleView.setText(appName);
            titleView.setSingleLine(false);
        }
        setupBlurPattern();
        bindHeaderInfo();
    }

    @Override
    public boolean isNeedCheckNetWork() {
        return false;
    }

    @NonNull
    @Override
    public Registrable onCreatePresenter() {
        // Kept in a field so bindHeaderInfo can start the load for the package.
        presenter = new AppTrackListPresenter(this);
        return presenter;
    }

    @Override
    public void showAppTrackListData(AppListEvent event) {
        // A null event is replaced by a fresh AppListEvent and logged, so the runnable always has
        // an event object to read.
        if (event == null) {
            event = new AppListEvent();
            Logger2.error(TAG, "setAppTrackListData  event  is null");
        }
        final AppListEvent appListEvent = event;
        runOnUi(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                Logger2.info(TAG, "setAppTrackListData size = " + appListEvent.getAppList().size());
                // Reports the count as received, before any header row is inserted.
                reportClickEvent(origin, appPkg, appListEvent.getAppList().size());
                refreshNoDataMargin(SingleAppTrackListActivity.this);
                // Empty data shows the no-data view; otherwise supportsTrack picks the grouped or
                // the plain layout.
                if (appListEvent.getAppList() == null || appListEvent.getAppList().isEmpty()) {
                    showEmptyViewFor(SingleAppTrackListActivity.this);
                } else {
                    if (isSupportsTrack(SingleAppTrackListActivity.this)) {
                        bindUsageListFor(SingleAppTrackListActivity.this, appListEvent.getAppList());
                    } else {
                        // header row shown above the plain list
                        AppUsageInfo header = new AppUsageInfo();
                        // Flag 1 marks header rows, the same marker bindUsageList sets and
                        // searches for; a list [a, b] becomes [header, a, b].
                        header.setFlags(1);
                        // Inserts into the event's own list, which is then handed to the adapter.
                        appListEvent.getAppList().add(0, header);
                        bindAdapterFor(SingleAppTrackListActivity.this, appListEvent.getAppList());
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Links the sub-header layout, keeps blur off until bindAdapter enables it, and binds the
     * pattern to the list; when the base layout is not an HnBlurBasePattern, blurPattern stays
     * null and the padding and margin steps later return early.
     */
    private void setupBlurPattern() {
        View baseLayout = findViewById(R.id.base_layout);
        if (subHeader != null) {
            subHeader.setLinkHeaderView(subHeaderLayout);
        }
        if (baseLayout instanceof HnBlurBasePattern) {
            blurPattern = (HnBlurBasePattern) baseLayout;
            if (blurPattern != null) {
                blurPattern.setBlurEnabled(false);
            }
            if (recyclerView != null && subHeader != null) {
                bindHnBlurBasePattern(recyclerView, 1);
                subHeader.attachOverScrollProxy();
            }
        }
        // Runs after blurPattern is assigned, since the margin is taken from the pattern's top
        // container height.
        updateNoDataTopMargin();
    }

    /**
     * A null icon gets the default drawable as background; otherwise the bitmap has its
     * transparent border cropped and is clipped to the outline of the rounded shape. loadData runs
     * in both cases, with appPkg null if the intent was missing.
     */
    private void bindHeaderInfo() {
        if (appIcon == null) {
            iconView.setBackground(AppContextHolder.getContext().getDrawable(R.drawable.default_app_icon));
        } else {
            iconView.setBackground(getDrawable(R.drawable.shape_app_list));
            iconView.setClipToOutline(true);
            iconView.setImageBitmap(BitmapUtils2.cropTransparentBorder(appIcon));
        }

        presenter.loadData(appPkg);
    }

    /**
     * Builds ordered report params with the entry count, the origin and the package name, and
     * sends them under a fixed event id.
     */
    private void reportClickEvent(int origin, String appPkg, int size) {
        LinkedHashMap<String, String> params = ReporterUtils.newParams();
        params.put("number", String.valueOf(size));
        params.put("origin", String.valueOf(origin));
        params.put("pkgName", appPkg);
        ReporterUtils.reportNamedWithParams("800001020001", params);
    }

    /**
     * Hides the linked header while the first completely visible position is 0 or -1 (no row fully
     * visible). For a position such as 3 it shows the header through the sub-header, only when the
     * layout is still GONE, then refreshes the adapter's header title.
     */
    private void updateHeaderVisibility() {
        if (layoutManager == null || subHeaderLayout == null) {
            return;
        }
        int firstItem = layoutManager.findFirstCompletelyVisibleItemPosition();
        boolean middle = firstItem > 0;
        if (!middle) {
            subHeaderLayout.setVisibility(View.GONE);
            return;
        }
        if (subHeader != null) {
            // setLinkHeaderVisibility(0) is called only while the layout is still GONE, meaning on
            // the change from hidden, not on every scroll step.
            if ((null != subHeaderLayout) && (subHeaderLayout.getVisibility() == View.GONE)) {
                subHeader.setLinkHeaderVisibility(0);
            }
        }
        if (layoutManager != null && adapter != null) {
            adapter.updateHeaderTitle();
        }
    }

    /**
     * Sets the no-data view's top margin to the pattern's top container height; layouts whose
     * params carry no margins are left untouched.
     */
    private void updateNoDataTopMargin() {
        if (blurPattern == null || noDataLayout == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = noDataLayout.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.topMargin = blurPattern.getTopContainerHeight();
            noDataLayout.setLayoutParams(params);
        }
    }

    /**
     * The first call creates the layout manager and an adapter holding this list; later calls
     * ignore the list argument and only notify the existing adapter of changes.
     */
    private void bindAdapter(List<AppUsageInfo> list) {
        if (subHeader == null) {
            return;
        }

        showSubHeader();
        applyPatternPadding();

        if (adapter == null) {
            layoutManager = new LinearLayoutManager(this);
            subHeader.setLayoutManager(layoutManager);
            adapter = new UsageTrackAdapter(this, list, false, layoutManager);
            subHeader.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Blur is enabled only once content has been bound.
        if (null != blurPattern) {
            blurPattern.setBlurEnabled(true);
        }
    }

    /**
     * Groups entries by start time in first-seen order. Start times A, B, A for e1, e2, e3 give
     * [header A, e1, e3, header B, e2]; e1 gets sortOrder 1 and extraFlags 0, e3 gets 0 and 1, and
     * e2, alone in its group, gets 1 for both.
     */
    private void bindUsageList(List<AppUsageInfo> list) {
        if (list == null || list.isEmpty()) {
            showEmptyView();
            return;
        }
        // group entries by start time, each group gets a header row
        Map<String, List<AppUsageInfo>> flatList = new LinkedHashMap<>();
        for (AppUsageInfo appUsageInfo : list) {
            String dateStart = appUsageInfo.getTimeStart();
            flatList.computeIfAbsent(dateStart, k -> createUsageList(k)).add(appUsageInfo);
        }
        List<AppUsageInfo> tempList = new ArrayList<>();
        for (Map.Entry<String, List<AppUsageInfo>> entry : flatList.entrySet()) {
            String dateStart = entry.getKey();
            AppUsageInfo header = new AppUsageInfo();
            header.setFlags(1);
            header.setTimeStart(dateStart);
            tempList.add(header);

            List<AppUsageInfo> timeList = entry.getValue();
            if (timeList.isEmpty()) {
                continue;
            }
            // mark first and last item of each group
            for (int i = 0; i < timeList.size(); i++) {
                AppUsageInfo appUsageInfo = timeList.get(i);
                // sortOrder 1 marks the first entry of a group and extraFlags 1 the last; both are
                // rewritten on the entries themselves.
                appUsageInfo.setSortOrder(i == 0 ? 1 : 0);
                appUsageInfo.setExtraFlags(i == timeList.size() - 1 ? 1 : 0);
            }
            tempList.addAll(timeList);
        }
        bindAdapter(tempList);
        // Searches header rows only, so a target matching no group's start time leaves the scroll
        // position as it is; a match is scrolled to the top with offset 0.
        if (targetPosition != null && !targetPosition.isEmpty()) {
            int position = -1;
            for (int i = 0; i < tempList.size(); i++) {
                AppUsageInfo bean = tempList.get(i);
                if (bean.getFlags() == 1 && targetPosition.equals(bean.getTimeStart())) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                Logger2.info(TAG, "targetPosition = " + position);
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        }
    }

    /**
     * Supplies a fresh list for each new start time; the key argument is not read.
     */
    private static List<AppUsageInfo> createUsageList(String unused) {
        return new ArrayList<>();
    }

    /**
     * With a cached value the padding is applied at once; otherwise the work is posted so measured
     * heights are available after layout. Padding is the top container height minus the sub-header
     * height, such as 200 - 56 = 144, and is stored for later binds.
     */
    private void applyPatternPadding() {
        if ((blurPattern == null) || (blurPattern.getScrollableView() == null) || (recyclerView == null)) {
            return;
        }
        if (0 != scrollablePaddingTop) {
            blurPattern.setScrollableViewPaddingTop(scrollablePaddingTop);
            blurPattern.setPaddingForView(recyclerView);
            return;
        }
        // measure once after layout and remember the padding
        blurPattern.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                int headerHeight = (subHeaderLayout != null) ? subHeaderLayout.getMeasuredHeight() : 0;
                Logger2.info(TAG, "mRecyclerView.paddingTop=" + (recyclerView.getPaddingTop()) + ", patternTop=" + (blurPattern.getTopContainerHeight()) + ", height:" + headerHeight);
                int diff = blurPattern.getTopContainerHeight() - headerHeight;
                blurPattern.setScrollableViewPaddingTop(diff);
                blurPattern.setPaddingForView(recyclerView);
                scrollablePaddingTop = diff;
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Switches only while the no-data view is GONE, hiding the list's sub-header; a missing
     * no-data view leaves both views unchanged.
     */
    private void showEmptyView() {
        if (subHeader == null) {
            return;
        }
        if ((null != noDataLayout) && (noDataLayout.getVisibility() == View.GONE)) {
            subHeader.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The reverse of showEmptyView, acting only while the sub-header is GONE.
     */
    private void showSubHeader() {
        if (subHeader != null && noDataLayout != null && subHeader.getVisibility() == View.GONE) {
            subHeader.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Static accessors from here on expose private fields and methods through an activity
     * instance; the runnable in showAppTrackListData goes through several of them.
     */
    public static LinearLayoutManager getLayoutManager(SingleAppTrackListActivity activity) {
        return activity.layoutManager;
    }

    public static FrameLayout getSubHeaderLayout(SingleAppTrackListActivity activity) {
        return activity.subHeaderLayout;
    }

    public static boolean isSupportsTrack(SingleAppTrackListActivity activity) {
        return activity.supportsTrack;
    }

    public static void showEmptyViewFor(SingleAppTrackListActivity activity) {
        activity.showEmptyView();
    }

    /**
     * Overwrites the cached padding and returns the same value; a non-zero value makes
     * applyPatternPadding skip its measurement.
     */
    public static int setTopPadding(SingleAppTrackListActivity activity, int scrollablePaddingTop) {
        activity.scrollablePaddingTop = scrollablePaddingTop;
        return scrollablePaddingTop;
    }

    public static void refreshNoDataMargin(SingleAppTrackListActivity activity) {
        activity.updateNoDataTopMargin();
    }

    public static void bindAdapterFor(SingleAppTrackListActivity activity, List<AppUsageInfo> list) {
        activity.bindAdapter(list);
    }

    public static void bindUsageListFor(SingleAppTrackListActivity activity, List<AppUsageInfo> list) {
        activity.bindUsageList(list);
    }

    public static int getOrigin(SingleAppTrackListActivity activity) {
        return activity.origin;
    }

    public static String getAppPkg(SingleAppTrackListActivity activity) {
        return activity.appPkg;
    }

    public static void reportClickEventFor(SingleAppTrackListActivity activity, int origin, String appPkg, int size) {
        activity.reportClickEvent(origin, appPkg, size);
    }

    public static HwRecyclerView getRecyclerView(SingleAppTrackListActivity activity) {
        return activity.recyclerView;
    }

    public static HnBlurBasePattern getBlurPattern(SingleAppTrackListActivity activity) {
        return activity.blurPattern;
    }

    public static void refreshHeaderVisibility(SingleAppTrackListActivity activity) {
        activity.updateHeaderVisibility();
    }

    /**
     * Each touch event is passed to the gesture instrumentation before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // The begin and end calls bracket super.onCreate so the instrumentation covers the whole
        // creation; the other lifecycle overrides follow the same pattern.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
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

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop is recorded with a single call made before the superclass runs.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
