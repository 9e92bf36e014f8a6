/*
 * Declares two filter callbacks for scanned devices: one takes the wrapped DeviceDiscoverInfo
 * record, the other the raw DeviceInfo.
 */
package com.hihonor.magichome.devicediscover;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;

public interface GlobalDeviceDiscoverFilterListener {
    /**
     * 对当前扫描到的设备进行过滤
     */
    void onDiscoverInfoFiltered(DeviceDiscoverInfo discoverInfo);


    /**
     * 对当前扫描到的设备进行过滤
     */
    void onDeviceInfoFiltered(DeviceInfo discoverInfo);
}
