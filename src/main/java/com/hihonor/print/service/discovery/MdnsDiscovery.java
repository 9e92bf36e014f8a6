/*
 * Subscribes over mDNS with MAGICHOME capability and subscribe id 1 as soon as discovery starts.
 * No product id filter and no resource-loading step are applied. Every device found is reported as
 * a type 0 DiscoveredPrinter after being posted to the main-looper handler, and devices are
 * dropped if discovery has stopped by then.
 */
package com.hihonor.print.service.discovery;

import com.hihonor.hwddmp.discover.Capability;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.ExchangeMedium;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.print.service.HnPrintServiceAdapter;
import com.hihonor.print.service.wrapper.NearbyDiscoveryWrapper;
import com.hihonor.print.util.HnPrintSdkLog;

public class MdnsDiscovery extends Discovery implements NearbyDiscoveryWrapper.DiscoveryCallback {
    private static final String TAG = "MdnsDiscovery";

    public NearbyDiscoveryWrapper wrapper;

    public MdnsDiscovery(HnPrintServiceAdapter mAdapter) {
        super(mAdapter);
        wrapper = mAdapter.getDiscoveryWrapper();
    }

    private void handleOnDeviceFound(DeviceInfo deviceInfo) {
        if (!isStarted()) {
            return;
        }
        HnPrintSdkLog.d(TAG, "handleOnDeviceFound");
        if (!isStarted()) {
            return;
        }
        // Type 0 means HnPrinterDiscoveryManager fetches capabilities for the device unless they
        // are already cached.
        reportPrinter(new DiscoveredPrinter(deviceInfo, 0));
    }

    @Override
    public void onStart2() {
        HnPrintSdkLog.d(TAG, "onStart()");
        SubscribeInfo.Builder builder = new SubscribeInfo.Builder();
        builder.setSubscribeId(1)
            .setExchangeMedium(ExchangeMedium.MDNS)
            .setCapability(Capability.MAGICHOME);
        // No product id is set, so devices from any product id reach onDeviceFound.
        wrapper.startPrinterDiscovery2("HONOR_PRINT_ASSISTANT_MDNS", builder.build(), this);
    }

    @Override
    public void onStop2() {
        HnPrintSdkLog.d(TAG, "onStop() ");
        // Same tag and subscribe id 1 as used in onStart2.
        wrapper.stopPrinterDiscovery2("HONOR_PRINT_ASSISTANT_MDNS", 1);
    }

    public final void handleDeviceFoundPost(DeviceInfo deviceInfo) {
        handleOnDeviceFound(deviceInfo);
    }

    @Override
    public void onDeviceFound(DeviceInfo deviceInfo) {
        HnPrintSdkLog.d(TAG, "onDeviceFound, deviceName: " + deviceInfo.getDeviceName()
            + ", devIdHash: " + deviceInfo.getDevIdHash()
            + ", productId: " + deviceInfo.getProductId());
        if (!isStarted()) {
            return;
        }
        // Posting keeps reportPrinter and its printers map on the main looper.
        getHandler().post(() -> handleDeviceFoundPost(deviceInfo));
    }
}
