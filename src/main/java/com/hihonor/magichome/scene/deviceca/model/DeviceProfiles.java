/*
 * Holds one condition or action setting of a device in a scene: the property, event or action it
 * targets, a comparison method, a value and its types, plus extra parameters and a control type.
 * It is a serializable value with no logic. dataType is read-only here, while paramValue and
 * controlType can be set but have no getter in this class.
 */
package com.hihonor.magichome.scene.deviceca.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 场景中设备的一条条件或动作配置：属性或事件、取值、比较方法与附加参数
 */
@Keep
public class DeviceProfiles implements Serializable {
    /**
     * Fixed so that stored serialized forms keep matching this class; changing it makes them fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String name;

    private String propertyId;

    private String eventId;

    private String actionId;

    private String method;

    private String value;

    private String valueType;

    private String dataType;

    /**
     * extraParam and paramValue are separate strings; setting one leaves the other unchanged.
     */
    private String extraParam;

    private String paramValue;

    /**
     * Defaults to 0 when never set.
     */
    private int controlType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getDataType() {
        return dataType;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }
}
