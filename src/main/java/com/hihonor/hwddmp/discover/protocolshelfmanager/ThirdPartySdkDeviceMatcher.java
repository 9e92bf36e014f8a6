/*
 * Delivers each discovered device to the subscriptions whose product id it satisfies. matchDevice
 * returns at once and does the work on a thread pool, reading the subscription list when the task
 * runs rather than when it was queued. A subscription with an empty product id acts as a wildcard;
 * otherwise the ids must be equal.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.Subscription;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.ThirdPartySubscriptionsManager;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThirdPartySdkDeviceMatcher {
    public static final String MODULE = "Discovery";
    public static final String SUB_MODULE = "ProtocolShelf";
    public static final String CLASS = "ThirdPartySdkDeviceMatcher";
    public static final String LOG_TITLE = String.format("[%s][%s][%s]", MODULE, SUB_MODULE, CLASS);
    public static final String TAG = "MagicLink";
    public final ThirdPartySubscriptionsManager mSubscriptionsManager;
    /**
     * A cached pool lets concurrent matchDevice calls run in parallel, so callbacks for different
     * devices may arrive in any order.
     */
    public final ExecutorService exec = Executors.newCachedThreadPool();
    public ThirdPartySdkDeviceMatcher(@NonNull ThirdPartySubscriptionsManager subscriptionsManager) {
        mSubscriptionsManager = subscriptionsManager;
    }

    public void matchDevice(@NonNull final DeviceInfo deviceInfo) {
        exec.execute(() -> {
            String deviceProductId = deviceInfo.getProductId();
            // A device with a null or empty product id reaches no subscriber, not even a wildcard
            // one.
            if (TextUtils.isEmpty(deviceProductId)) return;
            for (Subscription subscription : mSubscriptionsManager.getAllSubscriptions()) {
                String subscribeProductId = subscription.getSubscribeInfo().getProductId();
                LogUtil.d(TAG, String.format("%s matchDevice: subscribe product id %s", LOG_TITLE, subscribeProductId));
                LogUtil.d(TAG, String.format("%s matchDevice: device product id: %s", LOG_TITLE, deviceProductId));
                // An empty subscription id matches any device, so that subscriber is notified and
                // the equality test is skipped.
                if (TextUtils.isEmpty(subscribeProductId)) {
                    LogUtil.d(TAG, String.format("%s matchDevice: product id null", LOG_TITLE));
                    subscription.getCallback().onDeviceFound(deviceInfo);
                    continue;
                }
                // The match is exact and case-sensitive: subscription "A1" accepts device "A1" but
                // skips "a1" or "B2". A device that matches several subscriptions notifies each of
                // them.
                if (!subscribeProductId.equals(deviceProductId)) continue;
                subscription.getCallback().onDeviceFound(deviceInfo);
            }
        });
    }
}
