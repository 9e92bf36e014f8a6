/*
 * Wraps the default Bluetooth adapter and a context. It registers and unregisters a broadcast
 * receiver for Bluetooth adapter, bonding, connection, audio and battery events, builds earphone
 * discovery records, and deletes a paired device. Deletion resolves the MAC to a remote device,
 * clears two stored removal preferences and disconnects through an EarPhone record. On success it
 * drops the device from BleDeviceManager before telling the caller through OnDeleteCallback. The
 * adapter and context are set once in the constructor, while the receiver methods use the context
 * passed to them rather than the field.
 */
package com.hihonor.magichome.adddevice.models;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.hihonor.magichome.devicebase.beans.EarPhone;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

public class BluetoothDeviceManager {

    private static final String TAG = BluetoothDeviceManager.class.getSimpleName();
    /**
     * 蓝牙适配器
     */
    public BluetoothAdapter adapter;
    /**
     * 上下文信息
     */
    public Context context;

    /**
     * 构造对象
     *
     * @param context 上下文
     */
    public BluetoothDeviceManager(Context context) {
        // getDefaultAdapter returns null when the hardware has no Bluetooth, and that value is
        // stored and later handed out by getAdapter as is.
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.context = context;
    }

    /**
     * 创建设备信息
     *
     * @param name                 设备名称
     * @param mac                  设备mac
     * @param status               设备状态
     * @param deviceType           设备类型
     * @param modleType            设备型号
     * @param bleFunction          设备子型号id
     * @param prodId               产品id
     * @return 设备对象
     */
    public DeviceDiscoverInfo createDeviceInfo(String name, String mac, int status, String deviceType, String modleType,
        int bleFunction, String prodId) {
        // Every record is built as an EarPhone, whatever deviceType says; the device id is set to
        // "1" for all of them, and bleFunction is stored as the sub-model id.
        DeviceDiscoverInfo device = new EarPhone();
        device.setName(name);
        device.setMac(mac);
        device.setStatus(status);
        device.setDeviceId("1");
        device.setDeviceType(deviceType);
        device.setModleType(modleType);
        device.setSubModelId(bleFunction);
        device.setProductId(prodId);
        return device;
    }

    /**
     * 获取蓝牙适配器
     *
     * @return 蓝牙适配器
     */
    public BluetoothAdapter getAdapter() {
        return adapter;
    }


    /**
     * 注册蓝牙广播接收
     *
     * @param receiver    广播接受者
     * @param context 上下文信息
     */
    public void registerBluetoothReceiver(BroadcastReceiver receiver, Context context) {
        // A broadcast reaches the receiver only if its action is one of those added here, which
        // mixes framework constants with two raw action strings.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        intentFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        intentFilter.addAction("android.bluetooth.device.action.ALIAS_CHANGED");
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        intentFilter.addAction(BluetoothDevice.ACTION_CLASS_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        intentFilter.addAction(BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction("android.bluetooth.device.action.BATTERY_LEVEL_CHANGED");
        // An intent matches a filter only when every category it carries is listed in the filter,
        // so these three categories let headset events tagged with them reach the receiver.
        intentFilter.addCategory("android.bluetooth.headset.intent.category.companyid.85");
        intentFilter.addCategory("android.bluetooth.headset.intent.category.companyid.76");
        intentFilter.addCategory("android.bluetooth.headset.intent.category.companyid.637");
        intentFilter.addAction(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT);
        // RECEIVER_EXPORTED lets broadcasts from outside this app reach the receiver; the
        // registration belongs to the context argument, so the same context must be passed to
        // unregisterBluetoothReceiver.
        context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    /**
     * 反注册蓝牙广播接收者
     *
     * @param receiver 广播接收者
     * @param context 上下文信息
     */
    public void unregisterBluetoothReceiver(BroadcastReceiver receiver, Context context) {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered on this context, so a repeated call, or one made before registering, only
            // logs an error.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            LogUtil.logError(TAG, "unRegisterBoradcastReceiver onFailed : " + e.getMessage());
        }
    }

    /**
     * 删除设备
     *
     * @param mac            设备mac
     * @param deleteListener 回调方法
     */
    public void deleteDevice(String mac, OnDeleteCallback deleteListener) {
        LogUtil.logInfo(TAG, "deleteDevice unbindBTDevice " + SysUtil.convertMac(mac));
        BluetoothDevice device = null;
        try {
            // getRemoteDevice throws IllegalArgumentException for a string that is not a valid
            // Bluetooth address; the catch leaves device null, and the next branch handles it.
            device = getAdapter().getRemoteDevice(mac);
        } catch (IllegalArgumentException e) {
            LogUtil.logError(TAG, "getRemoteDevice failed mac = " + SysUtil.convertMac(mac)
                + " exception = " + e.getMessage());
        }
        // With no remote device to disconnect, the stored record is still removed and the caller
        // is told success, so a malformed MAC ends as a successful delete.
        if (device == null) {
            BleDeviceManager.getInstance(context).removeDevice(mac, null, true);
            // deleteListener may be null, so every callback call is guarded.
            if (deleteListener != null) {
                deleteListener.onSuccess();
            }
            return;
        }
        PrefManager.getStringPref(context, PrefType.PREF_REMOVE_DEV_PROD_ID);
        PrefManager.getStringPref(context, PrefType.PREF_REMOVE_DEV_TYPE);
        // Both removal preferences are cleared before the disconnect starts, so they end up empty
        // whether the disconnect succeeds or fails.
        PrefManager.putSecureStringPref(context, PrefType.PREF_REMOVE_DEV_PROD_ID, null);
        PrefManager.putSecureStringPref(context, PrefType.PREF_REMOVE_DEV_TYPE, null);

        // A new EarPhone carrying only the MAC acts as the object that performs the disconnect of
        // the resolved device.
        DeviceDiscoverInfo bluetoothDevice = new EarPhone();
        bluetoothDevice.setMac(mac);
        bluetoothDevice.disConnect(device, new DeviceDiscoverInfo.DeviceConnectListener() {
            @Override
            public void onSuccess() {
                // The record is removed only after the disconnect reports success; on failure it
                // stays, and only onFail reaches the caller.
                BleDeviceManager.getInstance(context).removeDevice(mac, null, true);
                LogUtil.logInfo(TAG, "unbandBTDevice success");
                if (deleteListener != null) {
                    deleteListener.onSuccess();
                }
            }

            @Override
            public void onFail() {
                LogUtil.logError(TAG, "unbandBTDevice fail");
                if (deleteListener != null) {
                    deleteListener.onFail();
                }
            }
        });
    }

    /**
     * 删除回调监听
     */
    public interface OnDeleteCallback {
        /**
         * 成功回调方法
         */
        void onSuccess();

        /**
         * 失败回调方法
         */
        void onFail();
    }
}
