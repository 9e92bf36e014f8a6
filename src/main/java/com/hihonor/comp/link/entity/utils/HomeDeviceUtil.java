/*
 * Holds the JSON action names and query constants used for device requests. It forwards reads and
 * writes of the auth value, device ID and base URL to DeviceParameters. isSmallSystem decides from
 * the cached device info model alone, without a new request.
 */
package com.hihonor.comp.link.entity.utils;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.DeviceParameters;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;

public class HomeDeviceUtil {
    public static final String JSON_ACTION_ADD = "add";

    public static final String JSON_ACTION_BANDWIDTH_SETTING = "BandwidthSettings";

    public static final String JSON_ACTION_BASIC_SETTING = "BasicSettings";

    public static final String JSON_ACTION_CHANGE_STATE = "changeState";

    public static final String JSON_ACTION_CHECK = "check";

    public static final String JSON_ACTION_CREATE = "create";

    public static final String JSON_ACTION_CREATE_ONE_BY_ONE = "createOneByOne";

    public static final String JSON_ACTION_DELETE = "delete";

    public static final String JSON_ACTION_MODIFY = "modify";

    public static final String JSON_ACTION_MULTI_CREATE = "multiCreate";

    public static final String JSON_ACTION_MULTI_DELETE = "multiDelete";

    public static final String JSON_ACTION_NEW_CREATE = "newCreate";

    public static final String JSON_ACTION_NEW_DELETE = "newDelete";

    public static final String JSON_ACTION_NEW_UPDATE = "newUpdate";

    public static final String JSON_ACTION_POST = "post";

    public static final String JSON_ACTION_SEND_SETTING = "SendSettings";

    public static final String JSON_ACTION_SSID_SETTING = "SsidSettings";

    public static final String JSON_ACTION_UPDATE = "update";

    public static final String JSON_ACTION_WMM_SETTING = "WmmSettings";

    public static final int KEY_MAP_INIT_SIZE = 3;

    private static final String TAG = HomeDeviceUtil.class.getSimpleName();

    public static final String TYPE_WIZARDS = "type=wizards";

    private HomeDeviceUtil() {
    }

    public static String getAuth() {
        return DeviceParameters.getAuth();
    }

    public static String getBaseUrl() {
        return DeviceParameters.getBaseUrl();
    }

    public static String getDeviceId() {
        return DeviceParameters.getDeviceId();
    }

    public static boolean isSmallSystem() {
        DeviceInfoEntityModel cacheDeviceInfoModel = CommonUtil.getCacheDeviceInfoModel();
        // Returns true only when the cached model exists and getIsSupportSmallSystem() returns
        // exactly 1; a missing cache or any other value means false.
        if (cacheDeviceInfoModel == null || cacheDeviceInfoModel.getIsSupportSmallSystem() != 1) {
            LogUtil.debug(TAG, "not small system");
            return false;
        }
        LogUtil.debug(TAG, "is small system");
        return true;
    }

    public static void setAuth(String auth) {
        DeviceParameters.setAuth(auth);
    }

    public static void setDeviceId(String deviceId) {
        DeviceParameters.setDeviceId(deviceId);
    }

    /**
     * Sets the device ID through setDeviceId and then the base URL. This is the only method here
     * that writes the base URL.
     */
    public static void updateInfo(String deviceId, String baseUrl) {
        setDeviceId(deviceId);
        DeviceParameters.setBaseUrl(baseUrl);
    }
}
