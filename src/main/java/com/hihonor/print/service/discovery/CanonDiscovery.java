/*
 * Passively subscribes through the nearby discovery wrapper for devices with the adapter's product
 * id over a third-party SDK medium, and reports matching devices as DiscoveredPrinter entries.
 * Starting first asks the resource load manager to load resources, and the subscription with id 3
 * is made only if that reports code 0. Each found device is rechecked against the started state
 * and posted to the main-looper handler. There it is filtered by product id again and tagged type
 * 3 if it offers network configuration, otherwise type 2. Stopping cancels the subscription with
 * the same tag and id.
 */
package com.hihonor.print.service.discovery;

import com.hihonor.hwddmp.discover.Capability;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.DiscoverMode;
import com.hihonor.hwddmp.discover.ExchangeMedium;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.print.service.HnPrintServiceAdapter;
import com.hihonor.print.service.wrapper.NearbyDiscoveryWrapper;
import com.hihonor.print.util.HnPrintSdkLog;

public class CanonDiscovery extends Discovery implements NearbyDiscoveryWrapper.DiscoveryCallback {
    private static final String TAG = "CanonDiscovery";

    public NearbyDiscoveryWrapper wrapper;

    public CanonDiscovery(HnPrintServiceAdapter mAdapter) {
        super(mAdapter);
        wrapper = mAdapter.getDiscoveryWrapper();
    }

    @Override
    public void onStart2() {
        HnPrintSdkLog.d(TAG, "onStart()");
        // Discovery.start sets started before calling this method, so on that path the check
        // passes and resource loading always begins.
        if (isStarted()) {
            getAdapter().getResourceLoadManager().loadResource(this::onSubscribeResult);
        }
    }

    @Override
    public void onStop2() {
        HnPrintSdkLog.d(TAG, "onStop() ");
        // Uses the same tag and subscribe id 3 that subscribe passes to startPrinterDiscovery2.
        wrapper.stopPrinterDiscovery2("HONOR_PRINT_ASSISTANT_CANON_SDK", 3);
    }

    public final void handleOnDeviceFound(DeviceInfo deviceInfo) {
        HnPrintSdkLog.d(TAG, "handleOnDeviceFound, deviceName: " + deviceInfo.getDeviceName()
            + ", productId: " + deviceInfo.getProductId()
            + ", devIdHash: " + deviceInfo.getDevIdHash());
        // Rechecked on the handler thread because discovery may have stopped between posting this
        // event and running it.
        if (!isStarted()) {
            HnPrintSdkLog.d(TAG, "handleOnDeviceFound, !isStarted return");
            return;
        }
        String productIdFilter = getAdapter().getProductId();
        // Calls equals on the device's value, so each device must carry a non-null product id;
        // devices from other products are dropped without a log line.
        if (deviceInfo.getProductId().equals(productIdFilter)) {
            DiscoveredPrinter printer;
            // Type 3 makes HnPrinterDiscoveryManager build a local printer without fetching
            // capabilities; type 2 takes the capability-fetch path unless capabilities are already
            // cached.
            if (deviceInfo.getCapabilityList().contains(Capability.CONFIG_NETWORK)) {
                printer = new DiscoveredPrinter(deviceInfo, 3);
            } else {
                printer = new DiscoveredPrinter(deviceInfo, 2);
            }
            reportPrinter(printer);
        }
    }

    public final void handleDeviceFoundPost(DeviceInfo deviceInfo) {
        handleOnDeviceFound(deviceInfo);
    }

    public final void onSubscribeResult(int code) {
        // Any nonzero code leaves the discovery marked started but never subscribed, so no devices
        // arrive until it is stopped and started again.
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
        // Posting moves reportPrinter and its printers map onto the main looper, whatever thread
        // the wrapper calls back on.
        getHandler().post(() -> handleDeviceFoundPost(deviceInfo));
    }

    public final void subscribe() {
        // Resource loading finishes asynchronously, so a stop in the meantime makes this return
        // without subscribing.
        if (!isStarted()) {
            return;
        }
        String productId = getAdapter().getProductId();

        SubscribeInfo.Builder builder = new SubscribeInfo.Builder();
        builder.setSubscribeId(3)
            .setProductId(productId)
            .setExchangeMedium(ExchangeMedium.THIRD_PARTY_SDK)
            .setCapability(Capability.MAGICHOME)
            .setDiscoverMode(DiscoverMode.PASSIVE);
        wrapper.startPrinterDiscovery2("HONOR_PRINT_ASSISTANT_CANON_SDK", builder.build(), this);
    }
}
