package com.hihonor.hwddmp.connection.bluetooth.auth;

/**
 * 鉴权回调函数接口
 */
public interface MbbAuthCallback {
    /**
     * 鉴权成功回调
     *
     * @param deviceId 后台拿到的mac地址
     * @param authData 鉴权口令，一般为密钥
     */
    public void onAuthSuccess(String deviceId, byte[] authData);

    /**
     * 鉴权失败回调
     *
     * @param deviceId 后台拿到的deviceMac
     * @param reason 鉴权失败原因，提供给后台
     * @param delayMs -1 不需要重连 0 立即重连 其他：延时多少ms重连
     */
    public void onAuthFailed(String deviceId, int reason, String delayMs);

    /**
     * 数据传输回调
     *
     * @param deviceId 后台拿到的deviceMac
     * @param data 鉴权所需要的数据
     */
    public void onDataTransmit(String deviceId, byte[] data);
}
