/*
 * Property part of a device action: the identifiers and value of a device property or event, plus
 * metadata, with helpers for display and matching. getPropertyRenderName picks the list label from
 * propertyValueType, isSameDeviceCaInfo checks the property against a device capability entry, and
 * isValid tells whether service, property and value are all set. copy gives a field-by-field
 * duplicate.
 */
package com.hihonor.magichome.scene.action.device.model.property;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.utils.StringUtil;

public class DevicePropertyBO {

    private String propertyId;
    private String propertyName;
    private String propertyValue;
    /**
     * 值类型，用于UI渲染展示
     */
    private String propertyValueType;

    private String serviceId;
    private String eventId;
    private String dataType;
    private String extraParam;
    private String method;

    /**
     * Copies all nine fields. Any new field must be added here too, or copies silently lose it.
     */
    public DevicePropertyBO copy() {
        DevicePropertyBO propertyBO = new DevicePropertyBO();
        propertyBO.setPropertyValue(propertyValue);
        propertyBO.setPropertyName(propertyName);
        propertyBO.setPropertyId(propertyId);
        propertyBO.setPropertyValueType(propertyValueType);
        propertyBO.setServiceId(serviceId);
        propertyBO.setEventId(eventId);
        propertyBO.setDataType(dataType);
        propertyBO.setExtraParam(extraParam);
        propertyBO.setMethod(method);
        return propertyBO;
    }

    /**
     * Getter method
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * Getter method
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * Getter method
     */
    public String getExtraParam() {
        return extraParam;
    }

    /**
     * Getter method
     */
    public String getMethod() {
        return method;
    }

    /**
     * Getter method
     */
    public String getPropertyId() {
        return propertyId;
    }

    /**
     * Getter method
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * get Property Render Name
     *
     * @param context context
     * @return the text shown for this property, or an empty string
     */
    public String getPropertyRenderName(Context context) {
        String propertyRenderName = "";
        // A null or empty value type returns the empty string early, which also keeps the string
        // switch below from throwing on null.
        if (TextUtils.isEmpty(propertyValueType)) {
            return propertyRenderName;
        }
        switch (propertyValueType) {
            case "ACTION_CHECKBOX":
            case "ACTION_LIST_ENUM":
                // Checkbox and enum-list actions show the property's name rather than its value.
                propertyRenderName = propertyName;
                break;
            case "ACTION_PERCENT":
            case "ACTION_TEXT":
            case "DEVICE_TEXT":
            case "ACTION_SCROLL_PICKER":
                // Text, percent and picker actions show the stored value as it is, which may be
                // null.
                propertyRenderName = propertyValue;
                break;
            // Colour pickers show a fixed localized description instead of the colour value.
            case "ACTION_COLOR_RGB":
                propertyRenderName = StringUtil.getLocalizedString(context, R.string.scene_color_rgb_des);
                break;
            case "ACTION_COLOR_HUE":
                propertyRenderName = StringUtil.getLocalizedString(context, R.string.scene_color_hue_des);
                break;
            case "ACTION_COLOR_CCT":
                // Colour temperature appends a Kelvin suffix: a value of "4000" renders as
                // "4000K", and a null value as "nullK".
                propertyRenderName = propertyValue + "K";
                break;
            // Unknown value types render as the empty string.
            default:
                break;
        }
        return propertyRenderName;
    }

    /**
     * Getter method
     */
    public String getPropertyValue() {
        return propertyValue;
    }

    /**
     * Getter method
     */
    public String getPropertyValueType() {
        return propertyValueType;
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * is same Device Ca Info
     *
     * @param deviceCaInfo Device Ca Info
     * @return whether the service and the property or event match
     */
    public boolean isSameDeviceCaInfo(DeviceCaPropertyInfo deviceCaInfo) {
        if (deviceCaInfo == null) {
            return false;
        } else {
            // Service ids must be equal, with two nulls counting as equal. After that, either a
            // non-empty propertyId or a non-empty eventId must equal the entry's. Example:
            // serviceId "s", an empty propertyId and eventId "e1", checked against an entry with
            // service "s", property "p" and event "e1", gives true through the event branch.
            return TextUtils.equals(serviceId, deviceCaInfo.getServiceId()) && ((!TextUtils.isEmpty(
                    propertyId) && TextUtils.equals(propertyId,
                    deviceCaInfo.getPropertyId())) || (!TextUtils.isEmpty(eventId) && TextUtils.equals(eventId,
                    deviceCaInfo.getEventId())));
        }
    }

    /**
     * Valid only when service id, property id and value are all non-empty; name, value type and
     * event id are not checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(serviceId) && !TextUtils.isEmpty(propertyId)
                && !TextUtils.isEmpty(getPropertyValue());
    }

    /**
     * Setter method
     */
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * Setter method
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Setter method
     */
    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    /**
     * Setter method
     */
    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Setter method
     */
    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    /**
     * Setter method
     */
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * Setter method
     */
    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    /**
     * Setter method
     */
    public void setPropertyValueType(String propertyValueType) {
        this.propertyValueType = propertyValueType;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
