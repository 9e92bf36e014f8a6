/*
 * Keeps Matter subscriptions in a concurrent map from subscription id to Subscription. mDNS
 * discovery listeners sit in a second map, keyed by the Subscription object itself. Listeners are
 * always reached by going through the first map. So addMdnsCallback only succeeds after
 * addSubscription, and getMdnsCallback and removeMdnsCallback stop finding a listener once its
 * subscription is removed or replaced. No method is synchronized; both maps are
 * ConcurrentHashMaps, and subscriptions here never expire.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager;

import android.net.nsd.NsdManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.hihonor.hwddmp.discover.InnerDiscoveryCallback;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manages Matter subscriptions and their mDNS discovery listeners.
 */
public class MatterSubscriptionsManager implements ISubscriptionsManager {

    private static final String MODULE = "Discovery";

    private static final String SUB_MODULE = "ProtocolShelf";

    private static final String CLASS = "MatterSubscriptionsManager";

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
     * Mdns DiscoveryCallback
     */
    private final ConcurrentHashMap<Subscription, NsdManager.DiscoveryListener> mMdnsDiscoveryCallback = new ConcurrentHashMap<>();

    /**
     * A repeated subId overwrites the earlier Subscription. Because listeners are keyed by the
     * Subscription object, a listener added for the old one can no longer be reached through that
     * id. Only an empty subId is rejected, and it is rejected by throwing, so a normal return is
     * always true.
     */
    @Override
    public boolean addSubscription(@NonNull String subId,
                                   @NonNull SubscribeInfo subscribeInfo,
                                   @NonNull InnerDiscoveryCallback callback) {
        if (TextUtils.isEmpty(subId)) {
            LogUtil.e(TAG, String.format(TEMPLATE, "addSubscription", "Illegal Parameters", 31900001));
            throw new IllegalArgumentException("MatterSubscriptionsManager: addSubscription: Illegal parameters exception");
        }
        // 构建订阅任务
        long now = getCurrentTime();
        Subscription subscription = new Subscription(subId, subscribeInfo, callback, now);
        // 将订阅添加到订阅集合
        mSubscriptionsMap.put(subId, subscription);
        return true;
    }

    @Override
    public Collection<Subscription> getAllSubscriptions() {
        // Returns the map's live values view. It reflects later adds and removals, and it can be
        // iterated while other threads change the map.
        return mSubscriptionsMap.values();
    }

    /**
     * For mock
     *
     * @return long
     */
    @VisibleForTesting
    public long getCurrentTime() {
        // Supplies the creation time stamped on each new Subscription; tests can override it to
        // control that time.
        return System.currentTimeMillis();
    }

    @Override
    @NonNull
    public String getProductID(@NonNull String subCriptionId, int subscriberKey) {
        if (TextUtils.isEmpty(subCriptionId)) {
            return "";
        }
        Subscription subscription = mSubscriptionsMap.get(subCriptionId);
        // 如果没有对应的订阅任务，直接返回空
        if (subscription == null) {
            return "";
        }
        // 验证key有效性
        if (subscriberKey != subscription.getSubscribeId()) {
            return "";
        }
        // Reached only when subscriberKey equals the stored subscribe id. For example, key 7
        // against id 8 returns "" above, so callers cannot tell an unknown id from a wrong key.
        return subscription.getSubscribeInfo().getProductId();
    }

    @Override
    public Subscription getSubscription(@NonNull String subCriptionId) {
        return mSubscriptionsMap.get(subCriptionId);
    }

    /**
     * Removal goes by the id alone and leaves any mDNS listener entry in place. Call
     * removeMdnsCallback first: after this call the id lookup fails and removeMdnsCallback returns
     * false. Removing an unknown id still returns true.
     */
    @Override
    public boolean removeSubscription(@NonNull String subCriptionId, int subscriberKey) {
        if (TextUtils.isEmpty(subCriptionId)) {
            LogUtil.e(TAG, String.format(TEMPLATE, "removeSubscription", "Illegal Parameters", 31900001));
            throw new IllegalArgumentException("MatterSubscriptionsManager: removeSubscription: Illegal parameters exception");
        }
        // 将订阅从订阅集合中删除
        mSubscriptionsMap.remove(subCriptionId);
        return true;
    }

    /**
     * 添加mdns发现回调
     *
     * @param subCriptionId 订阅id
     * @param mdnsDiscoveryCallback mdns发现回调
     * @return 是否添加成功
     */
    public boolean addMdnsCallback(String subCriptionId, NsdManager.DiscoveryListener mdnsDiscoveryCallback) {
        // 直接把subId指向这个回调就可以了
        if (TextUtils.isEmpty(subCriptionId) || mdnsDiscoveryCallback == null) {
            LogUtil.e(TAG, String.format(TEMPLATE, "addMdnsCallback", "Illegal Parameters", 31900001));
            return false;
        }
        // 如果订阅已删除，则返回
        if (!mSubscriptionsMap.containsKey(subCriptionId)) {
            LogUtil.e(TAG, String.format(TEMPLATE, "addMdnsCallback", "subscription may not added or already removed", 31901006));
            return false;
        }
        // 获取对应订阅
        Subscription subscription = mSubscriptionsMap.get(subCriptionId);
        // containsKey and get are separate calls, so a removal on another thread between them can
        // still leave null here.
        if (subscription == null) {
            LogUtil.e(TAG, String.format(TEMPLATE, "addMdnsCallback", "subscription is null", 31900002));
            return false;
        }
        // A second listener for the same subscription replaces the first.
        mMdnsDiscoveryCallback.put(subscription, mdnsDiscoveryCallback);
        return true;
    }

    /**
     * 获取mdns的回调
     *
     * @param subId 订阅id
     * @return mdns发现回调
     */
    public NsdManager.DiscoveryListener getMdnsCallback(String subId) {
        // 参数检查
        if (TextUtils.isEmpty(subId)) {
            LogUtil.e(TAG, String.format(TEMPLATE, "getMdnsCallback", "Illegal Parameters", 31900001));
            return null;
        }
        // 如果订阅已删除，则返回
        if (!mSubscriptionsMap.containsKey(subId)) {
            LogUtil.e(TAG, String.format(TEMPLATE, "getMdnsCallback", "subscription may not added or already removed", 31901006));
            return null;
        }
        // 获取对应订阅
        Subscription subscription = mSubscriptionsMap.get(subId);
        if (subscription == null) {
            LogUtil.e(TAG, String.format(TEMPLATE, "getMdnsCallback", "subscription is null", 31900002));
            return null;
        }
        // Null when no listener was added for the current Subscription stored under this id.
        return mMdnsDiscoveryCallback.get(subscription);
    }

    /**
     * 删除mdns的回调
     *
     * @param subId 订阅id
     * @return 是否删除成功
     */
    public boolean removeMdnsCallback(String subId) {
        // 参数检查
        if (TextUtils.isEmpty(subId)) {
            LogUtil.e(TAG, String.format(TEMPLATE, "removeMdnsCallback", "Illegal Parameters", 31900001));
            return false;
        }
        // 如果订阅已删除，则返回
        if (!mSubscriptionsMap.containsKey(subId)) {
            LogUtil.e(TAG, String.format(TEMPLATE, "removeMdnsCallback", "subscription may not added or already removed", 31901006));
            return false;
        }
        // 获取对应订阅
        Subscription subscription = mSubscriptionsMap.get(subId);
        if (subscription == null) {
            LogUtil.e(TAG, String.format(TEMPLATE, "removeMdnsCallback", "subscription is null", 31900002));
            return false;
        }
        mMdnsDiscoveryCallback.remove(subscription);
        return true;
    }
}
