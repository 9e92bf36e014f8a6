package com.hihonor.magichome.rn.listener;

/**
 * 蓝牙通道 SPP/BLE，写数据的结果监听
 */
public interface SPPWriteDataListener {

    /**
     * 外设写数据结果回调
     *
     * @param isSuccess  是否写数据成功
     * @param code 结果错误码
     */
    void onResult(boolean isSuccess, String code);
}
