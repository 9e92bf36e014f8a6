/*
 * Defines a one-method callback contract: callers report an outcome by invoking onResult on an
 * implementer.
 */
package com.hihonor.magichome.deviceconnecting.manager;

/**
 * 回调接口：返回结果标志和三个字符串值。
 */
public interface FusionDesktopCallBack {

    void onResult(boolean isSuccess, String brand, String appCode, String uid);
}
