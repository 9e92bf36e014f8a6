/*
 * Holds a property in a second JSON form where value and defaultValue are plain Objects instead of
 * text, so numbers and booleans pass through unchanged. access and type are marked neither
 * serialized nor deserialized, so they never appear in its JSON and can only be set in code.
 */
package com.hihonor.magichome.profile;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 属性
 */
public class DevicePropertyForJs {
    private static final String TAG = DevicePropertyForJs.class.getSimpleName();

    @JSONField(name = "index")
    public int index;

    @JSONField(name = "id")
    public String propertyID;

    /**
     * fastjson skips this field in both directions. It is filled only by direct assignment, though
     * toString still prints it.
     */
    @JSONField(deserialize = false, serialize = false)
    public int access;

    @JSONField(deserialize = false, serialize = false)
    public String type;

    @JSONField(name = "description")
    public String description;

    /**
     * An Object, so a number, boolean or string keeps its own JSON type.
     */
    @JSONField(name = "value")
    public Object value;

    @JSONField(name = "defaultValue")
    public Object defaultValue;

    @JSONField(name = "valueList")
    public List<EnumInfoForJs> enumList;

    @JSONField(name = "id")
    public String getPropertyID() {
        return propertyID;
    }

    @JSONField(name = "value")
    public Object getValue() {
        return value;
    }

    @JSONField(name = "id")
    public void setPropertyID(String propertyID) {
        this.propertyID = propertyID;
    }

    /**
     * Annotated like the type field, so fastjson never calls this setter. Code must call it
     * directly.
     */
    @JSONField(deserialize = false, serialize = false)
    public void setType(String type) {
        this.type = type;
    }

    @JSONField(name = "value")
    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "DeviceProperty{" + "index=" + index
                + ", propertyID='" + propertyID + '\'' + ", access=" + access
                + ", type='" + type + '\'' + ", description='" + description + '\''
                + ", value='" + value + '\'' + ", defaultValue='" + defaultValue + '\''
                + ", enumList=" + enumList + '}';
    }
}
