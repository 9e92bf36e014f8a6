/*
 * Matches a newly discovered device against every third-party subscription and notifies each
 * subscriber whose product id fits. matchDevice hands the work to a thread pool, so it returns at
 * once, and the callbacks run on a pool thread. That thread reads the manager's subscriptions as
 * they are when it runs. A subscription with an empty product id receives every device that has a
 * product id; otherwise the two ids must be equal.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager.matcher;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.Subscription;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.ThirdPartySubscriptionsManager;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThirdPartySdkDeviceMatcher {

    private static final String MODULE = "Discovery";

    private static final String SUB_MODULE = "ProtocolShelf";

    private static final String CLASS = "ThirdPartySdkDeviceMatcher";

    private static final String LOG_TITLE = String.format("[%s][%s][%s]", MODULE, SUB_MODULE, CLASS);

    private static final String TAG = "MagicLink";

    /**
     * Cached pool: a matchDevice call that finds no idle thread gets a new one, so a burst of
     * discoveries is matched in parallel and callbacks for different devices may arrive in any
     * order.
     */
    private final ExecutorService exec = Executors.newCachedThreadPool();

    private final ThirdPartySubscriptionsManager mSubscriptionsManager;

    public ThirdPartySdkDeviceMatcher(@NonNull ThirdPartySubscriptionsManager manager) {
        mSubscriptionsManager = manager;
    }

    public void matchDevice(@NonNull DeviceInfo deviceInfo) {
        exec.execute(() -> {
            String productId = deviceInfo.getProductId();
            // A device without a product id is dropped before any subscription is looked at,
            // wildcard subscriptions included.
            if (TextUtils.isEmpty(productId)) {
                return;
            }
            for (Subscription subscription : mSubscriptionsManager.getAllSubscriptions()) {
                String subProductId = subscription.getSubscribeInfo().getProductId();
                LogUtil.d(TAG, String.format("%s matchDevice: subscribe product id %s",
                        LOG_TITLE, subProductId));
                LogUtil.d(TAG, String.format("%s matchDevice: device product id: %s",
                        LOG_TITLE, productId));
                // An empty subscribed id acts as a wildcard. For example, subscriptions "" and
                // "A1" both fire for a device "A1", while a device "B2" fires only the first.
                if (TextUtils.isEmpty(subProductId)) {
                    LogUtil.d(TAG, String.format("%s matchDevice: product id null", LOG_TITLE));
                    subscription.getCallback().onDeviceFound(deviceInfo);
                    continue;
                }
                if (subProductId.equals(productId)) {
                    subscription.getCallback().onDeviceFound(deviceInfo);
                }
            }
        });
    }

}
