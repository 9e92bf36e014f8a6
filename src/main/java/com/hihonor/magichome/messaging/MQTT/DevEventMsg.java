/*
 * Reports an event from one device as its id, an integer event type and a list of
 * DeviceServiceInfo entries, with plain getters and setters.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

import java.util.List;

//设备事件上报通知
@Keep
public class DevEventMsg {

    private String devId;
    /**
     * This is a primitive int, so it reads 0 when never set rather than null.
     */
    private int eventType;
    private List<DeviceServiceInfo> services;

    public String getDevId() {
        return devId;
    }

    public int getEventType() {
        return eventType;
    }

    public List<DeviceServiceInfo> getServices() {
        return services;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setServices(List<DeviceServiceInfo> services) {
        this.services = services;
    }
}
