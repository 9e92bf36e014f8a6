/*
 * Gathers what is needed to choose a role: the default role, the available timbres, their config
 * metadata and all roles. parseData takes the first three straight from the QueryAgentRolesDto and
 * converts each role through FullAgentRoleModel.parseData.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.entity.AgentConfigDTO;
import com.hihonor.magichome.entity.QueryAgentRolesDto;
import com.hihonor.magichome.entity.TimbreDTO;
import com.hihonor.magichome.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 模型：角色+声音模型
 */
@Keep
public class FullAgentRolesModel {
    String defaultRole;
    /**
     * The three lists start empty, so a model built without a DTO, or with a null one, returns
     * empty lists instead of null.
     */
    List<TimbreDTO> timbres = new ArrayList<>();//音箱的  可选的声音 模型
    List<AgentConfigDTO> agentConfigMeta = new ArrayList<>();//音箱  声音对应的   配置模型
    List<FullAgentRoleModel> roles = new ArrayList<>();//音箱的  所有角色模型

    public FullAgentRolesModel() {
    }

    public static FullAgentRolesModel parseData(QueryAgentRolesDto dtoData) {
        FullAgentRolesModel model = new FullAgentRolesModel();
        if (dtoData != null) {
            model.setDefaultRole(dtoData.getDefaultRole());
            // These setters store whatever the DTO returns, so after parsing, the empty defaults
            // are replaced by the DTO's own lists.
            model.setTimbres(dtoData.getTimbres());
            model.setAgentConfigMeta(dtoData.getAgentConfigMeta());
            model.setRoles(ListUtil.mapNonNull(dtoData.getRoles(), FullAgentRoleModel::parseData));
        }
        return model;
    }

    public List<AgentConfigDTO> getAgentConfigMeta() {
        return agentConfigMeta;
    }

    public String getDefaultRole() {
        return defaultRole;
    }

    public List<FullAgentRoleModel> getRoles() {
        return roles;
    }

    public List<TimbreDTO> getTimbres() {
        return timbres;
    }

    public void setAgentConfigMeta(List<AgentConfigDTO> agentConfigMeta) {
        this.agentConfigMeta = agentConfigMeta;
    }

    public void setDefaultRole(String defaultRole) {
        this.defaultRole = defaultRole;
    }

    public void setRoles(List<FullAgentRoleModel> roles) {
        this.roles = roles;
    }

    public void setTimbres(List<TimbreDTO> timbres) {
        this.timbres = timbres;
    }
}
