package com.hihonor.hwddmp.discover.protocolshelfmanager;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.hihonor.hwddmp.discover.InnerDiscoveryCallback;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.hwddmp.discover.protocolshelfmanager.interfacecaller.BluetoothApiCaller;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.NameMatchSubscriptionsManager;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.Subscription;
import com.hihonor.hwddmp.utils.LogUtil;

import java.io.IOException;

/**
 * <p>
 * 该类管理手表及三方设备等产品的发现。通过设备的名字和产品id找到对应的设备。
 * <p>
 * This class manages the discovery of products such as watches and third-party devices.
 * Use the name of the device and the product ID to find the corresponding device.
 */
public class DeviceDiscoveryByName {
    public static final String MODULE = "Discovery";

    public static final String SUB_MODULE = "ProtocolShelf";

    public static final String CLASS = "DeviceDiscoveryByName";

    public static final String TAG = "MagicLink";

    public static final String LOG_TITLE = String.format("[%s][%s][%s]", MODULE, SUB_MODULE, CLASS);

    /**
     * Two placeholders are filled here and three remain for the caller, e.g. "[...]
     * startDiscovery: Illegal Parameters, ERRNO=31900001".
     */
    public static final String TEMPLATE = String.format("%s %s", LOG_TITLE, "%s: %s, ERRNO=%s");

    /**
     * Bluetooth API caller to scan/stop scan bluetooth device
     */
    public BluetoothApiCaller mBluetoothApiCaller;

    /**
     * 当扫描到的设备需要到货架中匹配并找到产品id和模块
     * When the device to be scanned is to be matched in the shelf to find the product ID and module.
     */
    public BluetoothDeviceMatcher mBluetoothDeviceMatcher;

    /**
     * 订阅管理类，当订阅更新时会触发mSubscriptionUpdateCallback
     * Subscribe to the management class. Subscribes to trigger mSubscriptionUpdateCallback
     */
    public NameMatchSubscriptionsManager mSubscriptionsManager;

    /**
     * 当订阅管理类更新时候触发的回调
     * Callback triggered when the subscription management class is updated
     */
    public NameMatchSubscriptionsManager.ISubscriptionUpdateCallback mSubscriptionUpdateCallback;

    /**
     * 当设备被蓝牙扫描模块找到后，蓝牙扫描模块触发回调给对应模块
     * When the device is found by the bluetooth scanning module,
     * the bluetooth scanning module triggers the callback to the corresponding module
     */
    public DeviceDiscoveryByName() {
        BluetoothApiCaller.IBluetoothScanCallback bluetoothScanCallback =
                new BluetoothApiCaller.IBluetoothScanCallback() {
            @Override
            public void onDeviceFound(@NonNull BluetoothDevice device) {
                // Guards against a null device from the scanner despite the annotation, because
                // the matcher would otherwise fail later on its executor thread.
                if (device == null) {
                    //传入的device不应该为null
                    LogUtil.e(TAG, String.format(TEMPLATE, "onDeviceFound", "Illegal Parameters", 31900001));
                    return;
                }
                mBluetoothDeviceMatcher.matchDevice(device);
            }
        };

        mBluetoothApiCaller = new BluetoothApiCaller(bluetoothScanCallback);

        mSubscriptionUpdateCallback = new NameMatchSubscriptionUpdateCallback(this);

        mSubscriptionsManager = new NameMatchSubscriptionsManager(mSubscriptionUpdateCallback);

        mBluetoothDeviceMatcher = new BluetoothDeviceMatcher(mSubscriptionsManager);
    }

    /**
     * 查询该模块是否正常发现该设备
     * Query if the module is discovering the device normally
     *
     * @param moduleName 模块名字，应用传入的，用于区分不同模块 Module name.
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
     * 开始发现流程
     * Start the discovery process
     *
     * @param moduleName    设别发现的模块标识，在订阅的时候调用 Identification of designated discovery module
     * @param subscribeInfo 订阅的具体信息，包括产品id，连接方式，发现的周期，自定义匹配信息 Specific information of the subscription,
     *                      Include product ID, connection mode, discovery period, custom matching information
     * @param callback      当发现到制定设备后，触发的回调 When discover mean equipment, trigger callback
     * @return operation response code
     * @throws IllegalArgumentException if any parameter is Illegal.
     */
    public int startDiscovery(@NonNull String moduleName, @NonNull SubscribeInfo subscribeInfo,
        @NonNull InnerDiscoveryCallback callback)
        throws IllegalArgumentException {
        if (TextUtils.isEmpty(moduleName) || subscribeInfo == null || callback == null) {
            //模块信息没有的时候就抛异常
            LogUtil.e(TAG, String.format(TEMPLATE, "startDiscovery", "Illegal Parameters", 31900001));
            throw new IllegalArgumentException(
                    "DeviceDiscoveryByName: startDiscovery: Illegal parameters exception");
        }

        // The subscription is added before scanning, so devices found by the scan can already be
        // reported to it.
        if (!mSubscriptionsManager.addSubscription(moduleName, subscribeInfo, callback)) {
            LogUtil.e(TAG, String.format(TEMPLATE, "startDiscovery", "cannot add subscription",
                    31901002));
            return 31901002;
        }

        // If the scan fails, the subscription just added stays registered; only the error code
        // tells the caller.
        try {
            if (mBluetoothApiCaller.startBluetoothScan() != 0) {
                LogUtil.e(TAG, String.format(TEMPLATE, "startDiscovery", "cannot start bluetooth scan",
                        31901004));
                return 31901004;
            }
        } catch (IOException e) {
            LogUtil.e(TAG, String.format(TEMPLATE, "startDiscovery",
                    "catch IO Exception, reason: " + e.toString(), 31901004));
            return 31901004;
        }

        return 0;
    }

    /**
     * 关闭发现流程
     * close the discovery process
     *
     * @param moduleName 标识该发现的模块 Module identific
     * @param subscribeId 订阅号
     * @return operation response code
     * @throws IllegalArgumentException if any parameter is Illegal.
     */
    public int stopDiscovery(@NonNull String moduleName, int subscribeId)
        throws IllegalArgumentException {
        if (TextUtils.isEmpty(moduleName)) {
            //App参数错误，抛异常
            LogUtil.e(TAG, String.format(TEMPLATE, "stopDiscovery", "Illegal Parameters", 31900001));
            throw new IllegalArgumentException("DeviceDiscoveryByName: stopDiscovery: Illegal parameters exception");
        }

        if (!mSubscriptionsManager.removeSubscription(moduleName, subscribeId)) {
            LogUtil.e(TAG, String.format(TEMPLATE, "stopDiscovery", "cannot remove subscription",
                    31901003));
            return 31901003;
        }

        return 0;
    }

    /**
     * 关闭蓝牙发现--当所有发现都关闭时候触发
     * Close bluetooth discovery -- when all discoveries are closed when triggering
     */
    public void stopScan() {
        try {
            if (mBluetoothApiCaller.stopBluetoothScan() != 0) {
                LogUtil.i(TAG, String.format(TEMPLATE, "stopScan", "cannot stop bluetooth scan",
                        31901005));
            }
        } catch (IOException e) {
            LogUtil.i(TAG, String.format(TEMPLATE, "stopScan",
                    "catch IO Exception, reason: " + e.toString(), 31901005));
        }
    }

    /**
     * This method is for Test example. It includes the dependency injection to inject the objects.
     *
     * @param subscriptionsManager The manager handling all subscriptions subscribed.
     * @param bluetoothApiCaller   The bluetooth API caller.
     * @param deviceMatcher        The instance of the bluetooth device matcher.
     * @throws IllegalArgumentException If an injected object has already been initialized.
     */
    @VisibleForTesting
    public DeviceDiscoveryByName(@NonNull NameMatchSubscriptionsManager subscriptionsManager,
        @NonNull BluetoothApiCaller bluetoothApiCaller, BluetoothDeviceMatcher deviceMatcher)
        throws IllegalArgumentException {
        mSubscriptionsManager = subscriptionsManager;
        mBluetoothApiCaller = bluetoothApiCaller;
        mSubscriptionUpdateCallback = new NameMatchSubscriptionUpdateCallback(this);
        mBluetoothDeviceMatcher = deviceMatcher;

        try {
            mSubscriptionsManager.setSubscriptionUpdateCallback(mSubscriptionUpdateCallback);
            mBluetoothDeviceMatcher.setSubscriptionsManager(mSubscriptionsManager);
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, "Construct failure, reason: %s", e.toString());
            throw new IllegalArgumentException("DeviceDiscoveryByName cannot be initialized");
        }
    }
}
