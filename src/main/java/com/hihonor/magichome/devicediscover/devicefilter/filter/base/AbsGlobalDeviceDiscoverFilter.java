/*
 * Runs a found device's report action only when the device's product passes an app-version window
 * read from the remote config key "showAutoScanFoundByVersion". doCommonFilter asks
 * isSelfFoundEnabled and either runs onPass or logs and drops the device. isSelfFoundEnabled
 * parses the config into a list of product entries and compares this app's version code with the
 * first entry whose product id text contains the given id. An empty product id, a config that
 * yields a null or empty list, or a product that no entry names all let the device through.
 */
package com.hihonor.magichome.devicediscover.devicefilter.filter.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.api.bean.DisplayScanPrdId;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;

/**
 * 全局发现过滤器基类：所有发现通道（链路、MBB蓝牙）的设备先过这里的公共过滤，再分发给各页面。
 */
public abstract class AbsGlobalDeviceDiscoverFilter {
    /**
     * Built from the runtime class's simple name, so each subclass logs under its own tag,
     * "DeviceDiscover_" followed by the subclass name.
     */
    public final String logTag = "DeviceDiscover_" + this.getClass().getSimpleName();

    /**
     * 统一处理上报过滤：云端配置"showAutoScanFoundByVersion"为该产品限定了本应用的版本范围时，
     * 只有版本在范围内才上报。通过时执行onPass。
     *
     * @param productId  产品id，为空时不做版本限定
     * @param deviceInfo 链路发现的设备，MBB蓝牙设备为null
     * @param onPass     通过过滤时的处理
     */
    public final void doCommonFilter(String productId, DeviceInfo deviceInfo, Runnable onPass) {
        // A rejected product gets only a log line here; onPass is not run and the caller is not
        // told.
        if (!isSelfFoundEnabled(productId)) {
            LogUtil.logInfoFormatted(logTag, true, "doCommonFilter, prdId is {}, disEnable self found", productId);
            return;
        }
        onPass.run();
    }

    private boolean isSelfFoundEnabled(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return true;
        }
        // The config is read and parsed again on every call, so a changed remote value applies to
        // the next found device.
        String displayScanConfig = AppProxyUtil.getProxy().getConfigValue("showAutoScanFoundByVersion");
        ArrayList<DisplayScanPrdId> displayScanPrdIds = GsonUtil.fromJsonType(displayScanConfig,
            new GlobalLinkDeviceDiscoverFilter$1().getType());
        if (displayScanPrdIds == null || displayScanPrdIds.isEmpty()) {
            return true;
        }
        long versionCode;
        try {
            Context context = HonorApplicationUtil.getContext();
            // getLongVersionCode needs Android API 28 or later; if the package lookup fails the
            // version code becomes 0, so any entry with a positive low version rejects the
            // product.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logError(logTag, "isSelfFoundEnabled, versionCode not found");
            versionCode = 0;
        }
        for (DisplayScanPrdId scanPrdId : displayScanPrdIds) {
            // Matching is by substring, so an entry whose prdId is "A1,B2" matches product "B2";
            // the first matching entry decides and later entries are never checked.
            if (scanPrdId != null && !TextUtils.isEmpty(scanPrdId.getPrdId()) && scanPrdId.getPrdId().contains(productId)) {
                int maxVersion = scanPrdId.getMaxVersion();
                // A max version of 0 or less means no upper bound. Example: low 100 and max 0 with
                // version 150 gives true; low 100 and max 120 with version 150 gives false.
                return scanPrdId.getLowVersion() <= versionCode && (maxVersion <= 0 || versionCode <= maxVersion);
            }
        }
        // No entry names this product, so the product is not limited.
        return true;
    }
}
