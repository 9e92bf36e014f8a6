/*
 * Adapts protocol-shelf discovery events for third-party SDK subscriptions: found devices go to a
 * matcher built over the given subscriptions manager, while success and failure codes pass
 * unchanged to the inner callback.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager.discoverer;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.InnerDiscoveryCallback;
import com.hihonor.hwddmp.discover.protocolshelfmanager.matcher.ThirdPartySdkDeviceMatcher;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.ThirdPartySubscriptionsManager;
import com.hihonor.hwddmp.protocolshelf.ShelfDiscoveryCallback;
import com.hihonor.hwddmp.utils.LogUtil;

/**
 * Each instance creates its own matcher, and the manager passed in decides which subscriptions a
 * found device can match.
 */
class ThirdPartyDiscoveryCallback implements ShelfDiscoveryCallback {
    private static final String TAG = "MagicLink";

    private static final String MODULE = "Discovery";
    private static final String SUB_MODULE = "ProtocolShelf";
    private static final String CLASS = "ThreePartyDiscoveryCallback";
    /**
     * Log prefix that yields "[Discovery][ProtocolShelf][ThreePartyDiscoveryCallback]".
     */
    private static final String LOG_TITLE = String.format("[%s][%s][%s]", MODULE, SUB_MODULE, CLASS);
    private static final String TEMPLATE = String.format("%s %s", LOG_TITLE, "%s: %s, ERRNO=%s");

    private final ThirdPartySdkDeviceMatcher mThirdPartySdkDeviceMatcher;

    private final InnerDiscoveryCallback mInnerDiscoveryCallback;

    /**
     * Both arguments are required; the matcher built here is held in a final field for the
     * callback's lifetime.
     */
    public ThirdPartyDiscoveryCallback(@NonNull ThirdPartySubscriptionsManager thirdPartySubscriptionsManager,
                                       @NonNull InnerDiscoveryCallback outerCallback) {
        LogUtil.i(TAG, LOG_TITLE + "create ThirdPartyDiscoveryCallback, InnerCallback: "
                + outerCallback, ", self: " + this);
        mInnerDiscoveryCallback = outerCallback;
        mThirdPartySdkDeviceMatcher = new ThirdPartySdkDeviceMatcher(thirdPartySubscriptionsManager);
    }

    @Override
    public void onDeviceFound(DeviceInfo deviceInfo) {
        // Null devices are dropped. This method never calls the inner callback, so delivering a
        // found device is left to the matcher.
        if (deviceInfo == null) {
            return;
        }
        mThirdPartySdkDeviceMatcher.matchDevice(deviceInfo);
    }

    @Override
    public void onDiscoverFailed(int errorCode, String payload) {
        LogUtil.i(TAG, String.format("%s onDiscoverFailed", LOG_TITLE));
        mInnerDiscoveryCallback.onDiscoverFailed(errorCode, payload);
    }

    @Override
    public void onDiscoverSuccess(int resultCode) {
        LogUtil.i(TAG, String.format("%s onDiscoverSuccess", LOG_TITLE));
        // The shelf's onDiscoverSuccess maps to the inner callback's onDiscoverySuccess with the
        // same result code.
        mInnerDiscoveryCallback.onDiscoverySuccess(resultCode);
    }
}
