/*
 * Additional condition registered under the type name "device". It names a device, service and
 * property, together with a method and a property value.
 */
package com.hihonor.magichome.discover.model.bo;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;

@JsonTypeName("device")
public class DiscoverDeviceAdditionalConditionBO extends AbstractDiscoverAdditionalConditionBO {

    private static final long serialVersionUID = -924516623999977247L;

    private String devId;

    /**
     * Shadows the base serviceId; the overriding getter and setter use this field, so the
     * inherited one is never written through them.
     */
    private String serviceId;

    private String propertyId;

    private String method;

    private String propertyValue;

    /**
     * Sets type to "device" because Jackson does not pass the consumed type id to setType.
     */
    public DiscoverDeviceAdditionalConditionBO() {
        setType("device");
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }

    @Override
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    @Override
    public ConditionCapability convertCapability() {
        return null;
    }
}
