/*
 * One enum option of a property: the stored value and its display name, plus the property, event,
 * method and types it belongs to. Only name and value have setters.
 * DeviceCaPropertyInfo.getPropertyValueName matches an option by its value and shows its name.
 */
package com.hihonor.magichome.scene.deviceca.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 枚举型属性的一个取值：取值与其显示名，以及所属的属性、事件与数据类型
 */
@Keep
public class ListValue implements Serializable {
    /**
     * Fixed serialization id; changing it makes stored forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String name;

    private String value;

    private String propertyId;

    private String eventId;

    private String method;

    private String dataType;

    private String valueType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getMethod() {
        return method;
    }

    public String getDataType() {
        return dataType;
    }

    public String getValueType() {
        return valueType;
    }
}
