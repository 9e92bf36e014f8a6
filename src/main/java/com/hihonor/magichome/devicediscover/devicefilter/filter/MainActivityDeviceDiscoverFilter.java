/*
 * Main-page filter that reports only CoAP devices that should get an unbound card. These are type
 * 001 devices whose IP equals the current gateway IP, and type 09C devices whatever their IP, in
 * both cases only when the product's unbound card is not hidden. Every other result that passes
 * the base check is dropped silently, and the method still returns true.
 */
package com.hihonor.magichome.devicediscover.devicefilter.filter;

import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.devicediscover.DeviceDiscoverParams;
import com.hihonor.magichome.devicediscover.IDeviceDiscoverStatusListenerOutside;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicediscover.devicefilter.filter.base.AbsDeviceDiscoverFilter;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ConnectionUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 主页面
 *
 */
public class MainActivityDeviceDiscoverFilter extends AbsDeviceDiscoverFilter {

    @Override
    public boolean filterOnDeviceFound(final DeviceDiscoverParams deviceDiscoverParams,
        final DeviceInfo deviceInfo,
        final IDeviceDiscoverStatusListenerOutside deviceDiscoverStatusListener) {
        //对入参进行预处理
        if (!super.filterOnDeviceFound(deviceDiscoverParams, deviceInfo, deviceDiscoverStatusListener)) {
            return false;
        }
        boolean isDirectDevice;
        //获取当前的网关IP
        final String gatewayIp = ConnectionUtil.getGatewayIp(HonorApplicationUtil.getContext());
        //获取消息来源中的IP地址
        final String deviceIp = DeviceManager.getInstance().getIpAddressFromDeviceInfo(deviceInfo);
        // A null gateway IP means no device counts as direct.
        isDirectDevice = gatewayIp != null && gatewayIp.equals(deviceIp);
        //是否不需要展示
        final boolean shouldHideUnboundCard = AppProxyUtil.getProxy().isUnboundCardHidden(deviceInfo.getProductId());
        LogUtil.logInfo(logTag, "Coap discovery device isDirectDevice: " + isDirectDevice + ", shouldHideUnboundCard:"
            + shouldHideUnboundCard + ", isOverseaPackage: " + deviceDiscoverParams.isOverseaPackage);
        String scanType = getScanType(deviceInfo);
        String devType = getDevType(deviceInfo);
        if (ConnectType.MAGICLINK_COAP.toString().equals(scanType)) {
            // Directness matters only for 001. A 09C device passes whatever its IP.
            if (("001".equals(devType) && isDirectDevice) || "09C".equals(devType)) {
                if (!shouldHideUnboundCard) {
                    // The reported info carries only the device type, scan type and raw info.
                    DeviceDiscoverInfo deviceDiscoverInfo = new DeviceDiscoverInfo();
                    deviceDiscoverInfo.setDeviceType(devType);
                    deviceDiscoverInfo.setScanType(scanType);
                    deviceDiscoverInfo.setDeviceInfoForLink(deviceInfo);
                    notifyDeviceFound(deviceDiscoverInfo, deviceDiscoverStatusListener);
                }
            }
        }
        // True is returned whether or not anything was reported. False comes only from the base
        // check.
        return true;
    }
}
