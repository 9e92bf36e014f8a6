package com.hihonor.hwddmp.discover.protocolshelfmanager;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.NameMatchSubscriptionsManager;

/**
 * This callback is triggered by the modification of the subscription management class.
 */
public class NameMatchSubscriptionUpdateCallback implements NameMatchSubscriptionsManager.ISubscriptionUpdateCallback {
    public final DeviceDiscoveryByName mDeviceDiscoveryByName;

    /**
     * construct for callback class
     *
     * @param deviceDiscoveryByName deviceDiscoveryByName
     */
    public NameMatchSubscriptionUpdateCallback(@NonNull DeviceDiscoveryByName deviceDiscoveryByName) {
        mDeviceDiscoveryByName = deviceDiscoveryByName;
    }

    @Override
    public void onSubscriptionsCleared() {
        mDeviceDiscoveryByName.stopScan();
    }
}
