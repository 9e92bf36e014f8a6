/*
 * Serializable model of one device service, bound by fastjson to the short keys sid, st and ts,
 * plus data. toString prints all four fields unmasked.
 */
package com.hihonor.comp.link.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ServiceEntity implements Serializable {
    /**
     * Starting size of the toString builder; it grows when data is long.
     */
    private static final int INIT_CAPACITY = 256;

    private static final long serialVersionUID = -947197657311272779L;

    @JSONField(name = "sid")
    private String serviceId;

    @JSONField(name = "st")
    private String serviceType;

    /**
     * Kept as text and not parsed into a time value, so ordering or comparing stamps is left to
     * the caller.
     */
    @JSONField(name = "ts")
    private String timestamp;

    /**
     * Held as a raw string; nothing here parses it.
     */
    private String data;

    public String getData() {
        return data;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return new StringBuilder(INIT_CAPACITY).append("ServiceEntity{serviceId=").append(serviceId)
            .append(", serviceType=").append(serviceType).append(", timestamp=").append(timestamp).append(", data=")
            .append(data).append("}").toString();
    }
}
