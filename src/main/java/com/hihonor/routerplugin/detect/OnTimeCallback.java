package com.hihonor.routerplugin.detect;

/**
 * 超时回调接口
 */
public interface OnTimeCallback {
    /**
     * 超时回调
     */
    void onTime();
}
