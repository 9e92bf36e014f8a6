/*
 * Subscribes over the MagicLink AP medium for devices with MLINK_BIND capability, using subscribe
 * id 2. The subscription is made only after the resource load manager reports code 0. Found
 * devices are posted to the main-looper handler and filtered there by the adapter's product id,
 * since the subscription itself sets no product id. Matching devices are reported as type 3 if
 * they offer network configuration, otherwise as type 2. Stopping cancels the subscription with
 * the same tag and id.
 */
package com.hihonor.print.service.discovery;

import com.hihonor.hwddmp.discover.Capability;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.ExchangeMedium;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.print.service.HnPrintServiceAdapter;
import com.hihonor.print.service.wrapper.NearbyDiscoveryWrapper;
import com.hihonor.print.util.HnPrintSdkLog;

public class UnconfiguredDiscovery extends Discovery implements NearbyDiscoveryWrapper.DiscoveryCallback {
    private static final String TAG = "UnconfiguredDiscovery";

    public NearbyDiscoveryWrapper wrapper;

    public UnconfiguredDiscovery(HnPrintServiceAdapter mAdapter) {
        super(mAdapter);
        wrapper = mAdapter.getDiscoveryWrapper();
    }

    private void handleOnDeviceFound(DeviceInfo deviceInfo) {
        HnPrintSdkLog.d(TAG, "handleOnDeviceFound, deviceName: " + deviceInfo.getDeviceName()
            + ", productId: " + deviceInfo.getProductId()
            + ", devIdHash: " + deviceInfo.getDevIdHash());
        if (!isStarted()) {
            HnPrintSdkLog.d(TAG, "handleOnDeviceFound, !isStarted return");
            return;
        }
        String productIdFilter = getAdapter().getProductId();
        // The subscription sets no product id, so this comparison is the only product filter; it
        // requires a non-null product id on each device.
        if (deviceInfo.getProductId().equals(productIdFilter)) {
            DiscoveredPrinter printer;
            // Type 3 lets HnPrinterDiscoveryManager report the printer without fetching
            // capabilities.
            if (deviceInfo.getCapabilityList().contains(Capability.CONFIG_NETWORK)) {
                printer = new DiscoveredPrinter(deviceInfo, 3);
            } else {
                printer = new DiscoveredPrinter(deviceInfo, 2);
            }
            reportPrinter(printer);
        }
    }

    private void handleDeviceFoundPost(DeviceInfo deviceInfo) {
        handleOnDeviceFound(deviceInfo);
    }

    private void onSubscribeResult(int code) {
        // A nonzero code leaves discovery started but unsubscribed until it is stopped and started
        // again.
        if (code == 0) {
            subscribe();
        }
    }

    @Override
    public void onDeviceFound(DeviceInfo deviceInfo) {
        HnPrintSdkLog.d(TAG, "onDeviceFound, deviceName: " + deviceInfo.getDeviceName());
        if (!isStarted()) {
            HnPrintSdkLog.d(TAG, "onDeviceFound, !isStarted return");
            return;
        }
        // Events are handled on the main looper, where reportPrinter and the printers map are
        // used.
        getHandler().post(() -> handleDeviceFoundPost(deviceInfo));
    }

    private void subscribe() {
        // Resource loading completes asynchronously, so a stop before it finishes skips the
        // subscription.
        if (!isStarted()) {
            return;
        }
        SubscribeInfo.Builder builder = new SubscribeInfo.Builder();
        builder.setSubscribeId(2)
            .setExchangeMedium(ExchangeMedium.MAGICLINK_AP)
            .setCapability(Capability.MLINK_BIND);
        wrapper.startPrinterDiscovery2("HONOR_PRINT_ASSISTANT_CANON_AP", builder.build(), this);
    }

    @Override
    public void onStart2() {
        HnPrintSdkLog.d(TAG, "onStart()");
        // Discovery.start sets started before calling this method, so this return is not taken on
        // that path.
        if (!isStarted()) {
            return;
        }
        getAdapter().getResourceLoadManager().loadResource(this::onSubscribeResult);
    }

    @Override
    public void onStop2() {
        HnPrintSdkLog.d(TAG, "onStop() ");
        // Same tag and subscribe id 2 as passed to startPrinterDiscovery2 in subscribe.
        wrapper.stopPrinterDiscovery2("HONOR_PRINT_ASSISTANT_CANON_AP", 2);
    }
}
