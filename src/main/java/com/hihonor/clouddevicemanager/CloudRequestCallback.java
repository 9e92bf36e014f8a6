/*
 * Callback through which a multi-device cloud request reports failure as an error code plus
 * message.
 */
package com.hihonor.clouddevicemanager;

/**
 * 多设备云请求回调
 *
 */
public interface CloudRequestCallback {
    void onError(int errorCode, String errorMessage);
}
