/*
 * Plain bean that pairs a list of AgentInfos entries with a selected service id. @Keep stops code
 * shrinking from removing or renaming its members, so field names survive for reflection-based
 * mapping.
 */
package com.hihonor.magichome.familyspace.data;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class AgentConfig {
    ArrayList<AgentInfos> agentInfos;
    String selectedServiceId;

    public ArrayList<AgentInfos> getAgentInfos() {
        return agentInfos;
    }

    public void setAgentInfos(ArrayList<AgentInfos> agentInfos) {
        this.agentInfos = agentInfos;
    }

    public String getSelectedServiceId() {
        return selectedServiceId;
    }

    public void setSelectedServiceId(String selectedServiceId) {
        this.selectedServiceId = selectedServiceId;
    }
}
