package com.hihonor.hwddmp.control.api;

/**
 * 设备配网和入网结果回调接口
 */
public interface ConfigCallback {
    /**
     * 设备发现成功
     */
    public void onDiscoverSuccess();

    /**
     * 设备发现失败
     *
     * @param reason 失败原因
     * @param description 描述
     */
    public void onDiscoveryFail(int reason, String description);

    /**
     * 发现设备
     */
    public void onDeviceFound(DiscoverInfo device);

    /**
     * 配网成功
     */
    public void onConfigSuccess();

    /**
     * 配网失败
     *
     * @param reason 配网失败原因
     * @param description 描述
     */
    public void onConfigFail(int reason, String description);

    /**
     * 设备入网成功
     */
    public void onVerifySuccess();

    /**
     * 设备入网失败
     */
    public void onVerifyFail(int reason, String description);

    /**
     * 设备删除成功
     */
    public void onDeleteSuccess();

    /**
     * 设备删除失败
     */
    public void onDeleteFail(int errorCode, String description);
}
