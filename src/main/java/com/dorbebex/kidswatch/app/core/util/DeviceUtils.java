/*
 * Builds the name shown for a watch. The two single-argument overloads take the display name from
 * a DeviceInfo (the manager's current device, or the one passed in) and pair it with the manager's
 * current device name. With no device at all, they return the generic watch string. The
 * three-argument overload does the combining.
 */
package com.dorbebex.kidswatch.app.core.util;

import android.text.TextUtils;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;

public class DeviceUtils {
    public static String getDeviceDisplayName() {
        DeviceInfo curDeviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
        if (curDeviceInfo == null) {
            return SystemServiceManager.getAppContext().getString(R.string.kidswatch_watch);
        }
        return getDeviceDisplayName(curDeviceInfo.displayName, WatchDeviceManager.getInstance().getCurDevName());
    }

    /**
     * The display name comes from deviceInfo, but the device name still comes from the manager's
     * current device, not from deviceInfo.
     */
    public static String getDeviceDisplayName(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return SystemServiceManager.getAppContext().getString(R.string.kidswatch_watch);
        }
        return getDeviceDisplayName(deviceInfo.displayName, WatchDeviceManager.getInstance().getCurDevName());
    }

    /**
     * An empty watchName is replaced by the generic watch string. An empty displayName returns
     * just the device name; otherwise both go into a format string with displayName first, so
     * ("Tom", "") fills the format with "Tom" and the generic string.
     */
    public static String getDeviceDisplayName(String displayName, String watchName) {
        String deviceName = watchName;
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = SystemServiceManager.getAppContext().getString(R.string.kidswatch_watch);
        }
        if (TextUtils.isEmpty(displayName)) {
            return deviceName;
        }
        return SystemServiceManager.getAppContext().getString(R.string.kidswatch_watch_displayname, displayName, deviceName);
    }
}
