/*
 * Matches classic Bluetooth devices to configured product ids by name and passes each match to a
 * DeviceMatchCallback. Both entry points queue their work on one executor, so the callback runs on
 * a worker thread. matchDevice handles a single BR scan hit, and matchBoundDevice handles bonded
 * devices that are connected. The product id comes from ConfigJsonManager.getProductIdByName with
 * first argument 2. createDeviceInfo gives the match a TRANSPARENT_BR address and switches it to
 * the printer SDK type when the product's shelf type is "print".
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager.matcher;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.DeviceType;
import com.hihonor.hwddmp.discover.DiscoveredDeviceStorage;
import com.hihonor.hwddmp.discover.UniBleUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 经典蓝牙设备匹配者
 */
public class BrDeviceNameMatcher {
    private static final String TAG = "BrDeviceMatcher";

    /**
     * Zero core threads plus an unbounded queue keep one worker while the queue accepts tasks.
     * Matches therefore run in submission order, and the worker ends after 60 seconds idle.
     */
    private final ExecutorService exec = new ThreadPoolExecutor(0, 10, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * Receives every match from both entry points, called on the executor thread.
     */
    private final DeviceMatchCallback mDeviceMatchCallback;

    /**
     * 构造方法
     *
     * @param deviceMatchCallback 设备匹配回调
     */
    public BrDeviceNameMatcher(final DeviceMatchCallback deviceMatchCallback) {
        this.mDeviceMatchCallback = deviceMatchCallback;
    }

    @NonNull
    private String createDeviceIdFromMac(@NonNull final String mac) {
        // Removes colons, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", used as the device id
        // hash.
        return mac.replace(":", "");
    }

    /**
     * A device type is set here only when the product's configured ALL_PROTOCOL_SHELF_TYPE is
     * "print". It is then MAGIC_LINK_PRINTER_SDK with printer protocols value 2. For any other
     * shelf type the builder's type is left untouched.
     */
    @NonNull
    private DeviceInfo createDeviceInfo(final String mac, @NonNull String productId, final String deviceName) {
        List<ConnectAddr> connectAddrs = new ArrayList<>();
        connectAddrs.add(new ConnectAddr(ConnectType.TRANSPARENT_BR, mac));
        String deviceIdHash = createDeviceIdFromMac(mac);
        String partnerIdByProductId = getPartnerIdByProductId(productId);
        DeviceInfo.Builder builder = new DeviceInfo.Builder()
                .setDeviceName(deviceName)
                .setDeviceIdHash(deviceIdHash)
                .setPartnerId(partnerIdByProductId)
                .setConnectAddrs(connectAddrs)
                .setProductId(productId);
        String type = ConfigJsonManager.getInstance(SystemUtils.getMyContext())
                .getString(ConfigKeyType.ALL_PROTOCOL_SHELF_TYPE, productId);
        if ("print".equals(type)) {
            builder.setDeviceType(DeviceType.MAGIC_LINK_PRINTER_SDK);
            builder.setSupportPrinterProtocols(2);
        }
        return builder.build();
    }

    /**
     * Drops, with a warning, an empty name or a name that has no configured product id.
     * Printer-type matches are put in DiscoveredDeviceStorage before the callback; other types go
     * to the callback only.
     */
    private void doMatch(BluetoothDevice bluetoothDevice) {
        String deviceName = bluetoothDevice.getName();
        String deviceMac = bluetoothDevice.getAddress();
        if (TextUtils.isEmpty(deviceName)) {
            LogUtil.w(TAG, "matchDevice -> deviceName is empty");
            return;
        }
        String productId = getProductId(deviceName);
        if (TextUtils.isEmpty(productId)) {
            LogUtil.w(TAG, "checkIsNeedCommonPath -> prdId is empty");
            return;
        }
        DeviceInfo deviceInfo = createDeviceInfo(deviceMac, productId, deviceName);
        if (deviceInfo.getDeviceType() == DeviceType.MAGIC_LINK_PRINTER_SDK) {
            DiscoveredDeviceStorage.getInstance().put(deviceInfo);
        }
        mDeviceMatchCallback.onDeviceMatched(deviceInfo);
        LogUtil.i(TAG, "matchDevice: " + productId);
    }

    @NonNull
    private String getPartnerIdByProductId(@NonNull String productId) {
        // A missing or empty partner id becomes "", so the builder never gets null.
        String partnerId = ConfigJsonManager.getInstance(SystemUtils.getMyContext())
                .getString(ConfigKeyType.ALL_PARTNER_ID, productId);
        if (TextUtils.isEmpty(partnerId)) {
            LogUtil.i(TAG, new String[]{"get partner id null"});
            partnerId = "";
        }
        return partnerId;
    }

    /**
     * Returns "" instead of null when the name has no configured id.
     */
    @NonNull
    private String getProductId(@NonNull final String deviceName) {
        String productId = ConfigJsonManager.getInstance(SystemUtils.getMyContext())
                .getProductIdByName(2, deviceName);
        if (TextUtils.isEmpty(productId)) {
            return "";
        }
        return productId;
    }

    /**
     * 匹配已经绑定的经典蓝牙设备
     */
    @SuppressLint({})
    public void matchBoundDevice() {
        // Unlike doMatch, matches here go only to the callback and are not added to
        // DiscoveredDeviceStorage, even printers. Nothing is queued when there is no adapter,
        // Bluetooth is off or the bonded set is null.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }

        Set<BluetoothDevice> devices = adapter.getBondedDevices();
        if (devices == null) {
            return;
        }

        exec.execute(() -> {
            for (BluetoothDevice device : devices) {
                if (device == null) {
                    continue;
                }
                String name = device.getName();
                int type = device.getType();
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                // Classic or dual-mode only; BleDeviceMatcher.reportBoundDevice takes LE and DUAL.
                if (type != BluetoothDevice.DEVICE_TYPE_CLASSIC
                        && type != BluetoothDevice.DEVICE_TYPE_DUAL) {
                    continue;
                }
                // Bonded but currently disconnected devices are skipped.
                if (!UniBleUtils.isConnected(device)) {
                    continue;
                }

                String productId = getProductId(name);
                if (TextUtils.isEmpty(productId)) {
                    continue;
                }
                DeviceInfo deviceInfo = createDeviceInfo(device.getAddress(), productId, name);
                mDeviceMatchCallback.onDeviceMatched(deviceInfo);
            }
        });
    }

    /**
     * 匹配设备是否需要被发现
     *
     * @param bluetoothDevice 蓝牙设备
     */
    @SuppressLint({})
    public void matchDevice(@NonNull BluetoothDevice bluetoothDevice) {
        // Returns immediately: each call queues one doMatch task, and queued tasks run in order.
        exec.execute(() -> doMatch(bluetoothDevice));
    }
}
