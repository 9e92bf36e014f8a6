/*
 * Carries the fields of a role-creation request: device, agent code, timbre id and type, name,
 * description, icon file name and data, and the role's config values. Nothing has a default, so
 * unset fields stay null. UpdateAgentRoleEntity extends it with a roleId.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class RequestCreateRoleEntity {
    /**
     * All fields are package-private, so the subclass UpdateAgentRoleEntity and other same-package
     * code can read them directly.
     */
    String deviceId;
    String agentCode;
    String timbreId;
    /**
     * A boxed Integer, unlike the int type on TimbreDTO and RoleDTO, so it can be left null;
     * unboxing a null value into an int throws NullPointerException.
     */
    Integer timbreType;
    String name;
    String desc;
    String iconFileName;
    /**
     * Icon content is kept as a String beside its file name; nothing here checks that the two
     * belong together.
     */
    String iconData;
    /**
     * Starts null, not empty, so code that iterates it must set it first or null-check.
     */
    List<ConfigValueDTO> propertyValue;

    public String getAgentCode() {
        return agentCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIconData() {
        return iconData;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public String getName() {
        return name;
    }

    public List<ConfigValueDTO> getPropertyValue() {
        return propertyValue;
    }

    public String getTimbreId() {
        return timbreId;
    }

    public Integer getTimbreType() {
        return timbreType;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIconData(String iconData) {
        this.iconData = iconData;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPropertyValue(List<ConfigValueDTO> propertyValue) {
        this.propertyValue = propertyValue;
    }

    public void setTimbreId(String timbreId) {
        this.timbreId = timbreId;
    }

    public void setTimbreType(Integer timbreType) {
        this.timbreType = timbreType;
    }
}
