/*
 * Base class for per-source discovery filters. Its two entry points, one for link-layer DeviceInfo
 * and one for scan results, share the same null and parameter checks and return whether a subclass
 * may go on. Helpers look up scan type, category and port through the DeviceManager singleton.
 * handleCustomizedBinding ties them together: it builds a DeviceDiscoverInfo, records it in the
 * page's map, then passes it to the listener.
 */
package com.hihonor.magichome.devicediscover.devicefilter.filter.base;

import android.text.TextUtils;

import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.devicediscover.DeviceDiscoverParams;
import com.hihonor.magichome.devicediscover.IDeviceDiscoverStatusListenerOutside;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.pluginmanager.commonpluginfunc.CommonPluginFuncManager;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * 设备发现过滤器基类：每个发现来源（页面）一个子类，决定发现的设备是否、以何种信息上报给该页面。
 * 基类只做公共校验：设备信息为空、页面暂停上报、不在页面关注的产品列表中的设备都不上报。
 */
public abstract class AbsDeviceDiscoverFilter {
    /**
     * Built per instance from the runtime class, so a DefaultDeviceDiscoverFilter logs as
     * DeviceDiscover_DefaultDeviceDiscoverFilter.
     */
    public final String logTag = "DeviceDiscover_" + this.getClass().getSimpleName();

    /**
     * 链路发现的设备的公共校验
     *
     * @return true when the subclass may go on and report the device
     */
    public boolean filterOnDeviceFound(DeviceDiscoverParams deviceDiscoverParams, DeviceInfo deviceInfo,
        IDeviceDiscoverStatusListenerOutside deviceDiscoverStatusListener) {
        // The listener is checked here though unused, so a subclass gets false before doing any
        // work for a result it could not report.
        if (deviceInfo == null || deviceDiscoverStatusListener == null) {
            LogUtil.logError(logTag, "filterOnDeviceFound, deviceInfo or listener is null");
            return false;
        }
        return isParamsAccepting(deviceDiscoverParams, deviceInfo.getProductId());
    }

    /**
     * 扫描结果（蓝牙等）的公共校验
     *
     * @return true when the subclass may go on and report the device
     */
    public boolean isDiscoverInfoValid(DeviceDiscoverParams deviceDiscoverParams, DeviceDiscoverInfo deviceDiscoverInfo,
        IDeviceDiscoverStatusListenerOutside deviceDiscoverStatusListener) {
        if (deviceDiscoverInfo == null || deviceDiscoverStatusListener == null) {
            LogUtil.logError(logTag, "isDiscoverInfoValid, discoverInfo or listener is null");
            return false;
        }
        return isParamsAccepting(deviceDiscoverParams, deviceDiscoverInfo.getProductId());
    }

    /**
     * A page that paused reporting, or that looks for some products only, takes no other device.
     */
    private boolean isParamsAccepting(DeviceDiscoverParams deviceDiscoverParams, String productId) {
        // Without params nothing is restricted, and every non-null device passes.
        if (deviceDiscoverParams == null) {
            return true;
        }
        if (!deviceDiscoverParams.enableDeviceFoundFlag) {
            LogUtil.logInfo(logTag, "device found is disabled for this discovery");
            return false;
        }
        List<String> prodIdList = deviceDiscoverParams.prodIdList;
        // A null or empty list means no product restriction; with a list of A and B, a device of
        // product C is refused.
        if (prodIdList != null && !prodIdList.isEmpty() && !prodIdList.contains(productId)) {
            LogUtil.logInfo(logTag, "product is not in the list of this discovery");
            return false;
        }
        return true;
    }

    /**
     * 上报发现的设备；页面给了已发现设备表时，按mac（没有mac时按设备id hash）记入该表，重复上报的设备替换旧条目。
     */
    public void notifyDeviceFound(DeviceDiscoverInfo deviceDiscoverInfo,
        IDeviceDiscoverStatusListenerOutside deviceDiscoverStatusListener) {
        // Null input is logged and dropped, so the listener never receives a null device.
        if (deviceDiscoverInfo == null || deviceDiscoverStatusListener == null) {
            LogUtil.logError(logTag, "notifyDeviceFound, discoverInfo or listener is null");
            return;
        }
        deviceDiscoverStatusListener.onDeviceFound(deviceDiscoverInfo);
    }

    /**
     * Records the device in the page's map of found devices, if the page keeps one.
     */
    public final void recordFoundDevice(DeviceDiscoverParams deviceDiscoverParams, DeviceDiscoverInfo deviceDiscoverInfo) {
        if (deviceDiscoverParams == null || deviceDiscoverParams.foundedDeviceMap == null || deviceDiscoverInfo == null) {
            return;
        }
        // The mac wins when present; with an empty mac and hash h1, the key is h1.
        String key = TextUtils.isEmpty(deviceDiscoverInfo.getMac()) ? deviceDiscoverInfo.getDevIdHash()
            : deviceDiscoverInfo.getMac();
        // With neither a mac nor a hash the device is not recorded but can still be reported; a
        // repeated key replaces the older entry.
        if (!TextUtils.isEmpty(key)) {
            deviceDiscoverParams.foundedDeviceMap.put(key, deviceDiscoverInfo);
        }
    }

    /**
     * 设备的发现方式（softAP、CoAP等，ConnectType的名字）
     */
    public String getScanType(DeviceInfo deviceInfo) {
        return DeviceManager.getInstance().getScanTypeFromDeviceInfo(deviceInfo);
    }

    /**
     * 设备的品类（如001路由器、09C、13I打印机），由产品id查得
     */
    public String getDevType(DeviceInfo deviceInfo) {
        // A null deviceInfo gives null without asking DeviceManager.
        return deviceInfo == null ? null : DeviceManager.getInstance().getDevTypeByProdId(deviceInfo.getProductId());
    }

    /**
     * 设备第一个连接地址的端口
     */
    public Integer getPort(DeviceInfo deviceInfo) {
        return DeviceManager.getInstance().getPortFromDeviceInfo(deviceInfo);
    }

    public DeviceDiscoverInfo createDiscoverInfo(String deviceName, String mac, int status, String deviceType,
        String proId, DeviceInfo deviceInfo) {
        DeviceDiscoverInfo deviceDiscoverInfo = new DeviceDiscoverInfo();
        deviceDiscoverInfo.setName(deviceName);
        deviceDiscoverInfo.setMac(mac);
        deviceDiscoverInfo.setStatus(status);
        // Only the hash comes from deviceInfo here; port and scan type are left for the caller to
        // set.
        deviceDiscoverInfo.setDevIdHash(deviceInfo == null ? null : deviceInfo.getDevIdHash());
        deviceDiscoverInfo.setDeviceType(deviceType);
        deviceDiscoverInfo.setProductId(proId);
        deviceDiscoverInfo.setDeviceInfoForLink(deviceInfo);
        return deviceDiscoverInfo;
    }

    /**
     * 上报添加设备页发现的设备。通用绑定的产品不区分品类；softAP的路由器和CoAP的09C设备按未配网上报，
     * 其它设备带上第一个连接地址上报。
     */
    public final void handleCustomizedBinding(String name, String scanType, String devType, DeviceInfo deviceInfo,
        DeviceDiscoverParams deviceDiscoverParams, IDeviceDiscoverStatusListenerOutside deviceDiscoverStatusListener) {
        // deviceInfo must be non-null, since it is dereferenced here without a check.
        boolean customizedUniversalBindingDevice = CommonPluginFuncManager.getInstance()
            .getCustomizedUniversalBindingDevice(deviceInfo.getProductId());
        LogUtil.logInfo(logTag, "customizedUniversalBindingDevice = " + customizedUniversalBindingDevice);
        // A universal-binding product gets an empty category, which matches neither special case
        // below, so it always takes the address branch.
        String subType = customizedUniversalBindingDevice ? "" : devType;
        DeviceDiscoverInfo discoverInfo;
        if ((ConnectType.MAGICLINK_AP.toString().equals(scanType) && "001".equals(subType))
            || (ConnectType.MAGICLINK_COAP.toString().equals(scanType) && "09C".equals(subType))) {
            // In these two cases the mac field carries the device id hash and no port is set, so a
            // softAP device of category 001 is reported with its hash.
            discoverInfo = createDiscoverInfo(name, deviceInfo.getDevIdHash(), 1, subType, deviceInfo.getProductId(),
                deviceInfo);
        } else {
            List<ConnectAddr> connectAddrs = deviceInfo.getConnectAddrs();
            // Falls back to the hash when the device lists no connect address.
            String connectAddress = connectAddrs == null || connectAddrs.isEmpty()
                ? deviceInfo.getDevIdHash() : connectAddrs.get(0).getAddress();
            discoverInfo = createDiscoverInfo(name, connectAddress, 1, subType, deviceInfo.getProductId(), deviceInfo);
            discoverInfo.setPort(getPort(deviceInfo));
        }
        // Scan type is set before recording, so the stored entry and the reported one are the same
        // object carrying it; recording precedes the listener call.
        discoverInfo.setScanType(scanType);
        recordFoundDevice(deviceDiscoverParams, discoverInfo);
        notifyDeviceFound(discoverInfo, deviceDiscoverStatusListener);
    }
}
