package com.hihonor.devicemanager.observer;

import com.hihonor.devicemanager.Property;

/**
 * Observer of one property of a device, registered by cloud id
 */
public interface DevicePropertyObserverOther {
    /**
     * The property changed
     *
     * @param cloudId cloud id of the device
     * @param serviceId service id
     * @param property the new property
     */
    void onPropertyChanged(String cloudId, String serviceId, Property property);
}
