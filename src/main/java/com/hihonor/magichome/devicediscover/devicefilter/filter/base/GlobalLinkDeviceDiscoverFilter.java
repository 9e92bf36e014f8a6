/*
 * Filters devices reported by the MagicLink discovery callback before they reach a
 * GlobalDeviceDiscoverFilterListener. onDeviceFound logs the DeviceInfo and runs the MagicLink
 * CoAP check for non-BLE products with MLINK_NET capability. It also updates the stored
 * sub-product id. It then drops AP video devices already in the home, registered 13I devices and
 * third-party router devices when the user is not logged in. Logged-in router devices are reported
 * at once when a listener is given. Other devices go through the inherited doCommonFilter with
 * handleDiscoveredDevice as its callback. checkMagicLinkCoap writes the shared foundCoap flag that
 * getFoundCoap exposes.
 */
package com.hihonor.magichome.devicediscover.devicefilter.filter.base;

import android.text.TextUtils;

import com.hihonor.hwddmp.discover.Capability;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.devicediscover.DeviceDiscoveryApiManager;
import com.hihonor.magichome.devicediscover.GlobalDeviceDiscoverFilterListener;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ConnectionUtil;
import com.hihonor.magichome.utils.DeviceUtil;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

public class GlobalLinkDeviceDiscoverFilter extends AbsGlobalDeviceDiscoverFilter {
    /**
     * Built from the runtime class, so an instance of a subclass logs under the subclass's simple
     * name.
     */
    public final String logTag2 = "DeviceDiscover_" + this.getClass().getSimpleName();

    /**
     * Result of the latest checkMagicLinkCoap call that got a non-null address; it is never reset
     * between devices, so it keeps the last device's outcome.
     */
    public boolean foundCoap = false;

    public GlobalLinkDeviceDiscoverFilter() {
    }
    public final void checkMagicLinkCoap(String ipAdress, ConnectAddr connectAddrs) {
            if (connectAddrs == null) {
                return;
            }
            ConnectType connectType = connectAddrs.getConnectType();
            String currentIp = ConnectionUtil.getGatewayIp(HonorApplicationUtil.getContext());
            LogUtil.logInfo(logTag2,"MLink onDeviceFound currentIp" + SysUtil.maskString(currentIp));
            // TextUtils.equals treats two nulls as equal, so a missing device IP and a missing
            // gateway IP also match when the type is MAGICLINK_COAP.
            foundCoap = ConnectType.MAGICLINK_COAP.equals(connectType) && TextUtils.equals(ipAdress, currentIp);
            LogUtil.logInfo(logTag2,"MLink onDeviceFound MAGICLINK COAP isFoundCoap " + foundCoap);
    }


    /**
     * Each early return below drops the device without calling the listener; only the third-party
     * router branch and the common-filter callback report it.
     */
    public void onDeviceFound(DeviceInfo deviceInfo, GlobalDeviceDiscoverFilterListener deviceDiscoverStatusListenerOutside) {
        //设备信息不可用时直接返回
        if (deviceInfo == null) {
            LogUtil.logError(logTag2, "MLink mDiscoveryCallback  onDeviceFound DeviceInfo is null");
            return;
        }
        LogUtil.logDebug(logTag2, "ML&DMMW", "MLink ---mDiscoveryCallback onDeviceFound DeviceInfo --- " + deviceInfo);


        LogUtil.logInfoFormatted(logTag2, true,
                "filterOnDeviceFoundDeviceInfo, MLink onDeviceFound， prdId is {}, deviceTyp is {}, devIdHash is {}, connectAddrs is {}, capabilityList is {}",
                deviceInfo.getProductId(), String.valueOf(deviceInfo.getDeviceType()), SecurityUtil.maskContact(deviceInfo.getDevIdHash()),
                String.valueOf(deviceInfo.getConnectAddrs()), String.valueOf(deviceInfo.getCapabilityList()));

        String productId = deviceInfo.getProductId();

        ExternalLogUtil.logFatal(logTag2, "ML&DMMW", "MLink mDiscoveryCallback prdId:" + productId);
        /**
         * get the device info
         */
        String ipAddress = DeviceManager.getInstance().getIpAddressFromDeviceInfo(deviceInfo);
        // Only the first capability and the first connect address are examined; connectAddrs is
        // null-checked before it is dereferenced.
        Capability capability = ArrayUtils.getItemAt(deviceInfo.getCapabilityList(), 0);
        ConnectAddr connectAddrs = ArrayUtils.getItemAt(deviceInfo.getConnectAddrs(), 0);
        // Computed once here and captured by the filter callback, so handleDiscoveredDevice uses
        // the same capability decision.
        boolean isMLinkNet = Capability.MLINK_NET.equals(capability);
        ExternalLogUtil.logFatal(logTag2, "ML&DMMW", "MLink ---mDiscoveryCallback onDeviceFound ipAddress --- " + SecurityUtil.maskContact(ipAddress));
        ExternalLogUtil.logFatal(logTag2, "ML&DMMW", "MLink ---mDiscoveryCallback onDeviceFound port --- " + SecurityUtil.maskContact(String.valueOf(DeviceManager.getInstance().getPortFromDeviceInfo(deviceInfo))));


        //非BLE产品且具备MLINK_NET能力时，检查是否为MagicLink COAP设备
        if (!TextUtils.isEmpty(productId) && !DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).isBleProduct(productId, "DeviceManager_onDeviceFound")) {
            if (isMLinkNet) {
                ExternalLogUtil.logFatal(logTag2, "ML&DMMW", "MLink onDeviceFound isMLinkNet");
                checkMagicLinkCoap(ipAddress, connectAddrs);
            }
        }

        // 设备上报后更新子产品类型
        String subDevType = deviceInfo.getSubProductId();
        String hashDevId = deviceInfo.getDevIdHash();
        LogUtil.logInfo(logTag2,"MLink onDeviceFound subDevType"+subDevType+" ; devIdHash = "+hashDevId);
        // The sub-product id is stored against the device id hash only when both values are
        // present.
        if (StringUtil.isNotEmpty(subDevType)
                && StringUtil.isNotEmpty(hashDevId)) {
            AppProxyUtil.getProxy().updateSubProductId(HonorApplicationUtil.getContext(), hashDevId, subDevType);
        }

        // AP video devices are matched to the home by SSID; one already in the home is dropped
        // here.
        if (DeviceUtil.isApVideoDevice(deviceInfo)) {
            LogUtil.logInfo(logTag2, "MLink onDeviceFound ssid：" + SecurityUtil.maskContact(deviceInfo.getSsid()));
            boolean isApVideoExist = AppProxyUtil.getProxy().isDeviceInHome(deviceInfo.getSsid());
            if (isApVideoExist) {
                LogUtil.logInfo(logTag2, "MLink onDeviceFound ApVideoExist");
                return;
            }
        }

        String devType = DeviceManager.getInstance().getDevTypeByProdId(deviceInfo.getProductId());
        LogUtil.logInfoFormatted(logTag2, true, "MLink onDeviceFound, devType is {}",
                devType);
        // 13I类型设备已注册时直接返回
        if ("13I".equals(devType)) {
            if (AppProxyUtil.getProxy().isRegistered(deviceInfo)) {
                LogUtil.logInfo(logTag2, "this print register already.");
                return;
            }
        }
        // 如果发现了第三方设备，判断是否登录，如果没有登录，return,不予展示
        if (connectAddrs != null && ConnectType.THIRD_PARTY_ROUTER == connectAddrs.getConnectType()) {
            LogUtil.logInfo(logTag2, "find lab router device");
            if (!AppProxyUtil.getProxy().hasLogged()) {
                LogUtil.logError(logTag2, "not login");
                return;
            }
            if(null != deviceDiscoverStatusListenerOutside){
                deviceDiscoverStatusListenerOutside.onDeviceInfoFiltered(deviceInfo);
                return ;
            }
        }

        //统一处理上报过滤
        doCommonFilter(productId, deviceInfo, () -> handleDiscoveredDevice(deviceInfo, productId, isMLinkNet, ipAddress, connectAddrs, deviceDiscoverStatusListenerOutside));
    }

    public boolean getFoundCoap() {
        return this.foundCoap;
    }

    /**
     * 处理上报设备
     */
    public final void handleDiscoveredDevice(DeviceInfo deviceInfo, String productId, boolean isMLinkNet, String ipAddress, ConnectAddr connectAddrs,
                                        GlobalDeviceDiscoverFilterListener deviceDiscoverStatusListenerOutside) {
        LogUtil.logInfo(logTag2,"mDiscoveryCallback---isFromSwichWifi:" + DeviceDiscoveryApiManager.getDiscoverApi().isDiscovering());

        // 记录发现设备的hashid
        DeviceManager.getInstance().addDevIdHash(deviceInfo.getDevIdHash());

        if (!DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).isBleProduct(productId, "DeviceManager_onDeviceFound2")) {
            if (isMLinkNet && !DeviceDiscoveryApiManager.getDiscoverApi().isDiscovering()) {
                ExternalLogUtil.logFatal(logTag2, "ML&DMMW", "MLink onDeviceFound isMLinkNet in isHealthDevice");
                checkMagicLinkCoap(ipAddress, connectAddrs);
                return;
            }
        }

        if (deviceDiscoverStatusListenerOutside != null) {
            deviceDiscoverStatusListenerOutside.onDeviceInfoFiltered(deviceInfo);
        }
        // Discovery is switched off after every reported device, even when no listener was given.
        DeviceDiscoveryApiManager.getDiscoverApi().setDiscoverEnabled(false);
    }
}
