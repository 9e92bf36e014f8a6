/*
 * String codes for device kinds and device source types, plus two checks that sort a device id as
 * a local card/router id or as a registered one.
 */
package com.hihonor.comp.link.entity.device;

import android.text.TextUtils;

public class DeviceType {
    public static final String APP = "APP";
    public static final String DEFAULT = "000";
    public static final String DEVICE_SOURCE_TYPE_UNKNOWN = "unknown";
    public static final String DEVICE_SOURCE_TYPE_UNREGISTER_ROUTER = "unregister_router";
    public static final String LOCAL_HOME_MBB_DEVICE = "local_router";
    public static final String MBB = "061";
    public static final String NEW_LOCAL_HOME_MBB_DEVICE_PRE = "local-card-";
    public static final String REPEATER = "002";
    public static final String ROUTER = "001";

    private DeviceType() {
    }

    public static boolean isLocalDeviceId(String deviceId) {
        // True for exactly "local_router" or any id starting with "local-card-", for example
        // "local-card-1".
        return !TextUtils.isEmpty(deviceId) && (TextUtils.equals(deviceId, LOCAL_HOME_MBB_DEVICE) || deviceId.startsWith(NEW_LOCAL_HOME_MBB_DEVICE_PRE));
    }

    public static boolean isRegisteredDeviceId(String deviceId) {
        // This is the complement of isLocalDeviceId for non-empty ids; an empty or null id is
        // neither local nor registered.
        return !TextUtils.isEmpty(deviceId) && !TextUtils.equals(deviceId, LOCAL_HOME_MBB_DEVICE) && !deviceId.startsWith(NEW_LOCAL_HOME_MBB_DEVICE_PRE);
    }
}
