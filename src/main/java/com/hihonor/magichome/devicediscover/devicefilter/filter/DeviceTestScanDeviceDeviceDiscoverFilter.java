/*
 * Discovery filter for production-test scanning. A found device is named from its device name, or
 * its product name when that is empty. Its subtype is blanked when the plugin marks the product
 * for customized universal binding. createSendDevice then builds a DeviceDiscoverInfo whose mac,
 * status and subtype depend on the connect type and subtype pair, and notifies the listener.
 * MagicLink CoAP devices with subtype 001 are reported only when their IP equals the phone's
 * gateway IP, and they then carry a device id and port taken from the raw info.
 */
package com.hihonor.magichome.devicediscover.devicefilter.filter;

import android.text.TextUtils;

import com.hihonor.hwddmp.discover.Capability;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.devicediscover.DeviceDiscoverParams;
import com.hihonor.magichome.devicediscover.IDeviceDiscoverStatusListenerOutside;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicediscover.devicefilter.filter.base.AbsDeviceDiscoverFilter;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.pluginmanager.commonpluginfunc.CommonPluginFuncManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ConnectionUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 产测发现回调
 *
 */
public class DeviceTestScanDeviceDeviceDiscoverFilter extends AbsDeviceDiscoverFilter {

    @Override
    public DeviceDiscoverInfo createDiscoverInfo(String deviceName, String mac, int status, String deviceType,
        String proId, DeviceInfo deviceInfo) {
        DeviceDiscoverInfo deviceDiscoverInfo = new DeviceDiscoverInfo();
        deviceDiscoverInfo.setName(deviceName);
        deviceDiscoverInfo.setMac(mac);
        deviceDiscoverInfo.setStatus(status);
        // Every info built here gets the fixed device id "1". The direct CoAP branch of
        // createSendDevice replaces it with the id hash afterwards.
        deviceDiscoverInfo.setDeviceId("1");
        deviceDiscoverInfo.setDevIdHash(deviceInfo.getDevIdHash());
        deviceDiscoverInfo.setDeviceType(deviceType);
        deviceDiscoverInfo.setProductId(proId);
        deviceDiscoverInfo.setDeviceInfoForLink(deviceInfo);
        return deviceDiscoverInfo;
    }

    @Override
    public boolean filterOnDeviceFound(DeviceDiscoverParams deviceDiscoverParams, DeviceInfo discoverDeviceInfo,
        final IDeviceDiscoverStatusListenerOutside deviceDiscoverStatusListener) {
        if (!super.filterOnDeviceFound(deviceDiscoverParams, discoverDeviceInfo, deviceDiscoverStatusListener)) {
            return false;
        }
        //优先使用设备名称，为空时使用产品名称
        final String deviceName = DeviceManager.getInstance().getDevNameByProdId(discoverDeviceInfo.getProductId());
        // An empty device name for the product id falls back to the product name.
        final String name = TextUtils.isEmpty(deviceName) ?
            DeviceManager.getInstance().getPrdNameByProdId(discoverDeviceInfo.getProductId()) : deviceName;
        // getScanType becomes the devType argument and getDevType becomes devSubType, and these
        // are the values createSendDevice matches against.
        handleOnDeviceFound(name, getScanType(discoverDeviceInfo), getDevType(discoverDeviceInfo),
            discoverDeviceInfo, deviceDiscoverStatusListener);
        return true;
    }

    @Override
    public Integer getPort(DeviceInfo deviceInfo) {
        LogUtil.logInfo(logTag, " --- getPortFromDeviceInfo ----");
        // A null info gives a null port instead of an exception.
        if (deviceInfo == null) {
            LogUtil.logError(logTag, " getPortFromDeviceInfo deviceInfo===null ");
            return null;
        }
        List<ConnectAddr> connectAddrs = deviceInfo.getConnectAddrs();
        List<Integer> ports = new ArrayList<>();
        for (ConnectAddr c : connectAddrs) {
            ports.add(c.getPort());
        }
        // Only the first address's port is used. An empty address list returns null, so the caller
        // sets a null port.
        if (ports.size() > 0) {
            return ports.get(0);
        } else {
            return null;
        }
    }

    public final void handleOnDeviceFound(String deviceName, String devType, String devSubType, DeviceInfo deviceInfo,
        IDeviceDiscoverStatusListenerOutside deviceDiscoverStatusListener) {
        LogUtil.logInfo(logTag, "handleOnDeviceFound data--->" + deviceName);
        boolean customizedUniversalBindingDevice = CommonPluginFuncManager.getInstance()
                .getCustomizedUniversalBindingDevice(deviceInfo.getProductId());
        LogUtil.logInfo(logTag, "customizedUniversalBindingDevice = " + customizedUniversalBindingDevice);
        // When the plugin flags the product, the subtype is passed as an empty string. None of the
        // 001, 09C or 13I checks below then match, and the device takes the generic path with an
        // empty subtype.
        if (customizedUniversalBindingDevice) {
            createSendDevice(deviceName, devType, "", deviceInfo, deviceDiscoverStatusListener);
        } else {
            createSendDevice(deviceName, devType, devSubType, deviceInfo, deviceDiscoverStatusListener);
        }
    }

    public final void createSendDevice(final String name, final String devType, final String devSubType,
        final DeviceInfo deviceInfo, final IDeviceDiscoverStatusListenerOutside deviceDiscoverStatusListener) {
        DeviceDiscoverInfo deviceInfo1;
        // SoftAP devices with subtype 001 are reported at once with status 1 and the id hash as
        // mac, without looking at connect addresses.
        if (ConnectType.MAGICLINK_AP.toString().equals(devType) && "001".equals(devSubType)) {
            deviceInfo1 = createDiscoverInfo(name, deviceInfo.getDevIdHash(), 1, "001",
                deviceInfo.getProductId(), deviceInfo);
            notifyDeviceFound(deviceInfo1, deviceDiscoverStatusListener);
        } else if (devType.equals(ConnectType.MAGICLINK_COAP.toString()) && "09C".equals(devSubType)) {
            // CoAP devices with subtype 09C take the same immediate path, reported with subtype
            // 09C.
            deviceInfo1 = createDiscoverInfo(name, deviceInfo.getDevIdHash(), 1, "09C",
                deviceInfo.getProductId(), deviceInfo);
            notifyDeviceFound(deviceInfo1, deviceDiscoverStatusListener);
        } else {
            boolean isDirectDevice = false;
            String connectAddress = null;
            String useSubType = "";
            // Subtype 13I first takes the id hash as its address. A non-empty connect address list
            // below overrides it.
            if ("13I".equals(devSubType)) {
                LogUtil.logInfo(logTag, "createSendDevice isPrintDevice");
                useSubType = "13I";
                connectAddress = deviceInfo.getDevIdHash();
            } else {
                // Only the CoAP plus 001 pair counts as a possible direct device. For every other
                // pair useSubType is the incoming subtype.
                if (ConnectType.MAGICLINK_COAP.toString().equals(devType) && "001".equals(devSubType)) {
                    isDirectDevice = true;
                }
                useSubType = isDirectDevice ? "001" : devSubType;
            }

            // The first connect address becomes the reported mac. With an empty list it stays
            // null, or stays the id hash for 13I.
            List<ConnectAddr> connectAddrs = deviceInfo.getConnectAddrs();
            List<String> connected = new ArrayList<>();
            for (ConnectAddr c : connectAddrs) {
                connected.add(c.getAddress());
            }
            if (connected.size() > 0) {
                connectAddress = connected.get(0);
            }
            if (isDirectDevice) {
                boolean isDirectDeviceDetermine = false;
                // Without a gateway IP the device is never treated as direct.
                if (ConnectionUtil.getGatewayIp(HonorApplicationUtil.getContext()) != null) {
                    isDirectDeviceDetermine = ConnectionUtil.getGatewayIp(HonorApplicationUtil.getContext())
                        .equals(DeviceManager.getInstance().getIpAddressFromDeviceInfo(deviceInfo));
                }
                LogUtil.logInfo(logTag, "MLink Coap discovery device isDirectDevice: " + isDirectDeviceDetermine);
                // A CoAP 001 device whose IP differs from the gateway IP is dropped silently, with
                // no notification.
                if (!isDirectDeviceDetermine) {
                    return;
                } else {
                    Capability capability = ArrayUtils.getItemAt(deviceInfo.getCapabilityList(), 0);
                    // Status is 3 when the first capability is MLINK_BIND. It is 2 otherwise,
                    // including when the capability list is empty.
                    int statusOutside = 2;
                    if (capability != null && capability.equals(Capability.MLINK_BIND)) {
                        statusOutside = 3;
                    }
                    deviceInfo1 = createDiscoverInfo(name, connectAddress, statusOutside, useSubType,
                        deviceInfo.getProductId(), deviceInfo);
                    Integer port = getPort(deviceInfo);
                    // The id hash and port of a direct device replace the fixed "1" id that
                    // createDiscoverInfo set.
                    deviceInfo1.setDeviceId(deviceInfo.getDevIdHash());
                    deviceInfo1.setPort(port);
                }
            } else {
                // Devices that are not direct get status 1 and no port.
                deviceInfo1 = createDiscoverInfo(name, connectAddress, 1, useSubType,
                    deviceInfo.getProductId(), deviceInfo);
            }
            notifyDeviceFound(deviceInfo1, deviceDiscoverStatusListener);
        }
    }

}
