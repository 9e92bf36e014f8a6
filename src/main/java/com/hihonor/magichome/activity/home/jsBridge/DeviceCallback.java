package com.hihonor.magichome.activity.home.jsBridge;

/**
 * 接口调用结果通知
 *
 */
public interface DeviceCallback {
    /**
     * 回调. callback
     *
     * @param result 操作结果true：成功；false:失败。
     */
    void onResult(boolean result);
}
