/*
 * Describes one role: id, name, description, icon file name and data, language, the timbre it
 * speaks with, its config values and an integer type. It appears as QueryAgentConfigsDto's
 * selected role and in QueryAgentRolesDto's role list.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 角色信息
 */

@Keep
public class RoleDTO {
    private String roleId;
    private String name;
    private String desc;
    private String iconFileName;//文件名
    private String iconData;//图片
    private String language; //(英语还是中文role.getLanguage())
    /**
     * Links the role to a TimbreDTO by id; nothing here checks that the id exists in any timbre
     * list.
     */
    private String timbreId; //该角色的timbreId
    /**
     * Starts empty, unlike RequestCreateRoleEntity's propertyValue, so reading a role's configs
     * needs no null check unless it was set to null.
     */
    private List<ConfigValueDTO> propertyValue = new ArrayList<>();
    /**
     * Package-private with no stated meaning; as an int it defaults to 0.
     */
    int type;

    public String getDesc() {
        return desc;
    }

    public String getIconData() {
        return iconData;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public List<ConfigValueDTO> getPropertyValue() {
        return propertyValue;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getTimbreId() {
        return timbreId;
    }

    public int getType() {
        return type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconData(String iconData) {
        this.iconData = iconData;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPropertyValue(List<ConfigValueDTO> propertyValue) {
        this.propertyValue = propertyValue;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setTimbreId(String timbreId) {
        this.timbreId = timbreId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
