/*
 * Adapts shelf discovery events for third-party subscribers. Each found device goes to a
 * ThirdPartySdkDeviceMatcher built from the subscriptions manager, and the matcher notifies the
 * subscribers that match. Discovery success and failure are only logged and then passed unchanged
 * to the inner callback. Found devices and outcome reports therefore take separate paths, and
 * devices are delivered on the matcher's worker threads rather than the caller's.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.InnerDiscoveryCallback;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.ThirdPartySubscriptionsManager;
import com.hihonor.hwddmp.protocolshelf.ShelfDiscoveryCallback;
import com.hihonor.hwddmp.utils.LogUtil;

public class ThirdPartyDiscoveryCallback implements ShelfDiscoveryCallback {
    public static final String MODULE = "Discovery";
    public static final String SUB_MODULE = "ProtocolShelf";
    public static final String CLASS = "ThreePartyDiscoveryCallback";
    public static final String LOG_TITLE = String.format("[%s][%s][%s]", MODULE, SUB_MODULE, CLASS);
    public static final String TEMPLATE = String.format("%s %s", LOG_TITLE, "%s: %s, ERRNO=%s");
    public static final String TAG = "MagicLink";
    public final InnerDiscoveryCallback mInnerDiscoveryCallback;
    /**
     * Built once per callback instance, so every device this callback sees is matched against the
     * same subscriptions manager.
     */
    public final ThirdPartySdkDeviceMatcher mThirdPartySdkDeviceMatcher;

    public ThirdPartyDiscoveryCallback(@NonNull ThirdPartySubscriptionsManager subMgr, @NonNull InnerDiscoveryCallback callback) {
        LogUtil.i(TAG, LOG_TITLE + "create ThirdPartyDiscoveryCallback, InnerCallback: " + callback, ", self: " + this);
        this.mInnerDiscoveryCallback = callback;
        this.mThirdPartySdkDeviceMatcher = new ThirdPartySdkDeviceMatcher(subMgr);
    }

    @Override
    public void onDeviceFound(DeviceInfo deviceInfo) {
        // A null device is dropped here because the matcher requires a non-null DeviceInfo.
        if (deviceInfo == null) return;
        mThirdPartySdkDeviceMatcher.matchDevice(deviceInfo);
    }

    @Override
    public void onDiscoverFailed(int errCode, String errMsg) {
        LogUtil.i(TAG, new String[]{String.format("%s onDiscoverFailed", LOG_TITLE)});
        mInnerDiscoveryCallback.onDiscoverFailed(errCode, errMsg);
    }

    @Override
    public void onDiscoverSuccess(int errCode) {
        LogUtil.i(TAG, new String[]{String.format("%s onDiscoverSuccess", LOG_TITLE)});
        mInnerDiscoveryCallback.onDiscoverySuccess(errCode);
    }
}
