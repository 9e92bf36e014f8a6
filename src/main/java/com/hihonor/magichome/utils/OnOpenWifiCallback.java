package com.hihonor.magichome.utils;

/**
 * This is a single-method interface, so callers may pass a lambda.
 */
public interface OnOpenWifiCallback {
    /**
     * 开启wifi结果返回
     *
     * @param isOpenWifi true:wifi已开启，false:失败或获取不到结果
     */
    void onResult(boolean isOpenWifi);
}
