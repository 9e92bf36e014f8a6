/*
 * Models the answer to a current-role query: the selected RoleDTO plus a nested AgentConfigs
 * holding the timbre id, the agent config values and the user config values. None of its fields
 * has a default, so a reader must null-check every getter, the lists included.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Description 查询当前角色信息
 */
@Keep
public class QueryAgentConfigsDto {
    /**
     * Package-private and null until set, unlike the empty-list defaults used in sibling DTOs.
     */
    RoleDTO selectedRole;
    AgentConfigs agentConfigs;

    public AgentConfigs getAgentConfigs() {
        return agentConfigs;
    }

    public RoleDTO getSelectedRole() {
        return selectedRole;
    }

    public void setAgentConfigs(AgentConfigs agentConfigs) {
        this.agentConfigs = agentConfigs;
    }

    public void setSelectedRole(RoleDTO selectedRole) {
        this.selectedRole = selectedRole;
    }

    @Keep
    public static class AgentConfigs {
        String timbreId;
        /**
         * Same element types as RequestSetAgentConfigsEntity's configs and userConfigs, but here
         * both lists start null, not empty.
         */
        List<ConfigValueDTO> configs;
        List<UserConfigValueDTO> userConfigs;

        public List<ConfigValueDTO> getConfigs() {
            return configs;
        }

        public String getTimbreId() {
            return timbreId;
        }

        public List<UserConfigValueDTO> getUserConfigs() {
            return userConfigs;
        }

        public void setConfigs(List<ConfigValueDTO> configs) {
            this.configs = configs;
        }

        public void setTimbreId(String timbreId) {
            this.timbreId = timbreId;
        }

        public void setUserConfigs(List<UserConfigValueDTO> userConfigs) {
            this.userConfigs = userConfigs;
        }
    }
}
