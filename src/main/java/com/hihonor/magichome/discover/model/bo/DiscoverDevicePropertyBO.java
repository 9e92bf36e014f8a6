/*
 * Serializable holder for one device property entry in the propertyList of DiscoverDeviceActionBO.
 * It holds the property id and name, a method, a value with its value type and data type, and an
 * extra parameter string. It has no type annotation, so Jackson binds it directly as a plain bean.
 */
package com.hihonor.magichome.discover.model.bo;

import java.io.Serializable;

public class DiscoverDevicePropertyBO implements Serializable {

    /**
     * Fixes the serialization id. DiscoverDeviceActionBO holds a list of these, so this class must
     * be Serializable for that action to serialize.
     */
    private static final long serialVersionUID = 8157081355178025636L;

    private String method;

    private String propertyId;

    private String propertyName;

    private String propertyValue;

    private String propertyValueType;

    private String dataType;

    private String extraParam;

    public String getDataType() {
        return dataType;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public String getMethod() {
        return method;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public String getPropertyValueType() {
        return propertyValueType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public void setPropertyValueType(String propertyValueType) {
        this.propertyValueType = propertyValueType;
    }
}
