/*
 * Runs discovery through the protocol shelf layer instead of a local Bluetooth scan. On start, a
 * subscription is stored in ThirdPartySubscriptionsManager. The subscribed product id is looked up
 * in ConfigJsonManager to get a protocol shelf type, and ProtocolShelfManager starts discovery for
 * that type. Found devices come back later through a ThirdPartyDiscoveryCallback that wraps the
 * caller's callback together with the subscriptions manager. That is why a successful start
 * returns WAIT_ASYNC_RESULT (2) rather than SUCCESS. Stop repeats the same config lookup to reach
 * the same shelf type and then removes the subscription.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager.discoverer;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.discover.InnerDiscoveryCallback;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.hwddmp.discover.protocolshelfmanager.constants.CommonResultConstants;
import com.hihonor.hwddmp.discover.protocolshelfmanager.constants.ErrorCodeConstants;
import com.hihonor.hwddmp.discover.protocolshelfmanager.interfacecaller.ThirdPartySdkCaller;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.Subscription;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.ThirdPartySubscriptionsManager;
import com.hihonor.hwddmp.protocolshelf.ProtocolShelfManager;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

/**
 * DeviceDiscoveryByThreeParty.
 */
public class DeviceDiscoveryByThirdParty {
    private static final String MODULE = "Discovery";
    private static final String SUB_MODULE = "ProtocolShelf";
    private static final String CLASS = "DeviceDiscoveryByThreeParty";
    private static final String LOG_TITLE = String.format("[%s][%s][%s]", MODULE, SUB_MODULE, CLASS);
    /**
     * Formats LOG_TITLE into a three-slot template: method, message, code. For example, formatting
     * with "startDiscovery", "Illegal Parameters" and 31900001 gives
     * "[Discovery][ProtocolShelf][DeviceDiscoveryByThreeParty] startDiscovery: Illegal Parameters,
     * ERRNO=31900001".
     */
    private static final String TEMPLATE = String.format("%s %s", LOG_TITLE, "%s: %s, ERRNO=%s");

    private static final String TAG = "MagicLink";

    private final ThirdPartySubscriptionsManager mSubscriptionsManager;

    private final ThirdPartySdkCaller mThirdPartySdkCaller;

    private final ProtocolShelfManager mProtocolShelfManager;

    /**
     * Uses the ProtocolShelfManager singleton for the app context taken from SystemUtils.
     */
    public DeviceDiscoveryByThirdParty() {
        mSubscriptionsManager = new ThirdPartySubscriptionsManager();
        mThirdPartySdkCaller = new ThirdPartySdkCaller();
        mProtocolShelfManager = ProtocolShelfManager.getInstance(SystemUtils.getMyContext());
    }

    /**
     * Stores the given collaborators as they are, so tests or callers can supply their own
     * subscriptions manager and shelf manager.
     */
    public DeviceDiscoveryByThirdParty(@NonNull ThirdPartySubscriptionsManager subscriptionsManager,
                                       @NonNull ThirdPartySdkCaller thirdPartySdkCaller,
                                       @NonNull ProtocolShelfManager protocolShelfManager) {
        mSubscriptionsManager = subscriptionsManager;
        mThirdPartySdkCaller = thirdPartySdkCaller;
        mProtocolShelfManager = protocolShelfManager;
    }

    /**
     * Check discovering.
     *
     * @param subscriptionModule Subscriber module name.
     * @param subscriptionId     Subscription ID.
     * @return True - discovering; False - idle.
     */
    public boolean isDiscovering(@NonNull String subscriptionModule, int subscriptionId) {
        // True only when the module's stored subscription carries this id; an unknown module gives
        // false.
        Subscription subscription = mSubscriptionsManager.getSubscription(subscriptionModule);
        if (subscription == null) {
            return false;
        }
        return subscription.getSubscribeId() == subscriptionId;
    }

    /**
     * Start discovery.
     *
     * @param subscriptionModule Subscriber module name, it mostly equals package name.
     * @param subscribeInfo      Subscribe info.
     * @param callback           Callback.
     * @return CommonResultConstants: success code.
     * ErrorCodeConstants:
     * ERR_ILLEGAL_PARAMETERS: 31900001
     * ERR_CANNOT_ADD_SUBSCRIPTION: 31901002
     */
    public int startDiscovery(String subscriptionModule, SubscribeInfo subscribeInfo,
            InnerDiscoveryCallback callback) {
        // Unlike the Bluetooth discoverers, invalid arguments throw IllegalArgumentException.
        // ERR_ILLEGAL_PARAMETERS is only written to the log, never returned.
        if (TextUtils.isEmpty(subscriptionModule) || subscribeInfo == null || callback == null) {
            LogUtil.e(TAG, String.format(TEMPLATE, "startDiscovery", "Illegal Parameters",
                    ErrorCodeConstants.ERR_ILLEGAL_PARAMETERS));
            throw new IllegalArgumentException(CLASS + ": startDiscovery: Illegal parameters exception");
        }
        // The subscription is stored before the config lookup and before the shelf call. The later
        // failures below return ERROR without removing it.
        if (!mSubscriptionsManager.addSubscription(subscriptionModule, subscribeInfo, callback)) {
            LogUtil.e(TAG, String.format(TEMPLATE, "startDiscovery", "cannot add subscription",
                    ErrorCodeConstants.ERR_CANNOT_ADD_SUBSCRIPTION));
            return ErrorCodeConstants.ERR_CANNOT_ADD_SUBSCRIPTION;
        }
        ConfigJsonManager configJsonManager = ConfigJsonManager.getInstance(SystemUtils.getMyContext());
        // Maps the product id to a protocol shelf type. An empty result means the config has no
        // shelf type for this product, and the call returns ERROR (-1).
        String protocolShelfType = configJsonManager.getString(ConfigKeyType.ALL_PROTOCOL_SHELF_TYPE,
                subscribeInfo.getProductId());
        if (TextUtils.isEmpty(protocolShelfType)) {
            return CommonResultConstants.ERROR;
        }
        // The wrapper gets the subscriptions manager along with the caller's callback, so
        // asynchronous results can be tied back to stored subscriptions.
        int startRet = mProtocolShelfManager.startDiscovery(protocolShelfType, subscribeInfo,
                new ThirdPartyDiscoveryCallback(mSubscriptionsManager, callback));
        // Every non-zero result from the shelf manager becomes ERROR (-1); its own code is not
        // passed on.
        if (startRet != CommonResultConstants.SUCCESS) {
            LogUtil.e(TAG, String.format(TEMPLATE, "startDiscovery", "startDiscovery not success",
                    CommonResultConstants.ERROR));
            return CommonResultConstants.ERROR;
        }
        LogUtil.i(TAG, String.format("%s startDiscovery: module: %s, id: %s, third party SDK discovery success",
                LOG_TITLE, subscriptionModule, subscribeInfo.getProductId()));
        // Returns 2 rather than 0, so callers that treat only SUCCESS as success will treat a
        // started discovery as a failure. Devices arrive later through the callback.
        return CommonResultConstants.WAIT_ASYNC_RESULT;
    }

    /**
     * Stop discovery.
     *
     * @param subscriptionModule Subscriber module name.
     * @param subscriptionId     Subscription ID.
     * @return CommonResultConstants: success code.
     * ErrorCodeConstants:
     * ERR_ILLEGAL_PARAMETERS: 31900001
     * ERR_CANNOT_REMOVE_SUBSCRIPTION: 31901003
     */
    public int stopDiscovery(String subscriptionModule, int subscriptionId) {
        // An empty module name throws, just as in startDiscovery.
        if (TextUtils.isEmpty(subscriptionModule)) {
            LogUtil.e(TAG, String.format(TEMPLATE, "stopDiscovery", "Illegal Parameters",
                    ErrorCodeConstants.ERR_ILLEGAL_PARAMETERS));
            throw new IllegalArgumentException(CLASS + ": stopDiscovery: Illegal parameters exception");
        }

        // The subscription is read before removal because its SubscribeInfo is needed afterwards
        // for the config lookup. An unknown module counts as already stopped and returns SUCCESS
        // without calling the shelf manager.
        Subscription subscription = mSubscriptionsManager.getSubscription(subscriptionModule);
        if (subscription == null) {
            return CommonResultConstants.SUCCESS;
        }
        // If removal fails, the shelf discovery is left running and ERR_CANNOT_REMOVE_SUBSCRIPTION
        // is returned.
        if (!mSubscriptionsManager.removeSubscription(subscriptionModule, subscriptionId)) {
            LogUtil.e(TAG, String.format(TEMPLATE, "stopDiscovery", "cannot remove subscription",
                    ErrorCodeConstants.ERR_CANNOT_REMOVE_SUBSCRIPTION));
            return ErrorCodeConstants.ERR_CANNOT_REMOVE_SUBSCRIPTION;
        }

        // Get subscribeInfo.
        SubscribeInfo subscribeInfo = subscription.getSubscribeInfo();
        // By this point the subscription has already been removed, so returning ERROR here still
        // leaves it gone.
        if (subscribeInfo == null) {
            return CommonResultConstants.ERROR;
        }
        // Look up the protocol shelf type of the subscribed product in the config.
        ConfigJsonManager configJsonManager = ConfigJsonManager.getInstance(SystemUtils.getMyContext());
        // Repeats the lookup from startDiscovery, so the stop reaches the same shelf type as long
        // as the config entry is unchanged.
        String protocolShelfType = configJsonManager.getString(ConfigKeyType.ALL_PROTOCOL_SHELF_TYPE,
                subscribeInfo.getProductId());
        if (TextUtils.isEmpty(protocolShelfType)) {
            return CommonResultConstants.ERROR;
        }
        // Any non-zero result from the shelf manager becomes ERROR, even though the subscription
        // was already removed.
        int stopRet = mProtocolShelfManager.stopDiscovery(protocolShelfType, subscribeInfo);
        if (stopRet != CommonResultConstants.SUCCESS) {
            return CommonResultConstants.ERROR;
        }
        return CommonResultConstants.SUCCESS;
    }
}
