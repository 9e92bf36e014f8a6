package com.hihonor.hwddmp.discover.protocolshelfmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.discover.InnerDiscoveryCallback;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.hwddmp.discover.protocolshelfmanager.interfacecaller.ThirdPartySdkCaller;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.Subscription;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.ThirdPartySubscriptionsManager;
import com.hihonor.hwddmp.protocolshelf.ProtocolShelfManager;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

/**
 * This class manages the discovery of third-party device.
 * <p>
 * The device is found via third-party protocol.
 */
public class DeviceDiscoveryByThirdParty {
    public static final String MODULE = "Discovery";

    public static final String SUB_MODULE = "ProtocolShelf";

    public static final String CLASS = "DeviceDiscoveryByThreeParty";

    public static final String TAG = "MagicLink";

    public static final String LOG_TITLE = String.format("[%s][%s][%s]", MODULE, SUB_MODULE, CLASS);

    /**
     * Leaves three %s slots for operation, message and errno.
     */
    public static final String TEMPLATE = String.format("%s %s", LOG_TITLE, "%s: %s, ERRNO=%s");

    /**
     * The manager handling all subscriptions subscribed
     */
    public final ThirdPartySubscriptionsManager mSubscriptionsManager;

    /**
     * The caller calling third-party discovery APIs.
     */
    public final ThirdPartySdkCaller mThirdPartySdkCaller;

    /**
     * HCD protocol shelf manager to invoke third-party discovery and get third-party SDK.
     */
    public final ProtocolShelfManager mProtocolShelfManager;

    /**
     * Instantiates a new Device discovery by third-party protocol, and init subscription manager,
     * third-party SDK caller, and protocol shelf manager.
     */
    public DeviceDiscoveryByThirdParty() {
        mSubscriptionsManager = new ThirdPartySubscriptionsManager();
        mThirdPartySdkCaller = new ThirdPartySdkCaller();
        mProtocolShelfManager = ProtocolShelfManager.getInstance(SystemUtils.getMyContext());
    }

    /**
     * 查询该模块是否正常发现该设备
     * Query if the module is discovering the device normally
     *
     * @param moduleName  模块名字，应用传入的，用于区分不同模块 Module name.
     * @param subscribeId 该次发现的订阅号，一个模块的订阅号只能有一个，利于管理 该次发现具有唯一的订阅号
     *                    The subscription number found this time can only have one subscription number
     * @return true发现中 false没有发现
     * True is discovering false is not
     **/
    public boolean isDiscovering(@NonNull String moduleName, int subscribeId) {
        Subscription subscription = mSubscriptionsManager.getSubscription(moduleName);
        if (subscription == null) {
            return false;
        }

        return subscription.getSubscribeId() == subscribeId;
    }

    /**
     * Start discovery.
     *
     * @param moduleName    Module name
     * @param subscribeInfo Subscribe info
     * @param callback      Discover callback
     * @return Operation response code
     */
    public int startDiscovery(String moduleName, SubscribeInfo subscribeInfo, InnerDiscoveryCallback callback) {
        if (TextUtils.isEmpty(moduleName) || subscribeInfo == null || callback == null) {
            LogUtil.e(TAG, String.format(TEMPLATE, "startDiscovery", "Illegal Parameters", 31900001));
            throw new IllegalArgumentException(
                    "DeviceDiscoveryByThreeParty: startDiscovery: Illegal parameters exception");
        }

        if (!mSubscriptionsManager.addSubscription(moduleName, subscribeInfo, callback)) {
            LogUtil.e(TAG, String.format(TEMPLATE, "startDiscovery", "cannot add subscription",
                    31901002));
            return 31901002;
        }

        // The shelf type is looked up by product id; an empty result returns -1 but leaves the
        // subscription added above in place.
        String protocolShelfType = ConfigJsonManager.getInstance(SystemUtils.getMyContext())
            .getString(ConfigKeyType.ALL_PROTOCOL_SHELF_TYPE, subscribeInfo.getProductId());
        if (TextUtils.isEmpty(protocolShelfType)) {
            return -1;
        }

        // The callback wraps the caller's callback together with the subscriptions manager, so
        // results are routed through the subscription records.
        if (mProtocolShelfManager.startDiscovery(protocolShelfType, subscribeInfo,
                new ThirdPartyDiscoveryCallback(mSubscriptionsManager, callback)) != 0) {
            LogUtil.e(TAG, String.format(TEMPLATE, "startDiscovery",
                    "startDiscovery not success", -1));
            return -1;
        }

        LogUtil.i(TAG, String.format("%s startDiscovery: module: %s, id: %s, third party SDK discovery success",
                LOG_TITLE, moduleName, subscribeInfo.getProductId()));

        // Success here is 2, not 0, unlike the name-based discovery.
        return 2;
    }

    /**
     * Stop discovery.
     *
     * @param moduleName  Module name
     * @param subscribeId Subscribe ID
     * @return Operation response code
     */
    public int stopDiscovery(String moduleName, int subscribeId) {
        if (TextUtils.isEmpty(moduleName)) {
            LogUtil.e(TAG, String.format(TEMPLATE, "stopDiscovery", "Illegal Parameters", 31900001));
            throw new IllegalArgumentException(
                    "DeviceDiscoveryByThreeParty: stopDiscovery: Illegal parameters exception");
        }

        // The subscription is read before removal because its subscribe info is still needed after
        // it is removed.
        Subscription subscription = mSubscriptionsManager.getSubscription(moduleName);
        if (subscription == null) {
            return 0;
        }

        if (!mSubscriptionsManager.removeSubscription(moduleName, subscribeId)) {
            LogUtil.e(TAG, String.format(TEMPLATE, "stopDiscovery", "cannot remove subscription",
                    31901003));
            return 31901003;
        }

        SubscribeInfo subscribeInfo = subscription.getSubscribeInfo();
        if (subscribeInfo == null) {
            return -1;
        }
        String protocolShelfType = ConfigJsonManager.getInstance(SystemUtils.getMyContext())
            .getString(ConfigKeyType.ALL_PROTOCOL_SHELF_TYPE, subscribeInfo.getProductId());
        if (TextUtils.isEmpty(protocolShelfType)) {
            return -1;
        }

        if (mProtocolShelfManager.stopDiscovery(protocolShelfType, subscribeInfo) != 0) {
            return -1;
        }

        return 0;
    }

    /**
     * This method is for Test example. It includes the dependency injection to inject the objects.
     *
     * @param subscriptionsManager  The manager handling all subscriptions subscribed.
     * @param thirdPartySdkCaller   The caller calling third-party discovery APIs.
     * @param protocolShelfManager  HCD protocol shelf manager to invoke third-party discovery.
     */
    public DeviceDiscoveryByThirdParty(@NonNull ThirdPartySubscriptionsManager subscriptionsManager,
        @NonNull ThirdPartySdkCaller thirdPartySdkCaller, @NonNull ProtocolShelfManager protocolShelfManager) {
        mSubscriptionsManager = subscriptionsManager;
        mThirdPartySdkCaller = thirdPartySdkCaller;
        mProtocolShelfManager = protocolShelfManager;
    }
}
