/*
 * Models a device-property additional condition, registered with Jackson under the subtype name
 * "device": a service id, device id, property id, method and property value, all strings with
 * plain accessors. The service id accessors override the base class's and use this class's own
 * field.
 */
package com.hihonor.magichome.scene.infrastructure.entity.detail;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;

@JsonTypeName("device")
public class DeviceAdditionalConditionBO extends AbstractAdditionalConditionBO {
    /**
     * 服务ID
     */
    private String serviceId;
    /**
     * 设备id
     */
    private String devId;
    /**
     * 属性ID
     */
    private String propertyId;
    /**
     * Kept as a raw string; nothing here checks or interprets its value.
     */
    private String method;
    /**
     * 属性值
     */
    private String propertyValue;

    public DeviceAdditionalConditionBO() {
        super();
        this.setType("device");
    }

    @Override
    public ConditionCapability convertCapability() {
        return null;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public String getMethod() {
        return method;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    @Override
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
