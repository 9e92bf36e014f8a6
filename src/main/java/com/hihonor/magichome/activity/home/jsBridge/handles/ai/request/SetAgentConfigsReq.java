/*
 * Plain request bean for setting agent configuration: a device id, an agent code and two separate
 * lists, one of PropertyValueConfig entries and one of UserPropertyValueConfig entries. Every
 * field is public and also exposed through getters and setters, so a JSON mapper may fill it
 * either way. None has a default value, so each stays null until set, and the class itself checks
 * nothing.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.request;

import androidx.annotation.Keep;

import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.PropertyValueConfig;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.UserPropertyValueConfig;

import java.util.List;

/**
 * 设置智能体配置项请求
 */
@Keep
public class SetAgentConfigsReq {

    /**
     * 设备id
     */
    public String deviceId;

    /**
     * 用户标识
     */
    public String agentCode;

    /**
     * 配置项列表
     */
    public List<PropertyValueConfig> propertyValues;

    /**
     * Kept apart from propertyValues with a different element type; nothing here merges the two
     * lists, and the field is null until set.
     */
    public List<UserPropertyValueConfig> noDlPropertyValues;

    /**
     * 获取设备id
     *
     * @return {@link String }
     */
    public String getDeviceId() {
        return this.deviceId;
    }

    /**
     * 设置设备id
     *
     * @param deviceId 设备id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 获取用户标识
     *
     * @return {@link String }
     */
    public String getAgentCode() {
        return this.agentCode;
    }

    /**
     * 设置用户标识
     *
     * @param agentCode 用户标识
     */
    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    /**
     * 获取配置信息
     *
     * @return {@link List<PropertyValueConfig> }
     */
    public List<PropertyValueConfig> getPropertyValues() {
        return this.propertyValues;
    }

    /**
     * 设置配置信息
     *
     * @param propertyValues 配置信息
     */
    public void setPropertyValues(List<PropertyValueConfig> propertyValues) {
        this.propertyValues = propertyValues;
    }

    /**
     * 获取用户信息
     *
     * @return {@link List<UserPropertyValueConfig> }
     */
    public List<UserPropertyValueConfig> getNoDlPropertyValues() {
        return this.noDlPropertyValues;
    }

    /**
     * 设置用户信息
     *
     * @param noDlPropertyValues 用户信息
     */
    public void setNoDlPropertyValues(List<UserPropertyValueConfig> noDlPropertyValues) {
        this.noDlPropertyValues = noDlPropertyValues;
    }

}
