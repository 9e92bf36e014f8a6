/*
 * Holds one scene action as a plain serializable value: the device property it acts on, a display
 * format, a type, a delay, an order and an int min..max range. Only deviceInfo and message have
 * setters in this class; the other fields have getters only.
 */
package com.hihonor.magichome.scene.deviceca.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 场景中的一个动作：设备属性、显示格式、类型、延时、顺序与取值范围
 */
@Keep
public class ActionUiInfo implements Serializable {
    /**
     * Fixed so that stored serialized forms keep matching this class; changing it makes them fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String actionFormat;

    private int actionType;

    private int delayTime;

    private DeviceCaPropertyInfo deviceInfo;

    private int max;

    private int min;

    private String message;

    private int order;

    public String getActionFormat() {
        return actionFormat;
    }

    public int getActionType() {
        return actionType;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public DeviceCaPropertyInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceCaPropertyInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getOrder() {
        return order;
    }
}
