package com.hihonor.magichome.rn.listener;

/**
 * 设备端通过SPP透传数据到手机的监听接口
 */
public interface SPPDataReceivedListener {

    /**
     * 接收到SPP透传数据回调
     *
     * @param bytes 透传数据
     */
    void onSppDataReceived(byte[] bytes);
}
