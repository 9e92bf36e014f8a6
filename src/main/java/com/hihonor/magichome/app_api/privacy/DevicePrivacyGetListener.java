package com.hihonor.magichome.app_api.privacy;

/**
 * 代理设备隐私条款获取监听器
 */
public interface DevicePrivacyGetListener {
    /**
     * 获取设备隐私模式成功
     * @param privacyMode 隐私模式
     */
    void onSuccess(String privacyMode);

    /**
     * 获取设备隐私模式失败
     * @param errorCode errorCode
     * @param message 错误描述
     */
    void onError(int errorCode, String message);
}
