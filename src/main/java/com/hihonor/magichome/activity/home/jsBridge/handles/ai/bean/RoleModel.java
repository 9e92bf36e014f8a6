/*
 * Builds a standalone role description from a RoleDTO: name, description, icon data and file name,
 * language, role id, type, timbre id and a list of PropertyValueConfig. Unlike FullAgentRoleModel
 * it does not extend AbsRoleModel, and it keeps its fields private. Its timbre field is named
 * timbresId and its list propertyValue. parseData only wraps the RoleDTO constructor.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.entity.RoleDTO;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 模型:  角色属性
 * 角色关联的  属性  模型 ：   propertyValue
 */
@Keep
public class RoleModel {
    private String desc;
    private String iconData;
    private String iconFileName;
    private String language;
    private String name;
    /**
     * Starts as an empty list, so both the no-arg constructor and a null RoleDTO leave it empty
     * rather than null.
     */
    private List<PropertyValueConfig> propertyValue = new ArrayList<>();
    private String roleId;
    private String timbresId;
    int type;

    public RoleModel() {
    }

    public RoleModel(RoleDTO roleDTO) {
        // A null DTO is logged and leaves the strings null, type 0 and propertyValue as the empty
        // default list.
        if (roleDTO == null) {
            LogUtil.logWarn("RoleModel", "parseData failed!");
            return;
        }
        this.type = roleDTO.getType();
        this.roleId = roleDTO.getRoleId();
        this.name = roleDTO.getName();
        this.desc = roleDTO.getDesc();
        this.iconFileName = roleDTO.getIconFileName();
        this.iconData = roleDTO.getIconData();
        this.language = roleDTO.getLanguage();
        // The DTO's timbreId is stored under timbresId, which getTimbresId and setTimbresId read
        // and write.
        this.timbresId = roleDTO.getTimbreId();

        // Replaces the empty default with the mapped list. Each entry comes from
        // PropertyValueConfig::parseData, so "custom" entries keep their value text and other
        // entries keep their value id.
        this.propertyValue = ListUtil.mapNonNull(roleDTO.getPropertyValue(), PropertyValueConfig::parseData);
    }

    /**
     * RoleDTO 模型 ==》RoleModel
     */
    public static RoleModel parseData(RoleDTO roleDTO) {
        return new RoleModel(roleDTO);
    }

    public String getDesc() {
        return this.desc;
    }

    public String getIconData() {
        return this.iconData;
    }

    public String getIconFileName() {
        return this.iconFileName;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getName() {
        return this.name;
    }

    public List<PropertyValueConfig> getPropertyValue() {
        return this.propertyValue;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public String getTimbresId() {
        return this.timbresId;
    }

    public int getType() {
        return this.type;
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

    public void setPropertyValue(List<PropertyValueConfig> propertyValue) {
        this.propertyValue = propertyValue;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setTimbresId(String timbresId) {
        this.timbresId = timbresId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
