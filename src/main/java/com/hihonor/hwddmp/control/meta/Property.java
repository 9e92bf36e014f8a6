/*
 * Holds one device property as an id and an untyped value, mapped by fastjson to the JSON keys
 * propertyId and propertyValue. The empty constructor lets the parser create the object before it
 * fills the fields.
 */
package com.hihonor.hwddmp.control.meta;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A device property of the control protocol: its id and value
 */
public class Property {
    @JSONField(name = "propertyId")
    private String propertyId;

    @JSONField(name = "propertyValue")
    private Object propertyValue;

    public Property() {
    }

    public Property(String propertyId, Object propertyValue) {
        this.propertyId = propertyId;
        this.propertyValue = propertyValue;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public Object getPropertyValue() {
        return propertyValue;
    }

    @Override
    public String toString() {
        return "Property{id='" + propertyId + "', value=" + propertyValue + '}';
    }
}
