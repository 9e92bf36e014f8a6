/*
 * Listens for adapter on/off broadcasts and for A2DP and headset (HFP) connection-state
 * broadcasts, and uses them to drive the SPP links held by BluetoothSppManager, which registers
 * this receiver for exactly those three actions. onReceive routes each action to a handler. The
 * profile handlers record a per-address connected flag in two maps and, on a disconnect, call
 * setStateChange. That method closes the device's SPP link only when the manager has the
 * close-on-profile-close flag set for the address and neither map holds true for it. Turning the
 * adapter fully off closes every SPP link at once.
 */
package com.hihonor.capability.spp.receiver;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.capability.kit.LogUtil;
import com.hihonor.capability.spp.sppimpl.BluetoothSppManager;

import java.util.concurrent.ConcurrentHashMap;

public class BluetoothReceiver extends BroadcastReceiver {

    /**
     * Fallback for a missing EXTRA_STATE; it matches neither the connected nor the disconnected
     * case, so such broadcasts change nothing.
     */
    private static final int DEFAULT_VALUE = -1;

    private static final String TAG = "ble_rec";

    /**
     * Last A2DP state seen per device address: true after a connected broadcast, false after a
     * disconnected one. Only broadcasts received after registration are recorded, so an address
     * with no entry reads as not connected.
     */
    private final ConcurrentHashMap<String, Boolean> mA2dpStateMap = new ConcurrentHashMap<>();

    /**
     * Same as the A2DP map but for the headset profile; setStateChange reads the two together.
     */
    private final ConcurrentHashMap<String, Boolean> mHfpStateMap = new ConcurrentHashMap<>();

    /**
     * constructor.
     */
    public BluetoothReceiver() {

    }

    /**
     * An empty address and an address with no entry both yield false, so setStateChange treats
     * them as disconnected.
     */
    private boolean getA2dpState(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        if (mA2dpStateMap.containsKey(mac)) {
            return mA2dpStateMap.get(mac);
        } else {
            return false;
        }
    }

    private boolean getHfpState(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        if (mHfpStateMap.containsKey(mac)) {
            return mHfpStateMap.get(mac);
        } else {
            return false;
        }
    }

    private void handleA2dpStateChanged(Intent intent) {
        if (intent == null) {
            return;
        }
        int profile = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, DEFAULT_VALUE);
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device == null) {
            return;
        }
        switch (profile) {
            case BluetoothProfile.STATE_DISCONNECTED:
                LogUtil.info(TAG, "A2DP device: %s disconnected ", device.getName());
                // The flag is cleared before setStateChange runs so that its check already sees
                // this profile as down; in the reverse order a device whose HFP is also down would
                // keep its SPP link.
                setA2dpState(device.getAddress(), false);
                setStateChange(device);
                break;
            case BluetoothProfile.STATE_CONNECTED:
                LogUtil.info(TAG, "A2DP device: %s connected", device.getName());
                setA2dpState(device.getAddress(), true);
                break;
            default:
                break;
        }
    }

    private void handleActionStateChanged(Intent intent) {
        // Only reached from onReceive, which has already rejected a null intent. A missing extra
        // gives 0, which is none of the four adapter states, so it is logged as unknown.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                LogUtil.info(TAG, "Bluetooth is off");
                // Only the fully-off state acts; the transitional and on states are just logged.
                BluetoothSppManager.getInstance().disConnectAll();
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                LogUtil.info(TAG, "Turning off Bluetooth");
                break;
            case BluetoothAdapter.STATE_ON:
                LogUtil.info(TAG, "Bluetooth is turned on");
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                LogUtil.info(TAG, "Turning on Bluetooth");
                break;
            default:
                LogUtil.info(TAG, "Unknown state");
                break;
        }
    }

    private void handleHeadsetStateChanged(Intent intent) {
        if (intent == null) {
            return;
        }
        int profile = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, DEFAULT_VALUE);
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device == null) {
            return;
        }
        switch (profile) {
            case BluetoothProfile.STATE_DISCONNECTED:
                LogUtil.info(TAG, "HFP device: %s disconnected", device.getName());
                setHfpState(device.getAddress(), false);
                setStateChange(device);
                break;
            case BluetoothProfile.STATE_CONNECTED:
                LogUtil.info(TAG, "HFP device: %s connected", device.getName());
                setHfpState(device.getAddress(), true);
                break;
            default:
                break;
        }
    }

    private void setA2dpState(String mac, boolean state) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        mA2dpStateMap.put(mac, state);
    }

    private void setHfpState(String mac, boolean state) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        mHfpStateMap.put(mac, state);
    }

    /**
     * Synchronized on the receiver so that disconnect broadcasts for the same device, one per
     * profile, are checked one at a time.
     */
    private synchronized void setStateChange(BluetoothDevice device) {
        if (device == null || TextUtils.isEmpty(device.getAddress())) {
            LogUtil.error(TAG, "setA2dpState MAC is null");
            return;
        }
        if (!BluetoothSppManager.getInstance().isCloseSppWhenProfileClosed(device.getAddress())) {
            LogUtil.info(TAG, "!isCloseSppWhenProfileClosed no need to handle");
            return;
        }
        // Example: with HFP recorded true, an A2DP disconnect leaves the link open; when HFP later
        // disconnects, both flags are false and the SPP link is closed.
        if (!getA2dpState(device.getAddress()) && !getHfpState(device.getAddress())) {
            BluetoothSppManager.getInstance().disConnectSppNew(device.getAddress());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            LogUtil.error(TAG, "intent is null");
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            LogUtil.error(TAG, "action is null");
            return;
        }
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                handleActionStateChanged(intent);
                break;
            case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                handleHeadsetStateChanged(intent);
                break;
            case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                handleA2dpStateChanged(intent);
                break;
            default:
                break;
        }
    }
}
