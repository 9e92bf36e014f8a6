/*
 * Listener filter for LabNetDevManager that reports only router-like devices. These are CoAP
 * routers of type 001 whose IP matches the gateway, external routers of type 14N over CoAP,
 * third-party routers, and any device without a product id. It does not call the base-class check,
 * and it returns true whether or not it notified.
 */
package com.hihonor.magichome.devicediscover.devicefilter.filter;

import android.text.TextUtils;

import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.devicediscover.DeviceDiscoverParams;
import com.hihonor.magichome.devicediscover.IDeviceDiscoverStatusListenerOutside;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicediscover.devicefilter.filter.base.AbsDeviceDiscoverFilter;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ConnectionUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 用于LabNetDevManager 中注册监听设备发现
 *
 */
public class LabNetDevManagerDeviceDiscoverFilter extends AbsDeviceDiscoverFilter {

    @Override
    public boolean filterOnDeviceFound(DeviceDiscoverParams deviceDiscoverParams, DeviceInfo deviceInfo,
        IDeviceDiscoverStatusListenerOutside deviceDiscoverStatusListener) {
        LogUtil.logInfo(logTag, "filterOnDeviceFoundDeviceInfo, onDeviceFound");
        String scanType = DeviceManager.getInstance().getScanTypeFromDeviceInfo(deviceInfo);
        String devType = getDevType(deviceInfo);
        boolean isDirectDevice = false;
        if (ConnectType.MAGICLINK_COAP.toString().equals(scanType)) {
            //路由
            if ("001".equals(devType)) {
                // TextUtils.equals compares the gateway IP with the device IP, so null values do
                // not throw.
                isDirectDevice = TextUtils.equals(ConnectionUtil.getGatewayIp(HonorApplicationUtil.getContext()),
                    DeviceManager.getInstance().getIpAddressFromDeviceInfo(deviceInfo));
                LogUtil.logInfo(logTag, "filterOnDeviceFoundDeviceInfo, onDeviceFound router, isDirectDevice "
                    + isDirectDevice);
            }
            //外置路由
            else if ("14N".equals(devType)) {
                // Type 14N over CoAP is accepted without comparing IPs.
                isDirectDevice = true;
                LogUtil.logInfo(logTag, "filterOnDeviceFoundDeviceInfo, onDeviceFound external router");
            }
        }
        // 第三方路由或无产品id的实验室设备直接上报
        if (ConnectType.THIRD_PARTY_ROUTER.toString().equals(scanType) || TextUtils.isEmpty(deviceInfo.getProductId())) {
            // This check runs after the CoAP checks and can only set the flag. It can add devices
            // but never removes one accepted above.
            isDirectDevice = true;
            LogUtil.logInfo(logTag, "filterOnDeviceFoundDeviceInfo, onDeviceFound lab router");
        }
        if (isDirectDevice) {
            // The report carries the device type and scan type together with the raw info.
            DeviceDiscoverInfo deviceDiscoverInfo = new DeviceDiscoverInfo();
            deviceDiscoverInfo.setDeviceInfoForLink(deviceInfo);
            deviceDiscoverInfo.setDeviceType(devType);
            deviceDiscoverInfo.setScanType(scanType);
            notifyDeviceFound(deviceDiscoverInfo, deviceDiscoverStatusListener);
        }
        // True is returned for every result, including devices that were not reported.
        return true;
    }
}
