/*
 * Builds the selected role and its dialogue settings from a QueryAgentConfigsDto in one parseData
 * call. That call uses FullAgentRoleModel.parseData for the role and AgentConfigsModel.parseData
 * for the timbre id and the config list. Each nested parseData returns a new model even for null
 * input, so only the outer call can leave fields null.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.entity.QueryAgentConfigsDto;
import com.hihonor.magichome.utils.ListUtil;

import java.util.List;

/**
 * 模型：选中的角色及其对话配置(AgentConfigsModel)模型
 */
@Keep
public class FullAgentConfigsModel {
    AgentConfigsModel agentConfigs;
    FullAgentRoleModel selectedRole;

    public FullAgentConfigsModel() {
    }

    public static FullAgentConfigsModel parseData(QueryAgentConfigsDto dto) {
        FullAgentConfigsModel model = new FullAgentConfigsModel();
        // With a null dto both fields stay null; otherwise both are set, because the nested
        // parseData methods always return a new object.
        if (dto != null) {
            model.setSelectedRole(FullAgentRoleModel.parseData(dto.getSelectedRole()));
            model.setAgentConfigs(AgentConfigsModel.parseData(dto.getAgentConfigs()));
        }
        return model;
    }

    public AgentConfigsModel getAgentConfigs() {
        return agentConfigs;
    }

    public FullAgentRoleModel getSelectedRole() {
        return selectedRole;
    }

    public void setAgentConfigs(AgentConfigsModel agentConfigs) {
        this.agentConfigs = agentConfigs;
    }

    public void setSelectedRole(FullAgentRoleModel selectedRole) {
        this.selectedRole = selectedRole;
    }

    /**
     * 表示选择的声音与，声音配置参数模型
     */
    @Keep
    public static class AgentConfigsModel {
        /**
         * Filled by mapping the source configs through PropertyValueConfig::parseData via
         * ListUtil.mapNonNull.
         */
        List<PropertyValueConfig> configs;
        String timbreId;

        public AgentConfigsModel() {
        }

        public static AgentConfigsModel parseData(QueryAgentConfigsDto.AgentConfigs configs) {
            AgentConfigsModel model = new AgentConfigsModel();
            // A null configs leaves both timbreId and configs null in the returned model.
            if (configs != null) {
                model.setTimbreId(configs.getTimbreId());
                model.setConfigs(ListUtil.mapNonNull(configs.getConfigs(), PropertyValueConfig::parseData));
            }
            return model;
        }

        public List<PropertyValueConfig> getConfigs() {
            return configs;
        }

        public String getTimbreId() {
            return timbreId;
        }

        public void setConfigs(List<PropertyValueConfig> configs) {
            this.configs = configs;
        }

        public void setTimbreId(String timbreId) {
            this.timbreId = timbreId;
        }
    }
}
