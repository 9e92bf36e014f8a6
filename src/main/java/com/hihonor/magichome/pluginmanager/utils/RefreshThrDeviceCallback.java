/*
 * Receives the outcome of refreshing a third-party device and reports it to a plugin under 6037 or
 * 6038, with nodeId in the bundle. Failures are sorted by error code. One code starts an account
 * sync when no account info is held, and two others look up the device's partnerId and open the
 * native account expiry page. Every failure then sends 6038 with refreshErrorCode. On success, the
 * first id in the returned list is resolved through the profile manager, and
 * PubImpiUtils.checkDeviceState chooses between 6037 and 6038.
 */
package com.hihonor.magichome.pluginmanager.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * Reports the result of refreshing a third-party device to the plugin.
 */
class RefreshThrDeviceCallback implements DeviceManager.RefreshCallback {
    private static final String LOG_TAG = "PluginRequestManagerTag";

    private static final String NEW_API_NAME_REFRESH_THR_DEVICE = "pubRefreshThrDevice";

    final String appId;
    final String pluginId;
    final DeviceProfileManager profileManager;
    final String nodeId;
    final Context context;

    /**
     * deviceId is stored as nodeId. It is the fallback node id whenever the refreshed device
     * cannot be resolved.
     */
    RefreshThrDeviceCallback(String appId,String pluginId,
        DeviceProfileManager profileManager,
        String deviceId, Context context) {
        this.appId = appId;
        this.pluginId = pluginId;
        this.profileManager = profileManager;
        this.nodeId = deviceId;
        this.context = context;
    }

    @Override
    public void onRefreshFailed(int errorCode) {
        // The int code becomes a string so it can be compared with the string constants below. For
        // example, errorCode 1202003 becomes "1202003" and takes the second branch.
        String errCode = String.valueOf(errorCode);
        LogUtil.logInfo(LOG_TAG,
                "pubRefreshThrDevice onRefreshFailed errorCode:" + errorCode);
        Bundle bundle = new Bundle();
        bundle.putString("nodeId", nodeId);
        if (TextUtils.equals("1000008", errCode)) {
            // The name is fully qualified because the imported DeviceManager is the device library
            // class that declares RefreshCallback, not the app's manager.
            com.hihonor.magichome.devicemanager.manager.DeviceManager deviceManager =
                    com.hihonor.magichome.devicemanager.manager.DeviceManager.getInstance();
            // A sync starts only when the app's manager holds no account info. Otherwise this code
            // just falls through to the normal failure notification.
            if (deviceManager.accountInfoIsNull()) {
                LoginManager.getInstance().syncAccountAfterAgreement(null);
            }
        } else if (TextUtils.equals("1202003", errCode)) {
            // A DeviceException from the lookup is logged and swallowed, so the plugin still gets
            // the 6038 notification below.
            try {
                Device device = profileManager.getDeviceById(nodeId);
                String partnerId = device.getPartnerId();
                PubImpiUtils.startNativeAccountExpActivity(context, partnerId, pluginId);
            } catch (DeviceException exception) {
                LogUtil.logError(LOG_TAG, "pubRefreshThrDevice onRefreshFailed DeviceException:"
                        + exception.getMessage());
            }
        } else if (TextUtils.equals(errCode, "1201011")) {
            try {
                Device device = profileManager.getDeviceById(nodeId);
                String partnerId = device.getPartnerId();
                PubImpiUtils.startNativeAccountExpActivity(context, partnerId, pluginId);
            } catch (DeviceException exception) {
                LogUtil.logError(LOG_TAG, "pubRefreshThrDevice onRefreshFailed DeviceException:"
                    + exception.getMessage());
            }
        }
        // This is set after the code-specific handling, so every failure, whatever its code,
        // reaches the plugin with the raw int code.
        bundle.putInt("refreshErrorCode", errorCode);
        PubImpiUtils.notifyDeviceListener(pluginId, 6038, bundle);
        ApiHAManager.reportNativeApi(
                new ApiHAParam("3",NEW_API_NAME_REFRESH_THR_DEVICE,appId));
    }

    @Override
    public void onRefreshSuccess(List<String> list) {
        // The report is sent before the list is inspected, so each success callback produces
        // exactly one report, whichever notification follows.
        ApiHAManager.reportNativeApi(
                new ApiHAParam("3", NEW_API_NAME_REFRESH_THR_DEVICE, appId));
        Bundle bundle = new Bundle();
        // A null or empty list sends 6038 with an empty bundle, without the nodeId that the other
        // 6038 paths include.
        if (list == null || list.isEmpty()) {
            LogUtil.logInfo(LOG_TAG, "pubRefreshThrDevice list is null");
            PubImpiUtils.notifyDeviceListener(pluginId, 6038, bundle);
            return;
        }
        // Only the first id is used; any further entries are ignored.
        String stringValue = list.get(0);
        Device device;
        try {
            device = profileManager.getDeviceById(stringValue);
            if (device == null) {
                LogUtil.logInfo(LOG_TAG,
                        "pubRefreshThrDevice device is null");
                bundle.putString("nodeId", nodeId);
                PubImpiUtils.notifyDeviceListener(pluginId, 6038, bundle);
                return;
            }
            // The node id comes from the resolved device, not the constructor. checkDeviceState
            // then receives the same bundle, and its boolean picks 6037 or 6038.
            bundle.putString("nodeId", device.getNodeId());
            if (PubImpiUtils.checkDeviceState(device, bundle)) {
                LogUtil.logInfo(LOG_TAG, "pubRefreshThrDevice success");
                PubImpiUtils.notifyDeviceListener(pluginId, 6037, bundle);
            } else {
                LogUtil.logInfo(LOG_TAG, "pubRefreshThrDevice fail");
                PubImpiUtils.notifyDeviceListener(pluginId, 6038, bundle);
            }
        } catch (DeviceException exception) {
            LogUtil.logError(LOG_TAG, "pubRefreshThrDevice DeviceException message:",
                    exception.getErrorCode().getErrorMsg());
            // When the lookup fails, the constructor's nodeId is used so the plugin can still
            // match the reply to its request.
            bundle.putString("nodeId", nodeId);
            PubImpiUtils.notifyDeviceListener(pluginId, 6038, bundle);
        }
    }
}
