/*
 * Finds Bluetooth classic devices for named subscriber modules. startDiscovery stores a
 * subscription and starts a BR scan through BluetoothApiCaller. Each BluetoothDevice found goes to
 * a BrDeviceNameMatcher, which hands matched DeviceInfo back through reportDevice. reportDevice
 * then sends it to the subscriptions whose product id fits. Unlike the BLE path, the matcher does
 * not hold the subscriptions manager, so product-id filtering happens in this class. The
 * subscriptions manager is given stopScan, so it can end the scan itself.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager.discoverer;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.InnerDiscoveryCallback;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.hwddmp.discover.protocolshelfmanager.constants.CommonResultConstants;
import com.hihonor.hwddmp.discover.protocolshelfmanager.constants.ErrorCodeConstants;
import com.hihonor.hwddmp.discover.protocolshelfmanager.interfacecaller.BluetoothApiCaller;
import com.hihonor.hwddmp.discover.protocolshelfmanager.matcher.BrDeviceNameMatcher;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.NameMatchSubscriptionsManager;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.Subscription;
import com.hihonor.hwddmp.utils.LogUtil;

/**
 * Discover the device implementation class.
 */
public class BrDeviceDiscoveryByName {
    private static final String TAG = "BrDeviceDiscoveryByName";

    /**
     * Built before the constructor body runs, so it can be passed to BluetoothApiCaller. It uses
     * mBrDeviceNameMatcher only when a device arrives, which happens after construction.
     */
    private final BluetoothApiCaller.IBluetoothScanCallback mBluetoothScanCallback =
            new BluetoothApiCaller.IBluetoothScanCallback() {
        @Override
        public void onBrScanFound(BluetoothDevice bluetoothDevice) {
            // Null devices are dropped so the matcher never sees them.
            if (null == bluetoothDevice) {
                return;
            }
            mBrDeviceNameMatcher.matchDevice(bluetoothDevice);
        }
    };

    private final BluetoothApiCaller mBluetoothApiCaller;

    private final BrDeviceNameMatcher mBrDeviceNameMatcher;

    private final NameMatchSubscriptionsManager mSubscriptionsManager;

    /**
     * The matcher's only output is reportDevice. reportDevice reads mSubscriptionsManager, which
     * is assigned just before.
     */
    public BrDeviceDiscoveryByName() {
        mBluetoothApiCaller = new BluetoothApiCaller(mBluetoothScanCallback);
        mSubscriptionsManager = new NameMatchSubscriptionsManager(this::stopScan);
        mBrDeviceNameMatcher = new BrDeviceNameMatcher(this::reportDevice);
    }

    /**
     * Checks every stored subscription, so one device can be reported to several subscribers. A
     * subscription whose product id is "A1" gets only devices whose product id equals "A1"
     * exactly. A device with a null product id reaches only subscriptions with an empty product
     * id, because equals(null) is false.
     */
    private void reportDevice(@NonNull DeviceInfo deviceInfo) {
        for (Subscription subscription : mSubscriptionsManager.getAllSubscriptions()) {
            String subscriptionProductId = subscription.getSubscribeInfo().getProductId();
            LogUtil.d(TAG, "reportDevice: subscribe product id " + subscriptionProductId);
            String deviceProductId = deviceInfo.getProductId();
            LogUtil.d(TAG, "reportDevice: device product id: " + deviceProductId);
            if (TextUtils.isEmpty(subscriptionProductId)) {
                // 当订阅discover接口传入的productID为空，上报所有设备
                InnerDiscoveryCallback innerDiscoveryCallback = subscription.getCallback();
                innerDiscoveryCallback.onDeviceFound(deviceInfo);
            } else if (subscriptionProductId.equals(deviceProductId)) {
                // 当订阅discover接口传入的productID不为空，上报特定productId的设备
                InnerDiscoveryCallback innerDiscoveryCallback = subscription.getCallback();
                innerDiscoveryCallback.onDeviceFound(deviceInfo);
            }
        }
    }

    /**
     * Bluetooth device is being discovered.
     *
     * @param module         Subscription device type.
     * @param subscriptionId Subscription id.
     * @return True - discovering;
     */
    public boolean isDiscovering(@NonNull String module, int subscriptionId) {
        // True only when the module's stored subscription has this exact id; with no subscription
        // it is false.
        Subscription subscription = mSubscriptionsManager.getSubscription(module);
        if (null == subscription) {
            return false;
        }
        return subscription.getSubscribeId() == subscriptionId;
    }

    /**
     * Scanning devices.
     *
     * @param subscriptionName Subscriber name.
     * @param subscribeInfo    Subscription information
     * @param callback         Discovery device callback.
     * @return {@link CommonResultConstants#SUCCESS},
     * {@link ErrorCodeConstants#ERR_CANNOT_ADD_SUBSCRIPTION} or
     * {@link ErrorCodeConstants#ERR_CANNOT_START_SCAN}
     */
    public int startDiscovery(@NonNull String subscriptionName, @NonNull SubscribeInfo subscribeInfo,
            @NonNull InnerDiscoveryCallback callback) {
        // If adding fails, no scan starts and bound devices are not matched.
        if (!mSubscriptionsManager.addSubscription(subscriptionName, subscribeInfo, callback)) {
            LogUtil.e(TAG, "startDiscovery, cannot add subscription");
            return ErrorCodeConstants.ERR_CANNOT_ADD_SUBSCRIPTION;
        }
        int ret = mBluetoothApiCaller.startBrScan();
        if (subscribeInfo.isNeedReportConnectedDevices()) {
            LogUtil.i(TAG, "needReportConnectedDevices");
            // Bound devices are matched only when the subscriber asks for connected devices. This
            // happens whether or not the scan started.
            mBrDeviceNameMatcher.matchBoundDevice();
        } else {
            LogUtil.i(TAG, "no need report connected devices");
        }
        // A failed scan start still leaves the subscription stored and bound devices already
        // matched; only the return code reports ERR_CANNOT_START_SCAN.
        if (ret != ErrorCodeConstants.SUCCESS) {
            LogUtil.e(TAG, "startDiscovery, cannot start bluetooth scan");
            return ErrorCodeConstants.ERR_CANNOT_START_SCAN;
        }
        return CommonResultConstants.SUCCESS;
    }

    /**
     * Stop discover device.
     *
     * @param subscriptionName Subscriber name.
     * @param subscriptionId   Subscription id.
     * @return {@link CommonResultConstants#SUCCESS} or
     * {@link ErrorCodeConstants#ERR_CANNOT_REMOVE_SUBSCRIPTION}
     */
    public int stopDiscovery(@NonNull String subscriptionName, int subscriptionId) {
        // Only the subscription is removed. The BR scan is stopped by the subscriptions manager
        // through stopScan, not here.
        if (!mSubscriptionsManager.removeSubscription(subscriptionName, subscriptionId)) {
            LogUtil.e(TAG, "stopDiscovery, cannot remove subscription");
            return ErrorCodeConstants.ERR_CANNOT_REMOVE_SUBSCRIPTION;
        }
        return CommonResultConstants.SUCCESS;
    }

    /**
     * stop discovery
     */
    public void stopScan() {
        // Also called by the subscriptions manager through the reference passed in the
        // constructor.
        mBluetoothApiCaller.stopBrScan();
    }
}
