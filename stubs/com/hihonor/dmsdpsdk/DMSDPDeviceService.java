// Stand-in for the DMSDP SDK's DMSDPDeviceService: one capability (camera, mic, display, ...) that a
// connected device offers, with its numbered properties and service data.
package com.hihonor.dmsdpsdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DMSDPDeviceService {
    private final String deviceId;
    private final String deviceName;
    private final String serviceId;
    private final int serviceType;
    private String serviceData;
    private final Map<Integer, Object> properties = new ConcurrentHashMap<>();

    public DMSDPDeviceService(String deviceId, String deviceName, String serviceId, int serviceType) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.serviceId = serviceId;
        this.serviceType = serviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getServiceData() {
        return serviceData;
    }

    public Object getProperty(int key) {
        return properties.get(key);
    }
}
