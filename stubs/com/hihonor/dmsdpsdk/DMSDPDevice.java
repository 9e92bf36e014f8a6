// Stand-in for the DMSDP (distributed device) SDK's DMSDPDevice: a remote device the engine can
// virtualize, with its id, type, name and numbered properties.
package com.hihonor.dmsdpsdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DMSDPDevice {
    private final String deviceId;
    private final int deviceType;
    private String deviceName;
    private String ipAddress;
    private final Map<Integer, Object> properties = new ConcurrentHashMap<>();

    public DMSDPDevice(String deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.deviceName = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Object getProperty(int key) {
        return properties.get(key);
    }

    public void addProperty(int key, Object value) {
        if (value != null) {
            properties.put(key, value);
        }
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
