/*
 * A single shared instance routes each discovered device to the filter for its discovery source,
 * for both link-layer DeviceInfo results and scan results such as BLE. The six filters are created
 * once and reused by every discovery, so any state a filter keeps is shared between discoveries.
 * Link-layer results also feed a flag recording whether a CoAP device has been seen.
 */
package com.hihonor.magichome.devicediscover.devicefilter;

import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.devicediscover.DeviceDiscoverParams;
import com.hihonor.magichome.devicediscover.IDeviceDiscoverStatusListenerOutside;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicediscover.devicefilter.filter.AddDeviceActivityDeviceDiscoverFilter;
import com.hihonor.magichome.devicediscover.devicefilter.filter.DefaultDeviceDiscoverFilter;
import com.hihonor.magichome.devicediscover.devicefilter.filter.DeviceTestScanDeviceDeviceDiscoverFilter;
import com.hihonor.magichome.devicediscover.devicefilter.filter.HomeDialogProcessorDeviceDiscoverFilter;
import com.hihonor.magichome.devicediscover.devicefilter.filter.LabNetDevManagerDeviceDiscoverFilter;
import com.hihonor.magichome.devicediscover.devicefilter.filter.MainActivityDeviceDiscoverFilter;
import com.hihonor.magichome.devicediscover.devicefilter.filter.base.AbsDeviceDiscoverFilter;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 按发现来源（DeviceDiscoverParams.discoverSource）把发现的设备交给对应页面的过滤器：
 * 0首页弹框、1添加设备页、5设备测试扫描、6首页、7实验室组网，其余来源用默认过滤器。
 */
public final class DeviceDiscoverFilterManager {
    private static final String TAG = "DeviceDiscover_DeviceDiscoverFilterManager";

    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final DeviceDiscoverFilterManager INSTANCE = new DeviceDiscoverFilterManager();

    private final AbsDeviceDiscoverFilter homeDialogFilter = new HomeDialogProcessorDeviceDiscoverFilter();
    private final AbsDeviceDiscoverFilter addDeviceFilter = new AddDeviceActivityDeviceDiscoverFilter();
    private final AbsDeviceDiscoverFilter deviceTestFilter = new DeviceTestScanDeviceDeviceDiscoverFilter();
    private final AbsDeviceDiscoverFilter mainActivityFilter = new MainActivityDeviceDiscoverFilter();
    private final AbsDeviceDiscoverFilter labNetFilter = new LabNetDevManagerDeviceDiscoverFilter();
    private final AbsDeviceDiscoverFilter defaultFilter = new DefaultDeviceDiscoverFilter();

    /**
     * Set once a device found over CoAP has been filtered.
     */
    private volatile boolean foundCoap = false;

    private DeviceDiscoverFilterManager() {
    }

    public static DeviceDiscoverFilterManager getInstance() {
        return INSTANCE;
    }

    public AbsDeviceDiscoverFilter getFilter(DeviceDiscoverParams deviceDiscoverParams) {
        // Null params map to -1 and so to the default filter, as do unlisted sources: source 3
        // gets defaultFilter, while 7 gets labNetFilter. The same filter instance is returned on
        // every call.
        int source = deviceDiscoverParams == null ? -1 : deviceDiscoverParams.discoverSource;
        switch (source) {
            case 0:
                return homeDialogFilter;
            case 1:
                return addDeviceFilter;
            case 5:
                return deviceTestFilter;
            case 6:
                return mainActivityFilter;
            case 7:
                return labNetFilter;
            default:
                return defaultFilter;
        }
    }

    /**
     * 链路发现的设备交给发现来源的过滤器
     */
    public void filterDeviceInfo(DeviceDiscoverParams deviceDiscoverParams, DeviceInfo deviceInfo,
        IDeviceDiscoverStatusListenerOutside deviceDiscoverStatusListener) {
        // The flag is set before filtering, whatever the filter decides, by comparing the
        // ConnectType name with the scan type DeviceManager reports. Nothing in this class ever
        // clears it, so once true it stays true for the singleton's life.
        if (deviceInfo != null && ConnectType.MAGICLINK_COAP.toString()
            .equals(DeviceManager.getInstance().getScanTypeFromDeviceInfo(deviceInfo))) {
            foundCoap = true;
        }
        // A null deviceInfo skips the flag but still reaches the filter, where the base class
        // rejects it and logs.
        boolean reported = getFilter(deviceDiscoverParams)
            .filterOnDeviceFound(deviceDiscoverParams, deviceInfo, deviceDiscoverStatusListener);
        LogUtil.logInfo(TAG, "filterDeviceInfo, reported " + reported);
    }

    /**
     * 扫描结果（蓝牙等）交给发现来源的过滤器
     */
    public void filterDiscoverInfo(DeviceDiscoverParams deviceDiscoverParams, DeviceDiscoverInfo deviceDiscoverInfo,
        IDeviceDiscoverStatusListenerOutside deviceDiscoverStatusListener) {
        // Scan results go to the same filter but never touch the CoAP flag.
        boolean reported = getFilter(deviceDiscoverParams)
            .isDiscoverInfoValid(deviceDiscoverParams, deviceDiscoverInfo, deviceDiscoverStatusListener);
        LogUtil.logInfo(TAG, "filterDiscoverInfo, reported " + reported);
    }

    /**
     * volatile lets a read on another thread see a flag set during discovery.
     */
    public boolean isFoundCoap() {
        return foundCoap;
    }
}
