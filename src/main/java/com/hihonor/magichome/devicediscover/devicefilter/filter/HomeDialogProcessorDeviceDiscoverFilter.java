/*
 * Filter for the home-page pop-up. Raw discovery results and prebuilt infos must both pass
 * doCommonFilter, which combines a version window read from the showAutoScanFoundByVersion config
 * with a displayability check per address. Raw results then go through handleMLinkDeviceFound,
 * which branches on device type and scan type. SoftAP 001 devices and unknown types are reported
 * to the listener. Direct CoAP 001 devices are only recorded as unbound and flagged in
 * LabNetDevManager. CoAP 09C devices are both recorded and reported unless the unbound card is
 * hidden for their product.
 */
package com.hihonor.magichome.devicediscover.devicefilter.filter;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.api.bean.DisplayScanPrdId;
import com.hihonor.magichome.devicediscover.DeviceDiscoverParams;
import com.hihonor.magichome.devicediscover.IDeviceDiscoverStatusListenerOutside;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicediscover.devicefilter.filter.base.AbsDeviceDiscoverFilter;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.lab.LabNetDevManager;
import com.hihonor.magichome.pluginmanager.commonpluginfunc.CommonPluginFuncManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ConnectionUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;

/**
 * 首页弹框的发现过滤器
 *
 */
public class HomeDialogProcessorDeviceDiscoverFilter extends AbsDeviceDiscoverFilter {

    @Override
    public boolean filterOnDeviceFound(final DeviceDiscoverParams deviceDiscoverParams,
        DeviceInfo deviceInfo,
        final IDeviceDiscoverStatusListenerOutside deviceDiscoverStatusListener) {
        if (!super.filterOnDeviceFound(deviceDiscoverParams, deviceInfo, deviceDiscoverStatusListener)) {
            return false;
        }
        // The id hash is the key for the display check. When it is empty the first connect address
        // is used instead, and if there is none the empty value goes on to the check.
        String devIdHash = deviceInfo.getDevIdHash();
        if (TextUtils.isEmpty(devIdHash)) {
            ConnectAddr connectAddr = ArrayUtils.getItemAt(deviceInfo.getConnectAddrs(), 0);
            if (connectAddr != null) {
                devIdHash = connectAddr.getAddress();
            } else {
                LogUtil.logInfo(logTag, "show default dialog, get mac fail, null connect");
            }
        }
        String productId = deviceInfo.getProductId();
        // A rejected device returns false before any plugin or manager lookup.
        if (!doCommonFilter(productId, devIdHash)) {
            LogUtil.logInfo(logTag, "doCommonFilter not pass");
            return false;
        }
        boolean customizedUniversalBindingDevice = CommonPluginFuncManager.getInstance()
                .getCustomizedUniversalBindingDevice(deviceInfo.getProductId());
        LogUtil.logInfo(logTag, "customizedUniversalBindingDevice = " + customizedUniversalBindingDevice);
        // A product flagged for customized universal binding gets an empty device type. It
        // therefore falls to the generic branch of handleMLinkDeviceFound and is always reported
        // there.
        if (customizedUniversalBindingDevice) {
            handleMLinkDeviceFound(deviceInfo, "", deviceDiscoverStatusListener);
        } else {
            handleMLinkDeviceFound(deviceInfo, getDevType(deviceInfo), deviceDiscoverStatusListener);
        }
        return true;
    }

    @Override
    public boolean isDiscoverInfoValid(
        final DeviceDiscoverParams deviceDiscoverParams,
        final DeviceDiscoverInfo deviceInfo,
        final IDeviceDiscoverStatusListenerOutside deviceDiscoverStatusListener) {
        if (!super.isDiscoverInfoValid(deviceDiscoverParams, deviceInfo, deviceDiscoverStatusListener)) {
            return false;
        }
        // Prebuilt infos use their mac field as the display key, where raw results use the id
        // hash.
        String productId = deviceInfo.getProductId();
        String mac = deviceInfo.getMac();
        if (!doCommonFilter(productId, mac)) {
            LogUtil.logInfo(logTag, "doCommonFilter not pass");
            return false;
        }
        notifyDeviceFound(deviceInfo, deviceDiscoverStatusListener);
        return true;
    }

    /**
     * devicePrdId分为productId和商用DevType两种
     */
    public final boolean checkSelfFoundEnable(String prdIdOrDevType) {
        // An empty id skips the config lookup and counts as enabled.
        if (TextUtils.isEmpty(prdIdOrDevType)) {
            LogUtil.logInfo(logTag, "deviceLog_found checkSelfFoundEnable prdId:" + prdIdOrDevType);
            return true;
        }
        String displayScanConfig = AppProxyUtil.getProxy().getConfigValue("showAutoScanFoundByVersion");
        LogUtil.logInfo(logTag, "ML&DMMW", "checkSelfFoundEnable  diSFoundVerStr:" + displayScanConfig);
        // The config is parsed as a JSON list of DisplayScanPrdId. A null or empty list enables
        // every id.
        ArrayList<DisplayScanPrdId> displayScanPrdId = GsonUtil.fromJsonType(
            displayScanConfig,
            new GsonUtil.MyTypeToken<ArrayList<DisplayScanPrdId>>() {
            }.getType());
        boolean shouldDisplay = true;
        long versionCode;
        try {
            // The app's own version code is compared with each window. If the package is not found
            // it is taken as 0, and then any matching entry with a positive low version disables
            // the id.
            versionCode = HonorApplicationUtil.getContext().getPackageManager()
                    .getPackageInfo(HonorApplicationUtil.getContext().getPackageName(), 0)
                    .getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logError(logTag, "checkSelfFoundEnable getVersionCode versionCode wrong");
            versionCode = 0;
        }
        if (displayScanPrdId != null && !displayScanPrdId.isEmpty()) {
            for (DisplayScanPrdId scanPrdId : displayScanPrdId) {
                // Entries are matched by substring: an entry applies when its prdId string
                // contains the given id, so one entry can cover several ids. Entries that are null
                // or have an empty prdId are skipped.
                if (scanPrdId != null
                        && !TextUtils.isEmpty(scanPrdId.getPrdId())
                        && scanPrdId.getPrdId().contains(prdIdOrDevType)) {
                    int lowVersion = scanPrdId.getLowVersion();
                    int hightVersion = scanPrdId.getMaxVersion();
                    // A max version of 0 or less means there is no upper bound. For example, with
                    // low 100 and max 0, version 120 is enabled. With low 100 and max 110, version
                    // 120 is disabled.
                    if (hightVersion <= 0) {
                        shouldDisplay = lowVersion <= versionCode;
                    } else {
                        shouldDisplay = lowVersion <= versionCode && versionCode <= hightVersion;
                    }
                    //只按第一个匹配的配置判断
                    break;
                }
            }
            // If no entry matches, shouldDisplay stays true.
            return shouldDisplay;
        } else {
            return true;
        }
    }

    /**
     * 上报添加设备前的拦截逻辑，过滤不需要展示或上报的数据 过滤场景： 1. 根据版本过滤某些设备的主动发现 2. 根据设备是否能展示过滤
     *
     * @param productId 产品id
     * @param mac       mac地址
     */
    public final boolean doCommonFilter(String productId, String mac) {
        // The version check runs first, so the display check is reached only for enabled ids.
        if (!checkSelfFoundEnable(productId)) {
            LogUtil.logInfoFormatted(logTag, true, "doCommonFilter, prdId is {}, disEnable self found", productId);
            return false;
        }

        if (!isCanBeDisplay(mac)) {
            LogUtil.logInfo(logTag, "doCommonFilter, device is show in specific time");
            return false;
        }

        LogUtil.logInfoFormatted(logTag, true, "doCommonFilter pass");
        return true;
    }

    /**
     * 构建发现的设备
     */
    public final DeviceDiscoverInfo buildDiscoverInfo(DeviceInfo deviceInfo, String devType, String scanType) {
        DeviceDiscoverInfo deviceDiscoverInfo = new DeviceDiscoverInfo();
        deviceDiscoverInfo.setDeviceType(devType);
        deviceDiscoverInfo.setScanType(scanType);
        deviceDiscoverInfo.setDeviceInfoForLink(deviceInfo);
        return deviceDiscoverInfo;
    }

    /**
     * 判断当前设备是否能展示
     *
     * @return false：不展示
     */
    public final boolean isCanBeDisplay(String devIdHash) {
        LogUtil.logDebugFormatted(logTag, true, "isCanBeDisplay, devIdHash is {}", devIdHash);
        // Whether a device can be shown is decided entirely by the app proxy, for this id hash or
        // address.
        boolean canBeDisplay = AppProxyUtil.getProxy().isDeviceDisplayable(devIdHash);
        LogUtil.logInfoFormatted(logTag, true, "isCanBeDisplay, canBeDisplay is {}", String.valueOf(canBeDisplay));
        return canBeDisplay;
    }

    /**
     * 根据产品过滤是否上报
     */
    public final boolean shouldHideUnboundCard(String productId) {
        // The app proxy decides, per product id, whether unbound cards stay hidden.
        boolean shouldHideUnboundCard = AppProxyUtil.getProxy().isUnboundCardHidden(productId);
        LogUtil.logInfoFormatted(logTag, true, "shouldHideUnboundCard is {}", String.valueOf(shouldHideUnboundCard));
        return shouldHideUnboundCard;
    }

    /**
     * 处理发现到的设备
     */
    public final void handleMLinkDeviceFound(final DeviceInfo deviceInfo,
        final String devType,
        final IDeviceDiscoverStatusListenerOutside deviceDiscoverStatusListener) {
        String scanType = DeviceManager.getInstance().getScanTypeFromDeviceInfo(deviceInfo);
        String prdId = deviceInfo.getProductId();
        LogUtil.logInfo(logTag, "prdId:" + prdId + ", devType:" + devType + ", scanType:" + scanType);
        boolean shouldHideUnboundCard = shouldHideUnboundCard(prdId);
        LogUtil.logInfo(logTag,
            "MLink onDeviceFound devType=" + devType + ",scanType=" + scanType + ", shouldHideUnboundCard:"
                + shouldHideUnboundCard);
        // Type 001 is reported to the listener only over SoftAP. Over CoAP it is only recorded,
        // and only when the device is direct and its card is not hidden.
        if ("001".equals(devType)) {
            boolean isDirectDevice = false;
            // The device counts as direct only when its IP equals a gateway IP that is not null.
            if (ConnectionUtil.getGatewayIp(HonorApplicationUtil.getContext()) != null) {
                isDirectDevice = ConnectionUtil.getGatewayIp(HonorApplicationUtil.getContext())
                    .equals(DeviceManager.getInstance().getIpAddressFromDeviceInfo(deviceInfo));
            }
            LogUtil.logInfo(logTag, "MLink Coap discovery device isDirectDevice: " + isDirectDevice);
            if (ConnectType.MAGICLINK_AP.toString().equals(scanType)) {
                DeviceDiscoverInfo deviceDiscoverInfo = buildDiscoverInfo(deviceInfo, devType, scanType);
                notifyDeviceFound(deviceDiscoverInfo, deviceDiscoverStatusListener);
            } else if (ConnectType.MAGICLINK_COAP.toString().equals(scanType) && isDirectDevice
                && !shouldHideUnboundCard) {
                // This branch records the device in LabNetDevManager and DeviceManager but does
                // not notify the listener.
                LabNetDevManager.getInstance().setCoapDeviceFound(true);
                DeviceManager.getInstance().updateUnbondDevice(deviceInfo);
            } else {
                // Any other scan type also ends here, as does a CoAP device that is not direct or
                // whose card is hidden, and the only effect is this log line.
                LogUtil.logError(logTag, "MLink scanType is not softAP or coap ! scanType=" + scanType);
            }
        } else if ("09C".equals(devType)) {
            // Type 09C is handled only over CoAP and only when the card is not hidden. Otherwise
            // nothing happens.
            if (ConnectType.MAGICLINK_COAP.toString().equals(scanType)) {
                if (!shouldHideUnboundCard) {
                    DeviceManager.getInstance().updateUnbondDevice(deviceInfo);
                    DeviceDiscoverInfo deviceDiscoverInfo = buildDiscoverInfo(deviceInfo, devType, scanType);
                    notifyDeviceFound(deviceDiscoverInfo, deviceDiscoverStatusListener);
                }
            }
        } else {
            // All other device types, including an empty one, are reported without checking scan
            // type, directness or hiding.
            LogUtil.logInfo(logTag, "MLink onDeviceFound");
            DeviceDiscoverInfo deviceDiscoverInfo = buildDiscoverInfo(deviceInfo, devType, scanType);
            notifyDeviceFound(deviceDiscoverInfo, deviceDiscoverStatusListener);
        }
    }

}
