/*
 * Mutable holder for a sub-service entry: an integer id, an integer enable value and an
 * AgentConfig, reached through plain getters and setters.
 */
package com.hihonor.magichome.familyspace.data;

import androidx.annotation.Keep;

@Keep
public class SubInfo {
    int subServiceId;

    int enable;

    AgentConfig agentConfig;

    public AgentConfig getAgentConfig() {
        return agentConfig;
    }

    public int getEnable() {
        return enable;
    }

    public int getSubServiceId() {
        return subServiceId;
    }

    public void setAgentConfig(AgentConfig agentConfig) {
        this.agentConfig = agentConfig;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setSubServiceId(int subServiceId) {
        this.subServiceId = subServiceId;
    }
}
