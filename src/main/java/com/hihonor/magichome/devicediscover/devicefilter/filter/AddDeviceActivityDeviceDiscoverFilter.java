/*
 * Filter for the add-device page. A raw discovery result that passes the base check gets a display
 * name and goes to the shared customized-binding handler, which decides what to report. A prebuilt
 * discovery info is forwarded to the listener unchanged once base validation accepts it. The name
 * is a Matter cross-platform id for Matter devices, a common product name when the device lists
 * several products, or otherwise the device name with the product name as fallback.
 */
package com.hihonor.magichome.devicediscover.devicefilter.filter;

import android.text.TextUtils;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.utils.MatterDeviceUtil;
import com.hihonor.magichome.devicediscover.DeviceDiscoverParams;
import com.hihonor.magichome.devicediscover.IDeviceDiscoverStatusListenerOutside;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicediscover.devicefilter.filter.base.AbsDeviceDiscoverFilter;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;

import java.util.List;

/**
 * 添加设备页面的发现过滤器
 *
 */
public class AddDeviceActivityDeviceDiscoverFilter extends AbsDeviceDiscoverFilter {

    @Override
    public boolean filterOnDeviceFound(final DeviceDiscoverParams deviceDiscoverParams,
        DeviceInfo deviceInfo,
        final IDeviceDiscoverStatusListenerOutside deviceDiscoverStatusListener) {
        // If the base class rejects the result, processing stops here and nothing reaches the
        // listener.
        if (!super.filterOnDeviceFound(deviceDiscoverParams, deviceInfo, deviceDiscoverStatusListener)) {
            return false;
        }
        String name = "";
        if (MatterDeviceUtil.isMatterDeviceInfo(deviceInfo)) {
            name = MatterDeviceUtil.getCrossPlatformDeviceId(deviceInfo);
        } else {
            List<String> products = deviceInfo.getProductIdList();
            String prdId = deviceInfo.getProductId();
            // With more than one product id the name has to cover all of them, so the common name
            // is looked up from the primary product id. With zero or one entry the per-device name
            // is tried first.
            if (products != null && products.size() > 1) {
                name = DeviceManager.getInstance().getCommonPrdNameByProdId(prdId);
            } else {
                name = DeviceManager.getInstance().getDevNameByProdId(prdId);
                // An empty device name falls back to the product name. That lookup can also come
                // back empty, and the name is passed on as it is.
                if (TextUtils.isEmpty(name)) {
                    name = DeviceManager.getInstance().getPrdNameByProdId(prdId);
                }
            }
        }
        // True is returned after this call whatever the handler reports, so callers only see false
        // from the base check.
        handleCustomizedBinding(name, getScanType(deviceInfo), getDevType(deviceInfo), deviceInfo, deviceDiscoverParams,
            deviceDiscoverStatusListener);
        return true;
    }

    @Override
    public boolean isDiscoverInfoValid(
        DeviceDiscoverParams deviceDiscoverParams,
        DeviceDiscoverInfo deviceDiscoverInfo,
        IDeviceDiscoverStatusListenerOutside deviceDiscoverStatusListener) {
        if (!super.isDiscoverInfoValid(deviceDiscoverParams, deviceDiscoverInfo, deviceDiscoverStatusListener)) {
            return false;
        }
        notifyDeviceFound(deviceDiscoverInfo, deviceDiscoverStatusListener);
        return true;
    }

}
