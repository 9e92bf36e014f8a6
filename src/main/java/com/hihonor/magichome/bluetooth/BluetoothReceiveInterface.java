package com.hihonor.magichome.bluetooth;

/**
 * BluetoothReceiveInterface
 * 接收蓝牙消息
 */
public interface BluetoothReceiveInterface {
   
    /**
     * 接收数据
     *
     * @param address address
     * @param data    data
     */
    void receiveData(String address, byte[] data);
}
