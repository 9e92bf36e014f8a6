/*
 * Sends parent-control statistics, app-list and dynamic-permission requests in the background and
 * routes each reply to a caller's listener. Each public request method wraps its PDU and listener
 * in an inner task. Statistics and app-list tasks are queued through ReqTransferStation, while
 * dynamic-permission tasks go to TaskExecutor. A task's run calls the shared
 * StatisticsRequestAgent, and onJobDone turns the response into listener callbacks. Every task
 * follows one pattern: a null listener ends silently, a null response or request reports code 7,
 * result code 0 counts as success, and any other code reaches the error path unchanged. Building
 * the client also registers a date-change receiver that resets daily usage data.
 */
package com.hihonor.parentcontrol.parentaar.logic.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppUsageDbHelper2;
import com.hihonor.parentcontrol.parentaar.data.database.helper.PhoneUsageDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.AppListRequestPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.AppListResponsePdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.DynamicInquireRequestPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.DynamicInquireResponsePdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.DynamicProcessRequestPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StatisticsRequestPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StatisticsResponsePdu;
import com.hihonor.parentcontrol.parentaar.helper.AppTempTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.GroupInfoTempHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.AppListListener;
import com.hihonor.parentcontrol.parentaar.interfaces.DynamicPermissionListener;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseErrorListener;
import com.hihonor.parentcontrol.parentaar.interfaces.StatisticsListener;
import com.hihonor.parentcontrol.parentaar.logic.agent.StatisticsRequestAgent;
import com.hihonor.parentcontrol.parentaar.receiver.RefreshStatisticReceiver;
import com.hihonor.parentcontrol.parentaar.task.BaseTask2;
import com.hihonor.parentcontrol.parentaar.task.ReqTransferStation;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.SystemPropertyUtils;

import java.util.Objects;

public class StatisticsRequestClient {

    /**
     * Created lazily by getInstance; volatile so the double-checked lock publishes a fully
     * constructed client to other threads.
     */
    private static volatile StatisticsRequestClient instance;

    /**
     * Set in the constructor and read by every inner task through getAgent, so all requests from
     * one client share one agent.
     */
    private StatisticsRequestAgent agent = null;

    /**
     * Registered together with the date receiver in registerDateReceiver, and only when an
     * application context is available.
     */
    private RefreshStatisticReceiver refreshReceiver = new RefreshStatisticReceiver();
    /**
     * Handles only the date-change action. On a new day it updates both usage databases, then
     * clears temporary app-time status and time-limit group data using the receiver's context.
     */
    private BroadcastReceiver dateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // The filter adds only ACTION_DATE_CHANGED, but the action is still compared before
            // any data is touched, so other intents delivered here do nothing.
            if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
                Logger2.debug("StatisticsRequestClient", "onReceive -> receive date change broadcast");
                PhoneUsageDbHelper.getInstance().updateUsageStatDb();
                AppUsageDbHelper2.getInstance().updateUsageStatDb();
                AppTempTimeProviderHelper.queryAppTimeStatusOff(context);
                GroupInfoTempHelper.deleteAllTimeLimitData(context);
            }
        }
    };

    /**
     * Double-checked locking. The unlocked check skips synchronization once the instance exists.
     * The second check inside the lock stops two threads that both saw null from each building a
     * client and registering its receivers twice.
     */
    public static StatisticsRequestClient getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (BindRequestClient2.class) {
                if (Objects.isNull(instance)) {
                    instance = new StatisticsRequestClient();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true as soon as the task is queued. The outcome arrives later through
     * appListListener.onAppList or onError.
     */
    public boolean requestAppList(AppListRequestPdu appListRequestPdu,
        AppListListener appListListener) {
        AppListRequestTask requestTask = new AppListRequestTask(appListRequestPdu,
            appListListener);
        ReqTransferStation.submitAfterToken(requestTask, requestTask);
        return true;
    }

    /**
     * Works like requestAppList: queued through submitAfterToken, always returns true, and the
     * result is delivered to statisticsListener.
     */
    public boolean requestStatistics(StatisticsRequestPdu statisticsRequestPdu,
        StatisticsListener statisticsListener) {
        StatisticsRequestTask requestTask = new StatisticsRequestTask(statisticsRequestPdu,
            statisticsListener);
        ReqTransferStation.submitAfterToken(requestTask, requestTask);
        return true;
    }

    /**
     * The dynamic-permission requests skip ReqTransferStation and go straight to
     * TaskExecutor.submitJob. The return value is always true.
     */
    public boolean requestDynamicProcess(DynamicProcessRequestPdu dynamicProcessPdu,
        ResponseErrorListener dynamicPermissionListener) {
        DynamicProcessTask requestTask = new DynamicProcessTask(dynamicProcessPdu,
            dynamicPermissionListener);
        TaskExecutor.getInstance().submitJob(requestTask, requestTask);
        return true;
    }

    public boolean requestDynamicInquire(DynamicInquireRequestPdu dynamicInquireRequestPdu,
        DynamicPermissionListener dynamicPermissionListener) {
        DynamicInquireTask requestTask = new DynamicInquireTask(dynamicInquireRequestPdu,
            dynamicPermissionListener);
        TaskExecutor.getInstance().submitJob(requestTask, requestTask);
        return true;
    }

    /**
     * Static accessor the inner tasks use to reach the enclosing client's agent. A null client
     * throws NullPointerException.
     */
    public static StatisticsRequestAgent getAgent(StatisticsRequestClient client) {
        return client.agent;
    }

    /**
     * A non-static inner class, so run can reach the enclosing client's agent through
     * StatisticsRequestClient.this.
     */
    public class StatisticsRequestTask extends BaseTask2<StatisticsResponsePdu> {

        StatisticsListener mStatisticsListener;
        StatisticsRequestPdu mStatisticsRequestPdu;

        public StatisticsRequestTask(StatisticsRequestPdu statisticsRequestPdu,
            StatisticsListener statisticsListener) {
            this.mStatisticsRequestPdu = statisticsRequestPdu;
            this.mStatisticsListener = statisticsListener;
        }

        /**
         * Returns whatever the agent returns, including null, which onJobDone reports as code 7.
         */
        @Override
        public StatisticsResponsePdu run() {
            return getAgent(StatisticsRequestClient.this).requestMembersStatistics(
                mStatisticsRequestPdu);
        }

        /**
         * Nothing is reported without a listener. A null result or request reports code 7 with
         * empty user and IM ids. Code 0 delivers the statistics with the request's destination
         * ids. Any other code goes to onStatisticsCount with those ids; for example, result code 5
         * gives onStatisticsCount(dstUserId, dstImId, 5).
         */
        @Override
        public void onJobDone(StatisticsResponsePdu result) {
            if (Objects.isNull(mStatisticsListener)) {
                return;
            }
            if (Objects.isNull(result) || Objects.isNull(mStatisticsRequestPdu)) {
                Logger2.error("StatisticsRequestClient", "StatisticsResponsePdu result null or request null");

                mStatisticsListener.onStatisticsCount("", "", 7);
                return;
            }
            if (result.getResultCode() == 0) {
                mStatisticsListener.onStatistics(mStatisticsRequestPdu.getDstUserId(),
                    mStatisticsRequestPdu.getDstImId(),
                    result.getStatistics());
            } else {
                mStatisticsListener.onStatisticsCount(mStatisticsRequestPdu.getDstUserId(),
                    mStatisticsRequestPdu.getDstImId(),
                    result.getResultCode());
            }
        }
    }

    /**
     * Same shape as StatisticsRequestTask, but failures pass only the code to onError, and success
     * hands the whole response PDU to onAppList.
     */
    public class AppListRequestTask extends BaseTask2<AppListResponsePdu> {

        AppListRequestPdu mAppListRequestPdu;
        AppListListener appListListener;

        public AppListRequestTask(AppListRequestPdu appListRequestPdu,
            AppListListener appListListener) {

            this.mAppListRequestPdu = appListRequestPdu;
            this.appListListener = appListListener;
        }

        @Override
        public AppListResponsePdu run() {
            return getAgent(StatisticsRequestClient.this).requestMembersAppList(
                mAppListRequestPdu);
        }

        @Override
        public void onJobDone(AppListResponsePdu result) {
            if (Objects.isNull(appListListener)) {
                return;
            }
            // A null request is only detected here, after run has already passed it to the agent.
            if (Objects.isNull(result) || Objects.isNull(mAppListRequestPdu)) {
                Logger2.error("StatisticsRequestClient", "AppListResponsePdu result null or request null");
                appListListener.onError(7);
                return;
            }
            if (result.getResultCode() == 0) {
                appListListener.onAppList(mAppListRequestPdu.getDstUserId(),
                    mAppListRequestPdu.getDstImId(), result);
            } else {
                appListListener.onError(result.getResultCode());
            }
        }
    }

    /**
     * Only the result code of the returned StatisticsResponsePdu is used. On success, onResponse
     * receives that code, which at that point is always 0.
     */
    public class DynamicProcessTask extends BaseTask2<StatisticsResponsePdu> {

        ResponseErrorListener callback;
        DynamicProcessRequestPdu request;

        public DynamicProcessTask(DynamicProcessRequestPdu request,
            ResponseErrorListener callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public StatisticsResponsePdu run() {
            return getAgent(StatisticsRequestClient.this).requestDynamicPermissionApproval(
                this.request);
        }

        @Override
        public void onJobDone(StatisticsResponsePdu result) {
            if (Objects.isNull(callback)) {
                return;
            }

            if (Objects.isNull(result) || Objects.isNull(request)) {
                Logger2.error("StatisticsRequestClient", "StatisticsResponsePdu result null or request null");
                callback.onError(7);
                return;
            }
            if (result.getResultCode() == 0) {
                callback.onResponse(result.getResultCode());
            } else {
                callback.onError(result.getResultCode());
            }
        }
    }

    /**
     * Calls the agent's requestMessageStatistics. On code 0 it passes the response's dynamic
     * inquire info list to onPermissions as returned, without checking it for null or empty.
     */
    public class DynamicInquireTask extends BaseTask2<DynamicInquireResponsePdu> {

        DynamicPermissionListener callback;
        DynamicInquireRequestPdu request;

        public DynamicInquireTask(DynamicInquireRequestPdu request,
            DynamicPermissionListener callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public DynamicInquireResponsePdu run() {
            return getAgent(StatisticsRequestClient.this).requestMessageStatistics(this.request);
        }

        @Override
        public void onJobDone(DynamicInquireResponsePdu result) {

            if (Objects.isNull(callback)) {
                return;
            }

            if (Objects.isNull(result) || Objects.isNull(request)) {
                Logger2.error("StatisticsRequestClient", "DynamicInquireResponsePdu result null or request null");
                callback.onError(7);
                return;
            }
            if (result.getResultCode() == 0) {
                callback.onPermissions(result.getDynamicInquireInfoList());
            } else {
                callback.onError(result.getResultCode());
            }
        }
    }

    /**
     * Each construction creates its own agent and registers the date and refresh receivers, which
     * is why getInstance guards against building more than one.
     */
    public StatisticsRequestClient() {
        agent = new StatisticsRequestAgent();
        registerDateReceiver();
    }

    /**
     * Does nothing without an application context; in that case neither the date receiver nor
     * refreshReceiver is registered.
     */
    private void registerDateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        if (AppContextHolder.getContext() != null) {
            // Starting with Android 13, registerReceiver takes an export flag, and here
            // RECEIVER_EXPORTED is passed. Earlier releases use the overload without a flag.
            if (SystemPropertyUtils.isAndroid13OrLater()) {
                AppContextHolder.getContext().registerReceiver(dateChangeReceiver,
                    filter, Context.RECEIVER_EXPORTED);
            } else {
                AppContextHolder.getContext().registerReceiver(dateChangeReceiver, filter);
            }
            refreshReceiver.register();
        }
    }
}
