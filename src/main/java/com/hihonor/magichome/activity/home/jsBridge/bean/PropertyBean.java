/*
 * Mutable triple that names a device property by service id and property id and holds its value,
 * serialized under the keys serviceId, propertyId and propertyValue.
 */
package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 设备属性实体类
 */
@Keep
public class PropertyBean {
    @JSONField(name = "serviceId")
    private String serviceId;

    @JSONField(name = "propertyId")
    private String propertyId;

    /**
     * Typed as Object so one bean can carry a number, string, boolean or nested structure; readers
     * must check or cast the value themselves.
     */
    @JSONField(name = "propertyValue")
    private Object propertyValue;

    public PropertyBean(String serviceId, String propertyId, Object propertyValue) {
        this.serviceId = serviceId;
        this.propertyId = propertyId;
        this.propertyValue = propertyValue;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public Object getPropertyValue() {
        return propertyValue;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setPropertyValue(Object propertyValue) {
        this.propertyValue = propertyValue;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
