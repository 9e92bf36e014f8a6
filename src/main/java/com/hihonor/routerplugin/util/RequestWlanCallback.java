package com.hihonor.routerplugin.util;

/**
 * WLAN网络请求结果回调
 */
public interface RequestWlanCallback {

    /**
     * 请求手机wlan网络失败时的回调
     */
    void wlanRequestFail();

    /**
     * 已经使用wlan网络请求并成功返回时的回调
     */
    void wlanRequestSuccess();

}
