// Stand-in for the DvKit SDK's DvService: a virtualized capability of a device as the kit reports it.
package com.hihonor.dmsdpsdk.common;

public class DvService {
    private final String deviceId;
    private final String serviceId;
    private final Capability serviceType;
    private final String deviceName;
    private int dmsdpServiceType;
    private String serviceData;

    public DvService(String deviceId, String serviceId, Capability serviceType, String deviceName) {
        this.deviceId = deviceId;
        this.serviceId = serviceId;
        this.serviceType = serviceType;
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setDmsdpServiceType(int dmsdpServiceType) {
        this.dmsdpServiceType = dmsdpServiceType;
    }

    public void setServiceData(String serviceData) {
        this.serviceData = serviceData;
    }
}
