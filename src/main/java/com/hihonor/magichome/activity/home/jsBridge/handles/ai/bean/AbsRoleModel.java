/*
 * Holds the role fields that role models share and turns its property list into the ConfigValueDTO
 * list sent upstream. Subclasses such as FullAgentRoleModel fill these fields in their own
 * parseData.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.entity.ConfigValueDTO;
import com.hihonor.magichome.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 角色模型公共父类
 */
@Keep
public class AbsRoleModel {
    public String desc;
    public String iconData;
    public String iconFileName;
    public String name;
    /**
     * May be null or empty; in both cases toDtoPropertyValues returns an empty list instead of
     * failing.
     */
    public List<PropertyValueConfig> propertyValues;
    public String timbreId;
    /**
     * Stays 0 unless setTimbreType is called, because FullAgentRoleModel.parseData does not set
     * it.
     */
    public int timbreType;

    public AbsRoleModel() {
    }

    public String getDesc() {
        return desc;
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

    public List<PropertyValueConfig> getPropertyValues() {
        return propertyValues;
    }

    public String getTimbreId() {
        return timbreId;
    }

    public int getTimbreType() {
        return timbreType;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setPropertyValues(List<PropertyValueConfig> propertyValues) {
        this.propertyValues = propertyValues;
    }

    public void setTimbreId(String timbreId) {
        this.timbreId = timbreId;
    }

    public void setTimbreType(int timbreType) {
        this.timbreType = timbreType;
    }

    /**
     * 转换成上送的  配置属性模型列表
     */
    public List<ConfigValueDTO> toDtoPropertyValues() {
        // A new list is built on every call, so callers may change the result without touching
        // propertyValues.
        List<ConfigValueDTO> dtos = new ArrayList<>();
        if (ListUtil.isEmpty(propertyValues)) {
            return dtos;
        }

        // Keeps input order: two configs, one "preset" and one "custom", give two DTOs in that
        // same order, each built by PropertyValueConfig.toDtoProperty.
        for (PropertyValueConfig configValueDTO : propertyValues) {
            dtos.add(configValueDTO.toDtoProperty());
        }

        return dtos;
    }
}
