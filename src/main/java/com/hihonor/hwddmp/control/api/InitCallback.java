package com.hihonor.hwddmp.control.api;

/**
 * 初始化配置回调接口
 */
public interface InitCallback {
    /**
     * 初始化成功回调
     */
    public void onInitSuccess();

    /**
     * 初始化失败回调
     *
     * @param reason description
     */
    public void onInitFail(String reason);
}
