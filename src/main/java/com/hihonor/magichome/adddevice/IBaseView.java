/*
 * Callback interface through which a view receives discovered devices and refresh requests.
 */
package com.hihonor.magichome.adddevice;

import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;

public interface IBaseView {

    void onDeviceDiscovered(DeviceDiscoverInfo deviceDiscoverInfo);

    void onRefresh();
}
