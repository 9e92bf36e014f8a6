/*
 * Models one scene capability entry of a device, whether a property, event or action, with its
 * range, step, unit, enum values, device and product data, and the device profiles that turn it
 * into a condition or an action. Range, step and default are kept as strings, so callers must
 * parse them. getPropertyValueName turns a raw property value into display text by looking it up
 * in listValue. clone gives a shallow copy whose lists and nested objects stay shared.
 */
package com.hihonor.magichome.scene.deviceca.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.event.device.cacommon.SceneProductInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 设备的一项场景能力：可作为条件或动作的属性（或事件、动作），其取值范围、枚举取值与所在设备
 */
@Keep
public class DeviceCaPropertyInfo implements Serializable, Cloneable {
    /**
     * Fixed so that stored serialized forms keep matching this class; changing it makes them fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String actionId;

    private String actionUiType;

    private String categoryName;

    private String catgId;

    /**
     * Defaults to 0 when never set.
     */
    private int controlType;

    private String dataType;

    private String defaultValue;

    private String devId;

    private String devName;

    private String devType;

    private String deviceId;

    private String deviceName;

    private String deviceType;

    private String eventId;

    private String keyWords;

    /**
     * maxValue, minValue, step and defaultValue are strings: parse them before any numeric use,
     * and expect null when they are absent.
     */
    private String maxValue;

    private String method;

    private String minValue;

    private String name;

    /**
     * Boxed, so getOperType returns null until it is set. setOperType takes an int, so the setter
     * cannot clear the field back to null.
     */
    private Integer operType;

    private String prdId;

    private String prdIds;

    private SceneProductInfo prodInfo;

    private String propertyId;

    private String roomName;

    private String serviceId;

    private String step;

    private String unit;

    private String value;

    private String valueType;

    /**
     * Profiles for using this capability as an action; the condition side is kept separately in
     * conditionDeviceProfiles.
     */
    private List<DeviceProfiles> actionDeviceProfiles;

    private List<DeviceProfiles> conditionDeviceProfiles;

    /**
     * Has a getter but no setter; the entries are grouped per service as DeviceCmd objects, each
     * with its own property and action lists.
     */
    private List<DeviceCmd> deviceCmd;

    /**
     * Enum entries that getPropertyValueName matches by value; order matters there because the
     * first match wins.
     */
    private List<ListValue> listValue;

    public String getActionId() {
        return actionId;
    }

    public String getActionUiType() {
        return actionUiType;
    }

    public void setActionUiType(String actionUiType) {
        this.actionUiType = actionUiType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCatgId() {
        return catgId;
    }

    public void setCatgId(String catgId) {
        this.catgId = catgId;
    }

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public String getDataType() {
        return dataType;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEventId() {
        return eventId;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOperType() {
        return operType;
    }

    public String getPrdId() {
        return prdId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public String getPrdIds() {
        return prdIds;
    }

    public void setPrdIds(String prdIds) {
        this.prdIds = prdIds;
    }

    public SceneProductInfo getProdInfo() {
        return prodInfo;
    }

    public void setProdInfo(SceneProductInfo prodInfo) {
        this.prodInfo = prodInfo;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getStep() {
        return step;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public List<DeviceProfiles> getActionDeviceProfiles() {
        return actionDeviceProfiles;
    }

    public void setActionDeviceProfiles(List<DeviceProfiles> actionDeviceProfiles) {
        this.actionDeviceProfiles = actionDeviceProfiles;
    }

    public List<DeviceProfiles> getConditionDeviceProfiles() {
        return conditionDeviceProfiles;
    }

    public void setConditionDeviceProfiles(List<DeviceProfiles> conditionDeviceProfiles) {
        this.conditionDeviceProfiles = conditionDeviceProfiles;
    }

    public List<DeviceCmd> getDeviceCmd() {
        return deviceCmd;
    }

    public List<ListValue> getListValue() {
        return listValue;
    }

    public void setListValue(List<ListValue> listValue) {
        this.listValue = listValue;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * 与 getListValue 相同的枚举取值
     *
     * @return 枚举取值
     */
    public List<ListValue> getListValues() {
        // Returns the same list object as getListValue, not a copy, so a change made through
        // either getter is seen through both.
        return listValue;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    /**
     * 属性当前取值的显示名：枚举取值中与之相同的一项的名称；没有匹配项时为取值本身，带单位时附上单位
     *
     * @param context  上下文
     * @param property 属性及其当前取值
     * @return 显示名，没有取值时为空串
     */
    public String getPropertyValueName(Context context, DevicePropertyBO property) {
        // A null property or an empty value yields an empty string, so callers can show the result
        // without a null check.
        if (property == null || TextUtils.isEmpty(property.getPropertyValue())) {
            return "";
        }
        String propertyValue = property.getPropertyValue();
        // When listValue is null the lookup is skipped, and the raw value, with its unit if any,
        // is returned.
        if (listValue != null) {
            for (ListValue item : listValue) {
                // Null entries are skipped. The comparison is exact string equality, so "1" does
                // not match "01".
                if (item != null && TextUtils.equals(item.getValue(), propertyValue)) {
                    // A matching entry without a name falls back to the raw value, and no unit is
                    // added on this path: value "2" matching an unnamed entry returns "2" even
                    // when unit is "%".
                    return item.getName() == null ? propertyValue : item.getName();
                }
            }
        }
        // With no match, the unit is appended with no space between: value "40" with unit "%"
        // gives "40%", while an empty or null unit leaves "40".
        return TextUtils.isEmpty(unit) ? propertyValue : propertyValue + unit;
    }

    /**
     * A field-by-field copy: lists and nested objects are shared with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field; the class implements Cloneable, which is what keeps this
        // call from throwing.
        return super.clone();
    }
}
