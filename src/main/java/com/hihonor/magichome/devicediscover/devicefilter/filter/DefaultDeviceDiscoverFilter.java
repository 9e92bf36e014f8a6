/*
 * Pass-through filter. A raw discovery result that survives the base check is wrapped, with no
 * name, type or address filled in, and reported to the listener, leaving all further handling to
 * the caller.
 */
package com.hihonor.magichome.devicediscover.devicefilter.filter;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.devicediscover.DeviceDiscoverParams;
import com.hihonor.magichome.devicediscover.IDeviceDiscoverStatusListenerOutside;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicediscover.devicefilter.filter.base.AbsDeviceDiscoverFilter;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 设备发现底层的默认实现，只进行一些简单逻辑的处理然后抛出给上层去处理
 *
 */
public class DefaultDeviceDiscoverFilter extends AbsDeviceDiscoverFilter {

    @Override
    public boolean filterOnDeviceFound(DeviceDiscoverParams deviceDiscoverParams, final DeviceInfo discoverDeviceInfo,
        final IDeviceDiscoverStatusListenerOutside deviceDiscoverStatusListener) {
        if (!super.filterOnDeviceFound(deviceDiscoverParams, discoverDeviceInfo, deviceDiscoverStatusListener)) {
            return false;
        }
        LogUtil.logInfo(logTag, "filterOnDeviceFoundDeviceInfo, onDeviceFound");
        // Only the link device info is set on the new info, and every other field keeps its
        // default.
        DeviceDiscoverInfo deviceDiscoverInfo = new DeviceDiscoverInfo();
        deviceDiscoverInfo.setDeviceInfoForLink(discoverDeviceInfo);
        notifyDeviceFound(deviceDiscoverInfo, deviceDiscoverStatusListener);
        return true;
    }

}
