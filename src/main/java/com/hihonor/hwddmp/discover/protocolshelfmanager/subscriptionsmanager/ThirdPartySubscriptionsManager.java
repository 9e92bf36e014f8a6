/*
 * Keeps one discovery subscription per module name in a concurrent map, as an
 * ISubscriptionsManager. addSubscription checks its arguments, stamps the entry with
 * getCurrentTime and stores it, replacing any earlier entry for that module. removeSubscription
 * drops the entry by module name alone. Adds, removes and single lookups are synchronized on the
 * instance, while getAllSubscriptions returns a live view of the map's values.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.hihonor.hwddmp.discover.InnerDiscoveryCallback;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public class ThirdPartySubscriptionsManager implements ISubscriptionsManager {

    // Log
    private static final String CLASS = "ThreePartySubscriptionsManager";
    private static final String MODULE = "Discovery";
    private static final String SUB_MODULE = "ProtocolShelf";
    private static final String LOG_TITLE = String.format("[%s][%s][%s]", MODULE, SUB_MODULE, CLASS);
    /**
     * TEMPLATE leaves three %s slots after the title, filled as method, message and number, giving
     * e.g. "[Discovery][ProtocolShelf][ThreePartySubscriptionsManager] addSubscription: Illegal
     * Parameters, ERRNO=31900001".
     */
    private static final String TEMPLATE = String.format("%s %s", LOG_TITLE, "%s: %s, ERRNO=%s");
    private static final String TAG = "MagicLink";

    /**
     * Keyed by module name; ConcurrentHashMap also refuses null keys and values.
     */
    private final ConcurrentHashMap<String, Subscription> mSubscriptionsMap = new ConcurrentHashMap<>();

    @Override
    public synchronized boolean addSubscription(@NonNull String moduleName, @NonNull SubscribeInfo subscribeInfo,
                                                @NonNull InnerDiscoveryCallback callback) throws IllegalArgumentException {
        // @NonNull is not enforced at runtime, so each of the three checks below throws
        // IllegalArgumentException by hand; TextUtils.isEmpty rejects both null and zero-length
        // names.
        if (TextUtils.isEmpty(moduleName)) {
            LogUtil.e(TAG, String.format(TEMPLATE, "addSubscription", "Illegal Parameters",
                    31900001));
            String errorMsg = String.format(CLASS + ": " + "addSubscription: Illegal parameters exception");
            throw new IllegalArgumentException(errorMsg);
        }

        if (subscribeInfo == null) {
            LogUtil.e(TAG, String.format(TEMPLATE, "addSubscription", "Illegal Parameters",
                    31900001));
            String errorMsg = String.format(CLASS + ": " + "addSubscription: Illegal parameters exception");
            throw new IllegalArgumentException(errorMsg);
        }

        if (callback == null) {
            LogUtil.e(TAG, String.format(TEMPLATE, "addSubscription", "Illegal Parameters",
                    31900001));
            String errorMsg = String.format(CLASS + ": " + "addSubscription: Illegal parameters exception");
            throw new IllegalArgumentException(errorMsg);
        }

        // Read through the overridable getCurrentTime rather than System.currentTimeMillis
        // directly, so a subclass can fix the value.
        long createTime = getCurrentTime();
        Subscription subscription = new Subscription(moduleName,
                subscribeInfo, callback, createTime);

        // put replaces any existing subscription for this module, and the method returns true in
        // both cases.
        mSubscriptionsMap.put(moduleName, subscription);

        return true;
    }

    @Override
    public Collection<Subscription> getAllSubscriptions() {
        // This is the map's live values view, not a snapshot: it shows later adds and removes and
        // can be iterated while other threads change the map. Unlike the other accessors, it takes
        // no lock.
        return mSubscriptionsMap.values();
    }

    @VisibleForTesting
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    @NonNull
    @Override
    public String getProductID(@NonNull String moduleName, int subscribeId) {
        return "";
    }

    @Override
    public synchronized Subscription getSubscription(@NonNull String moduleName) {
        return mSubscriptionsMap.get(moduleName);
    }

    @Override
    public synchronized boolean removeSubscription(@NonNull String moduleName, int subscribeId) {
        if (TextUtils.isEmpty(moduleName)) {
            LogUtil.e(TAG, String.format(TEMPLATE, "removeSubscription", "Illegal Parameters",
                    31900001));
            String errorMsg = String.format(CLASS + ": " + "removeSubscription: Illegal parameters exception");
            throw new IllegalArgumentException(errorMsg);
        }

        // Removal is by module name alone, and true is returned even when the module had no entry.
        mSubscriptionsMap.remove(moduleName);

        return true;
    }
}
