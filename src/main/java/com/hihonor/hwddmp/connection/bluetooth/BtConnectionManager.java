/*
 * Tracks Bluetooth devices that are both ACL-connected and in the saved wear-device list, keyed by
 * MAC address. The constructor registers a receiver for ACL connect, ACL disconnect and adapter
 * state broadcasts. A connect adds the device only when its address matches a saved DeviceInfo
 * MAC, a disconnect removes it, and the adapter turning off empties the map. isTheDeviceConnected
 * answers from this map, so it only knows about connections broadcast after construction. clear()
 * unregisters the receiver and empties the map, and after that the map is never filled again.
 */
package com.hihonor.hwddmp.connection.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.WearDeviceSp;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 蓝牙连接管理器
 */
public class BtConnectionManager {

    /**
     * TAG
     */
    private static final String TAG = "BtConnectionManager";

    private Context mContext;
    // 当前连接的设备
    private final ConcurrentHashMap<String, DeviceInfo> connectedDevices =
        new ConcurrentHashMap<String, DeviceInfo>();

    /**
     * The map is concurrent because onReceive updates it from broadcast delivery while
     * isTheDeviceConnected may be called from other threads.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        /**
         * 广播接收
         *
         * @param context 当前上下文
         * @param intent intent
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                LogUtil.e(TAG, "intent is null");
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                LogUtil.e(TAG, "action is null");
                return;
            }
            LogUtil.d(TAG, "onReceive: " + intent.getAction());
            // Read before the switch for all actions; for STATE_CHANGED it is not used, so a null
            // device only matters in the two ACL cases.
            BluetoothDevice device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            switch (action) {
                case "android.bluetooth.device.action.ACL_CONNECTED":
                    if (device == null) {
                        LogUtil.e(TAG, "device is null");
                        return;
                    }

                    // Saved devices are scanned in set order and the loop stops at the first MAC
                    // match; a device with no match is simply not tracked.
                    Set<DeviceInfo> devices = WearDeviceSp.getInstance(context).getDeviceList();
                    for (DeviceInfo deviceInfo : devices) {
                        if (deviceInfo == null) {
                            continue;
                        } else {
                            // TextUtils.equals compares exactly, so a saved MAC in a different
                            // letter case from device.getAddress() will not match.
                            if (TextUtils.equals(deviceInfo.getDeviceMac(), device.getAddress())) {
                                LogUtil.i(TAG, "acl connected,put into the connectedDevices.");
                                connectedDevices.put(device.getAddress(), deviceInfo);
                                break;
                            }
                        }
                    }
                    break;

                case "android.bluetooth.device.action.ACL_DISCONNECTED":
                    if (device == null) {
                        LogUtil.e(TAG, "device is null");
                        return;
                    }
                    // Removing an address that was never added has no effect, so disconnects of
                    // unsaved devices are harmless.
                    connectedDevices.remove(device.getAddress());
                    break;
                case "android.bluetooth.adapter.action.STATE_CHANGED":
                    // If the extra is missing, the ERROR default never equals STATE_OFF, so the
                    // map is kept. Intermediate states such as turning off also leave it
                    // untouched.
                    int state =
                        intent.getIntExtra("android.bluetooth.adapter.extra.STATE", BluetoothAdapter.ERROR);
                    if (state == BluetoothAdapter.STATE_OFF) {
                        connectedDevices.clear();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public BtConnectionManager(Context context) {
        LogUtil.d(TAG, "BtConnectionManager：");
        mContext = context;
        // Registering here means every instance keeps a live receiver until clear() is called on
        // it.
        context.registerReceiver(mBroadcastReceiver, getFilter());
    }

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        return filter;
    }

    /**
     * 清理
     */
    public void clear() {
        LogUtil.i(TAG, "BleBroadcastReceiver clear");
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example on a second clear(); catching it still lets the map be
            // emptied below.
            mContext.unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            LogUtil.w(TAG, "unregisterReceiver :" + e);
        }
        connectedDevices.clear();
    }

    /**
     * 判断设备是否已经连接
     * @param mbbDeviceAddress deviceAddress
     * @return 是否已连接
     */
    public boolean isTheDeviceConnected(String mbbDeviceAddress) {
        // The lookup is an exact key match on the address string, so the caller must pass the same
        // format that ACL_CONNECTED stored.
        boolean isConnected = connectedDevices.containsKey(mbbDeviceAddress);
        LogUtil.i(TAG, new StringBuilder(" tell if The Device ACL-Connected : ")
            .append(isConnected)
            .toString());
        return isConnected;
    }
}
