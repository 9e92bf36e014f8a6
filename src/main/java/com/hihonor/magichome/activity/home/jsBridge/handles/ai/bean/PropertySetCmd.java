/*
 * Names one property of one service and the value to set it to; because value is typed Object, it
 * can hold any value the caller supplies.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean;

import androidx.annotation.Keep;

@Keep
public class PropertySetCmd {
    private String propertyId;
    private String serviceId;
    private Object value;

    public PropertySetCmd() {
    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public Object getValue() {
        return value;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
