/*
 * Shows and edits the parental time limit of either one app group or a single app, depending on
 * whether the launching intent carries a GroupInfo or a SimpleAppInfo under
 * "set_time_limit_group". initView reads the intent first, which queries today's used seconds, any
 * temporary daily override and the ignore records, and then builds the views from that state. The
 * app list loads on a TaskExecutor job and is handed back to the UI thread for display. Limit
 * edits go through TimeLimitDialogActivity and AppBatchSettingsActivity with
 * startActivityForResult, and onActivityResult folds their results back into groupInfo, appInfo
 * and the daily-limit fields before the texts are refreshed. Saving writes the standing and
 * temporary limits, clears today's ignore records, sends a stat query and finishes with RESULT_OK.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppInfo2;
import com.hihonor.parentcontrol.parentaar.data.AppTime;
import com.hihonor.parentcontrol.parentaar.data.AppUsageTable;
import com.hihonor.parentcontrol.parentaar.data.GroupInfo;
import com.hihonor.parentcontrol.parentaar.data.IgnorePkgTable;
import com.hihonor.parentcontrol.parentaar.data.SimpleAppInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppUsageDbHelper2;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.IgnorePkgDbHelper;
import com.hihonor.parentcontrol.parentaar.helper.AppTempTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.AppTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.GroupInfoProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.GroupInfoTempHelper;
import com.hihonor.parentcontrol.parentaar.helper.ManageAppHelper;
import com.hihonor.parentcontrol.parentaar.helper.RestrictStatHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.CommonPushClient;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.ui.adapter.AppSimpleListAdapter;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.parentcontrol.parentaar.utils.ContractUtils;
import com.hihonor.parentcontrol.parentaar.utils.DataUtils;
import com.hihonor.parentcontrol.parentaar.utils.DisplayUtils;
import com.hihonor.parentcontrol.parentaar.utils.GroupBitmapUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwcardview.widget.HnListCardLayout;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity with two modes picked once in readIntentExtras. Group mode edits a GroupInfo and its
 * package list, and app mode edits one AppInfo2 plus its stored AppTime record. Most methods
 * branch on isAppMode. The shared state is used seconds, the remaining seconds derived from them,
 * and the daily override fields.
 */
@NBSInstrumented
public class AppGroupEditActivity extends BaseActivity2 {
    private static final String TAG = "AppGroupEditActivity";

    /**
     * Row height in dp. updateListHeight multiplies it by the item count so that every row fits
     * without the list scrolling by itself.
     */
    private static final int LIST_ITEM_HEIGHT = 48;

    /**
     * Request code for the standing-limit dialog started by showGroupLimitDialog.
     */
    private static final int REQUEST_APP = 2;
    /**
     * Request code for AppBatchSettingsActivity, started by openBatchSettings to change the
     * group's package list.
     */
    private static final int REQUEST_EDIT_APP_GROUP = 4;
    /**
     * Request code for the temporary (today only) limit dialog started by showAppLimitDialog.
     */
    private static final int REQUEST_APP_TIME_TEMP = 10;

    /**
     * Set in readIntentExtras from the contract-card check or the "isFromMagicHome" extra.
     */
    private boolean hasMagicHomeLimit = false;
    /**
     * Forwarded unchanged to AppBatchSettingsActivity in openBatchSettings.
     */
    private boolean isFromMagicHome = false;
    /**
     * True only when the intent extra is a SimpleAppInfo. It then selects the single-app branch in
     * nearly every method.
     */
    private boolean isAppMode = false;

    private AppInfo2 appInfo;
    private GroupInfo groupInfo;

    private String userId;
    private String imId;
    /**
     * Stored limit record for the app, queried in readIntentExtras. Its total and status are
     * replaced after a REQUEST_APP result, and it is written back on save.
     */
    private AppTime appLimitInfo = null;
    /**
     * Today's temporary app limit in minutes: -1 means no override, 0 means forbidden today, and a
     * positive value replaces the standing limit. recalculateRemainingSeconds branches on exactly
     * these three cases.
     */
    private int appDailyLimit = -1;
    /**
     * Today's temporary group limit, using the same -1 / 0 / positive-minutes convention as
     * appDailyLimit.
     */
    private int groupDailyLimit = -1;
    /**
     * Seconds already used today. It is -1 until readIntentExtras sets it, and every
     * remaining-time calculation subtracts it.
     */
    private int usedSeconds = -1;
    /**
     * Remaining seconds shown to the user. recalculateRemainingSeconds clamps it to zero or more,
     * and formatLimitText and applyTimeSpans read it.
     */
    private int remainingSeconds;
    /**
     * Set by any RESULT_OK child result, so that onBackPressed asks whether to save instead of
     * leaving at once.
     */
    private boolean hasChanged = false;
    /**
     * Whether the account supports temporary limits. When false, the remaining-time texts and the
     * edit-time button are hidden.
     */
    private boolean hasTimeLimit = false;
    private AppSimpleListAdapter appListAdapter;
    private volatile View progressView;
    private volatile HnListCardLayout appListCard;
    private volatile HnListCardLayout appCard;
    /**
     * Built in refreshGroupAppList on the background job and handed to the adapter on the UI
     * thread. The same instance is cleared and refilled on every reload.
     */
    private volatile List<AppInfo2> appInfoList;
    private HwRecyclerView appListView;
    private HwScrollView scrollView;
    private HwImageView addButton;
    private HwTextView limitLeftText;
    private HwTextView limitLeftTimeText;
    private HwButton editTimeButton;
    /**
     * Packages with an ignore record for today. If the current app's package is in it, the header
     * shows the ignore text and the remaining time becomes the minutes until midnight. The package
     * is removed once a new limit comes back.
     */
    List<String> selectedPkgs = new ArrayList<>();
    /**
     * Raw ignore records for the current app and today's date, copied into selectedPkgs by package
     * name.
     */
    List<IgnorePkgTable> ignorePkgs;

    @Override
    @NonNull
    public Registrable onCreatePresenter() {
        return null;
    }

    /**
     * userId and imId are cached before super.onCreate because readIntentExtras, reached through
     * initView, passes them to every database and provider query.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        userId = AccountLoginClient.getInstance().getCacheUserId();
        imId = AccountLoginClient.getInstance().getCacheImId();
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The action bar title prefers the group name and falls back to the app label. Only a warning
     * is logged when neither object was passed.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();

        if (groupInfo != null) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setTitle(groupInfo.getGroupName());
            }
        } else if (appInfo != null) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setTitle(appInfo.getLabel());
            }
        } else {
            Logger2.warn(TAG, "setTitle, mGroupInfo is null");
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Order matters here. readIntentExtras must run first because every init step reads isAppMode,
     * groupInfo or appInfo. initTitleView must run before initGroupLimitEntry, because the
     * bind*LimitText calls reach setLimitViewsVisible, which uses the three views that
     * initTitleView assigns.
     */
    @Override
    public void initView() {
        readIntentExtras();
        setContentView(R.layout.activity_app_group_edit_main);

        initScrollView();
        initTitleView();
        initGroupLimitEntry();
        initListView();
        initBottomView();
    }

    /**
     * 重写父方法
     *
     * @param ev MotionEvent
     * @return boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only delegates to the base class. The layout is not rebuilt here.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 刷新应用列表数据
     *
     * @param activity AppGroupEditActivity
     */
    public static void callRefreshGroupAppList(AppGroupEditActivity activity) {
        activity.refreshGroupAppList();
    }

    /**
     * Shows the spinner and makes the card INVISIBLE rather than GONE, so its layout space stays
     * reserved while loading.
     */
    private void showProgress() {
        setProgressVisible(true);
        updateListCardVisibility(false);
    }

    private void setProgressVisible(boolean isVisible) {
        if (progressView != null) {
            progressView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs on the UI thread after a load. It pushes the list into the adapter, resizes the list to
     * its content, then swaps the spinner for the card.
     */
    private void updateAppList() {
        if (appListAdapter != null) {
            appListAdapter.setData(appInfoList);
            updateListHeight(appListAdapter);
        }
        setProgressVisible(false);
        updateListCardVisibility(true);
    }

    /**
     * In app mode the group list card is always GONE and the single-app card is toggled instead.
     * In group mode only the list card is toggled.
     */
    private void updateListCardVisibility(boolean isVisible) {
        if (appListCard == null) {
            return;
        }
        if (isAppMode) {
            appListCard.setVisibility(View.GONE);
            if (appCard != null) {
                appCard.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            appListCard.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Three steps, each on its own thread. The spinner is posted to the UI thread, the list is
     * rebuilt on a TaskExecutor job, and the job's callback hands the display step back to the UI
     * thread. The job's return value 0 is ignored.
     */
    private void loadAppListAsync() {
        runOnUiThread(() -> showProgress());
        TaskExecutor.getInstance().submitJob(new TaskExecutor.Job2<Object>() {
            @Override
            public Object run() {
                callRefreshGroupAppList(AppGroupEditActivity.this);
                return 0;
            }
        }, result -> onRefreshDone(result));
    }

    /**
     * The callback's thread is not fixed by this code, so the view update is posted with
     * runOnUiThread.
     */
    private void onRefreshDone(Object result) {
        Logger2.info(TAG, "refreshGroupAppList done");
        runOnUiThread(() -> updateAppList());
    }

    /**
     * Synchronized so that two overlapping reloads, for example after two quick child results,
     * cannot interleave the clear and the adds on the shared list. The list is emptied first, so a
     * missing group and app leave it empty rather than stale.
     */
    private synchronized void refreshGroupAppList() {
        Logger2.info(TAG, "refreshGroupAppList");
        if (appInfoList == null) {
            appInfoList = new ArrayList<>();
        } else {
            appInfoList.clear();
        }
        if (groupInfo == null && appInfo == null) {
            Logger2.warn(TAG, "refreshGroupAppList, mGroupInfo is null");
            return;
        }
        if (groupInfo != null) {
            List<String> pkgs = groupInfo.getPackageNames();
            if (pkgs != null && !pkgs.isEmpty()) {
                // Label map for all packages known for this student. A package without an entry
                // keeps no label, and the sort label then falls back to the package name.
                Map<String, String> labels = AppListDbHelper.getInstance().queryPkgNameMapByStudentId(userId, imId, true);
                for (String pkg : pkgs) {
                    AppInfo2 info = new AppInfo2();
                    if (labels.containsKey(pkg)) {
                        info.setLabel(labels.get(pkg));
                    }
                    info.setPackageName(pkg);
                    // The icon is loaded for the mapped real package name, while the entry keeps
                    // the original package name.
                    String realPkg = DataUtils.getHiMoviveRealPackageName(pkg);
                    info.setIcon(GroupBitmapUtils.getAppIconDrawable(mContext, realPkg));
                    info.setSortLabel(ManageAppHelper.getPinyinFromNameOrFallback(info.getLabel(), pkg));
                    appInfoList.add(info);
                }
            }
        } else {
            // App mode produces a list with exactly one entry built from appInfo.
            AppInfo2 info = new AppInfo2();
            info.setPackageName(appInfo.getPackageName());
            String realPkg = DataUtils.getHiMoviveRealPackageName(appInfo.getPackageName());
            info.setIcon(GroupBitmapUtils.getAppIconDrawable(mContext, realPkg));
            info.setSortLabel(ManageAppHelper.getPinyinFromNameOrFallback(info.getLabel(), appInfo.getPackageName()));
            info.setLabel(appInfo.getLabel());
            appInfoList.add(info);
        }
        // Sorting happens on the background thread before the list is handed to the adapter.
        Collections.sort(appInfoList, (first, second) -> compareBySortKey(first, second));
    }

    // 没有排序键的应用排在最后
    private static int compareBySortKey(AppInfo2 first, AppInfo2 second) {
        if (first.getSortKey() == null && second.getSortKey() == null) {
            return 0;
        }
        if (first.getSortKey() == null) {
            return 1;
        }
        if (second.getSortKey() == null) {
            return -1;
        }
        return AppInfo2.collator.compare(first.getSortKey(), second.getSortKey());
    }

    /**
     * The adapter starts with no data. In app mode the app card is filled directly from appInfo.
     * The async load starts only when the recycler view exists.
     */
    private void initListView() {
        appListAdapter = new AppSimpleListAdapter(mContext, null);
        progressView = findViewById(R.id.progress_view);
        appListCard = findViewById(R.id.app_list_card);
        appListView = findViewById(R.id.app_list);
        if (isAppMode) {
            // 初始化app信息
            appCard = findViewById(R.id.app_card);
            HwImageView appIcon = appCard.findViewById(R.id.app_icon);
            HwTextView appName = appCard.findViewById(R.id.app_name);

            appIcon.setImageDrawable(appInfo.getIcon());
            appName.setText(appInfo.getLabel());
        }
        if (appListView == null) {
            Logger2.warn(TAG, "initListView, recyclerView is null");
            return;
        }

        appListView.setLayoutManager(new LinearLayoutManager(mContext));
        appListView.setVerticalScrollBarEnabled(false);
        appListView.setAdapter(appListAdapter);
        loadAppListAsync();
    }

    /**
     * 根据条目数量和条目高度设置列表高度
     */
    private void updateListHeight(AppSimpleListAdapter adapter) {
        if (appListView == null) {
            return;
        }
        int listViewHeight = adapter.getItemCount()
            * DisplayUtils.dp2px(mContext, LIST_ITEM_HEIGHT);
        ViewGroup.LayoutParams layoutParams = appListView.getLayoutParams();
        layoutParams.height = listViewHeight;
        appListView.setFocusable(false);
        appListView.setLayoutParams(layoutParams);
    }

    /**
     * A click on the limit entry opens the standing-limit dialog. The entry's text is bound to the
     * app record or the group type, depending on the mode.
     */
    private void initGroupLimitEntry() {
        ConstraintLayout groupLimitEntry = findViewById(R.id.set_app_group_limit);
        if (groupLimitEntry != null) {
            groupLimitEntry.setOnClickListener(view -> onSetLimitClick(view));
        }

        if (isAppMode) {
            bindAppLimitText();
        } else {
            bindGroupLimitText();
        }
    }

    /**
     * The type of the parcelable decides the mode. If the extra is neither type, groupInfo and
     * appInfo stay null and the activity behaves as group mode with nothing loaded.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Parcelable data = intent.getParcelableExtra("set_time_limit_group");
        if (data == null) {
            Logger2.warn(TAG, "initIntent, object is null");
            return;
        }

        // 来自组详情传递过来的GroupInfo对象，需要展示整个组的信息
        if (data instanceof GroupInfo) {
            groupInfo = (GroupInfo) data;

            // 查询已用时间
            usedSeconds = RestrictStatHelper.queryGroupUseTime(mContext, userId, imId, groupInfo.getGroupId());
            // A negative result from the use-time query is treated as no usage.
            if (usedSeconds < 0) {
                usedSeconds = 0;
            }

            // This first value uses only the group's standing limit. recalculateRemainingSeconds
            // below recomputes it once groupDailyLimit is known.
            remainingSeconds = toRemainingSeconds(getGroupLimitSeconds());

            groupDailyLimit = GroupInfoTempHelper.queryTempLimitTime(mContext, groupInfo.getGroupId(), imId, userId);
        }

        // 从详情传递过来的SimpleAppInfo对象，需要展示单个应用的信息
        if (data instanceof SimpleAppInfo) {
            String currentDate = TimeUtils2.getCurrentDateString(false);

            appInfo = new AppInfo2();
            SimpleAppInfo sAppInfo = (SimpleAppInfo) data;
            appInfo.setLimitType(sAppInfo.getType());
            appInfo.setTimeTotal(sAppInfo.getRestrictedTimeMin());
            appInfo.setPackageName(sAppInfo.getPackageName());
            appInfo.setLabel(sAppInfo.getLabel());
            appInfo.setLimitEnabled(sAppInfo.isRestrictedTimeEnabled());
            String pkg = DataUtils.getHiMoviveRealPackageName(appInfo.getPackageName());
            Drawable dw = GroupBitmapUtils.getAppIconDrawable(mContext, pkg);
            appInfo.setIcon(dw);
            isAppMode = true;

            appLimitInfo = AppTimeProviderHelper.queryAppTime(mContext, appInfo.getPackageName(), userId, imId);

            // Used time is the sum of the filtered usage-table records plus the restrict-stat use
            // time for the same package.
            int totalUsedTime = sumUsageSeconds(AppUsageDbHelper2.getInstance()
                .queryByPackage(userId, imId, appInfo.getPackageName()));
            usedSeconds = totalUsedTime + RestrictStatHelper.queryAppUseTime(
                mContext, userId, imId, appInfo.getPackageName());
            remainingSeconds = toRemainingSeconds(appInfo.getTimeTotal());

            appDailyLimit = AppTempTimeProviderHelper.queryAppTime(mContext, appInfo.getPackageName(), imId, userId);

            // Only today's ignore records are fetched, keyed by the date string computed above.
            ignorePkgs = IgnorePkgDbHelper.getInstance().queryIgnoredStats(userId, imId, appInfo.getPackageName(),
                currentDate);
            for (int i = 0; i < ignorePkgs.size(); i++) {
                selectedPkgs.add(ignorePkgs.get(i).getPackageName());
            }
        }

        // Applies any daily override. For example, with groupDailyLimit 30 and 600 s used,
        // remaining = 1800 - 600 = 1200 s.
        recalculateRemainingSeconds();

        boolean fromMagicHome = intent.getBooleanExtra("isFromMagicHome", false);
        // True when the contract card should show, or when the caller flagged the launch with the
        // extra.
        hasMagicHomeLimit = ContractUtils.isNeedShowContractCard(userId, imId)
            || fromMagicHome;
        hasTimeLimit = BindAccountDbHelper.getInstance().getSupportAppTempLimit(userId, imId);
    }

    /**
     * Header priority in app mode is: ignored today, then forbidden, then a daily amount. && binds
     * tighter than ||, so forbidden means "stored total 0 and no override" or "override 0". For
     * example, total 0 with override 45 shows 45 minutes.
     */
    private void initTitleView() {
        limitLeftText = findViewById(R.id.app_limit_left_text);
        if (limitLeftText != null) {
            if (isAppMode) {
                if (isPkgSelected(appInfo.getPackageName())) {
                    limitLeftText.setText(mContext.getString(R.string.app_forbid_use_in_temp,
                        mContext.getString(R.string.app_ignore_use_in_temp)));
                } else if (appInfo.getTimeTotal() == 0 && appDailyLimit < 0 || appDailyLimit == 0) {
                    // 全天禁用
                    limitLeftText.setText(mContext.getString(R.string.app_forbid_use_in_temp,
                        mContext.getString(R.string.web_app_forbid)));
                } else {
                    // 每日限额
                    limitLeftText.setText(mContext.getString(R.string.today_time_limit_remaining,
                        TimeUtils2.formatMinutesAsHourMin(
                            mContext, appDailyLimit <= 0 ? appInfo.getTimeTotal() : appDailyLimit), ""));
                }
            } else {
                // The text is first chosen from the standing group type, where existing comments
                // mark 2, 3 and 1. A daily override checked afterwards replaces it.
                switch (groupInfo.getType()) {
                    case 2:
                        // 始终允许
                        limitLeftText.setText(mContext.getString(R.string.app_forbid_use_in_temp,
                            mContext.getString(R.string.app_ignore_use_in_temp)));
                        break;

                    case 3:
                        // 始终禁止
                        limitLeftText.setText(mContext.getString(R.string.app_forbid_use_in_temp,
                            mContext.getString(R.string.web_app_forbid)));
                        break;

                    case 1:
                        // 每日限额
                        limitLeftText.setText(
                            mContext.getString(R.string.today_time_limit_remaining,
                                TimeUtils2.formatMinutesAsHourMin(
                                    mContext,
                                    groupDailyLimit <= 0 ? groupInfo.getTime() : groupDailyLimit),
                                ""));
                        break;

                    default:
                        Logger2.warn(TAG, "initTitleView, unknown type " + groupInfo.getType());
                        break;
                }

                // An override of 0 or a positive override wins over the type text. For example,
                // type 1 with 60 minutes and groupDailyLimit 0 shows the forbid text.
                if (groupDailyLimit == 0) {
                    limitLeftText.setText(
                        mContext.getString(R.string.app_forbid_use_in_temp,
                            mContext.getString(R.string.web_app_forbid)));
                } else if (groupDailyLimit > 0) {
                    limitLeftText.setText(
                        mContext.getString(R.string.today_time_limit_remaining,
                            TimeUtils2.formatMinutesAsHourMin(mContext, groupDailyLimit), ""));
                }

                if (!hasTimeLimit) {
                    limitLeftText.setVisibility(View.GONE);
                }
            }
        }

        limitLeftTimeText = findViewById(R.id.app_limit_left_time);
        if (limitLeftTimeText != null) {
            // For an app ignored today, the remaining time is replaced by the time left until
            // midnight. For example, at 22:30:20 that is 89 × 60 s.
            if (appInfo != null && isPkgSelected(appInfo.getPackageName())) {
                remainingSeconds = getMinutesUntilMidnight() * 60;
            }
            String content = formatLimitText();
            limitLeftTimeText.setText(content);
            if (!hasTimeLimit) {
                limitLeftTimeText.setVisibility(View.GONE);
            }
            // applyTimeSpans sets the same text again with styled spans, replacing the plain text
            // set just above.
            applyTimeSpans(limitLeftTimeText);
        }

        // 设置编辑时间button
        editTimeButton = findViewById(R.id.edit_app_time_button);
        if (editTimeButton != null) {
            editTimeButton.setOnClickListener(view -> onEditTimeClick(view));
            if (!hasTimeLimit) {
                editTimeButton.setVisibility(View.GONE);
            }
        }

        // 应用列表标题
        HwTextView tvApps = findViewById(R.id.title_left);
        if (tvApps != null) {
            tvApps.setText(mContext.getString(R.string.app_list));
        }

        // The navigation icon acts as cancel, and the toolbar's add button acts as save.
        mToolbar.setNavigationIcon(R.drawable.ic_public_cancel);
        mToolbar.setNavigationOnClickListener(view -> onBackClick(view));

        addButton = (HwImageView) mToolbar.findViewById(R.id.base_add);
        if (addButton != null) {
            addButton.setVisibility(View.VISIBLE);
            addButton.setOnClickListener(view -> onSaveClick(view));
        }
    }

    private void onEditTimeClick(View view) {
        showAppLimitDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * In app mode the edit-apps button is hidden. In group mode tapping the edit text opens
     * AppBatchSettingsActivity.
     */
    private void initScrollView() {
        scrollView = findViewById(R.id.group_edit_scrollview);
        bindHnBlurBasePattern(scrollView, 2);
        setBlurPatternPaddingForContentView(scrollView);
        HwTextView tvEditApp = findViewById(R.id.tv_edit_app);
        View btnApp = findViewById(R.id.edit_app_button);
        if (tvEditApp != null && btnApp != null) {
            if (isAppMode) {
                btnApp.setVisibility(View.GONE);
            } else {
                tvEditApp.setOnClickListener(view -> onAppListClick(view));
            }
        }
    }

    /**
     * The bottom view is added to the page before the delete button is looked up by id.
     */
    private void initBottomView() {
        View bottomView = LayoutInflater.from(mContext).inflate(R.layout.app_group_edit_bottom, null);
        addBottomContentView(bottomView);
        HwButton button = findViewById(R.id.delete_group_button);
        if (button != null) {
            button.setOnClickListener(view -> onDeleteClick(view));
        } else {
            Logger2.warn(TAG, "initBottomView, deleteButton is null");
        }
    }

    /**
     * Leaves with RESULT_CANCELED and no prompt, unlike onBackPressed, which prompts when there
     * are changes.
     */
    private void onBackClick(View view) {
        ReporterUtils.reportCodeOnly(800001220);
        setResult(RESULT_CANCELED);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Group mode writes the standing group info, then the temporary limit, then clears today's
     * ignore records for every package in the group. App mode does the same for the single
     * package. Both then request fresh stats and finish with RESULT_OK.
     */
    private void onSaveClick(View view) {
        if (!isAppMode) {
            if (groupInfo != null) {
                reportAppCount(800001221, groupInfo.getPackageNames());
            }

            GroupInfoProviderHelper.updateGroupInfo(mContext, groupInfo, userId, imId);
            GroupInfoTempHelper.updateTempGroupInfo(mContext, groupInfo,
                groupDailyLimit, imId, userId);

            // 清空应用组的已禁用的应用名单
            List<String> apps = new ArrayList<>(groupInfo.getPackageNames());
            IgnorePkgDbHelper.resetIgnoreStat(mContext, userId, imId, apps);
        } else {
            AppTimeProviderHelper.updateAppTime(mContext, appLimitInfo, userId, imId);
            AppTempTimeProviderHelper.updateAppTime(mContext,
                    appLimitInfo, appDailyLimit, imId, userId);

            // 清空应用的已禁用的今日名单
            List<String> apps = new ArrayList<>();
            apps.add(appInfo.getPackageName());
            IgnorePkgDbHelper.resetIgnoreStat(mContext, userId, imId, apps);
        }

        CommonPushClient.getInstance().sendQueryStat(userId, imId, false);
        setResult(RESULT_OK);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onSetLimitClick(View view) {
        showGroupLimitDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onAppListClick(View view) {
        openBatchSettings();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onDeleteClick(View view) {
        showDeleteConfirmDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 展示确认放弃弹框
     */
    private void showExitConfirmDialog() {
        CustomDialog2.Builder builder = new CustomDialog2.Builder(mContext);
        builder.setMessage(R.string.new_edit_exit_alert_msg)
                .setDialogType(CustomDialog2.DialogType.TEXT_BUTTON);
        builder.setPositiveButton(R.string.new_edit_exit_alert_save,
                (dialog, which) -> onSaveExit(dialog, which));
        builder.setNegativeButton(R.string.new_edit_exit_alert_cancel,
                (dialog, which) -> onDiscardExit(dialog, which));
        builder.create().show();
    }

    private void onSaveExit(DialogInterface dialog, int which) {
        saveAndExit();
    }

    private void onDiscardExit(DialogInterface dialog, int which) {
        ReporterUtils.reportCodeOnly(800001232);
        finishActivity();
    }

    /**
     * Performs the same writes, stat query and RESULT_OK finish as onSaveClick, but without the
     * package-count report.
     */
    public void saveAndExit() {
        if (!isAppMode) {
            GroupInfoProviderHelper.updateGroupInfo(mContext, groupInfo, userId, imId);
            GroupInfoTempHelper.updateTempGroupInfo(mContext, groupInfo,
                groupDailyLimit, imId, userId);

            // 清空应用组的已禁用的应用名单
            List<String> apps = new ArrayList<>(groupInfo.getPackageNames());
            IgnorePkgDbHelper.resetIgnoreStat(mContext, userId, imId, apps);
            CommonPushClient.getInstance().sendQueryStat(userId, imId, false);
            setResult(RESULT_OK);
            finish();
        } else {
            AppTimeProviderHelper.updateAppTime(mContext, appLimitInfo, userId, imId);
            AppTempTimeProviderHelper.updateAppTime(mContext,
                appLimitInfo, appDailyLimit, imId, userId);

            // 清空应用的已禁用的今日名单
            List<String> apps = new ArrayList<>();
            apps.add(appInfo.getPackageName());
            IgnorePkgDbHelper.resetIgnoreStat(mContext, userId, imId, apps);
            CommonPushClient.getInstance().sendQueryStat(userId, imId, false);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The branch follows the stored appLimitInfo: inactive gives the default text and hides the
     * limit views, and total 0 gives the forbid text. The minutes shown otherwise come from
     * appInfo's total.
     */
    private void bindAppLimitText() {
        if (appInfo == null) {
            Logger2.warn(TAG, "initGroupLimitView, mGroupInfo is null");
            return;
        }

        HwTextView groupLimitText = findViewById(R.id.app_limit_time);
        if (groupLimitText != null) {
            String text;
            if (!appLimitInfo.isActive()) {
                text = mContext.getString(R.string.new_group_rule_default);
                setLimitViewsVisible(false);
            } else {
                if (appLimitInfo.getTimeTotal() == 0) {
                    text = mContext.getString(R.string.web_app_forbid);
                    setLimitViewsVisible(true);
                } else {
                    text = mContext.getString(R.string.new_group_time_limit,
                        TimeUtils2.formatMinutesAsHourMin(mContext, appInfo.getTimeTotal()));
                    setLimitViewsVisible(true);
                }
            }
            groupLimitText.setText(text);
        }
    }

    /**
     * The default text is kept for unknown types, and the limit views are hidden in that case
     * only.
     */
    private void bindGroupLimitText() {
        if (groupInfo == null) {
            Logger2.warn(TAG, "initGroupLimitView, mGroupInfo is null");
            return;
        }

        HwTextView groupLimitText = findViewById(R.id.app_limit_time);
        if (groupLimitText != null) {
            String text = mContext.getString(R.string.new_group_rule_default);
            switch (groupInfo.getType()) {
                case 3:
                    text = mContext.getString(R.string.web_app_forbid);
                    setLimitViewsVisible(true);
                    break;
                case 2:
                    text = mContext.getString(R.string.main_setting_whitelist_title);
                    setLimitViewsVisible(true);
                    Logger2.warn(TAG, "initGroupLimitView, illegal always allow type");
                    break;
                case 1:
                    text = mContext.getString(R.string.new_group_time_limit,
                        TimeUtils2.formatMinutesAsHourMin(mContext, groupInfo.getTime()));
                    setLimitViewsVisible(true);
                    break;
                default:
                    setLimitViewsVisible(false);
                    Logger2.warn(TAG, "initGroupLimitView, unknown type " + groupInfo.getType());
                    break;
            }
            groupLimitText.setText(text);
        }
    }

    /**
     * The dialog theme is looked up by resource name, and getIdentifier returns 0 when the style
     * is not present. Confirming deletes both the stored and the temporary limit for the app or
     * group, then finishes with RESULT_OK.
     */
    private void showDeleteConfirmDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.delete_group_limit_tips, null);
        int theme = mContext.getResources().
            getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null, null);
        AlertDialog alertDialog = new AlertDialog.Builder(mContext, theme)
            .setTitle("")
            .setView(view)
            .setPositiveButton(R.string.btn_rule_del, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (isAppMode) {
                        if (appInfo == null) {
                            Logger2.warn(TAG, "showAppManageTipsDialog, mAppInfo is null");
                            return;
                        }
                        AppTimeProviderHelper.deleteAppTime(mContext, appInfo.getPackageName(), userId, imId);
                        AppTempTimeProviderHelper.delTimeLimitByPkg(mContext, appInfo.getPackageName(), imId, userId);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        if (groupInfo == null) {
                            Logger2.warn(TAG, "showAppManageTipsDialog, mGroupInfo is null");
                            return;
                        }
                        ReporterUtils.reportCodeOnly(800001294);
                        GroupInfoProviderHelper.deleteGroupInfo(mContext, groupInfo.getGroupId(), userId, imId);
                        GroupInfoTempHelper.deleteTimeLimit(mContext, groupInfo.getGroupId(), imId, userId);
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            })
            .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ReporterUtils.reportCodeOnly(800001293);
                    dialog.dismiss();
                }
            })
            .create();
        alertDialog.show();
        // Button colors are set after show(), because AlertDialog.getButton returns null before
        // the dialog is created.
        if (alertDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getColor(R.color.magic_color_8));
        }
        if (alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mContext.getColor(R.color.textColorPrimary));
        }
    }

    /**
     * Edits the standing limit. In group mode the group is wrapped as a batch SimpleAppInfo
     * carrying its package list. Both modes return under REQUEST_APP.
     */
    private void showGroupLimitDialog() {
        Intent intent = new Intent(mContext, TimeLimitDialogActivity.class);
        if (!isAppMode) {
            if (groupInfo == null) {
                Logger2.warn(TAG, "showAppSetLimitDialog, mGroupInfo is null");
                return;
            }

            // 组模式
            AppInfo2 info = new AppInfo2();
            info.setLabel(groupInfo.getGroupName());
            info.setLimitType(groupInfo.getType());
            info.setTimeTotal(groupInfo.getTime());
            info.setLimitEnabled(true);
            SimpleAppInfo sInfo = new SimpleAppInfo(info);
            sInfo.setBatch(true);
            sInfo.setBatchPackages(groupInfo.getPackageNames());

            intent.putExtra("set_time_limit_app", sInfo);
            intent.putExtra("set_time_limit_is_batch", true);
            intent.putExtra("modify_group_only_selected", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, REQUEST_APP);
        } else {
            if (appInfo == null) {
                Logger2.warn(TAG, "showAppSetLimitDialog, mAppInfo is null");
                return;
            }
            // 应用模式
            intent.putExtra("set_time_limit_app", new SimpleAppInfo(appInfo));
            intent.putExtra("set_time_limit_is_batch", false);
            intent.putExtra("modify_app_time_temp", false);
            intent.putExtra("modify_group_only_selected", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, REQUEST_APP);
        }
    }

    /**
     * Edits today's temporary limit. The dialog starts from the override when one is set (not -1)
     * and otherwise from the standing limit. It returns under REQUEST_APP_TIME_TEMP.
     */
    private void showAppLimitDialog() {
        Intent intent = new Intent(mContext, TimeLimitDialogActivity.class);
        if (!isAppMode) {
            if (groupInfo == null) {
                Logger2.warn(TAG, "showAppSetLimitDialog, mGroupInfo is null");
                return;
            }

            // 组模式
            AppInfo2 info = new AppInfo2();
            info.setLabel(groupInfo.getGroupName());
            if (groupDailyLimit != -1) {
                info.setTimeTotal(groupDailyLimit);
                // A group override of 0 is presented as type 3 and a positive one as type 1.
                info.setLimitType(groupDailyLimit == 0 ? 3 : 1);
            } else {
                info.setTimeTotal(groupInfo.getTime());
                info.setLimitType(groupInfo.getType());
            }
            info.setLimitEnabled(true);
            SimpleAppInfo sInfo = new SimpleAppInfo(info);
            sInfo.setBatch(true);
            sInfo.setBatchPackages(groupInfo.getPackageNames());

            intent.putExtra("set_time_limit_app", sInfo);
            intent.putExtra("set_time_limit_is_batch", true);
            intent.putExtra("modify_group_only_selected", true);
            intent.putExtra("modify_group_info_temp", true);
            // Used seconds are rounded up to whole minutes. For example, 61 s gives (61 + 59) / 60
            // = 2, and 0 s gives 0.
            intent.putExtra("app_has_used_time", (usedSeconds + 59) / 60);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, REQUEST_APP_TIME_TEMP);
        } else {
            if (appInfo == null) {
                Logger2.warn(TAG, "showAppSetLimitDialog, mAppInfo is null");
                return;
            }
            // 应用模式
            AppInfo2 appInfoCopy = new AppInfo2();
            appInfoCopy.setLabel(this.appInfo.getLabel());
            appInfoCopy.setPackageName(this.appInfo.getPackageName());
            if (appDailyLimit != -1) {
                // An app override of 0 is presented as type 2 and a positive one as type 1.
                appInfoCopy.setLimitType(appDailyLimit == 0 ? 2 : 1);
                appInfoCopy.setTimeTotal(appDailyLimit);
            } else {
                appInfoCopy.setTimeTotal(appInfo.getTimeTotal());
                appInfoCopy.setLimitType(appInfo.getLimitType());
            }
            appInfoCopy.setLimitEnabled(true);
            intent.putExtra("set_time_limit_app", new SimpleAppInfo(appInfoCopy));
            intent.putExtra("set_time_limit_is_batch", false);
            intent.putExtra("modify_app_time_temp", true);
            intent.putExtra("modify_group_only_selected", true);
            intent.putExtra("app_has_used_time", (usedSeconds + 59) / 60);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, REQUEST_APP_TIME_TEMP);
        }
    }

    /**
     * 打开编辑应用列表
     */
    private void openBatchSettings() {
        if (groupInfo == null) {
            Logger2.warn(TAG, "showAppBatchEdit, mGroupInfo is null");
            return;
        }
        Intent intent = new Intent(mContext, AppBatchSettingsActivity.class);
        intent.putExtra("modify_group", true);
        intent.putExtra("modify_group_only_selected", true);
        intent.putExtra("set_time_limit_group", groupInfo);
        intent.putExtra("isFromMagicHome", isFromMagicHome);
        startActivityForResult(intent, REQUEST_EDIT_APP_GROUP);
    }

    /**
     * Results other than RESULT_OK are ignored and leave hasChanged as it was. Standing-limit and
     * package-list results share the handle*Result methods, and temporary-limit results go to
     * handle*TimeResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_APP:
                case REQUEST_EDIT_APP_GROUP:
                    hasChanged = true;
                    if (isAppMode) {
                        handleAppResult(data, requestCode);
                    } else {
                        handleGroupResult(data, requestCode);
                    }
                    break;
                case REQUEST_APP_TIME_TEMP:
                    hasChanged = true;
                    if (isAppMode) {
                        handleAppModeTimeResult(data, requestCode);
                    } else {
                        handleGroupTimeResult(data, requestCode);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A disabled restriction, or a missing "set_time_limit_app_total" extra, leaves appDailyLimit
     * at -1, which clears the override. A new limit also lifts today's ignore state before the
     * texts are refreshed.
     */
    private void handleAppModeTimeResult(Intent data, int requestCode) {
        if (data == null) {
            return;
        }
        SimpleAppInfo sAppInfo = data.getParcelableExtra("set_time_limit_app");
        if (sAppInfo == null) {
            return;
        }
        if (sAppInfo.isRestrictedTimeEnabled()) {
            appDailyLimit = data.getIntExtra("set_time_limit_app_total", -1);
        } else {
            appDailyLimit = -1;
        }
        if (requestCode == REQUEST_APP_TIME_TEMP) {
            if (isAppMode) {
                selectedPkgs.remove(appLimitInfo.getPackageName());
                recalculateRemainingSeconds();
                refreshLimitTexts();
            }
        } else {
            if (scrollView != null) {
                scrollView.fullScroll(View.FOCUS_UP);
            }
            loadAppListAsync();
        }
    }

    /**
     * Maps the returned group type onto the override: type 0 gives -1 (none), type 3 gives 0
     * (forbidden), and any other type gives its minutes. For example, type 1 with 90 minutes gives
     * 5400 s minus the used seconds.
     */
    private void handleGroupTimeResult(Intent data, int requestCode) {
        if (data == null) {
            return;
        }
        GroupInfo groupInfoTemp = data.getParcelableExtra("set_time_limit_group");
        if (groupInfoTemp == null) {
            return;
        }

        groupDailyLimit = -1;
        if (groupInfo == null) {
            Logger2.warn(TAG, "onGroupResult, mGroupInfo is null");
            return;
        }

        if (groupInfoTemp.getType() == 0) {
            groupDailyLimit = -1;
        } else if (groupInfoTemp.getType() == 3) {
            groupDailyLimit = 0;
        } else {
            groupDailyLimit = groupInfoTemp.getTime();
        }

        // 重新计算剩余时间
        recalculateRemainingSeconds();
        if (requestCode == REQUEST_APP_TIME_TEMP) {
            if (!isAppMode) {
                refreshLimitTexts();
            }
        } else {
            if (scrollView != null) {
                scrollView.fullScroll(View.FOCUS_UP);
            }
            loadAppListAsync();
        }
    }

    /**
     * A standing-limit result clears the daily override, while a package-list edit keeps it. In
     * both cases type, time, packages and name are copied into groupInfo.
     */
    private void handleGroupResult(Intent data, int requestCode) {
        if (data == null) {
            return;
        }
        GroupInfo groupInfoTemp = data.getParcelableExtra("set_time_limit_group");
        if (groupInfoTemp == null) {
            return;
        }

        if (requestCode != REQUEST_EDIT_APP_GROUP) {
            groupDailyLimit = -1;
        }
        if (groupInfo == null) {
            Logger2.warn(TAG, "onGroupResult, mGroupInfo is null");
            return;
        }

        groupInfo.setType(groupInfoTemp.getType());
        groupInfo.setTime(groupInfoTemp.getTime());
        groupInfo.setPackageNames(groupInfoTemp.getPackageNames());
        groupInfo.setGroupName(groupInfoTemp.getGroupName());

        // 重新计算剩余时间
        recalculateRemainingSeconds();
        // A limit change only needs the texts redrawn. A package-list edit scrolls to the top and
        // reloads the list, because its members may have changed.
        if (requestCode == REQUEST_APP) {
            if (!isAppMode) {
                refreshLimitTexts();
                bindGroupLimitText();
            }
        } else {
            if (scrollView != null) {
                scrollView.fullScroll(View.FOCUS_UP);
            }
            loadAppListAsync();
        }
    }

    /**
     * appDailyLimit is reset to -1 before the null checks, so the override is cleared even when
     * the result carries no app info.
     */
    private void handleAppResult(Intent data, int requestCode) {
        if (data == null) {
            return;
        }
        SimpleAppInfo sAppInfo = data.getParcelableExtra("set_time_limit_app");
        appDailyLimit = -1;
        if (sAppInfo == null) {
            return;
        }
        if (appInfo == null) {
            Logger2.warn(TAG, "onAppResult, mAppInfo is null");
            return;
        }

        appInfo.setLimitType(sAppInfo.getType());
        appInfo.setTimeTotal(sAppInfo.getRestrictedTimeMin());
        appInfo.setPackageName(sAppInfo.getPackageName());
        appInfo.setLabel(sAppInfo.getLabel());
        appInfo.setLimitEnabled(sAppInfo.isRestrictedTimeEnabled());

        // 重新计算剩余时间
        recalculateRemainingSeconds();
        // In app mode the stored record takes the dialog's total, with status 1 when enabled and 0
        // otherwise. The app's ignore entry is dropped, so the header no longer shows the ignore
        // text.
        if (requestCode == REQUEST_APP) {
            if (isAppMode) {
                int totalTime = data.getIntExtra("set_time_limit_app_total", -1);
                appLimitInfo.setTimeTotal(totalTime);
                appLimitInfo.setStatus(sAppInfo.isRestrictedTimeEnabled() ? 1 : 0);
                selectedPkgs.remove(appLimitInfo.getPackageName());
                bindAppLimitText();
                refreshLimitTexts();
            } else {
                bindGroupLimitText();
            }
        } else {
            if (scrollView != null) {
                scrollView.fullScroll(View.FOCUS_UP);
            }
            loadAppListAsync();
        }
    }

    /**
     * Repeats the header and remaining-time logic of initTitleView on the views already found, so
     * the two must be changed together.
     */
    private void refreshLimitTexts() {
        if (limitLeftText != null) {
            if (isAppMode) {
                if (isPkgSelected(appInfo.getPackageName())) {
                    limitLeftText.setText(mContext.getString(R.string.app_forbid_use_in_temp,
                        mContext.getString(R.string.app_ignore_use_in_temp)));
                } else if (appInfo.getTimeTotal() == 0 && appDailyLimit < 0 || appDailyLimit == 0) {
                    // 全天禁用
                    limitLeftText.setText(mContext.getString(R.string.app_forbid_use_in_temp,
                        mContext.getString(R.string.web_app_forbid)));
                } else {
                    // 每日限额
                    limitLeftText.setText(mContext.getString(R.string.today_time_limit_remaining,
                        TimeUtils2.formatMinutesAsHourMin(
                            mContext, appDailyLimit <= 0 ? appInfo.getTimeTotal() : appDailyLimit), ""));
                }
            } else {
                switch (groupInfo.getType()) {
                    case 2:
                        limitLeftText.setText(mContext.getString(R.string.app_forbid_use_in_temp,
                            mContext.getString(R.string.app_ignore_use_in_temp)));
                        break;

                    case 3:
                        limitLeftText.setText(mContext.getString(R.string.app_forbid_use_in_temp,
                            mContext.getString(R.string.web_app_forbid)));
                        break;

                    case 1:
                        limitLeftText.setText(mContext.getString(R.string.today_time_limit_remaining,
                            TimeUtils2.formatMinutesAsHourMin(
                                mContext, groupDailyLimit <= 0 ? groupInfo.getTime() : groupDailyLimit), ""));
                        break;

                    default:
                        Logger2.warn(TAG, "initTitleView, unknown type " + groupInfo.getType());
                        break;
                }

                if (groupDailyLimit == 0) {
                    limitLeftText.setText(
                        mContext.getString(R.string.app_forbid_use_in_temp,
                            mContext.getString(R.string.web_app_forbid)));
                } else if (groupDailyLimit > 0) {
                    limitLeftText.setText(mContext.getString(R.string.today_time_limit_remaining,
                        TimeUtils2.formatMinutesAsHourMin(mContext, groupDailyLimit), ""));
                }
                if (!hasTimeLimit) {
                    limitLeftText.setVisibility(View.GONE);
                }
            }
        }
        if (limitLeftTimeText != null) {
            if (appInfo != null && isPkgSelected(appInfo.getPackageName())) {
                remainingSeconds = getMinutesUntilMidnight() * 60;
            }
            String content = formatLimitText();
            limitLeftTimeText.setText(content);
            if (!hasTimeLimit) {
                limitLeftTimeText.setVisibility(View.GONE);
            }
            applyTimeSpans(limitLeftTimeText);
        }
    }

    private boolean isPkgSelected(String pkg) {
        return selectedPkgs.contains(pkg);
    }

    /**
     * Shows the three limit views only when they are requested and temporary limits are supported.
     * All three views must already be assigned by initTitleView.
     */
    private void setLimitViewsVisible(boolean isVisible) {
        if (isVisible && hasTimeLimit) {
            limitLeftText.setVisibility(View.VISIBLE);
            limitLeftTimeText.setVisibility(View.VISIBLE);
            editTimeButton.setVisibility(View.VISIBLE);
        } else {
            limitLeftText.setVisibility(View.GONE);
            limitLeftTimeText.setVisibility(View.GONE);
            editTimeButton.setVisibility(View.GONE);
        }
    }

    /**
     * The back-press report is sent in both branches, including when the confirm dialog is shown
     * instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (hasChanged) {
            showExitConfirmDialog();
        } else {
            super.onBackPressed();
        }
        ReporterUtils.reportCodeOnly(800001220);
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * After the base call, group mode replaces the action-bar title with a non-empty group name.
     * In app mode only a warning is logged.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (groupInfo == null) {
            Logger2.warn(TAG, "setTitle, mGroupInfo is null");
            return;
        }
        if (getActionBar() != null && !TextUtils.isEmpty(groupInfo.getGroupName())) {
            getActionBar().setTitle(groupInfo.getGroupName());
        }
    }

    /**
     * Takes minutes and returns seconds left, which can be negative. For example, 30 minutes with
     * 2000 s used gives 1800 - 2000 = -200. recalculateRemainingSeconds clamps the result.
     */
    private int toRemainingSeconds(int totalMinutes) {
        return totalMinutes * 60 - usedSeconds;
    }

    /**
     * Rebuilds the remaining-time text and styles the hour and minute fragments. The fragments
     * come from the *_card plurals and are searched inside formatLimitText's output. When a
     * fragment is not found, indexOf returns -1 and that part stays unstyled. For example, 5400 s
     * searches for hour 1 and minute 30.
     */
    private void applyTimeSpans(HwTextView textView) {
        String text = formatLimitText();
        SpannableString ss = new SpannableString(text);
        int hour = remainingSeconds / 3600;
        int minute = remainingSeconds / 60 % 60;
        String strMinutePlural = mContext.getResources()
                .getQuantityString(R.plurals.simple_min_card, minute, minute);
        String strHourPlural = mContext.getResources()
                .getQuantityString(R.plurals.simple_hour_card, hour, hour);

        int startHour = ss.toString().indexOf(strHourPlural);
        int endHour = startHour + strHourPlural.length();
        int startMinute = ss.toString().indexOf(strMinutePlural);
        int endMinute = startMinute + strMinutePlural.length();

        if (startHour >= 0) {
            ss.setSpan(new TextAppearanceSpan(mContext,
                    R.style.text_app_left_time), startHour, endHour,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (startMinute >= 0) {
            ss.setSpan(new TextAppearanceSpan(mContext,
                    R.style.text_app_left_time), startMinute, endMinute,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ss);
    }

    /**
     * Only the number of packages is reported, and null or empty lists report nothing.
     */
    private void reportAppCount(int event, List<String> apps) {
        if (apps == null || apps.isEmpty()) {
            return;
        }

        LinkedHashMap<String, String> maps = ReporterUtils.newParams();
        maps.put("count", String.valueOf(apps.size()));
        ReporterUtils.reportWithParams(event, maps);
    }

    /**
     * Strips the brackets, splits on commas and parses the last element. For example,
     * "[12000,34000]" gives 34000. Integer.parseInt throws on an empty string or on spaces around
     * the numbers.
     */
    private static int toInt(String str) {
        String[] strings = str.replace("[", "").replace("]", "").split(",");
        String lastValue = strings[strings.length - 1];
        return Integer.parseInt(lastValue);
    }

    /**
     * LocalTime.MAX is 23:59:59.999999999, and toMinutes truncates. For example, from 22:30:20 the
     * difference is 1 h 29 min 39.99 s, which gives 89.
     */
    private static int getMinutesUntilMidnight() {
        // 获取当前日期和时间
        LocalDateTime now = LocalDateTime.now();
        // 计算当天最后时刻
        LocalDateTime endOfDay = now.toLocalDate().atTime(LocalTime.MAX);
        // 计算当前时间到当天结束的时间差
        Duration duration = Duration.between(now, endOfDay);
        // 获取分钟数
        return (int) duration.toMinutes();
    }

    /**
     * Zero or less shows zero minutes. Under a minute always shows the seconds string with the
     * argument 1. Under an hour shows whole minutes. Otherwise it shows hours plus minutes, with
     * the minute part dropped when it is zero. For example, 5430 s gives 1 h 30 min, and 7200 s
     * gives 2 h.
     */
    private String formatLimitText() {
        Resources res = mContext.getResources();
        int seconds = remainingSeconds;
        String formatLimitText;
        if (seconds <= 0) {
            formatLimitText = res.getQuantityString(R.plurals.simple_min, 0, 0);
        } else if (seconds < 60) {
            formatLimitText = res.getString(R.string.unit_second_1, 1);
        } else if (seconds < 3600) {
            int minute = seconds / 60;
            formatLimitText = res.getQuantityString(R.plurals.simple_min,
                minute, minute);
        } else {
            int hour = seconds / 3600;
            int minute = (seconds - hour * 3600) / 60;
            if (minute != 0) {
                formatLimitText = res.getString(R.string.hour_min,
                    res.getQuantityString(R.plurals.simple_hour_2, hour, hour),
                    res.getQuantityString(R.plurals.simple_min, minute, minute));
            } else {
                formatLimitText = res.getQuantityString(R.plurals.simple_hour_2, hour, hour);
            }
        }
        return formatLimitText;
    }

    /**
     * Returns the group's standing limit in the minutes that toRemainingSeconds expects. It
     * returns 0 for a missing group or type 3, so remaining time then becomes zero.
     */
    private int getGroupLimitSeconds() {
        if (groupInfo == null) {
            return 0;
        }

        if (groupInfo.getType() == 3) {
            return 0;
        }

        return groupInfo.getTime();
    }

    /**
     * A positive override wins, an override of 0 forces zero, and -1 falls back to the standing
     * limit. For example, a standing limit of 60 minutes with 1500 s used gives 3600 - 1500 = 2100
     * s. The result is never below zero.
     */
    private void recalculateRemainingSeconds() {
        if (isAppMode && appInfo != null) {
            if (appDailyLimit > 0) {
                remainingSeconds = toRemainingSeconds(appDailyLimit);
            } else if (appDailyLimit == 0) {
                remainingSeconds = 0;
            } else {
                remainingSeconds = toRemainingSeconds(appInfo.getTimeTotal());
            }
        } else {
            if (groupDailyLimit > 0) {
                remainingSeconds = toRemainingSeconds(groupDailyLimit);
            } else if (groupDailyLimit == 0) {
                remainingSeconds = 0;
            } else {
                remainingSeconds = toRemainingSeconds(getGroupLimitSeconds());
            }
        }
        if (remainingSeconds < 0) {
            remainingSeconds = 0;
        }
    }

    /**
     * Counts only records with granularity 7, background flag 1 and a status other than 3. For
     * each one, the last number of the time string is divided by 1000, so "[5000,65000]" adds 65
     * s. Integer division drops partial seconds per record, so 1999 ms adds 1.
     */
    private int sumUsageSeconds(List<AppUsageTable> list) {
        int totalSeconds = 0;
        if (list == null || list.isEmpty()) {
            return totalSeconds;
        }

        for (AppUsageTable info : list) {
            if (info.getGranularity() != 7
                    || info.getIsBackground() != 1
                    || info.getStatus() == 3) {
                continue;
            }
            String reasonDetail = info.getTimeString();
            if (reasonDetail == null) {
                continue;
            }
            int value = toInt(reasonDetail) / 1000;
            totalSeconds += value;
        }

        return totalSeconds;
    }
}
