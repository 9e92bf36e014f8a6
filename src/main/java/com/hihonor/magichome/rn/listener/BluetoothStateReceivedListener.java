package com.hihonor.magichome.rn.listener;

/**
 * 获取蓝牙状态的监听接口
 */
public interface BluetoothStateReceivedListener {

    /**
     * 获取到蓝牙状态回调
     *
     * @param isOpen 蓝牙是否开启
     */
    void onBluetoothStateReceived(boolean isOpen);
}
