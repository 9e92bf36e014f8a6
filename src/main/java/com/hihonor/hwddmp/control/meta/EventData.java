/*
 * Holds one property id and value pair of a device event. fastjson maps it to the JSON keys
 * propertyId and value, and can fill it through the no-argument constructor and the setters.
 */
package com.hihonor.hwddmp.control.meta;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One output value of a device event of the control protocol
 */
public class EventData {
    @JSONField(name = "propertyId")
    private String propertyId;

    /**
     * Typed as Object so that a number, string, boolean or nested JSON value can be carried
     * unchanged.
     */
    @JSONField(name = "value")
    private Object value;

    public EventData() {
    }

    public EventData(String propertyId, Object value) {
        this.propertyId = propertyId;
        this.value = value;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "EventData{id='" + propertyId + "', value=" + value + '}';
    }
}
