/*
 * Turns the outcome of closing a BLE connection into a plugin notification, 6062 on success and
 * 6063 on failure. The same outcome is reported through ApiHAManager under appId. The bundle is
 * passed through unchanged. The Boolean result is never read, so any call to onSuccess counts as
 * success.
 */
package com.hihonor.magichome.pluginmanager.utils;

import android.os.Bundle;

import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Reports the result of closing a BLE connection to the plugin.
 */
class CloseBleConnCallback implements DeviceCallback<Boolean> {
    private static final String LOG_TAG = "PluginRequestManagerTag";

    private static final String API_NAME = "pubCloseBleConn";

    final String pluginId;
    final Bundle bundle;
    final String appId;

    CloseBleConnCallback(String pluginId, Bundle bundle, String appId) {
        this.pluginId = pluginId;
        this.bundle = bundle;
        this.appId = appId;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        LogUtil.logInfo(LOG_TAG, "pubCloseBleConn success");
        PubImpiUtils.notifyDeviceListener(pluginId,6062,bundle);
        ApiHAManager.reportNativeApi(new ApiHAParam(
                "3",API_NAME,appId));
    }

    @Override
    public void onFail(String errorCode, String errorInfo) {
        LogUtil.logInfo(LOG_TAG, "pubCloseBleConn errorCode:" + errorCode + " errorInfo:" + errorInfo);
        PubImpiUtils.notifyDeviceListener(pluginId,6063,bundle);
        // The failure report carries errorInfo in its detail text and errorCode as a separate
        // argument, so the API record keeps what the log line shows.
        ApiHAManager.reportNativeApi(new ApiHAParam(
                "2",API_NAME,appId,"onFail:" + errorInfo,errorCode));
    }
}
