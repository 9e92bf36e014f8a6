/*
 * Runs type "4" browse tasks: handleTask stores the task's duration and deeplink in fields, then
 * picks a route by view type. Content pages and discover pages are opened directly, videos go to a
 * rewards ad, and other types get a rebuilt deeplink. Only the QinX web view type registers an
 * application-wide lifecycle callback, which follows the product detail pages by activity name.
 * The callback drives one shared TimerTaskHandler: it creates the timer on page creation, resumes
 * it on resume, pauses it on pause and saves its remaining seconds on state save. On page destroy
 * it reports the exit and schedules cleanup 800 ms later, which releases the timer and unregisters
 * the callback once no tracked page remains.
 */
package com.hihonor.magichome.process;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.cointask.CoinTaskManager;
import com.hihonor.magichome.cointask.model.CoinTaskEntity;
import com.hihonor.magichome.extrance.CoinEntranceManager;
import com.hihonor.magichome.reportModel.BaseReportModel;
import com.hihonor.magichome.service.CoinHandleTaskProcess;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.TimerTaskHandler;
import com.hihonor.magichome.utils.UriUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Single;

import java.util.HashSet;
import java.util.Set;

/**
 * 浏览任务
 */
@ServiceImpl
public class ViewTaskProcess extends CoinTaskProcess implements CoinHandleTaskProcess {
    private static final String TAG = "ViewTaskProcess";

    /**
     * 任务未完成
     */
    public static final int TASK_UN_COMPLETE = 0;
    /**
     * 任务完成，可领取奖励
     */
    public static final int TASK_RECEIVE_AWARDS = 1;
    /**
     * 任务完成
     */
    public static final int TASK_COMPLETE = 2;

    /**
     * 发现
     */
    public static final String DISCOVER_VIEW_TYPE = "discover/type";

    /**
     * 视频
     */
    public static final String VIDEO_VIEW_TYPE = "video/type";

    /**
     * 图文
     */
    public static final String TU_WEN_VIEW_TYPE = "content/type";
    /**
     * Required browse time in seconds, as a string from the report model; it is parsed when a
     * timer is built.
     */
    private String viewDuration = "";
    /**
     * Deeplink of the running task; tasks in CoinTaskManager are matched to it for exposure and
     * exit reports.
     */
    private String deeplink = "";
    /**
     * Time in ms of the last tracked page creation; cleanup compares it with destroyTime.
     */
    private Long createTime = 0L;
    private Long destroyTime = 0L;
    /**
     * Simple class names of the tracked pages now alive. Two pages of the same class share one
     * entry, so destroying either one removes it.
     */
    private Set<String> uniqueQinXActStrings = new HashSet<>();
    /**
     * Keeps handleTask from registering the lifecycle callback twice; cleanup resets it after
     * unregistering.
     */
    private boolean isRegistered = false;
    /**
     * Main-looper handler for the delayed timer view and the delayed cleanup, so both run on the
     * UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One timer shared by every tracked page of the current task; it is null before the first page
     * is created and after cleanup.
     */
    private TimerTaskHandler timerTaskHandler;

    public static final String QIN_X_WEB_VIEW_TYPE = "qx/webview";
    public static final String DEFINED_TU_WEN_URL = "hihonor://com.hihonor.magichome/remote?taskType=4&viewType=content";

    /**
     * Registered only from the QinX branch of handleTask; every callback first filters activities
     * with isQinXPage, except state saving.
     */
    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    LogUtil.logInfo(TAG, "ViewTaskProcess onActivityCreated:" + activity.getLocalClassName());
                    String activityName = activity.getLocalClassName();
                    if (!isQinXPage(activityName)) {
                        return;
                    }
                    createTime = System.currentTimeMillis();
                    uniqueQinXActStrings.add(activity.getClass().getSimpleName());
                    LogUtil.logDebug(TAG, "ViewTaskProcess onActivityCreated:" + createTime + ",uniqueQinXActStrings:"
                            + uniqueQinXActStrings);
                    // Duration source, highest priority first: the live timer's remaining seconds,
                    // then the saved bundle, then the task's viewDuration.
                    String cacheDuration = "";
                    long remainingTime = -1;
                    if (null != savedInstanceState) {
                        cacheDuration = savedInstanceState.getString("view_duration");
                        LogUtil.logInfo(TAG, "ViewTaskProcess cachedViewDuration:" + cacheDuration);
                    }

                    if (null != timerTaskHandler) {
                        remainingTime = timerTaskHandler.getRemainingTime();
                        // Integer division drops the partial second: 14700 ms remaining becomes
                        // "14".
                        cacheDuration = String.valueOf(timerTaskHandler.getRemainingTime() / 1000L);
                        LogUtil.logInfo(TAG, "ViewTaskProcess cachedMills:" + remainingTime);
                    }
                    if (StringUtil.isNullOrEmpty(cacheDuration)) {
                        cacheDuration = viewDuration;
                    }
                    int duration = Integer.parseInt(cacheDuration);

                    LogUtil.logInfo(TAG, "ViewTaskProcess duration:" + duration);
                    // A remaining time of 0 means the existing timer already finished, so no new
                    // timer is started for this page; -1 means there was no timer.
                    if (remainingTime == 0) {
                    LogUtil.logWarn(TAG, "ViewTaskProcess cachedMills is 0, return");
                        return;
                    }
                    // One second is added to the cached value, so "14" starts a 15-second timer;
                    // the last argument is always the task's full duration.
                    timerTaskHandler = new TimerTaskHandler(activity, ++duration, deeplink, Integer.parseInt(viewDuration));
                    // The drag timer view is shown one second after creation.
                    mHandler.postDelayed(() -> showTimeView(activity), 1000L);
                }

                private void showTimeView(@NonNull Activity activity) {
                    Server.coinService.get().showDragBrowseTimeView(activity, deeplink);
                }

                // Exact match on task type "4" and the deeplink decoded from the task's coin_data;
                // matchesViewTaskForResume applies the same test.
                private boolean matchesViewTask(CoinTaskEntity taskEntity) {
                    // 精确匹配深链接
                    return TextUtils.equals("4",
                            taskEntity.getTaskType()) && TextUtils.equals(getTaskDeeplink(taskEntity), deeplink);
                }

                private boolean matchesViewTaskForResume(CoinTaskEntity taskEntity) {
                    return TextUtils.equals("4",
                            taskEntity.getTaskType()) && TextUtils.equals(getTaskDeeplink(taskEntity), deeplink);
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    LogUtil.logInfo(TAG, "ViewTaskProcess onActivityStarted:" + activity.getLocalClassName());
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    LogUtil.logInfo(TAG, "ViewTaskProcess onActivityResumed:" + activity.getLocalClassName());
                    String activityName = activity.getLocalClassName();
                    if (!isQinXPage(activityName)) {
                        return;
                    }
                    // The timer is pointed at the resumed page, because a new page may have
                    // replaced the one it was built with.
                    if (null != timerTaskHandler) {
                        timerTaskHandler.setActivity(activity);
                        long cachedMills = timerTaskHandler.getRemainingTime();
                        LogUtil.logInfo(TAG, "ViewTaskProcess onActivityResumed cachedMills:" + cachedMills);
                        // When time is used up, the view and a countdown of "0" are shown again;
                        // otherwise counting continues.
                        if (cachedMills == 0) {
                            LogUtil.logInfo(TAG, "ViewTaskProcess onActivityResumed showDragBrowseCountDown");
                            Server.coinService.get().showDragBrowseTimeView(activity, deeplink);
                            Server.coinService.get().showDragBrowseCountDown(activity, String.valueOf(cachedMills),
                                    false);
                        } else {
                            timerTaskHandler.startTimer();
                        }
                        // Exposure is reported for the first matching task in the list only, and
                        // only while a timer exists.
                        CoinTaskEntity taskEntity = CoinTaskManager.getInstance().getTaskList().stream()
                                .filter(this::matchesViewTaskForResume).findFirst().orElse(null);
                        if (null != taskEntity) {
                            CoinEntranceManager.reportBrowseTaskPageExposure(taskEntity.getTaskId(),
                                    taskEntity.getTaskContent());
                        }
                    }
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    LogUtil.logInfo(TAG, "ViewTaskProcess onActivityPaused:" + activity.getLocalClassName());
                    String activityName = activity.getLocalClassName();
                    if (!isQinXPage(activityName)) {
                        return;
                    }
                    if (null != timerTaskHandler) {
                        // Paused time does not count towards the browse duration.
                        timerTaskHandler.pauseTimer();
                    }
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    LogUtil.logInfo(TAG, "ViewTaskProcess onActivityStopped:" + activity.getLocalClassName());
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                    LogUtil.logInfo(TAG, "ViewTaskProcess onActivitySaveInstanceState:" + activity.getLocalClassName());
                    // This check does not filter on isQinXPage, so the remaining seconds are saved
                    // for any activity while a timer exists; onActivityCreated reads them back
                    // under "view_duration".
                    if (null != timerTaskHandler && null != viewDuration) {
                        String duration = String.valueOf(timerTaskHandler.getRemainingTime() / 1000L);
                        LogUtil.logInfo(TAG, "onSaveInstanceState duration:" + duration);
                        outState.putString("view_duration", duration);
                    }
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    LogUtil.logInfo(TAG, "ViewTaskProcess onActivityDestroyed:" + activity.getLocalClassName());
                    String activityName = activity.getLocalClassName();
                    if (!isQinXPage(activityName)) {
                        return;
                    }
                    destroyTime = System.currentTimeMillis();
                    uniqueQinXActStrings.remove(activity.getClass().getSimpleName());
                    LogUtil.logInfo(TAG, "ViewTaskProcess destroyed " + uniqueQinXActStrings);
                    Server.coinService.get().clearDragBrowseTimeView(activity);
                    // Cleanup waits 800 ms so that a tracked page created right after this one can
                    // still hold on to the timer and the callback.
                    mHandler.postDelayed(this::cleanupAfterDestroy, 800L);

                    CoinTaskEntity taskEntity = CoinTaskManager.getInstance().getTaskList().stream()
                            .filter(this::matchesViewTask).findFirst().orElse(null);
                    if (null != taskEntity) {
                        CoinEntranceManager.reportBrowseTaskClickBack(taskEntity.getTaskId(),
                                taskEntity.getTaskContent());
                    }
                }

                private void cleanupAfterDestroy() {
                    // A positive gap means a tracked page was created after this destroy. Example:
                    // destroy at 1000 ms and create at 1500 ms gives a gap of 500, so cleanup
                    // stops.
                    long gap = createTime - destroyTime;
                    LogUtil.logInfo(TAG, "ViewTaskProcess onActivityDestroyed destroyTime:" + destroyTime
                            + ",createTime:" + createTime + ",discount:" + gap);

                    if (gap < 800L && gap > 0L) {
                        LogUtil.logWarn(TAG, "ViewTaskProcess onActivityDestroyed not unregister return.");
                        return;
                    }
                    // Another tracked page is still alive and keeps the shared timer and callback.
                    if (uniqueQinXActStrings.size() >= 1) {
                        LogUtil.logWarn(TAG, "ViewTaskProcess onActivityDestroyed return.");
                        return;
                    }
                    if (null != timerTaskHandler) {
                        timerTaskHandler.releaseTimer();
                        timerTaskHandler = null;
                    }
                    Context context = LibContext.getInstance().getAppInfo().getContext();
                    // The callback is unregistered only through an Application context; otherwise
                    // the timer is released but the timestamps and isRegistered are kept.
                    if (context instanceof Application) {
                        LogUtil.logInfo(TAG, "ViewTaskProcess unregisterActivityLifecycleCallbacks:");
                        ((Application) context).unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                        Server.coinService.get().clearAllBrowseTimeView();
                        createTime = 0L;
                        destroyTime = 0L;
                        isRegistered = false;
                    }
                }
            };

    @Override
    public String getType() {
        return "4";
    }

    @Override
    public void handleTask(BaseReportModel reportModel) {
        // The task's values are stored in fields first, because the lifecycle callbacks read them
        // later.
        viewDuration = reportModel.getViewDuration();
        deeplink = reportModel.getDeeplink();
        String viewType = reportModel.getViewType();
        String taskType = reportModel.getTaskType();
        LogUtil.logDebug(TAG, "handleTask deeplink:" + deeplink + ",viewDuration:" + viewDuration + ",viewType:"
                + viewType + ",taskType:" + taskType + ",threadName:" + Thread.currentThread().getName());
        LogUtil.logInfo(TAG, "handleTask viewDuration:" + viewDuration + ",viewType:" + viewType + ",taskType:"
                + taskType);

        Context context = LibContext.getInstance().getAppInfo().getContext();
        // 任务开始前先清空上次的状态
        uniqueQinXActStrings.clear();
        timerTaskHandler = null;

        switch (viewType) {
            case TU_WEN_VIEW_TYPE:
                LogUtil.logDebug(TAG, "ViewTaskProcess tw deeplink:" + deeplink);
                Server.routeCenter.get().navigateUri(deeplink, context);
                break;
            case DISCOVER_VIEW_TYPE:
                // Discover tasks are set up on the main activity found by class name, which may be
                // null, before navigating.
                Activity mainActivity = ActivityStackManager.getInstance()
                        .getActivityByName("com.hihonor.magichome.business.MainActivity");
                LogUtil.logInfo(TAG, "discoverViewTaskStart mainActivity:" + mainActivity);
                DiscoverViewTaskHelper.getInstance().initTask(mainActivity, reportModel);
                Server.routeCenter.get().navigateUri(deeplink, context);
                break;
            case QIN_X_WEB_VIEW_TYPE:
                LogUtil.logDebug(TAG, "ViewTaskProcess qinxuan deeplink:" + deeplink);
                Server.routeCenter.get().navigateUri(deeplink,
                        LibContext.getInstance().getAppInfo().getContext());
                // Tracking needs an Application context, a network connection and no earlier
                // registration; navigation happens either way.
                if ((context instanceof Application) && SysUtil.isNetworkConnected(context) && !isRegistered) {
                    LogUtil.logInfo(TAG, "ViewTaskProcess registerActivityLifecycleCallbacks:");
                    ((Application) context).registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
                    isRegistered = true;
                }
                break;
            case VIDEO_VIEW_TYPE:
                int duration = 0;
                // An empty duration sends 0 seconds to the rewards ad.
                if (!StringUtil.isNullOrEmpty(viewDuration)) {
                    duration = Integer.parseInt(viewDuration);
                }
                LogUtil.logInfo(TAG,  "ViewTaskProcess video duration:" + duration);
                Server.appInfo.get().loadRewardsAd(context, deeplink,
                        "coinsHomePage", duration);
                CoinEntranceManager.reportCoinsRewardAdSource("coinsHomePage");
                break;
            default:
                String newDeeplink = deeplink + "&viewDuration=" + viewDuration + "&taskType="
                        + taskType + "&taskDeeplink=" + deeplink;
                LogUtil.logInfo(TAG, "ViewTaskProcess newDeeplink:" + newDeeplink);
                Server.routeCenter.get().navigateUri(newDeeplink, context);
                break;
        }
    }

    /**
     * Reads the coin_data query parameter of the task's deeplink as a JSON BaseReportModel and
     * returns its deeplink. It returns "" for a null entity, a missing parameter or a failed
     * parse.
     */
    private String getTaskDeeplink(CoinTaskEntity taskEntity) {
        if (null == taskEntity) {
            return "";
        }
        Uri mUri = Uri.parse(taskEntity.getDeeplink());
        String coinData = UriUtil.getQueryParameterSafe(mUri, "coin_data");
        if (StringUtil.isNullOrEmpty(coinData)) {
            return "";
        }
        BaseReportModel baseReportModel = JacksonUtil.fromJson(coinData, BaseReportModel.class);
        return null != baseReportModel ? baseReportModel.getDeeplink() : "";
    }

    /**
     * Tracked pages are matched by substring of the local class name, so any activity whose name
     * contains one of these four names counts.
     */
    private boolean isQinXPage(String activityName) {
        return StringUtil.isNotEmpty(activityName) && (activityName.contains("QxActivityDetailsActivity")
                || activityName.contains("QxGoodsDetailsActivity")
                || activityName.contains("VirtualCategoryActivityNew")
                || activityName.contains("CrowdFundingActivity"));
    }

    @Override
    public Single<Boolean> needReport(String rewards) {
        return null;
    }
}
