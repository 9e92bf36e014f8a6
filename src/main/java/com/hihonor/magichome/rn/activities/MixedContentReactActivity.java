/*
 * Hosts a React Native content page and links it to a coin "browse" task. On each resume it
 * fetches the coin task list and picks the first task of type "4" whose coin_data describes
 * content viewing. It then shows a draggable browse-time view and may start a countdown timer. The
 * lifecycle callbacks share coinTimerHandler and currentCoinTask. onPause and onResume pause and
 * restart the timer only while time remains and the browse view is shown but not completed.
 * onDestroy releases the timer and clears the view. The list is parsed in the subscription
 * callback, and view changes are posted to mainHandler so they run on the main thread.
 */
package com.hihonor.magichome.rn.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.coin.ICoinService;
import com.hihonor.magichome.cointask.CoinTaskManager;
import com.hihonor.magichome.cointask.model.CoinTaskEntity;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.extrance.CoinEntranceManager;
import com.hihonor.magichome.process.DiscoverViewTaskHelper;
import com.hihonor.magichome.reportModel.BaseReportModel;
import com.hihonor.magichome.scene.base.util.jakson.SceneJacksonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.TimerTaskHandler;
import com.hihonor.magichome.utils.UriUtil;
import com.hihonor.magichome.view.BrowseTimeViewManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
@Route(path = "/rn/mixed_content", name = "RN混合图文界面")
public class MixedContentReactActivity extends CommonReactActivity {
    private static final String TAG = MixedContentReactActivity.class.getSimpleName();

    /**
     * Set only when a task with status 0 or 1 is shown. onBackPressed reads it to report the back
     * action, and onDestroy clears it.
     */
    public CoinTaskEntity currentCoinTask;
    /**
     * Created only on the status-0 path of showDragBrowseTime. While it is null, the pause, resume
     * and destroy timer steps do nothing.
     */
    public TimerTaskHandler coinTimerHandler;

    /**
     * Bound to the main looper, so the view updates that handleCoinTaskList posts run on the main
     * thread whatever thread the task flowable emits on.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public BaseReactActivityDelegate createReactActivityDelegate() {
        return super.createReactActivityDelegate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // The back report is sent after super.onBackPressed(), and only if a browse task was shown
        // on this page.
        super.onBackPressed();
        if (currentCoinTask != null) {
            CoinEntranceManager.reportBrowseTaskClickBack(currentCoinTask.getTaskId(),
                    currentCoinTask.getTaskContent());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        LogUtil.logInfo(TAG, "onDestroy");
        // The per-activity view is cleared only when a timer exists. Timer release and view
        // clearing happen before super.onDestroy() tears down the activity.
        if (coinTimerHandler != null) {
            coinTimerHandler.releaseTimer();
            coinTimerHandler = null;
            Server.coinService.get().clearDragBrowseTimeView(this);
        }
        currentCoinTask = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same four-part guard as in onResume: a timer with time left, and a browse view that
        // exists and is not completed. A finished or absent view leaves the timer untouched.
        if (coinTimerHandler != null && coinTimerHandler.getRemainingTime() > 0L && BrowseTimeViewManager.getInstance().getBrowseTimeView(
                this) != null && !BrowseTimeViewManager.getInstance().isViewCompleted(this)) {
            pauseCoinTimer();
        }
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
        // The check below reads the timer as it is now. Anything this load decides is applied
        // later through mainHandler posts. onResume runs on the main thread, so those posts run
        // after it returns.
        loadContentCoinTask();
        if (coinTimerHandler != null && coinTimerHandler.getRemainingTime() > 0L && BrowseTimeViewManager.getInstance().getBrowseTimeView(
                this) != null && !BrowseTimeViewManager.getInstance().isViewCompleted(this)) {
            startCoinTimer();
        }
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Static and tied to no activity. It asks the coin service to remove every browse-time view.
     */
    public static void clearBrowseTimeViews() {
        LogUtil.logInfo(TAG, "taskList clearAllViews");
        Server.coinService.get().clearAllBrowseTimeView();
    }

    /**
     * Clears every view first, so only one browse view is shown at a time. Status 0 builds a new
     * timer from tsVal and starts it after the view is shown. For example, tsVal 30 gives a timer
     * built with 30 in both numeric slots. Status 1 shows the view with a "0" countdown and starts
     * no timer.
     */
    public final void showDragBrowseTime(int tsVal, int taskStatus, CoinTaskEntity entity, String deeplink) {
        Lazy<ICoinService> coinService = Server.coinService;
        coinService.get().clearAllBrowseTimeView();
        LogUtil.logInfo(TAG, "taskList showDragBrowseTime:" + tsVal);
        // Any status other than 0 or 1 leaves the page with its views cleared and nothing shown.
        if ((taskStatus == 0 || taskStatus == 1)) {
            currentCoinTask = entity;
            CoinEntranceManager.reportBrowseTaskPageExposure(entity.getTaskId(), entity.getTaskContent());
            if (taskStatus == 0) {
                coinTimerHandler = new TimerTaskHandler(this, tsVal,
                        "hihonor://com.hihonor.magichome/remote?taskType=4&viewType=content",
                        tsVal);
                coinService.get().showDragBrowseTimeView(this, deeplink);
                coinTimerHandler.startTimer();
            } else {
                coinService.get().showDragBrowseTimeView(this, deeplink);
                coinService.get().showDragBrowseCountDown(this, "0", false);
            }
        }
    }

    /**
     * Parsing, filtering and every per-task step are inside one try block. Any exception from
     * Jackson, Uri parsing or the model reader is logged, and the scan stops without rethrowing.
     */
    public final void handleCoinTaskList(final String taskList) throws Throwable {
        LogUtil.logInfo(TAG, "get taskList success");
        LogUtil.logDebug(TAG, "get taskList success info:" + taskList);
        if (StringUtil.isNullOrEmpty(taskList)) {
            LogUtil.logInfo(TAG, "taskList is empty");
            return;
        }

        final ObjectMapper objectMapper = new ObjectMapper();

        try {
            // Jackson builds a List<CoinTaskEntity> through a collection type. Malformed JSON
            // throws and lands in the catch below.
            List<CoinTaskEntity> coinTaskList = objectMapper.readValue(taskList,
                    objectMapper.getTypeFactory().constructCollectionType(List.class, CoinTaskEntity.class));

            if (ListUtil.isEmpty(coinTaskList)) {
                LogUtil.logInfo(TAG, "taskList coinTask is empty");
                return;
            }

            for (int i = 0; i < coinTaskList.size(); i++) {
                CoinTaskEntity entity = coinTaskList.get(i);
                // Only non-null entries whose task type is exactly "4" are looked at. The rest are
                // skipped silently.
                if (entity == null || StringUtil.isNullOrEmpty(entity.getTaskType())
                        || !"4".equals(entity.getTaskType())) {
                    continue;
                }
                int taskStatus = entity.getTaskStatus();
                LogUtil.logInfo(TAG, "taskList getTaskStatus:" + taskStatus);
                final String deeplink = entity.getDeeplink();
                // The coin_data query parameter carries the browse settings. A deeplink without it
                // skips the task at the next check.
                final String coinData = UriUtil.getQueryParameterSafe(Uri.parse(deeplink), "coin_data");
                LogUtil.logDebug(TAG, "taskList coinData:" + coinData);

                if (StringUtil.isNullOrEmpty(coinData)) {
                    continue;
                }

                BaseReportModel baseReportModel = SceneJacksonUtil.readValue(coinData, BaseReportModel.class);
                if (baseReportModel == null) {
                    continue;
                }
                String viewDuration = baseReportModel.getViewDuration();
                String viewType = baseReportModel.getViewType();
                String deeplink1 = baseReportModel.getDeeplink();
                LogUtil.logInfo(TAG,
                        "taskList viewDuration:" + viewDuration + ",viewType:" + viewType);
                // A task qualifies only when its viewType equals "content/type" and it has a
                // non-empty viewDuration.
                if (!StringUtil.isSameString("content/type", viewType)
                        || StringUtil.isNullOrEmpty(viewDuration)) {
                    continue;
                }
                // Status 2 posts a clear of all views and keeps scanning, so a later task can
                // still be shown.
                if (taskStatus == 2) {
                    mainHandler.post(() -> clearBrowseTimeViews());
                } else {
                    // A new view is shown only if none exists or the current one is completed. An
                    // active countdown is left running and the scan moves on.
                    if (BrowseTimeViewManager.getInstance().getBrowseTimeView(this) == null
                            || BrowseTimeViewManager.getInstance().isViewCompleted(this)) {
                        // The duration string is converted with 0 as the fallback argument. For
                        // example, "15" gives 15.
                        final int browseTimeVal = NumberUtils.parseInteger(viewDuration, 0);
                        mainHandler.post(() -> showDragBrowseTime(
                                browseTimeVal,
                                taskStatus,
                                entity,
                                deeplink1));
                        // Returning here means at most one show is posted per list, and later
                        // tasks are not checked.
                        return;
                    } else {
                        LogUtil.logInfo(TAG, "taskList isCountDownFinished continue");
                    }
                }
            }
        } catch (Throwable throwable) {
            LogUtil.logError(TAG, "taskList readValue: throwable = " + throwable);
        }
    }

    @SuppressLint("CheckResult")
    public final void loadContentCoinTask() {
        // Loading is skipped only when a discover view task is busy and its tab is visible. It
        // goes ahead if the task is idle or the tab is hidden.
        if (!DiscoverViewTaskHelper.getInstance().isTaskIdle() && !DiscoverViewTaskHelper.getInstance()
                .isTabHidden()) {
            LogUtil.logInfo(TAG, "loadContentCoinTask return, discover view task exist.");
            return;
        }
        // Each call subscribes again, and every emission runs handleCoinTaskList with the raw task
        // list string.
        CoinTaskManager.getInstance().getTaskDataFlowable()
                .subscribe(taskList -> handleCoinTaskList(taskList));
    }

    /**
     * Does nothing when no timer exists, such as on the status-1 path or after onDestroy.
     */
    public final void pauseCoinTimer() {
        if (coinTimerHandler != null) {
            LogUtil.logInfo(TAG, "onPause pauseCoinTimer:");
            coinTimerHandler.pauseTimer();
        }
    }

    public final void startCoinTimer() {
        if (coinTimerHandler != null) {
            LogUtil.logInfo(TAG, "onResume startCoinTimer:");
            coinTimerHandler.startTimer();
        }
    }
}
