/*
 * Display model for one device action, pairing its action id, name, service id and value type.
 * Every field is marked @Content for the list adapter, and copy produces an independent duplicate.
 */
package com.hihonor.magichome.scene.action.device.model.actionInfo;

import androidx.annotation.Keep;

import com.melmerix.lrvadapter.extend.Content;

@Keep
public class DeviceActionInfoBo {
    /**
     * actionId
     */
    @Content
    private String actionId;

    /**
     * 名字
     */
    @Content
    private String name;
    @Content
    private String serviceId;
    /**
     * valueType
     */
    @Content
    private String valueType;

    /**
     * Copies all four fields into a new instance. Because they are immutable strings, later setter
     * calls on either object do not affect the other.
     */
    public DeviceActionInfoBo copy() {
        DeviceActionInfoBo actionInfoBO = new DeviceActionInfoBo();
        actionInfoBO.setName(name);
        actionInfoBO.setActionId(actionId);
        actionInfoBO.setValueType(valueType);
        actionInfoBO.setServiceId(serviceId);
        return actionInfoBO;
    }

    /**
     * getter method
     */
    public String getActionId() {
        return actionId;
    }

    /**
     * getter method
     */
    public String getName() {
        return name;
    }

    /**
     * getter method
     */
    public String getServiceId() {
        return serviceId;
    }

    /**
     * getter method
     */
    public String getValueType() {
        return valueType;
    }

    /**
     * setter method
     */
    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    /**
     * setter method
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * setter method
     */
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * setter method
     */
    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

}
