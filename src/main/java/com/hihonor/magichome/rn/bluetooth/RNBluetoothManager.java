/*
 * Watches Bluetooth broadcasts for one target device address and reports whether that device is
 * connected through a boolean callback. getInstance lazily creates one shared instance that holds
 * the application context and a BluetoothDeviceManager. registerBluetoothDevice sets the target
 * address and listener and registers a receiver only if none exists. unRegisterBluetoothDevice
 * unregisters it and clears the fields, so the next registration builds a fresh receiver.
 */
package com.hihonor.magichome.rn.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.magichome.adddevice.models.BluetoothDeviceManager;
import com.hihonor.magichome.rn.listener.BluetoothStateReceivedListener;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

public class RNBluetoothManager {
    private static final String TAG = "RNBluetoothManager";

    public static RNBluetoothManager instance;

    public final Context context;

    public final BluetoothDeviceManager deviceManager;

    public BluetoothStateReceivedListener stateListener;

    /**
     * Null means no receiver is registered; register and unregister use it as that marker.
     */
    public BroadcastReceiver stateReceiver;

    /**
     * Read at broadcast time, so changing it affects a receiver that is already registered.
     */
    public String mac;

    public RNBluetoothManager() {
        // The application context is taken so that the receiver is registered and unregistered
        // against one long-lived context.
        context = HonorApplicationUtil.getContext().getApplicationContext();
        deviceManager = new BluetoothDeviceManager(context);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized RNBluetoothManager getInstance() {
        if (instance == null) {
            LogUtil.logInfo(TAG, "getInstance new RNBluetoothManager");
            instance = new RNBluetoothManager();
        }
        return instance;
    }

    public void registerBluetoothDevice(String targetMac, BluetoothStateReceivedListener listener) {
        LogUtil.logInfo(TAG, "registerBluetoothDevice mac = " + SecurityUtil.maskContact(targetMac));
        mac = targetMac;
        stateListener = listener;
        // When a receiver already exists only the address and stateListener change; the receiver
        // keeps calling the listener that was passed when it was created.
        if (stateReceiver == null) {
            LogUtil.logInfo(TAG, "registerBluetoothDevice btStateChangeReceiver is null!");
            stateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    LogUtil.logInfo(TAG, "receive bluetooth adapter:", action);
                    if (action == null) return;
                    // Only these seven actions are handled; two are given as literal action
                    // strings, and any other action is ignored.
                    if (TextUtils.equals(action, BluetoothAdapter.ACTION_STATE_CHANGED)
                            || TextUtils.equals(action, BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                            || TextUtils.equals(action, BluetoothDevice.ACTION_ACL_CONNECTED)
                            || TextUtils.equals(action, "android.bluetooth.device.action.ALIAS_CHANGED")
                            || TextUtils.equals(action, BluetoothDevice.ACTION_ACL_DISCONNECTED)
                            || TextUtils.equals(action, BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                            || TextUtils.equals(action, "android.bluetooth.device.action.BATTERY_LEVEL_CHANGED")) {
                        // Broadcasts that carry no BluetoothDevice extra are dropped here, before
                        // any address comparison.
                        BluetoothDevice bluetoothDevice = (BluetoothDevice)
                                IntentHelper.getExtrasSafe(intent).getParcelable(BluetoothDevice.EXTRA_DEVICE);
                        if (bluetoothDevice == null) {
                            LogUtil.logWarn(TAG, "registerBluetoothDevice bluetoothDevice is null!");
                            return;
                        }
                        LogUtil.logInfo(TAG, "refreshPersonalDeviceAsync: device "
                                + SecurityUtil.maskContact(bluetoothDevice.getAddress()));
                        // Compares against the current target address, so events for other devices
                        // produce no callback.
                        if (StringUtil.isSameString(mac, bluetoothDevice.getAddress())) {
                            LogUtil.logInfo(TAG, "registerBluetoothDevice current device change!");
                            if (listener != null) {
                                // The reported value is what BluetoothUtil.isDeviceConnected
                                // returns for the device from the broadcast.
                                boolean isBoundedAndConnected = BluetoothUtil.isDeviceConnected(bluetoothDevice);
                                listener.onBluetoothStateReceived(isBoundedAndConnected);
                            }
                        }
                    }
                }
            };
            deviceManager.registerBluetoothReceiver(stateReceiver, context);
        }
    }

    public void unRegisterBluetoothDevice() {
        LogUtil.logInfo(TAG, "unRegisterBluetoothDevice!");
        if (stateReceiver != null) {
            // The receiver is nulled after unregistering so that a later registerBluetoothDevice
            // creates and registers a new one.
            deviceManager.unregisterBluetoothReceiver(stateReceiver, context);
            stateReceiver = null;
        }
        if (stateListener != null) {
            stateListener = null;
        }
    }
}
