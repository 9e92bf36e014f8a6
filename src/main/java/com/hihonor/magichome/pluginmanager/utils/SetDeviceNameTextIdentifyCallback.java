/*
 * First step of a plugin device rename. It receives the text identification verdict on the
 * requested name and only then issues the rename. A response with error code 100025, or a failed
 * identification call, sends 6020 to the plugin and stops there. Otherwise the rename goes to
 * HomeRepository with a SetDeviceNameCallback wrapping this object. That callback later reads
 * these fields to notify 6021 or 6022 and to refresh the shortcut.
 */
package com.hihonor.magichome.pluginmanager.utils;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.riskManage.TextIdentifyCallback;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Checks the text identification result of a new device name and, if allowed, renames the device.
 */
class SetDeviceNameTextIdentifyCallback implements TextIdentifyCallback {
    private static final String LOG_TAG = "PluginRequestManagerTag";

    private static final String API_NAME = "pubSetDeviceName";

    private static final String ERROR_CODE_SENSITIVE = "100025";

    /**
     * The fields are package-private because SetDeviceNameCallback reads them directly.
     */
    final Context context;

    final String deviceId;
    final String pluginId;
    final String deviceName;
    final String appId;
    final Bundle bundle;

    /**
     * Constructor of SetDeviceNameTextIdentifyCallback
     *
     * @param pluginId the id of the plugin.
     * @param bundle the callbackBundle.
     */
    SetDeviceNameTextIdentifyCallback(String pluginId, Bundle bundle, String appId,
        Context context, String deviceId, String deviceName) {
        this.pluginId = pluginId;
        this.bundle = bundle;
        this.appId = appId;
        this.context = context;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        // Only this one code blocks the rename; any other error code proceeds to the update.
        // Because the constant is on the left, a null error code compares false.
        if (ERROR_CODE_SENSITIVE.equals(responseEntity.getErrorCode())) {
            ApiHAManager.reportNativeApi(new ApiHAParam(
                "2", API_NAME, appId, "doTextIdentify onSuccess ERROR_CODE_SENSITIVE"));
            PubImpiUtils.notifyDeviceListener(pluginId, 6020, bundle);
            return;
        }
        try {
            // The empty second argument and "control_native" are passed as they stand. A
            // DeviceException thrown here maps to the same 6022 that the asynchronous failure path
            // sends.
            HomeRepository.getInstance(context).updateDeviceNameFromLocal(
                deviceId,
                "",
                deviceName,
                new SetDeviceNameCallback(this),
                "control_native");
        } catch (DeviceException e) {
            LogUtil.logError(LOG_TAG, "pubSetDeviceName Exception, e = " + e.getErrorCode().getErrorCode());
            PubImpiUtils.notifyDeviceListener(pluginId, 6022, bundle);
            ApiHAManager.reportNativeApi(new ApiHAParam(
                "2", API_NAME, appId, "Exception:" + e.getErrorCode().getErrorMsg()));
        }
    }

    @Override
    public void onFail(String errorMsg) {
        // errorMsg is not forwarded, so the plugin receives the same 6020 as for a flagged name.
        PubImpiUtils.notifyDeviceListener(pluginId, 6020, bundle);
        ApiHAManager.reportNativeApi(new ApiHAParam(
            "2", API_NAME, appId, "doTextIdentify onFail"));
    }
}
