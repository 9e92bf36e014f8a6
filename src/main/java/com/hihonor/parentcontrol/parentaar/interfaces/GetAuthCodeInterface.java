package com.hihonor.parentcontrol.parentaar.interfaces;

/**
 * 授权码接口回调
 */
public interface GetAuthCodeInterface {
    /**
     * 入参
     *
     * @param result  true获取授权码成功，false获取授权码失败
     * @param message 成功：授权码，失败：错误码
     */
    void callBackAuthToken(boolean result, String message);
}
