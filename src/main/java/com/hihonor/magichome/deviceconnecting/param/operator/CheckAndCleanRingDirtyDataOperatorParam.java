/*
 * Holds what a ring dirty-data cleanup needs: the DeviceInfo for the base constructor, a
 * dirtyDataKey and a deviceMac string. Both strings are stored as passed, and nothing here checks
 * that the MAC matches the DeviceInfo or is well formed.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class CheckAndCleanRingDirtyDataOperatorParam extends BaseOperatorParam {
    public String dirtyDataKey;
    public String deviceMac;

    public CheckAndCleanRingDirtyDataOperatorParam(DeviceInfo deviceInfo, String dirtyDataKey, String deviceMac) {
        super(deviceInfo);
        this.dirtyDataKey = dirtyDataKey;
        this.deviceMac = deviceMac;
    }

    public String getDirtyDataKey() {
        return dirtyDataKey;
    }

    public String getDeviceMac() {
        return deviceMac;
    }
}
