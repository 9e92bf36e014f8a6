/*
 * Holds one device-property scene condition and turns it into display text and into an event
 * capability. The Jackson name, the constructor and the mapper lookup all use the type "device".
 * getProperty packs the service, property, value, type, name and event fields into a new
 * DevicePropertyBO, but only when serviceId is set. updateConditionFormat and getPropertyValueName
 * both read through getProperty, so an empty serviceId leaves the stored format unchanged.
 * setProperty and updateDeviceInfo write back the chosen property and device, and devId alone
 * decides whether the condition still counts as unedited.
 */
package com.hihonor.magichome.scene.event.device;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.base.model.base.event.IEventCapabilityMapper;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.melmerix.lrvadapter.extend.Content;

import java.util.Objects;

@Keep
@JsonTypeName(value = "device")
public class DeviceConditionBO extends AbstractConditionBO { // 设备属性

    @Content
    private String catgId;
    /**
     * Read through getPrdIds, which returns prdId instead whenever this field is null or empty.
     */
    @Content
    private String prdIds;
    @Content
    private String keyWords;
    @Content
    private String devId;
    @Content
    private String prdId;
    /**
     * Passed on as the property name by getProperty; setProperty only overwrites it for
     * ACTION_CHECKBOX values.
     */
    @Content
    private String name;
    @Content
    private String propertyId;
    @Content
    private String propertyValue;
    /**
     * Compared with "ACTION_CHECKBOX" in setProperty, and on the built property in
     * updateConditionFormat; that type leaves the property name out of the condition text.
     */
    @Content
    private String propertyValueType;
    @Content
    private String devName;
    /**
     * While this is null or empty, getProperty returns null, and updateConditionFormat then stops
     * before setting any text.
     */
    @Content
    private String serviceId;
    @Content
    private String method;
    @Content
    private String eventId;
    @Content
    private String extraParam;

    /**
     * Presets the base type so that it matches the Jackson name and the mapper key used in
     * convertCapability.
     */
    public DeviceConditionBO() {
        setType("device");
    }

    @Override
    public EventCapability convertCapability() {
        // Uses the mapper registered under "device"; requireNonNull turns a missing registration
        // into a NullPointerException instead of returning null.
        IEventCapabilityMapper mapper = SceneService.findEventCapabilityMapper("device");
        return Objects.requireNonNull(mapper).dtoToVo(this);
    }


    /**
     * 将属性数据设置到condition里
     *
     * @param capability 属性数据
     */
    public void setProperty(DevicePropertyBO capability) {
        // A null capability leaves every field unchanged.
        if (null == capability) {
            return;
        }
        propertyValue = capability.getPropertyValue();
        // Only a key-press property replaces name; other types keep the name they already had and
        // only take the new value.
        if (propertyValueType.equals("ACTION_CHECKBOX")) { // 按键
            name = capability.getPropertyName();
        }
    }

    /**
     * 获取属性数据
     *
     * @return 属性数据
     */
    public DevicePropertyBO getProperty(DeviceCaPropertyInfo properties) {
        // Returning null here signals that no property has been chosen yet; updateConditionFormat
        // returns early on it.
        if (TextUtils.isEmpty(serviceId)) {
            return null;
        }
        DevicePropertyBO capability = new DevicePropertyBO();
        capability.setServiceId(serviceId);
        capability.setPropertyId(propertyId);
        capability.setPropertyValue(propertyValue);
        capability.setPropertyValueType(propertyValueType);
        capability.setPropertyName(name);
        capability.setEventId(eventId);
        return capability;
    }

    /**
     * Builds the text as the device part, a space, then the property name and a space unless the
     * type is ACTION_CHECKBOX, then the value name. For example, devName "Lamp", property name
     * "Switch" and value name "On" give "Lamp Switch On". An ACTION_CHECKBOX condition with no
     * devId gives the choose-device string, a space and the value name.
     */
    public void updateConditionFormat(Context context, DeviceCaPropertyInfo deviceCaPropertyInfo) {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(devId)) {
            sb.append(context.getString(R.string.scene_add_action_system_dev_choose));
        } else {
            // With a devId but an empty devName nothing is appended, so the text starts with the
            // separating space.
            if (!TextUtils.isEmpty(devName)) {
                sb.append(devName);
            }
        }
        sb.append(" ");
        DevicePropertyBO capability = getProperty(deviceCaPropertyInfo);
        // Returning here skips setConditionFormat, so the format set earlier stays in place.
        if (null == capability) {
            return;
        }
        if (!capability.getPropertyValueType().equals("ACTION_CHECKBOX")) {
            sb.append(deviceCaPropertyInfo.getName());
            sb.append(" ");
        }
        // getPropertyValueName calls getProperty again, so the value name is looked up from a
        // second DevicePropertyBO built from the same fields.
        String formatData = sb + getPropertyValueName(context, deviceCaPropertyInfo);
        setConditionFormat(formatData);
    }

    /**
     * 更新设备信息
     */
    public void updateDeviceInfo(SceneDeviceInfo device) {
        // A null device clears the name and id to empty strings, which makes hasUnEdited report
        // true again; prdId keeps its old value.
        if (null == device) {
            devName = "";
            devId = "";
        } else {
            devName = device.getDeviceName();
            prdId = device.getPrdId();
            devId = device.getDevId();
        }
    }

    public String getCatgId() {
        return catgId;
    }

    public void setCatgId(String catgId) {
        this.catgId = catgId;
    }

    public void setPrdIds(String prdIds) {
        this.prdIds = prdIds;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getPrdId() {
        return prdId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    /**
     * For example, prdIds "" and prdId "p1" return "p1"; a non-empty prdIds is returned unchanged.
     */
    public String getPrdIds() {
        if (TextUtils.isEmpty(prdIds)) {
            return prdId;
        }
        return prdIds;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取属性值名称
     *
     * @param context 上下文
     * @return 属性值名称
     */
    public String getPropertyValueName(Context context, DeviceCaPropertyInfo deviceCaPropertyInfo) {
        return deviceCaPropertyInfo.getPropertyValueName(context, getProperty(deviceCaPropertyInfo));
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getPropertyValueType() {
        return propertyValueType;
    }

    public void setPropertyValueType(String propertyValueType) {
        this.propertyValueType = propertyValueType;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    /**
     * 是否支持这个类型的卡片
     *
     * @return 是否支持这个类型的卡片
     */
    @Override
    public boolean isSupport() {
        // Accepts a missing version and the versions 0 through 5; any other value, such as 6 or
        // -1, counts as unsupported.
        return getVersion() == null ||
                getVersion() == 0 ||
                getVersion() == 1 ||
                getVersion() == 2 ||
                getVersion() == 3 ||
                getVersion() == 4 ||
                getVersion() == 5;
    }

    @Override
    public boolean hasUnEdited() {
        // Stays true until a device id is set, whether the name or property fields are filled or
        // not.
        return TextUtils.isEmpty(devId);
    }
}
