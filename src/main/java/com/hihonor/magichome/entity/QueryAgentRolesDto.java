/*
 * Models the role-list query result: available timbres, agent and user config metadata, the roles
 * themselves and the default role's id. Every list starts empty, so callers can iterate without
 * null checks unless a setter received null.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 查询角色列表
 */
@Keep
public class QueryAgentRolesDto {
    List<TimbreDTO> timbres = new ArrayList<>();//声音模版
    List<AgentConfigDTO> agentConfigMeta = new ArrayList<>();//agent配置
    List<UserConfigDTO> userConfigMeta = new ArrayList<>();//用户配置
    List<RoleDTO> roles = new ArrayList<>();//角色列表
    /**
     * Unlike the lists, this has no default and stays null until set, so check it before looking
     * up a role by it.
     */
    String defaultRole;//默认角色id

    public List<AgentConfigDTO> getAgentConfigMeta() {
        return agentConfigMeta;
    }

    public String getDefaultRole() {
        return defaultRole;
    }

    public List<RoleDTO> getRoles() {
        return roles;
    }

    public List<TimbreDTO> getTimbres() {
        return timbres;
    }

    public List<UserConfigDTO> getUserConfigMeta() {
        return userConfigMeta;
    }

    public void setAgentConfigMeta(List<AgentConfigDTO> agentConfigMeta) {
        this.agentConfigMeta = agentConfigMeta;
    }

    public void setDefaultRole(String defaultRole) {
        this.defaultRole = defaultRole;
    }

    public void setRoles(List<RoleDTO> roles) {
        this.roles = roles;
    }

    public void setTimbres(List<TimbreDTO> timbres) {
        this.timbres = timbres;
    }

    public void setUserConfigMeta(List<UserConfigDTO> userConfigMeta) {
        this.userConfigMeta = userConfigMeta;
    }
}
