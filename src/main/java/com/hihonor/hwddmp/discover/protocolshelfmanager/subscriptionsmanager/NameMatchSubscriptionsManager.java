/*
 * Holds name-match subscriptions in a concurrent map and expires each one 35000 ms after its
 * creation time. The first addSubscription starts a Timer that checks every 200 ms and drops
 * expired entries. When the map is empty, that check calls onSubscriptionsCleared and stops the
 * Timer, and the next add starts a fresh one. An update callback must be supplied, once only,
 * through the constructor or setSubscriptionUpdateCallback before adding or removing.
 * addSubscription, removeSubscription, getSubscription, getAllSubscriptions and the timer's status
 * check synchronize on the instance; the expiry loop relies on the map's own concurrency.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.hihonor.hwddmp.discover.InnerDiscoveryCallback;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Management of subscription
 */
public class NameMatchSubscriptionsManager implements ISubscriptionsManager {

    /**
     * 监控间隔
     */
    private static final int TIMER_MS = 200;

    /**
     * 最大订阅超时时间
     */
    private static final int MAX_TIMEOUT_MS = 35000;

    private static final String MODULE = "Discovery";

    private static final String SUB_MODULE = "ProtocolShelf";

    private static final String CLASS = "NameMatchSubscriptionsManager";

    private static final String LOG_TITLE = String.format("[%s][%s][%s]", MODULE, SUB_MODULE, CLASS);

    /**
     * A common log record template.
     */
    private static final String TEMPLATE = String.format("%s %s", LOG_TITLE, "%s: %s, ERRNO=%s");

    /**
     * Log identification
     */
    private static final String TAG = "MagicLink";

    /**
     * 订阅集合
     */
    private final ConcurrentHashMap<String, Subscription> mSubscriptionsMap = new ConcurrentHashMap<>();

    /**
     * 订阅状态更新回调
     */
    private ISubscriptionUpdateCallback mSubscriptionUpdateCallback;

    /**
     * 在存在订阅的情况下，每200ms，检查一次订阅是否超时的计时器
     */
    private Timer mTimer;

    /**
     * 订阅是否超时检查任务
     */
    private TimerTask mTimerTask;

    /**
     * Construct a SubscriptionsManager.
     */
    public NameMatchSubscriptionsManager() {
    }

    /**
     * Construct a SubscriptionsManager.
     *
     * @param subscriptionUpdateCallback callback of subscription update
     */
    public NameMatchSubscriptionsManager(ISubscriptionUpdateCallback subscriptionUpdateCallback) {
        mSubscriptionUpdateCallback = subscriptionUpdateCallback;
    }

    /**
     * Runs on the Timer thread after each sweep and is synchronized, so it does not interleave
     * with add or remove. A map emptied by removeSubscription is reported only at the next tick,
     * up to 200 ms later.
     */
    private synchronized void checkAndReportSubscriptionStatus() {
        // 4. 如果订阅集合为空，清理环境
        if (mSubscriptionsMap.size() == 0) {
            // 4.1 反馈订阅清空
            mSubscriptionUpdateCallback.onSubscriptionsCleared();
            // 4.2 关闭计时器
            turnOffMonitoringTimer();
        }
    }

    private TimerTask createMonitoringTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // One timestamp serves the whole sweep. With a subscription created at 1000 ms, a
                // tick at 36000 gives duration 35000 and keeps it, while a tick at 36001 gives
                // 35001 and removes it.
                long now = getCurrentTime();
                Iterator<Map.Entry<String, Subscription>> iterator = mSubscriptionsMap.entrySet().iterator();
                // 2. 循环遍历测试订阅是否超时
                while (iterator.hasNext()) {
                    Map.Entry<String, Subscription> entry = iterator.next();
                    // 2.1 遍历订阅，计算经过时长
                    Subscription subscription = entry.getValue();
                    long duration = now - subscription.getCreateTime();
                    // 2.2 到期未停止扫描，取消该次扫描
                    if (duration > MAX_TIMEOUT_MS) {
                        iterator.remove();
                    }
                }
                checkAndReportSubscriptionStatus();
            }
        };
    }

    /**
     * Turn off the timer to close the monitoring timer task.
     */
    private void turnOffMonitoringTimer() {
        // Called only from the timer's own task. Cancelling a Timer from inside its task lets the
        // current run finish as the last one.
        mTimerTask.cancel();
        mTimerTask = null;
        mTimer.cancel();
        // Both fields go back to null because a cancelled Timer cannot be scheduled again;
        // turnOnMonitoringTimer then builds a new one.
        mTimer = null;
    }

    /**
     * Turn on the timer to start the monitoring timer task.
     */
    private void turnOnMonitoringTimer() {
        // Start only if no timer and no task are running yet
        if (mTimer == null && mTimerTask == null) {
            // Reached only when monitoring is off, so further adds keep the running 200 ms
            // schedule. The first check runs 200 ms after scheduling.
            mTimer = new Timer();
            mTimerTask = createMonitoringTimerTask();
            mTimer.schedule(mTimerTask, TIMER_MS, TIMER_MS);
        }
    }

    /**
     * A repeated subId replaces the earlier entry with a fresh creation time, which restarts its
     * 35000 ms lifetime. Failures throw instead of returning false.
     */
    @Override
    public synchronized boolean addSubscription(@NonNull String subId,
                                                @NonNull SubscribeInfo subscribeInfo,
                                                @NonNull InnerDiscoveryCallback callback)
            throws IllegalStateException, IllegalArgumentException {
        // 1. 入参校验
        if (mSubscriptionUpdateCallback == null) {
            LogUtil.e(TAG, String.format(TEMPLATE, "addSubscription", "Illegal Parameters", -1));
            throw new IllegalStateException("NameMatchSubscriptionsManager: The object has not been initialized");
        }
        if (TextUtils.isEmpty(subId) || subscribeInfo == null || callback == null) {
            LogUtil.e(TAG, String.format(TEMPLATE, "addSubscription", "Illegal Parameters", 31900001));
            throw new IllegalArgumentException("NameMatchSubscriptionsManager: addSubscription: Illegal parameters exception");
        }
        // 2. 构建订阅任务
        long now = getCurrentTime();
        Subscription subscription = new Subscription(subId, subscribeInfo, callback, now);
        // 3. 将订阅添加到订阅集合
        mSubscriptionsMap.put(subId, subscription);
        // 4. 打开订阅监控定时器，用于验证超时订阅
        turnOnMonitoringTimer();
        return true;
    }

    @Override
    public synchronized Collection<Subscription> getAllSubscriptions() {
        return mSubscriptionsMap.values();
    }

    /**
     * For mock
     *
     * @return long
     */
    @VisibleForTesting
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Returns "" for an empty or unknown id, or when subscriberKey differs from the stored
     * subscribe id. Expired subscriptions are already gone from the map, so they also give "".
     */
    @Override
    @NonNull
    public String getProductID(@NonNull String subId, int subscriberKey) {
        if (TextUtils.isEmpty(subId)) {
            return "";
        }
        Subscription subscription = mSubscriptionsMap.get(subId);
        // 1. 如果没有对应的订阅任务，直接返回空
        if (subscription == null) {
            return "";
        }
        // 2. 验证key有效性
        if (subscriberKey != subscription.getSubscribeId()) {
            return "";
        }
        return subscription.getSubscribeInfo().getProductId();
    }

    @Override
    public synchronized Subscription getSubscription(@NonNull String subId) {
        return mSubscriptionsMap.get(subId);
    }

    /**
     * Removal goes by the id alone, and an unknown id still returns true. The timer keeps running
     * until its next tick finds the map empty.
     */
    @Override
    public synchronized boolean removeSubscription(@NonNull String subId, int subscriberKey)
            throws IllegalStateException, IllegalArgumentException {
        if (mSubscriptionUpdateCallback == null) {
            throw new IllegalStateException("The object has not been initialized");
        }
        if (TextUtils.isEmpty(subId)) {
            LogUtil.e(TAG, String.format(TEMPLATE, "removeSubscription", "Illegal Parameters", 31900001));
            throw new IllegalArgumentException("NameMatchSubscriptionsManager: removeSubscription: Illegal parameters exception");
        }

        // 1. 将订阅从订阅集合中删除
        mSubscriptionsMap.remove(subId);
        return true;
    }

    /**
     * Set a update callback for this subscription manager.
     *
     * @param subscriptionUpdateCallback callback of subscription update
     */
    public void setSubscriptionUpdateCallback(ISubscriptionUpdateCallback subscriptionUpdateCallback) throws IllegalStateException {
        // Rejects any second set, even of the same callback. Passing null leaves the manager
        // uninitialized, so add and remove keep throwing IllegalStateException.
        if (mSubscriptionUpdateCallback != null) {
            throw new IllegalStateException("NameMatchSubscriptionsManager: The object has been initialized");
        }
        mSubscriptionUpdateCallback = subscriptionUpdateCallback;
    }

    /**
     * Define the callback of subscription update
     */
    public interface ISubscriptionUpdateCallback {

        /**
         * Notify the implementer of the callback that all subscriptions have been cleared,
         * so scanning can be stopped.
         */
        void onSubscriptionsCleared();
    }
}
