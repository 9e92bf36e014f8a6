/*
 * Describes a product's scene capability as a serializable value: property entries usable as
 * conditions and as actions, two version numbers, a control type and a product id. Only the action
 * list has a setter, so callers can replace that list after the object is filled.
 */
package com.hihonor.magichome.scene.deviceca.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 产品的场景能力：可作条件与可作动作的属性列表，能力版本与控制方式
 */
@Keep
public class DeviceCAInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Not initialized here, so it is null until filled.
     */
    private List<DeviceCaPropertyInfo> conditionUIInfo;

    private List<DeviceCaPropertyInfo> actionUIInfo;

    private int caVersion;

    private int newVersion;

    private int controlType;

    private String prodId;

    public List<DeviceCaPropertyInfo> getConditionUIInfo() {
        return conditionUIInfo;
    }

    public List<DeviceCaPropertyInfo> getActionUIInfo() {
        return actionUIInfo;
    }

    public void setActionUIInfo(List<DeviceCaPropertyInfo> actionUIInfo) {
        this.actionUIInfo = actionUIInfo;
    }

    public int getCaVersion() {
        return caVersion;
    }

    public int getNewVersion() {
        return newVersion;
    }

    public int getControlType() {
        return controlType;
    }

    public String getProdId() {
        return prodId;
    }
}
