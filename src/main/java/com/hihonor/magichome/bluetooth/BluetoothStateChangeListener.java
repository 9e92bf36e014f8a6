package com.hihonor.magichome.bluetooth;

import com.hihonor.magichome.utils.LogUtil;

/**
 * BluetoothStateChangeListener
 */
public interface BluetoothStateChangeListener {
   
    /**
     * 蓝牙状态改变
     * Bluetooth state change
     *
     * @param state state
     */
    default void  stateChange(int state) {
        // The default only logs, so implementers have to supply just the per-device overload.
        LogUtil.logInfo("BluetoothStateChangeListener", "stateChange");
    };

    /**
     * 蓝牙设备状态改变
     *
     * @param mac   mac
     * @param state state
     */
    void stateChange(String mac, int state);
}
