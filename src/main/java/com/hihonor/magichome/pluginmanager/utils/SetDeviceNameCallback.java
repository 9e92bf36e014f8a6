/*
 * Completes a device rename started by SetDeviceNameTextIdentifyCallback. It reads the plugin id,
 * bundle, app id, context, device id and new name from that outer object. On success it reports to
 * ApiHAManager, queues a shortcut refresh on the thread pool and notifies the plugin with 6021. On
 * failure it notifies 6022 and reports errorInfo and errorCode.
 */
package com.hihonor.magichome.pluginmanager.utils;

import android.content.Context;

import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * Reports the result of renaming a device to the plugin and refreshes its shortcut on success.
 */
class SetDeviceNameCallback implements DeviceCallback {
    private static final String LOG_TAG = "PluginRequestManagerTag";

    private static final String API_NAME = "pubSetDeviceName";

    final SetDeviceNameTextIdentifyCallback outer;

    SetDeviceNameCallback(SetDeviceNameTextIdentifyCallback outerObj) {
        this.outer = outerObj;
    }

    @Override
    public void onSuccess(Object object) {
        LogUtil.logInfo(LOG_TAG, "pubSetDeviceName, success");
        ApiHAManager.reportNativeApi(new ApiHAParam(
            "3", API_NAME, outer.appId));
        // The shortcut work runs on the pool, so the 6021 notification may reach the plugin before
        // the shortcut shows the new name.
        ThreadPoolManager.getInstance().execute(() -> refreshDeviceShortcut(
            outer.context, outer.deviceId, outer.deviceName));
        PubImpiUtils.notifyDeviceListener(outer.pluginId, 6021, outer.bundle);
    }

    @Override
    public void onFail(String errorCode, String errorInfo) {
        LogUtil.logInfo(LOG_TAG, "pubSetDeviceName onFail errorInfo:" + errorInfo);
        PubImpiUtils.notifyDeviceListener(outer.pluginId, 6022, outer.bundle);
        ApiHAManager.reportNativeApi(new ApiHAParam(
            "2", API_NAME, outer.appId,
            "pubSetDeviceName onFail errorInfo:" + errorInfo, errorCode));
    }

    /**
     * Does nothing when no shortcut exists for the device. Otherwise it enables the shortcut if it
     * is disabled, then updates it with the new name and freshly loaded device info.
     */
    private static void refreshDeviceShortcut(Context context,
        String deviceId, String deviceName) {
        if (ShortcutUtil.isShortcutExist(context, deviceId)) {
            if (!ShortcutUtil.isShortcutEnabled(context, deviceId)) {
                ShortcutUtil.enableShortcut(context, deviceId);
            }
            DeviceInfo widgetDeviceInfo = DeviceUtil.getDeviceInfo(
                context, deviceId, false, false);
            ShortcutUtil.updateShortcut(context, deviceName, widgetDeviceInfo);
        }
    }
}
