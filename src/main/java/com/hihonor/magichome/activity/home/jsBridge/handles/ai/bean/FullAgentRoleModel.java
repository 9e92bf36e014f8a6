/*
 * Extends AbsRoleModel with a role id, a type and a language, and in parseData fills both its own
 * fields and the inherited ones from a RoleDTO.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.entity.RoleDTO;
import com.hihonor.magichome.utils.ListUtil;

/**
 * 角色模型 ： 角色属性   selectedRole
 */
@Keep
public class FullAgentRoleModel extends AbsRoleModel {
    String language;
    String roleId;
    int type;

    public FullAgentRoleModel() {
    }

    public static FullAgentRoleModel parseData(RoleDTO roleDTO) {
        FullAgentRoleModel model = new FullAgentRoleModel();
        // With a null roleDTO the model comes back with every field at its default: null strings,
        // and 0 for type and timbreType.
        if (roleDTO != null) {
            model.setType(roleDTO.getType());
            model.setRoleId(roleDTO.getRoleId());
            model.setName(roleDTO.getName());
            model.setDesc(roleDTO.getDesc());
            model.setIconFileName(roleDTO.getIconFileName());
            model.setIconData(roleDTO.getIconData());
            // Property values are mapped through PropertyValueConfig::parseData, so a "custom"
            // entry keeps its value text and any other entry keeps its value id; timbreType is not
            // copied here.
            model.setPropertyValues(ListUtil.mapNonNull(roleDTO.getPropertyValue(), PropertyValueConfig::parseData));
            model.setTimbreId(roleDTO.getTimbreId());
            model.setLanguage(roleDTO.getLanguage());
        }
        return model;
    }

    public String getLanguage() {
        return language;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getType() {
        return type;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
