/*
 * Finds BLE devices for named subscriber modules. startDiscovery stores a subscription in a
 * NameMatchSubscriptionsManager, then starts a BLE scan through BluetoothApiCaller. Each
 * ScanResult from that scan goes to a BleDeviceMatcher that works over the same subscriptions
 * manager. The subscriptions manager is given stopScan as a method reference, so it can end the
 * scan itself, while stopDiscovery only removes a subscription. isDiscovering only checks whether
 * the stored subscription's id matches.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager.discoverer;

import android.bluetooth.le.ScanResult;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.discover.InnerDiscoveryCallback;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.hwddmp.discover.protocolshelfmanager.constants.CommonResultConstants;
import com.hihonor.hwddmp.discover.protocolshelfmanager.constants.ErrorCodeConstants;
import com.hihonor.hwddmp.discover.protocolshelfmanager.interfacecaller.BluetoothApiCaller;
import com.hihonor.hwddmp.discover.protocolshelfmanager.matcher.BleDeviceMatcher;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.NameMatchSubscriptionsManager;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.Subscription;
import com.hihonor.hwddmp.utils.LogUtil;

/**
 * Responsible for scanning BLE devices.
 */
public class BleDeviceDiscoveryByName {
    private static final String TAG = "BleDeviceDiscoveryByName";

    /**
     * This anonymous callback is built as a field initializer, before the constructor body runs,
     * so it already exists when it is passed to BluetoothApiCaller. It reads mBleDeviceMatcher
     * only when a result arrives, and scans start only from startDiscovery, after construction has
     * finished.
     */
    private final BluetoothApiCaller.IBluetoothScanCallback mBluetoothScanCallback =
            new BluetoothApiCaller.IBluetoothScanCallback() {
        @Override
        public void onBleScanFound(@NonNull ScanResult result) {
            LogUtil.i(TAG, "onDeviceFound");
            // @NonNull is not enforced at run time, so a null result, or a result without a
            // device, is logged and dropped before it reaches the matcher.
            if (result == null || result.getDevice() == null) {
                LogUtil.e(TAG, "onDeviceFound, Illegal Parameters");
                return;
            }
            mBleDeviceMatcher.matchDevice(result);
        }
    };

    private final BluetoothApiCaller mBluetoothApiCaller;

    private final NameMatchSubscriptionsManager mSubscriptionsManager;

    private final BleDeviceMatcher mBleDeviceMatcher;

    /**
     * The order matters: the matcher is given the subscriptions manager, so the manager must be
     * created first.
     */
    public BleDeviceDiscoveryByName() {
        mBluetoothApiCaller = new BluetoothApiCaller(mBluetoothScanCallback);
        mSubscriptionsManager = new NameMatchSubscriptionsManager(this::stopScan);
        mBleDeviceMatcher = new BleDeviceMatcher(mSubscriptionsManager);
    }

    /**
     * Check the discovery status.
     *
     * @param subscriptionModule Subscriber module name.
     * @param subscriptionId     Subscription ID.
     * @return Is discovering.
     */
    public boolean isDiscovering(@NonNull String subscriptionModule, int subscriptionId) {
        // Returns true only when the module has a stored subscription with the same id; for
        // example, stored id 7 queried with 8 gives false.
        Subscription subscription = mSubscriptionsManager.getSubscription(subscriptionModule);
        if (subscription == null) {
            return false;
        }
        return subscription.getSubscribeId() == subscriptionId;
    }

    /**
     * Start scan for specified BLE devices.
     *
     * @param subscriptionModule Subscriber module name.
     * @param subscribeInfo      Subscription information.
     * @param callback           Callback for discovering devices.
     * @return CommonResultConstants: success code(0).
     * ErrorCodeConstants:
     * ERR_CANNOT_ADD_SUBSCRIPTION: 31901002
     * ERR_CANNOT_START_SCAN: 31901004
     */
    public int startDiscovery(@NonNull String subscriptionModule, @NonNull SubscribeInfo subscribeInfo,
            @NonNull InnerDiscoveryCallback callback) {
        // If the subscription cannot be added, no scan is started and bound devices are not
        // reported.
        if (!mSubscriptionsManager.addSubscription(subscriptionModule, subscribeInfo, callback)) {
            LogUtil.e(TAG, "startDiscovery, cannot add subscription");
            return ErrorCodeConstants.ERR_CANNOT_ADD_SUBSCRIPTION;
        }
        // The scan result is checked only after bound devices are reported. So a scan that fails
        // to start still reports bound devices, keeps the subscription stored, and returns
        // ERR_CANNOT_START_SCAN.
        int ret = mBluetoothApiCaller.startBleScan();
        if (subscribeInfo.isNeedReportConnectedDevices()) {
            LogUtil.i(TAG, "needReportConnectedDevices");
            mBleDeviceMatcher.reportBoundDevice();
        } else {
            LogUtil.i(TAG, "no need report connected devices");
        }
        if (ret != ErrorCodeConstants.SUCCESS) {
            LogUtil.e(TAG, "startDiscovery, cannot start bluetooth scan");
            return ErrorCodeConstants.ERR_CANNOT_START_SCAN;
        }
        return CommonResultConstants.SUCCESS;
    }

    /**
     * Stop the discovery.
     *
     * @param subscriptionModule Subscriber module name.
     * @param subscriptionId     Subscription ID.
     * @return CommonResultConstants: success code(0).
     * ErrorCodeConstants:
     * ERR_CANNOT_REMOVE_SUBSCRIPTION: 31901003
     */
    public int stopDiscovery(@NonNull String subscriptionModule, int subscriptionId) {
        // Only the subscription is removed here. Stopping the scan is left to the subscriptions
        // manager, which holds stopScan.
        if (!mSubscriptionsManager.removeSubscription(subscriptionModule, subscriptionId)) {
            LogUtil.e(TAG, "stopDiscovery", "cannot remove subscription");
            return ErrorCodeConstants.ERR_CANNOT_REMOVE_SUBSCRIPTION;
        }
        return CommonResultConstants.SUCCESS;
    }

    /**
     * Stop BLE scan.
     */
    public void stopScan() {
        // Called both by users of this class and by the subscriptions manager through the
        // reference passed in the constructor.
        mBluetoothApiCaller.stopBleScan();
    }
}
