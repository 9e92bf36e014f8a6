/*
 * Serializable command payload: an event id, a service id and a list of DeviceCaPropertyInfo
 * entries, each reachable through plain getters and setters.
 */
package com.hihonor.magichome.scene.data.action;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the class is Serializable, Java serialization succeeds only if every DeviceCaPropertyInfo in
 * propertyList can also be serialized.
 */
@Keep
public class DeciceCmd implements Serializable {
    public String eventId;
    /**
     * Starts as an empty ArrayList. setPropertyList stores the caller's list reference itself, so
     * later changes the caller makes to that list show through getPropertyList.
     */
    public List<DeviceCaPropertyInfo> propertyList = new ArrayList<>();
    public String serviceId;

    public String getEventId() {
        return this.eventId;
    }

    public List<DeviceCaPropertyInfo> getPropertyList() {
        return this.propertyList;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPropertyList(List<DeviceCaPropertyInfo> list) {
        this.propertyList = list;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
