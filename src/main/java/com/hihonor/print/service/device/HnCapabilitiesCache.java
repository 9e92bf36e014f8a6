/*
 * Fetches and caches each discovered printer's device info. fetchCapabilities first asks the
 * device wrapper to verify the printer. On a pass, handleDeviceVerifyPass looks up the device info
 * by the verified node id through the printer wrapper. cacheDeviceInfo then stores the result
 * under the printer's dev id hash and hands it to the caller's callback. The destroyed flag is
 * shared by these asynchronous steps, so results that arrive after destroy are dropped instead of
 * refilling the cleared map.
 */
package com.hihonor.print.service.device;

import android.text.TextUtils;

import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.printer.data.PrinterDeviceInfo;
import com.hihonor.print.service.HnPrintServiceAdapter;
import com.hihonor.print.service.discovery.DiscoveredPrinter;
import com.hihonor.print.service.wrapper.NearbyDeviceWrapper;
import com.hihonor.print.util.HnPrintSdkLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 打印设备能力缓存类
 */
public class HnCapabilitiesCache {
    private static final String TAG = "HnCapabilitiesCache";

    /**
     * Keyed by DiscoveredPrinter.getDevIdHash(); a later result for the same printer overwrites
     * the earlier entry.
     */
    public Map<String, PrinterDeviceInfo> capabilitiesMap = new HashMap<>();

    /**
     * Set once by destroy and never reset, so a destroyed cache stays inert.
     */
    public boolean destroyed = false;

    public HnPrintServiceAdapter adapter;

    /**
     * 构造方法
     *
     * @param adapter adapter
     */
    public HnCapabilitiesCache(HnPrintServiceAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * destroy
     */
    public void destroy() {
        // The map is cleared before the flag is set, so no later cacheDeviceInfo call can refill
        // it.
        capabilitiesMap.clear();
        destroyed = true;
    }

    /**
     * get cache device info
     *
     * @param printerId printerId
     * @return PrinterDeviceInfo
     */
    public PrinterDeviceInfo getDeviceInfo(String printerId) {
        // Returns null until a verify-and-lookup round has completed for that hash, or after
        // destroy.
        return capabilitiesMap.get(printerId);
    }

    public final void handleDeviceVerifyPass(DiscoveredPrinter discoveredPrinter, BasicInfo nodeInfo,
        OnCapabilitiesCallback callback) {
        // A missing or empty node id ends the flow silently, and the callback is never invoked.
        if (nodeInfo == null || TextUtils.isEmpty(nodeInfo.getNodeId())) {
            HnPrintSdkLog.w(TAG, "handleOnDeviceVerifyPass, can not get node id.");
            return;
        }
        if (destroyed) {
            HnPrintSdkLog.w(TAG, "handleOnDeviceVerifyPass, has destroyed");
            return;
        }
        // The lookup is asynchronous, so caching happens later in the lambda, not before this
        // method returns.
        adapter.getPrinterWrapper().getDeviceInfoByNodeId(nodeInfo.getNodeId(),
            deviceInfo -> cacheDeviceInfo(discoveredPrinter, callback, deviceInfo));
    }

    public final void cacheDeviceInfo(
        DiscoveredPrinter discoveredPrinter, OnCapabilitiesCallback callback, PrinterDeviceInfo deviceInfo) {
        // Checked again here because destroy may run while the node-id lookup is still pending.
        if (destroyed) {
            HnPrintSdkLog.w(TAG, "getDeviceInfoByNodeId, has destroyed");
            return;
        }
        capabilitiesMap.put(discoveredPrinter.getDevIdHash(), deviceInfo);

        // The entry is stored before the callback runs, so the callback can already read it
        // through getDeviceInfo.
        callback.onCapabilities(deviceInfo);
    }

    /**
     * 获取设备，校验通过后，获取设备能力信息
     *
     * @param discoveredPrinter device info
     * @param callback getCapabilitiesCallback
     */
    public void fetchCapabilities(DiscoveredPrinter discoveredPrinter, OnCapabilitiesCallback callback) {
        adapter.getDeviceWrapper()
            .verifyDevice(discoveredPrinter.getDeviceInfo(), new NearbyDeviceWrapper.OnVerifyCallback() {
                @Override
                public void onDeviceVerifyFail(String failReason) {
                    // A failed verification is only logged, and the caller's callback is never
                    // called.
                    HnPrintSdkLog.w(TAG, "onDeviceVerifyFail, failReason: " + failReason);
                }

                @Override
                public void onDeviceVerifyPass(BasicInfo nodeInfo) {
                    handleDeviceVerifyPass(discoveredPrinter, nodeInfo, callback);
                }
            });
    }

    /**
     * get capabilities callback
     */
    public interface OnCapabilitiesCallback {
        /**
         * on capabilities
         *
         * @param deviceInfo deviceInfo
         */
        void onCapabilities(PrinterDeviceInfo deviceInfo);
    }
}
