package com.hihonor.hwddmp.discover.protocolshelfmanager;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.DeviceType;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.NameMatchSubscriptionsManager;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.Subscription;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class is to match the discovery of the bluetooth device.
 * When the device is found, try to match device's product id to specify functional modules,
 * and then the device information is assembled and reported to each subscribed module.
 */
public class BluetoothDeviceMatcher {
    public static final String MODULE = "Discovery";

    public static final String SUB_MODULE = "ProtocolShelf";

    public static final String CLASS = "BluetoothDeviceMatcher";

    public static final String TAG = "MagicLink";

    /**
     * Built once at class load, e.g. "[Discovery][ProtocolShelf][BluetoothDeviceMatcher]", and
     * prefixed to every log line.
     */
    public static final String LOG_TITLE = String.format("[%s][%s][%s]", MODULE, SUB_MODULE, CLASS);

    public final ProductsConfiguration mProductsConfiguration;

    /**
     * The manager handling all subscriptions subscribed
     */
    public NameMatchSubscriptionsManager mSubscriptionsManager;

    /**
     * Cached pool, so each scan result gets its own task and matching never blocks the scan
     * callback thread; tasks may run concurrently and in any order.
     */
    public final ExecutorService exec = Executors.newCachedThreadPool();

    /**
     * Creates the matcher that reports matched devices to the given subscriptions.
     *
     * @param mSubscriptionsManager the manager handling all subscriptions subscribed
     */
    public BluetoothDeviceMatcher(NameMatchSubscriptionsManager mSubscriptionsManager) {
        mProductsConfiguration = new ProductsConfiguration();

        this.mSubscriptionsManager = mSubscriptionsManager;
    }

    /**
     * This method describes how to match device according to device information.
     * And then all device information returned is reported to each subscribed module.
     *
     * @param device the instance of the bluetooth device.
     */
    public void matchDevice(@NonNull BluetoothDevice device) {
        exec.execute(() -> {
            String deviceName = device.getName();
            if (TextUtils.isEmpty(deviceName)) {
                return;
            }

            LogUtil.d(TAG, String.format("%s matchDevice: find device: %s", LOG_TITLE, deviceName));

            String productId = getProductId(deviceName);
            if (TextUtils.isEmpty(productId)) {
                return;
            }

            DeviceInfo deviceInfo = createDeviceInfo(device, productId);

            LogUtil.d(TAG, String.format("%s matchDevice: device info: %s", LOG_TITLE, deviceInfo.toString()));

            reportDevice(deviceInfo);
        });
    }

    /**
     * This method is to set subscriptions manager.
     *
     * @param subscriptionsManager The manager handling all subscriptions subscribed.
     * @throws IllegalStateException If subscriptions manager is not null.
     */
    public void setSubscriptionsManager(NameMatchSubscriptionsManager subscriptionsManager)
            throws IllegalStateException {
        if (this.mSubscriptionsManager != null) {
            throw new IllegalStateException("BluetoothDeviceMatcher: The object has been initialized");
        }

        this.mSubscriptionsManager = subscriptionsManager;
    }

    /**
     * Runs on an executor thread, so a subscription's callback is invoked off the scan thread. A
     * subscription with an empty product id receives every matched device; otherwise the ids must
     * be equal.
     */
    private void reportDevice(@NonNull DeviceInfo deviceInfo) {
        for (Subscription subscription : mSubscriptionsManager.getAllSubscriptions()) {
            String targetProductId = subscription.getSubscribeInfo().getProductId();
            LogUtil.d(TAG, String.format("%s matchDevice: subscribe product id %s", LOG_TITLE, targetProductId));

            String productId = deviceInfo.getProductId();
            LogUtil.d(TAG, String.format("%s matchDevice: device product id: %s", LOG_TITLE, productId));

            if (TextUtils.isEmpty(targetProductId)) {
                LogUtil.d(TAG, String.format("%s matchDevice: app need all product", LOG_TITLE));
                //如果productId是null, 说明应用侧要匹配所有设备
                subscription.getCallback().onDeviceFound(deviceInfo);
                continue;
            }
            if (targetProductId.equals(productId)) {
                //如果有匹配的productId, 把结果返回给应用
                subscription.getCallback().onDeviceFound(deviceInfo);
            }
        }
    }

    /**
     * Create device information according to the device and product id.
     *
     * @param device    the instance of the bluetooth device.
     * @param productId the product id matched.
     * @return the instance of the device information.
     */
    @NonNull
    private DeviceInfo createDeviceInfo(@NonNull BluetoothDevice device, @NonNull String productId) {
        String deviceName = device.getName();
        String deviceBtName = device.getAddress();
        List<ConnectAddr> connectAddrs = new ArrayList<>();
        connectAddrs.add(new ConnectAddr(ConnectType.TRANSPARENT_BLE, deviceBtName));

        String deviceId = createDeviceIdFromMac(deviceBtName);
        return new DeviceInfo.Builder()
                .setDeviceName(deviceName)
                .setDeviceIdHash(deviceId)
                .setDeviceType(DeviceType.SPORT_HEALTH)
                .setConnectAddrs(connectAddrs)
                .setProductId(productId)
                .build();
    }

    @NonNull
    private String createDeviceIdFromMac(@NonNull String macAddr) {
        return macAddr.replace(":", "");
    }

    @NonNull
    private String getProductId(@NonNull String deviceName) {
        String productId = ConfigJsonManager.getInstance(SystemUtils.getMyContext())
                .getProductIdByName(1, deviceName);
        if (TextUtils.isEmpty(productId)) {
            LogUtil.i(TAG, String.format("%s get product id null", LOG_TITLE));
            return "";
        }

        return productId;
    }
}
